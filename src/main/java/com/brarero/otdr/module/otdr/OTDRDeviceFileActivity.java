/*
 * Browses the files on the connected device through ControllerEngine and downloads .sor files to
 * external storage. Opening the screen requests the first listing. Tapping a folder pushes its
 * name onto pathHistory and a copy of the current listing onto fileHistory, then requests the
 * folder; Back pops both to restore the previous listing. Tapping a .sor file downloads it with a
 * progress dialog, saves it under the AutoPath folder's device subfolder and offers to return its
 * absolute path to the caller. fileName is the single list the adapter shows, refilled in place by
 * each listing.
 */
package com.brarero.otdr.module.otdr;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarero.otdr.R;
import com.brarero.otdr.util.DialogUtil;
import com.brarero.otdr.util.FileUtil;
import com.brarero.otdr.util.TipDialogUtil;
import com.dalrevex.sdk.ControllerEngine;
import com.dalrevex.sdk.util.PreferenceManager;
import com.dalrevex.sdk.util.ToastUtil;
import com.maning.mndialoglibrary.MProgressBarDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OTDRDeviceFileActivity extends AppCompatActivity {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_filepath)
    TextView tvFilepath;
    @BindView(R.id.layoutGuide)
    LinearLayout layoutGuide;
    @BindView(R.id.scrollView)
    HorizontalScrollView scrollView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_back_img)
    TextView btnBackImg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.divider)
    View divider;

    /**
     * Shared with the adapter by reference; each update clears and refills it in place, then
     * notifies the adapter.
     */
    private List<String> fileName;
    private OTDRDeviceAdapter adapter;
    MProgressBarDialog mProgressBarDialog;

    /**
     * Parallel stacks: entry n of pathHistory is a folder name and entry n of fileHistory is the
     * listing shown just before entering it, so both grow and shrink together.
     */
    private List<List<String>> fileHistory = new ArrayList<>();
    private List<String> pathHistory = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otdrdevice_file);
        // Must follow setContentView and precede initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }


    void initView() {
        fileName = new ArrayList<>();
        adapter = new OTDRDeviceAdapter(getApplicationContext(), fileName);
        listview.setAdapter(adapter);

        OTDRDeviceFileActivity activity = this;
        btnBackImg.setOnClickListener(view -> activity.finish());

        // Shown before the request; each of the three callbacks dismisses it first.
        TipDialogUtil.getInstance().tipShowLoading(this, getString(R.string.title_loading_file));

        // The first listing passes a null path; folder listings pass a path built from pathHistory
        // in doNextPath.
        ControllerEngine.getInstance().getDeviceFile(null, new ControllerEngine.GetFileCallBack() {
            @Override
            public void onResult(List<String> list) {
                TipDialogUtil.getInstance().dismiss();
                fileName.clear();
                fileName.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                TipDialogUtil.getInstance().dismiss();
                TipDialogUtil.getInstance().tipShowFail(activity, getString(R.string.tip_read_fail));
            }

            @Override
            public void bluetoothDisconnect() {
                TipDialogUtil.getInstance().dismiss();
                TipDialogUtil.getInstance().tipShowFail(activity, getResources().getString(R.string.bluetooth_not_connect));
            }
        });


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any name containing .sor anywhere is treated as a file to download; every other
                // name is opened as a folder.
                if (fileName.get(position).contains(".sor")) {

                    // Builds the device path from the open folders plus the file name: pathHistory
                    // [a, b] and x.sor give /a/b/x.sor, while at top level the result is ./x.sor.
                    StringBuffer path = new StringBuffer();
                    for (int i = 0; i < pathHistory.size(); i++) {
                        path.append("/" + pathHistory.get(i));
                    }
                    if (path.length() == 0) {
                        path.append("./" + fileName.get(position));
                    } else {
                        path.append("/" + fileName.get(position));
                    }


                    TipDialogUtil.getInstance().tipShowLoading(OTDRDeviceFileActivity.this, getString(R.string.tip_download_now));
                    // Built for each download but shown only once onFileProgress reports, which is
                    // why the other callbacks check isShowing before dismissing it.
                    mProgressBarDialog = new MProgressBarDialog.Builder(OTDRDeviceFileActivity.this)
                            .setStyle(1).build();


                    ControllerEngine.getInstance().getDeviceFileSor(path.toString(), new ControllerEngine.GetFileSorCallBack() {
                        @Override
                        public void onResult(byte[] datas) {
                            if (mProgressBarDialog.isShowing()) {
                                mProgressBarDialog.dismiss();
                            }
                            TipDialogUtil.getInstance().dismiss();
                            // An empty AutoPath falls back to /dalrevex/sor/. The value is joined
                            // directly with device, so it needs leading and trailing slashes:
                            // /dalrevex/sor/ gives <storage>/dalrevex/sor/device.
                            String pathSor = PreferenceManager.getInstance().getValue("AutoPath");
                            if (pathSor.equals("")) {
                                pathSor = "/dalrevex/sor/";
                            }
                            try {
                                //保存路径
                                String deviceDirUrl = Environment.getExternalStorageDirectory()
                                        .getAbsolutePath() + pathSor + "device";
                                File deviceDir = new File(deviceDirUrl);
                                if (!deviceDir.exists()) {
                                    // mkdirs also creates any missing parent folders, such as
                                    // dalrevex and sor under the default path.
                                    deviceDir.mkdirs();
                                }

                                String dataName = fileName.get(position);
                                File targetFile = new File(deviceDir, dataName);
                                // The canonical target must lie inside deviceDir: x.sor resolves
                                // to deviceDir/x.sor and passes, while a device name such as
                                // ../x.sor resolves into the parent folder and is rejected; the
                                // exception lands in the catch below, which shows the save-failed
                                // toast.
                                if (!targetFile.getCanonicalPath().startsWith(deviceDir.getCanonicalPath() + File.separator)) {
                                    throw new IllegalArgumentException("Invalid file name: " + dataName);
                                }

                                // Writes the bytes to deviceDirUrl plus a slash plus the same name
                                // that was checked above.
                                File filetemp = FileUtil.byte2File(datas, deviceDirUrl + "/", dataName);
                                ToastUtil.getInstance().toastShowL(getString(R.string.file_save) + filetemp.getAbsolutePath());


                                // Confirming returns the saved file's absolute path to the caller
                                // as the path extra with RESULT_OK and closes this screen;
                                // cancelling keeps the browser open.
                                DialogUtil.showCommonOkCancelAlertDialog(OTDRDeviceFileActivity.this, getString(R.string.tip), getString(R.string.tip_view_now),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent();
                                                intent.putExtra("path", filetemp.getAbsolutePath());
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });

                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.getInstance().toastShowS(getString(R.string.data_save_failed));
                            }

                        }

                        @Override
                        public void onFileProgress(int progress) {
                            // The loading tip is dismissed on each report, so the progress dialog
                            // takes its place once the transfer starts.
                            TipDialogUtil.getInstance().dismiss();
                            // Progress is shown as a percentage after the transfer text; a report
                            // of 40 ends the text with 40%.
                            mProgressBarDialog.showProgress(progress, getResources().getString(R.string.tip_file_transfer) + progress + "%");

                        }

                        @Override
                        public void onFail(String msg) {
                            if (mProgressBarDialog.isShowing()) {
                                mProgressBarDialog.dismiss();
                            }
                            TipDialogUtil.getInstance().dismiss();

                            // The engine's own failure message is shown as given.
                            TipDialogUtil.getInstance().tipShowFail(OTDRDeviceFileActivity.this, msg);
                        }

                        @Override
                        public void bluetoothDisconnect() {
                            if (mProgressBarDialog.isShowing()) {
                                mProgressBarDialog.dismiss();
                            }
                            TipDialogUtil.getInstance().dismiss();

                            TipDialogUtil.getInstance().tipShowFail(OTDRDeviceFileActivity.this, getResources().getString(R.string.bluetooth_not_connect));
                        }
                    });

                } else {

                    // Records the folder and a copy of the current listing before the request, so
                    // Back and leaveFolder can undo the step.
                    pathHistory.add(fileName.get(position));
                    List<String> temp = new ArrayList<>();
                    // A copy is needed because fileName itself is cleared and refilled when the
                    // folder's listing arrives.
                    temp.addAll(fileName);
                    fileHistory.add(temp);
                    updatePath();
                    doNextPath();
                }
            }
        });
    }

    /**
     * Requests the listing of the folder at the top of pathHistory. The path has no ./ prefix
     * here: pathHistory [a, b] gives /a/b.
     */
    private void doNextPath() {
        TipDialogUtil.getInstance().tipShowLoading(this, getString(R.string.title_loading_file));
        StringBuffer path = new StringBuffer();
        for (int i = 0; i < pathHistory.size(); i++) {
            path.append("/" + pathHistory.get(i));
        }

        // Captured so leaveFolder can tell whether the user has since gone deeper or back out.
        final int depth = pathHistory.size();
        ControllerEngine.getInstance().getDeviceFile(path.toString(), new ControllerEngine.GetFileCallBack() {
            // Becomes true on the first result or the first leaveFolder call, after which
            // leaveFolder no longer pops anything.
            private boolean settled;

            @Override
            public void onResult(List<String> list) {
                settled = true;
                TipDialogUtil.getInstance().dismiss();
                fileName.clear();
                fileName.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                TipDialogUtil.getInstance().dismiss();
                leaveFolder();
                TipDialogUtil.getInstance().tipShowFail(OTDRDeviceFileActivity.this, getString(R.string.tip_read_fail));
            }

            @Override
            public void bluetoothDisconnect() {
                TipDialogUtil.getInstance().dismiss();
                leaveFolder();
                TipDialogUtil.getInstance().tipShowFail(OTDRDeviceFileActivity.this, getResources().getString(R.string.bluetooth_not_connect));
            }

            // Steps back out of the folder whose listing failed, once, and only while that folder
            // is still the open one: the engine keeps this callback, so a later disconnect or a
            // second failure report reaches it too.
            private void leaveFolder() {
                if (!settled && pathHistory.size() == depth) {
                    // fileName still holds the parent's listing, since only onResult replaces it,
                    // so popping the two stacks is enough to restore the parent view.
                    fileHistory.remove(depth - 1);
                    pathHistory.remove(depth - 1);
                    updatePath();
                }
                settled = true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with open folders restores the saved listing, pops both stacks and returns without
        // calling super; at the top level it falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fileHistory.size() > 0) {
                fileName.clear();
                adapter.notifyDataSetChanged();
                fileName.addAll(fileHistory.get(fileHistory.size() - 1));
                fileHistory.remove(fileHistory.size() - 1);

                pathHistory.remove(pathHistory.size() - 1);
                updatePath();
                adapter.notifyDataSetChanged();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the open folders as a breadcrumb: pathHistory [a, b] gives a>b>, and an empty history
     * gives an empty label.
     */
    private void updatePath() {
        StringBuffer sb = new StringBuffer();
        for (String path : pathHistory) {
            sb.append(path + ">");
        }
        tvFilepath.setText(sb.toString());
    }
}
