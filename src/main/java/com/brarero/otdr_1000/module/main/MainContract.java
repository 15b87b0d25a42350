/*
 * Pairs the main screen's presenter and view: the presenter supplies menu entries and turns a
 * tapped position into an activity class to launch.
 */
package com.brarero.otdr_1000.module.main;

import com.dalrevex.sdk_1000.BasePersenter;
import com.dalrevex.sdk_1000.BaseView;

import java.util.List;

public interface MainContract {
    interface Persenter extends BasePersenter {
        void setData();

        void onClick(int position);
    }

    interface View extends BaseView<MainContract.Persenter>{
        void setAdapter2(List<TitleDTO> titleDTOS);

        void startActivity(Class aClass);
    }
}
