/*
 * Lists the firmware builds offered for the connected OTDR and starts upgrades or a factory
 * restore for them. On creation it asks the device for its software version and derives a model
 * suffix from it. It then downloads a firmware XML into the cache directory and keeps only the
 * entries whose type matches that model, remembering the "KP_" entry as the backup image. Tapping
 * a row's button starts a two-file upgrade through the shared UpgradeResultHandler, which reads
 * the path, name and upgradeModel fields set here. The restore menu runs backUp() with a
 * BackUpResultHandler.
 */
package com.brarero.otdr.module.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.brarero.otdr.R;
import com.brarero.otdr.model.upgrade.FirmwareInfo;
import com.brarero.otdr.util.DialogUtil;
import com.brarero.otdr.util.TipDialogUtil;
import com.brarero.otdr.xml.PullXMLReader;
import com.dalrevex.sdk.ControllerEngine;
import com.dalrevex.sdk.otdr.OTDRUpgradeOperation;
import com.dalrevex.sdk.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Upgrade screen for downloading firmware files and starting OTDR upgrades.
 */
public class UpgradeActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.lv_list)
    ListView lvList;

    /**
     * Shared by reference with the adapter, so clearing and refilling it here and then notifying
     * the adapter updates the list.
     */
    private List<FirmwareInfo> dataList = new ArrayList<>();
    private UpgradeDownloadAdapter adapter;
    private String path;
    private Handler handler;


    /**
     * Download URL and last path segment of the chosen entry's first and second files. They are
     * set on each row tap and reused when UpgradeResultHandler retries or resumes the normal
     * upgrade.
     */
    String fileName;
    String filePath;
    String fileName1;
    String filePath1;

    /**
     * The same pair for the backup entry, which is the last matching "KP_" entry in the XML; they
     * stay null if the list has none.
     */
    String backupFileName;
    String backupFilePath;
    String backupFileName1;
    String backupFilePath1;
    // -1 while the backup firmware is being installed, 1 after a normal upgrade was started
    int upgradeModel = 0;
    /**
     * One handler serves both the normal and the backup upgrade; upgradeModel tells them apart
     * when results arrive.
     */
    OTDRUpgradeOperation.UpgradeCallBack callBack = new UpgradeResultHandler(this);

    /**
     * Inflate the upgrade screen and initialize its views.
     *
     * @param savedInstanceState previous activity state, if any
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        // Binding must come before initView, which uses toolbar and lvList at once.
        ButterKnife.bind(this);
        initView();

    }


    /**
     * Posted for ten seconds by getUpgradeList and removed when the XML download completes or
     * fails, so it fires only if neither callback arrives in time.
     */
    Runnable timeout = () -> {
        TipDialogUtil.getInstance().dismiss();
        ToastUtil.getInstance().toastShowL(getString(R.string.tip_loading_fail));
    };

    /**
     * Create the restore factory menu.
     *
     * @param menu The menu in which to place the restore factory entry
     * @return true to display the menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SubMenu subMenu = menu.addSubMenu(getString(R.string.title_restore_factory));
        subMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Returning false lets normal menu dispatch continue; the restore itself runs only from
        // the dialog's confirm button.
        subMenu.getItem().setOnMenuItemClickListener(item -> {
            DialogUtil.showCommonOkCancelAlertDialog(this, getString(R.string.tip), getString(R.string.tip_restore_factory),
                    (dialog, which) -> {
                        dialog.dismiss();
                        backUp();
                    },
                    (dialog, which) -> {
                    });
            return false;
        });
        return true;
    }

    /**
     * Handle navigation back requests from the toolbar.
     *
     * @param item the selected menu item
     * @return true if the selection was handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in initView, arrives as android.R.id.home and closes
            // the screen.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Initialize the toolbar, device firmware list, and click handlers.
     */
    void initView() {

        toolbar.setTitle(getString(R.string.upgrade));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Stays visible until the device query fails or the firmware list download finishes, fails
        // or times out.
        TipDialogUtil.getInstance().tipShowLoading(this, getString(R.string.tip_loading_list));

        ControllerEngine.getInstance().getDeviceInfo(new ControllerEngine.GetDeviceInfoCallBack() {
            @Override
            public void onResult(ControllerEngine.DeviceInfo deviceInfo) {
                // The checks run in this order and the first match wins. A version matching none
                // keeps the empty suffix, so only type "FHO-1000" entries are listed. Example: a
                // version containing "D28" lists type "FHO-1000_D28".
                String mode = "";

                if (deviceInfo.softwareVersion.contains("D22")){
                    mode = "_D22";
                }else if(deviceInfo.softwareVersion.contains("D28")){
                    mode = "_D28";
                }else if(deviceInfo.softwareVersion.contains("FHO1500")){
                    mode = "_FHO1500";
                }else if(deviceInfo.softwareVersion.contains("FHO500")){
                    mode = "_FHO500";
                }
                getUpgradeList(mode);
            }

            @Override
            public void onFail(String error) {
                TipDialogUtil.getInstance().dismiss();
                TipDialogUtil.getInstance().tipShowFail(UpgradeActivity.this,getString(R.string.tip_timeout));
            }

            @Override
            public void bluetoothDisconnect() {
                TipDialogUtil.getInstance().dismiss();
                TipDialogUtil.getInstance().tipShowFail(UpgradeActivity.this,getResources().getString(R.string.bluetooth_not_connect));
            }
        });






        // The adapter calls downloadFile for unchecked rows; here it starts the device upgrade
        // with the row's two files.
        adapter = new UpgradeDownloadAdapter(getApplicationContext(), dataList, new UpgradeDownloadAdapter.ClickCallBack() {
            @Override
            public void downloadFile(int position) {


                filePath = "http://www.upgrade-server.example/download/FHO1000/" + dataList.get(position).getUrl();

                // Keeps only the last path segment as the file name, e.g. url "fw/v2/app.bin"
                // gives "app.bin", while the URL keeps the full relative path.
                if (dataList.get(position).getUrl().contains("/")) {
                    String[] arr = dataList.get(position).getUrl().split("/");
                    fileName = arr[arr.length - 1];

                } else {
                    fileName = dataList.get(position).getUrl();
                }

                filePath1 = "http://www.upgrade-server.example/download/FHO1000/" + dataList.get(position).getUrl1();

                if (dataList.get(position).getUrl1().contains("/")) {
                    String[] arr = dataList.get(position).getUrl1().split("/");
                    fileName1 = arr[arr.length - 1];
                } else {
                    fileName1 = dataList.get(position).getUrl1();
                }

                TipDialogUtil.getInstance().tipShowLoading(UpgradeActivity.this, getString(R.string.tip_upgrade_start));
                OTDRUpgradeOperation.getInstance().upgrade(filePath, fileName, filePath1,fileName1, callBack);
                // Set to 1 so that UpgradeResultHandler treats the next "download ok" as the end
                // of a normal upgrade and its retries use these file fields.
                upgradeModel = 1;

            }

            @Override
            public void upgrade(int position) {

            }
        });
        lvList.setAdapter(adapter);
    }

    /**
     * Download the firmware list for the selected OTDR model.
     *
     * @param mode model suffix appended to the firmware type
     */
    private void getUpgradeList(String mode) {
        // A new Handler is made on each call, and both download callbacks remove the timeout
        // through this same instance.
        handler = new Handler();
        handler.postDelayed(timeout, 10 * 1000);
        path = getApplicationContext().getCacheDir().getAbsolutePath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        String vserionPath ="http://www.upgrade-server.example/download/FHO1000/";

        // Writes the list into the cache directory under the name that onDownloadComplete reads
        // back.
        AndroidNetworking.download(vserionPath + "/FHO-1000_firmware.xml", path, "FHO-1000_firmware.xml")
                .setTag("download")
                .setPriority(Priority.HIGH)
                .build()
                .setAnalyticsListener((timeTakenInMillis, bytesSent, bytesReceived, isFromCache) -> {

                })
                .setDownloadProgressListener((bytesDownloaded, totalBytes) -> {
                })
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        handler.removeCallbacks(timeout);
                        TipDialogUtil.getInstance().dismiss();
                        // Cleared before parsing so that each completed download replaces the rows
                        // instead of adding to them.
                        dataList.clear();
                        File fileOten = new File(path + "/FHO-1000_firmware.xml");
                        try (InputStream inputStream = new FileInputStream(fileOten)) {
                            List<FirmwareInfo> firmwareInfoList = PullXMLReader.readFirmwareXML(inputStream);
                            if (firmwareInfoList != null) {
                                for (FirmwareInfo firmwareInfo : firmwareInfoList) {
                                    if (("FHO-1000"+mode).equals(firmwareInfo.getType()))
                                    {
                                        dataList.add(firmwareInfo);
                                        // An entry whose first URL contains "KP_" is listed like
                                        // the others and also becomes the backup image; if several
                                        // match, the last one overwrites the earlier paths.
                                        if (firmwareInfo.getUrl().contains("KP_")){
                                            backupFilePath = "http://www.upgrade-server.example/download/FHO1000/" + firmwareInfo.getUrl();
                                            backupFileName = getFileName(backupFilePath);
                                            backupFilePath1 = "http://www.upgrade-server.example/download/FHO1000/" + firmwareInfo.getUrl1();
                                            backupFileName1 = getFileName(backupFilePath1);
                                        }
                                    }
                                }
                                // Notified only when parsing returned a list; the adapter reads
                                // dataList directly.
                                adapter.notifyDataSetChanged();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        TipDialogUtil.getInstance().dismiss();
                        handler.removeCallbacks(timeout);
                        ToastUtil.getInstance().toastShowL(getString(R.string.tip_loading_fail));
                    }
                });
    }



    /**
     * Starts the factory restore. A fresh BackUpResultHandler is made on every call, including the
     * retries that handler triggers itself.
     */
    void backUp() {
        TipDialogUtil.getInstance().tipShowLoading(this, getString(R.string.tip_start_backup));
        OTDRUpgradeOperation.getInstance().backUp(new BackUpResultHandler(this));
    }




    /**
     * Returns the text after the last '/', or the input unchanged if it has none; e.g.
     * ".../FHO1000/KP_x.bin" gives "KP_x.bin". String.split drops trailing empty parts, so "a/b/"
     * gives "b".
     */
    private String getFileName(String url){
        if (url.contains("/")) {
            String[] arr = url.split("/");
            url = arr[arr.length - 1];

        }
        return url;
    }
}
