/*
 * Runs the home screen: a list of entries supplied by MainPersenter, an options menu that connects
 * or disconnects Bluetooth, and a startup permission request. onCreate builds the presenter before
 * initView, because the list's click listener and the first setData call both go through it, and
 * setData answers through setAdapter2 to fill the list. A tap hands its position to the presenter,
 * which calls startActivity(Class) back on this view; position 2 first passes through a tip
 * dialog. Destroying the screen sends a socket-disconnect message to the service engine.
 */
package com.brarero.otdr.module.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brarero.otdr.BaseActivity;
import com.brarero.otdr.R;
import com.brarero.otdr.module.bluetooth.ConnectBluetoothActivity;
import com.brarero.otdr.util.DialogUtil;
import com.dalrevex.sdk.bluetooth.BluetoothEngine;
import com.dalrevex.sdk.service.ServiceEngine;
import com.dalrevex.sdk.service.serviceread.DisConnectSocketReadMsg;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainContract.View {
    /**
     * Starts true and is cleared by show() during onCreate or by any activity result.
     */
    private volatile boolean first = true;
    private ListView listView;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.test_engine, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // Connect opens the Bluetooth connection screen; disconnect goes straight to the SDK
        // engine singleton without asking for confirmation.
        if(id==R.id.connect_blue){
            startActivity(new Intent(this,ConnectBluetoothActivity.class));
        }
        else if (id == R.id.diss_connect_blue) {
            BluetoothEngine.getBluetoothEngine().disConnectBluetooth();
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        first = false;
    }

    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 12;
    MainPersenter persenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inherited isAdd flag is cleared before super.onCreate(), so it already holds false
        // while the base class's onCreate runs.
        isAdd = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Must exist before initView, whose click listener and setData call both use this field.
        persenter = new MainPersenter(this);
        persenter.start();
        initView();
        show();
        checkPermission();
    }

    private void show() {
        if (first) {
            first = false;
        }
    }

    private void initView(){
        listView = findViewById(R.id.listView);
        MainActivity activity = this;
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Position 2 is the third presenter entry, the UpgradeActivity one; it launches only
            // when the USB power tip dialog calls its listener, while every other row launches at
            // once.
            if(position==2){
                DialogUtil.showTipUpgradeDialog(activity, getString(R.string.tip_need_power_usb), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        persenter.onClick(position);
                    }
                });
            }
            else {
                persenter.onClick(position);
            }
        });
        // The presenter answers directly with setAdapter2, so listView must already be looked up
        // above.
        persenter.setData();
    }


    /**
     * Collects only the three permissions not yet granted and asks for them in one request with
     * code 12. Returns false when a request was sent, and true when all were granted or a check
     * threw.
     */
    private boolean checkPermission() {
        try{
            List<String> PERMISSIONS = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PERMISSIONS.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PERMISSIONS.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                PERMISSIONS.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (PERMISSIONS.size() > 0) {
                ActivityCompat.requestPermissions(this, PERMISSIONS.toArray(new String[PERMISSIONS.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                return false;
            }
            return true;
        }
        catch (Exception e){

        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                if (permissions.length == 1 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    if (permissions.length == 2 &&
                            grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                            grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    } else {
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setPersenter(MainContract.Persenter persenter) {

    }

    @Override
    public void startActivity(Class c) {
        // Called by the presenter's onClick with the chosen entry's activity class.
        startActivity(new Intent(this, c));
    }

    @Override
    public void setAdapter2(List<TitleDTO> dto) {
        // A new adapter is set on each call, wrapping the presenter's own list.
        listView.setAdapter(new MyListAdapter(this,dto));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends a DisConnectSocketReadMsg to the service engine each time this screen is
        // destroyed.
        ServiceEngine.getServiceEngine().sendDataToService(new DisConnectSocketReadMsg());
    }
}
