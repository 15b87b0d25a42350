/*
 * Builds a fixed list of five menu entries, each an icon, a title and a target activity, and
 * drives the view with it. The constructor registers itself with the view and fills the list, so
 * setData can hand that same list to the view and onClick can look up a tapped position in it.
 */
package com.brarero.otdr_1000.module.main;

import com.brarero.app_upgrade.AppUpdateActivity;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.module.otdr.OTDRDetailsActivity;
import com.brarero.otdr_1000.module.otdr.SorFileActivity;
import com.brarero.otdr_1000.module.ping.PingTestActivity;
import com.brarero.otdr_1000.module.upgrade.UpgradeActivity;

import java.util.ArrayList;
import java.util.List;

public class MainPersenter implements MainContract.Persenter {

    private MainContract.View view = null;
    private List<TitleDTO> titleDTOS = new ArrayList<>();

    public MainPersenter(MainContract.View view) {
        this.view = view;
        view.setPersenter(this);
        initList();
    }

    /**
     * The order here is the order shown on screen and the position onClick receives; position 0
     * opens the OTDR details screen.
     */
    private void initList() {
        titleDTOS.add(new TitleDTO(R.mipmap.fho1000_icon_otdr, R.string.fho1000_title_otdr, OTDRDetailsActivity.class));
        titleDTOS.add(new TitleDTO(R.mipmap.fho1000_icon_read, R.string.fho1000_title_read, SorFileActivity.class));
        titleDTOS.add(new TitleDTO(R.mipmap.fho1000_icon_update, R.string.fho1000_upgrade, UpgradeActivity.class));
        titleDTOS.add(new TitleDTO(R.mipmap.fho1000_icon_ping, R.string.fho1000_title_ping, PingTestActivity.class));
        titleDTOS.add(new TitleDTO(R.mipmap.icon_app_upgrade, R.string.fho1000_app_upgrade, AppUpdateActivity.class));
    }

    @Override
    public void start() {

    }

    @Override
    public void detach() {

    }

    @Override
    public void setData() {
        view.setAdapter2(titleDTOS);
    }

    @Override
    public void onClick(int position) {
        // Position must be within 0..4; any other index throws from the list.
        view.startActivity(titleDTOS.get(position).activity);
    }
}
