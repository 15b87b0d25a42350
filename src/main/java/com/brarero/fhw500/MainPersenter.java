/*
 * Keeps a fixed list of six menu entries, each holding an icon, a title string and the activity
 * class to open, built once in the constructor. setData hands that list to the view, and onClick
 * opens the class of the entry at the tapped position. List order therefore defines what each row
 * position means.
 */
package com.brarero.fhw500;

import com.brarero.fhw500.otdr.ClearResActivity;
import com.brarero.fhw500.otdr.OTDRDetailsActivity;
import com.brarero.fhw500.otdr.SorFileActivity;
import com.brarero.lighteye_1000.LightEyeActivity;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.module.main.TitleDTO;
import com.brarero.otdr_1000.module.ping.PingTestActivity;
import com.brarero.otdr_1000.module.upgrade.UpgradeActivity;

import java.util.ArrayList;
import java.util.List;

public class MainPersenter implements MainContract.Persenter {

    private MainContract.View view;

    /**
     * Index order here is the row order shown by the view; MainActivity treats index 4 specially.
     */
    private List<TitleDTO> titleDTOS = new ArrayList<>();

    public MainPersenter(MainContract.View view) {
        this.view = view;
        view.setPersenter(this);
        initList();
    }

    private void initList() {
        titleDTOS.add(new TitleDTO(R.mipmap.fho1000_icon_otdr,R.string.fho1000_title_otdr, OTDRDetailsActivity.class));
        titleDTOS.add(new TitleDTO(R.mipmap.fho1000_icon_eye,R.string.fho1000_title_eye, LightEyeActivity.class));
        titleDTOS.add(new TitleDTO(R.mipmap.fho1000_icon_doctor,R.string.fho1000_title_check, ClearResActivity.class));
        titleDTOS.add(new TitleDTO(R.mipmap.fho1000_icon_read,R.string.fho1000_title_read, SorFileActivity.class));
        titleDTOS.add(new TitleDTO(R.mipmap.fho1000_icon_update,R.string.fho1000_upgrade, UpgradeActivity.class));
        titleDTOS.add(new TitleDTO(R.mipmap.fho1000_icon_ping,R.string.fho1000_title_ping, PingTestActivity.class));
    }

    @Override
    public void setData() {
        view.setAdapter2(titleDTOS);
    }

    @Override
    public void onClick(int position) {
        // A position outside 0 to 5 throws IndexOutOfBoundsException from List.get.
        view.startActivity(titleDTOS.get(position).activity);
    }



    @Override
    public void start() {

    }

    @Override
    public void detach() {

    }
}
