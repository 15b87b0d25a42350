/*
 * Contract between the main menu view, which opens activity classes and shows TitleDTO lists, and
 * its presenter, which supplies the list and handles clicked positions.
 */
package com.brarero.fhw500;

import com.brarero.otdr_1000.module.main.TitleDTO;
import com.dalrevex.sdk_1000.BasePersenter;
import com.dalrevex.sdk_1000.BaseView;

import java.util.List;

public interface MainContract {

    interface View extends BaseView<Persenter>{
        void startActivity(Class activity);

        void setAdapter2(List<TitleDTO> titleDTOS);
    }

    interface Persenter extends BasePersenter{
        void setData();
        void onClick(int position);
    }
}
