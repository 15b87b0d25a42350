/*
 * Lists the firmware packages that fit the connected device and runs upgrades and factory restore
 * through the SDK's OTDRUpgradeOperation. It asks the device for its software version and turns
 * that into a type suffix. It then downloads the firmware index XML into the cache directory and
 * keeps only the entries whose type matches. A row's button hands the entry's two file URLs to
 * OTDRUpgradeOperation. The shared callBack reads the result string: an error naming a "KP_" file
 * switches to the backup package, and a successful backup download moves on to the main package.
 * The fields filePath/fileName, the backup fields filled while parsing, and upgradeModel carry
 * this state between the list, the retry dialog and the callbacks.
 */
package com.brarero.otdr_1000.module.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.model.upgrade.FirmwareInfo;
import com.brarero.otdr_1000.util.DialogUtil;
import com.brarero.otdr_1000.util.TipDialogUtil;
import com.brarero.otdr_1000.xml.PullXMLReader;
import com.dalrevex.sdk_1000.ControllerEngine;
import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine;
import com.dalrevex.sdk_1000.otdr.OTDRUpgradeOperation;
import com.dalrevex.sdk_1000.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class UpgradeActivity extends AppCompatActivity {

    /** The firmware server's folder; system property "upgrade.address" points it elsewhere. */
    private final String address = System.getProperty("upgrade.address", "http://firmware.example/download/FHO1000/");

    /**
     * The adapter holds this same list object, so it is cleared and refilled in place on each
     * successful index download and then followed by notifyDataSetChanged.
     */
    private List<FirmwareInfo> dataList =new ArrayList<>();
    private UpgradeDownloadAdapter adapter;
    private String path;
    /**
     * Set when a row is tapped and reused by the retry dialog and by the follow-up upgrade after a
     * backup download.
     */
    private String filePath,filePath1;
    private String fileName,fileName1;
    /**
     * Taken from the last matching index entry whose url contains "KP_"; they stay null if no such
     * entry exists.
     */
    private String backupFilePath,backupFilePath1;
    private String backupFileName,backupFileName1;

    Toolbar toolbar;
    ListView lvList;

    private Handler handler;
    /**
     * 0 before any upgrade, 1 while the main package is being sent, -1 while the backup package
     * is; the retry dialog and the "download ok" branch choose their file pair by it.
     */
    int upgradeModel=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fho1000_activity_upgrade);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        lvList = (ListView) findViewById(R.id.lv_list);
        // Must run before getUpgradeList issues its download request.
        AndroidNetworking.initialize(getApplicationContext());
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SubMenu submenu = menu.addSubMenu(getString(R.string.fho1000_title_restore_factory));
        submenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Returning false lets the click continue to onOptionsItemSelected, which acts only on the
        // home button.
        submenu.getItem().setOnMenuItemClickListener(item -> {
            DialogUtil.showCommonOkCancelAlertDialog(UpgradeActivity.this,getString(R.string.fho1000_tip),
                    getString(R.string.fho1000_tip_restore_factory), (dialog, view) -> {
                        dialog.dismiss();
                        backUp();
                    }, (dialog, view) -> {
                    });
            return false;
        });

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in initView closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void initView(){
        toolbar.setTitle(getString(R.string.fho1000_upgrade));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // On success this loading dialog stays up until the index download completes, fails or
        // times out in getUpgradeList.
        TipDialogUtil.getInstance().tipShowLoading(this,getString(R.string.fho1000_tip_loading_list));
        ControllerEngine.getInstance().getDeviceInfo(new ControllerEngine.GetDeviceInfoCallBack() {
            @Override
            public void onResult(ControllerEngine.DeviceInfo deviceInfo) {
                // The checks run in order and the first match wins, so a version containing both
                // "D22" and "D28" gets "_D22". With no match the suffix stays empty, and only
                // entries of type exactly "FHO-1000" are listed.
                String str="";
                if (deviceInfo.softwareVersion.contains("D22")) {
                    str="_D22";
                }else if (deviceInfo.softwareVersion.contains("D28")){
                    str="_D28";
                }else if (deviceInfo.softwareVersion.contains("FHO1500")) {
                    str="_FHO1500";
                } else if (deviceInfo.softwareVersion.contains("FHO500")){
                    str="_FHO500";
                }
                getUpgradeList(str);
            }

            @Override
            public void onFail(String error) {
                TipDialogUtil.getInstance().dismiss();
                TipDialogUtil.getInstance().tipShowFail(UpgradeActivity.this, getString(R.string.fho1000_tip_timeout));
            }

            @Override
            public void bluetoothDisconnect() {
                TipDialogUtil.getInstance().dismiss();
                TipDialogUtil.getInstance().tipShowFail(UpgradeActivity.this, getResources().getString(R.string.fho1000_bluetooth_not_connect));
            }
        });
        adapter=new UpgradeDownloadAdapter(getApplicationContext(), dataList, new UpgradeDownloadAdapter.ClickCallBack() {
            @Override
            public void upgrade(int position) {

            }

            @Override
            public void downloadFile(int position) {
                // The full URL is the server folder plus the entry's url. The file name is the
                // last path segment, so "dir/fw.bin" gives "fw.bin".
                filePath = address+dataList.get(position).getUrl();
                if (dataList.get(position).getUrl().contains("/")){
                    String[] str=dataList.get(position).getUrl().split("/");
                    fileName=str[str.length-1];
                }else{
                    fileName=dataList.get(position).getUrl();
                }
                filePath1 = address+dataList.get(position).getUrl1();
                if (dataList.get(position).getUrl1().contains("/")){
                    String[] str=dataList.get(position).getUrl1().split("/");
                    fileName1=str[str.length-1];
                }else{
                    fileName1=dataList.get(position).getUrl1();
                }
                TipDialogUtil.getInstance().tipShowLoading(UpgradeActivity.this,getString(R.string.fho1000_tip_upgrade_start));
                // The dialog opened just above is dismissed at the start of callBack.onResult,
                // onFail or bluetoothDisconnect.
                OTDRUpgradeOperation.getInstance().upgrade(filePath,fileName,filePath1,fileName1,callBack);
                // Marks the main package as the current attempt, so a retry re-sends
                // filePath/fileName rather than the backup pair.
                upgradeModel=1;
            }
        });
        lvList.setAdapter(adapter);
    }

    private void getUpgradeList(String str){
        //开始下载，设置超时处理
        handler = new Handler();
        // If neither download outcome removes it first, after 10 s the timeout runnable dismisses
        // the loading dialog and shows the load-failure toast.
        handler.postDelayed(timeout, 10000);
        // The index is saved in the app cache directory, which is created if absent.
        path = getApplicationContext().getCacheDir().getAbsolutePath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        AndroidNetworking.download(address + "/FHO-1000_firmware.xml", path, "FHO-1000_firmware.xml")
                .setTag("download")
                .setPriority(Priority.HIGH)
                .build()
                .setAnalyticsListener((timeTaken, bytesSent, bytesReceived, isFromCache) -> {
                })
                .setDownloadProgressListener((bytesDownloaded, totalBytes) -> {
                })
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        handler.removeCallbacks(timeout);
                        TipDialogUtil.getInstance().dismiss();
                        // Clearing before parsing keeps repeated loads from stacking duplicate
                        // rows.
                        dataList.clear();
                        File xmlFile = new File(path + "/FHO-1000_firmware.xml");
                        try {
                            // If the file is missing, the exception is only logged, and the list
                            // stays empty after the clear above.
                            List<FirmwareInfo> list = PullXMLReader.readFirmwareXML(new FileInputStream(xmlFile));
                            if (list != null) {
                                for (FirmwareInfo info : list) {
                                    // Exact match on the type, so the suffix "_D28" keeps only
                                    // entries whose type is "FHO-1000_D28".
                                    if (("FHO-1000"+str).equals(info.getType())) {
                                        dataList.add(info);
                                        // An entry whose url contains "KP_" is also recorded as
                                        // the backup package used when an upgrade reports a "KP_"
                                        // error.
                                        if (info.getUrl().contains("KP_")){
                                            backupFilePath = address+info.getUrl();
                                            backupFileName = getFileName(backupFilePath);
                                            backupFilePath1 = address+info.getUrl1();
                                            backupFileName1 = getFileName(backupFilePath1);
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        TipDialogUtil.getInstance().dismiss();
                        handler.removeCallbacks(timeout);
                        ToastUtil.getInstance().toastShowL(getString(R.string.fho1000_tip_loading_fail));
                    }
                });
    }


    /**
     * Shared by main-package and backup-package upgrades. Results arrive as strings and are
     * classified by substring, with "error" tested before "download ok".
     */
    OTDRUpgradeOperation.UpgradeCallBack callBack =new OTDRUpgradeOperation.UpgradeCallBack() {
        @Override
        public void onResult(String str) {
            TipDialogUtil.getInstance().dismiss();
            if (str.contains("error")) {
                // An error naming a "KP_" file starts the backup download at once, with no dialog,
                // and flips upgradeModel to -1.
                if (str.contains("KP_")){
                    TipDialogUtil.getInstance().tipShowLoading(UpgradeActivity.this,getString(R.string.fho1000_tip_download_backup));
                    upgradeModel=-1;
                    OTDRUpgradeOperation.getInstance().upgrade(backupFilePath, backupFileName, backupFilePath1, backupFileName1, callBack);
                }else{
                    // Known errors are replaced by localized text; any other error string is shown
                    // to the user as received.
                    if (str.contains("download")){
                        str=getString(R.string.fho1000_tip_download_error);
                    }else if (str.contains("power")){
                        str=getString(R.string.fho1000_tip_check_usb_sd);
                    }
                    DialogUtil.showCommonOkCancelAlertDialog(UpgradeActivity.this,getString(R.string.fho1000_tip),str,getString(R.string.fho1000_tip_upgrade_again),(dialog, view) -> {
                        dialog.dismiss();
                        // The retry resends whichever pair was last attempted, based on
                        // upgradeModel.
                        if (upgradeModel==-1) {
                            TipDialogUtil.getInstance().tipShowLoading(UpgradeActivity.this,getString(R.string.fho1000_tip_download_backup));
                            OTDRUpgradeOperation.getInstance().upgrade(backupFilePath, backupFileName, backupFilePath1, backupFileName1, callBack);
                        } else {
                            TipDialogUtil.getInstance().tipShowLoading(UpgradeActivity.this,getString(R.string.fho1000_tip_download_new));
                            OTDRUpgradeOperation.getInstance().upgrade(filePath, fileName, filePath1, fileName1, callBack);
                        }
                    },(dialog, view) -> ToastUtil.getInstance().toastShowL(getString(R.string.fho1000_tip_download_cancle)));
                }
            } else if (str.contains("download ok")) {
                ToastUtil.getInstance().toastShowL(getString(R.string.fho1000_tip_download_success));
                // After the backup pair downloads (upgradeModel -1), the main pair starts
                // automatically. After the main pair downloads, Bluetooth is disconnected.
                if (upgradeModel<0){
                    TipDialogUtil.getInstance().tipShowLoading(UpgradeActivity.this,getString(R.string.fho1000_tip_download_new));
                    upgradeModel=1;
                    OTDRUpgradeOperation.getInstance().upgrade(filePath, fileName, filePath1, fileName1, callBack);
                }else {
                    BluetoothEngine.getBluetoothEngine().disConnectBluetooth();
                }
            }
        }

        @Override
        public void onFail(int err, String msg) {
            TipDialogUtil.getInstance().dismiss();
            // Only codes 1 (timeout) and 2 (Bluetooth failure) show a message; any other code just
            // closes the loading dialog.
            if (err==1){
                TipDialogUtil.getInstance().tipShowFail(UpgradeActivity.this, getString(R.string.fho1000_tip_timeout));
            }else if (err==2){
                TipDialogUtil.getInstance().tipShowFail(UpgradeActivity.this, getString(R.string.fho1000_tip_bluetooth_fail));
            }
        }

        @Override
        public void bluetoothDisconnect() {
            TipDialogUtil.getInstance().dismiss();
            TipDialogUtil.getInstance().tipShowFail(UpgradeActivity.this, getResources().getString(R.string.fho1000_bluetooth_not_connect));
        }
    };

    /**
     * Posted by getUpgradeList and cancelled by both of its download outcomes, so it fires only if
     * the index download has not finished within 10 s.
     */
    Runnable timeout = () -> {
        TipDialogUtil.getInstance().dismiss();
        ToastUtil.getInstance().toastShowL(getString(R.string.fho1000_tip_loading_fail));
    };

    /**
     * Factory restore, reached from the menu confirmation. An error offers a retry dialog that
     * calls backUp again, and a result containing "ok" shows a wait notice and disconnects
     * Bluetooth.
     */
    private void backUp(){
        TipDialogUtil.getInstance().tipShowLoading(UpgradeActivity.this,getString(R.string.fho1000_tip_start_backup));
        OTDRUpgradeOperation.getInstance().backUp(new OTDRUpgradeOperation.UpgradeCallBack() {
            @Override
            public void onResult(String str) {
                TipDialogUtil.getInstance().dismiss();
                if (str.contains("error")) {
                    if (str.contains("download")){
                        str=getString(R.string.fho1000_tip_download_error);
                    }else if (str.contains("power")){
                        str=getString(R.string.fho1000_tip_check_usb_sd);
                    }
                    DialogUtil.showCommonOkCancelAlertDialog(UpgradeActivity.this,getString(R.string.fho1000_tip),str,getString(R.string.fho1000_tip_upgrade_again),(dialog, view) -> {
                        dialog.dismiss();
                        backUp();
                    },(dialog, view) -> ToastUtil.getInstance().toastShowL(getString(R.string.fho1000_tip_download_cancle)));
                } else if (str.contains("ok")) {
                    TipDialogUtil.getInstance().dismiss();
                    ToastUtil.getInstance().toastShowL(getString(R.string.fho1000_tip_wait_upgrade));
                    BluetoothEngine.getBluetoothEngine().disConnectBluetooth();
                }
            }

            @Override
            public void onFail(int err, String msg) {
                TipDialogUtil.getInstance().dismiss();
                if (err==1){
                    TipDialogUtil.getInstance().tipShowFail(UpgradeActivity.this, getString(R.string.fho1000_tip_timeout));
                }else if (err==2){
                    TipDialogUtil.getInstance().tipShowFail(UpgradeActivity.this, getString(R.string.fho1000_tip_bluetooth_fail));
                }
            }

            @Override
            public void bluetoothDisconnect() {
                TipDialogUtil.getInstance().dismiss();
                TipDialogUtil.getInstance().tipShowFail(UpgradeActivity.this, getResources().getString(R.string.fho1000_bluetooth_not_connect));
            }
        });
    }

    private String getFileName(String str){
        if (str.contains("/")){
            String[] s=str.split("/");
            str=s[s.length-1];
        }
        return str;
    }
}
