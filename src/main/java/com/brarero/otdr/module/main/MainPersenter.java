/*
 * Supplies the home menu: the constructor builds four entries of icon, title and target activity,
 * setData hands the list to the view, and onClick starts the activity of the entry at a list
 * position. The list order is what ties positions to screens, and MainActivity treats index 2, the
 * UpgradeActivity entry, specially.
 */
package com.brarero.otdr.module.main;

import com.brarero.otdr.R;
import com.brarero.otdr.module.otdr.OTDRDetailsActivity;
import com.brarero.otdr.module.otdr.SorFileActivity;
import com.brarero.otdr.module.ping.PingTestActivity;
import com.brarero.otdr.module.upgrade.UpgradeActivity;

import java.util.ArrayList;
import java.util.List;

public class MainPersenter implements MainContract.Persenter {
    private MainContract.View view;
    private List<TitleDTO> titleDTOS = new ArrayList<>();

    public MainPersenter(MainContract.View view) {
        this.view = view;
        this.view.setPersenter(this);
        initList();
    }

    private void initList() {
        titleDTOS.add(new TitleDTO(R.mipmap.icon_otdr, R.string.title_otdr, OTDRDetailsActivity.class));
        titleDTOS.add(new TitleDTO(R.mipmap.icon_read, R.string.title_read, SorFileActivity.class));
        titleDTOS.add(new TitleDTO(R.mipmap.icon_update, R.string.upgrade, UpgradeActivity.class));
        titleDTOS.add(new TitleDTO(R.mipmap.icon_ping, R.string.title_ping, PingTestActivity.class));
    }


    @Override
    public void detach() {

    }

    @Override
    public void start() {

    }

    @Override
    public void setData() {
        view.setAdapter2(titleDTOS);
    }

    @Override
    public void onClick(int i) {
        // Positions outside 0 to 3 throw IndexOutOfBoundsException from the list.
        view.startActivity(titleDTOS.get(i).activity);
    }

}
