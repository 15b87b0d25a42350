/*
 * Main menu screen. After forcing day mode, it creates a MainPersenter bound to itself and lets it
 * fill the ListView with its entry list. Each row tap goes back through the presenter, which calls
 * startActivity(Class) here to open the chosen page. The options menu either opens the Bluetooth
 * connection page or disconnects Bluetooth. onCreate also asks for any missing storage and
 * location permissions, and onDestroy sends a DisConnectSocketReadMsg through the service engine.
 */
package com.brarero.fhw500;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brarero.otdr_1000.BaseActivity;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.module.bluetooth.ConnectBluetoothActivity;
import com.brarero.otdr_1000.module.main.MyListAdapter;
import com.brarero.otdr_1000.module.main.TitleDTO;
import com.brarero.otdr_1000.util.DialogUtil;
import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.serviceread.DisConnectSocketReadMsg;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/FHW500/main")
public class MainActivity extends BaseActivity implements MainContract.View {

    /**
     * Owned by this activity; the presenter in turn keeps this activity as its view.
     */
    private MainPersenter persenter;
    private ListView listView;
    /**是否刚进入APP的标志 */
    private volatile boolean first = true;
    /** 请求权限的请求码 */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 12;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fho1000_test_engine, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both handled items still return the superclass result rather than true.
        if (id == R.id.connect_blue) {
            //连接蓝牙页面
            startActivity(new Intent(this, ConnectBluetoothActivity.class));

        } else if (id == R.id.diss_connect_blue) {
            //断开蓝牙连接
            BluetoothEngine.getBluetoothEngine().disConnectBluetooth();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        first = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //禁止夜间模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // Assigned before super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        super.isAdd = false;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fho1000_main_activity);
        // The presenter builds its six entries in its constructor, so it must exist before
        // initView calls setData on it and before any row tap reaches it.
        persenter = new MainPersenter(this);
        persenter.start();
        initView();
        show();
        //请求申请必要的权限
        checkPermission();
    }

    private void show() {
        if (first) {

            first = false;

        }
    }

    private void initView() {
        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener((parent, view, position, id) -> {

            // Position 4 is the fifth entry of the presenter's list, the UpgradeActivity row. It
            // is opened only from the dialog's listener, so the tip comes first, while every other
            // row opens at once.
            if (position == 4) {
                DialogUtil.showTipUpgradeDialog(MainActivity.this, getString(R.string.fho1000_tip_need_power_usb), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        persenter.onClick(position);
                    }
                });
            } else {
                persenter.onClick(position);
            }


        });
        // Pushes the presenter's list into setAdapter2 after the click listener is attached.
        persenter.setData();
    }

    /**
     * Collects each of the four storage and location permissions not yet granted and asks for all
     * of them in one request under code 12. Returns false when a request was sent and true when
     * nothing was missing; any exception is swallowed and also yields true. Example: with storage
     * granted but both location permissions missing, the request array holds coarse location, then
     * fine location.
     */
    private boolean checkPermission() {
        try {
            //定义动态请求权限
            String[] permission;
            List<String> list = new ArrayList<>();

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            //定位权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (list.size() > 0) {
                permission = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    permission[i] = list.get(i);
                }
                ActivityCompat.requestPermissions(this, permission, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                return false;
            }
        } catch (Exception e) {

        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for the request code used in checkPermission are examined.
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            if (permissions.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //取得 存储权限

            } else if (permissions.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    //取得了位置信息的授权

                }
            }
        }
    }


    @Override
    public void setPersenter(MainContract.Persenter persenter) {

    }

    @Override
    public void startActivity(Class activity) {
        // Called by the presenter with the activity class stored in the tapped entry.
        startActivity(new Intent(MainActivity.this, activity));
    }

    @Override
    public void setAdapter2(List<TitleDTO> titleDTOS) {
        // A new adapter is built on every call, replacing any earlier one.
        MyListAdapter adapter = new MyListAdapter(MainActivity.this, titleDTOS);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, each time this screen is destroyed.
        ServiceEngine.getServiceEngine().sendDataToService(new DisConnectSocketReadMsg());
    }
}
