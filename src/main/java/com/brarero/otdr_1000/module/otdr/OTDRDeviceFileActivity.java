/*
 * Browses the file tree on a device reached through ControllerEngine and downloads trace files
 * from it. The root listing loads on start. Tapping a name containing ".sor" downloads it, saves
 * it under external storage and can return its path to the caller. Tapping any other name treats
 * it as a folder: the current listing and the name are pushed onto two parallel stacks and the
 * deeper listing is requested. The back key pops those stacks to restore the previous listing, and
 * a failed folder request pops them itself. The path bar is rebuilt from the name stack after
 * every change.
 */
package com.brarero.otdr_1000.module.otdr;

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

import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.constant.Const;
import com.brarero.otdr_1000.util.DialogUtil;
import com.brarero.otdr_1000.util.FileUtil;
import com.brarero.otdr_1000.util.TipDialogUtil;
import com.dalrevex.sdk_1000.ControllerEngine;
import com.dalrevex.sdk_1000.util.PreferenceManager;
import com.dalrevex.sdk_1000.util.ToastUtil;
import com.maning.mndialoglibrary.MProgressBarDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OTDRDeviceFileActivity extends AppCompatActivity {
    TextView btnBackImg;
    TextView tvTitle;
    TextView tvRight;
    RelativeLayout toolbar;
    LinearLayout layoutGuide;
    HorizontalScrollView scrollView;
    View divider;
    ListView listview;
    TextView tvEmpty;
    TextView tvFilepath;

    private OTDRDeviceAdapter adapter;
    /**
     * Stack of listings, one per folder entered, each a copy of what was shown before entering. It
     * grows and shrinks together with pathHistory, so both always share a depth.
     */
    private List<List<String>> fileHistory = new ArrayList<>();
    /**
     * The list handed to the adapter. It is cleared and refilled in place and never reassigned
     * after initView, and every change is followed by notifyDataSetChanged.
     */
    private List<String> fileName;
    /**
     * Folder names from the root down to the open folder; an empty list means the root is shown.
     */
    private List<String> pathHistory = new ArrayList<>();
    /**
     * Rebuilt on every .sor tap; the download callbacks read this field, so they act on the dialog
     * built by the most recent tap.
     */
    MProgressBarDialog mProgressBarDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fho1000_activity_otdrdevice_file);

        btnBackImg = (TextView) findViewById(R.id.btn_back_img);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        layoutGuide = (LinearLayout) findViewById(R.id.layoutGuide);
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        divider = (View) findViewById(R.id.divider);
        listview = (ListView) findViewById(R.id.listview);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvFilepath = (TextView) findViewById(R.id.tv_filepath);
        initView();

    }

    void initView() {

        fileName = new ArrayList<>();

        adapter = new OTDRDeviceAdapter(getApplicationContext(), fileName);

        listview.setAdapter(adapter);

        btnBackImg.setOnClickListener(v -> {
            finish();
        });

        // A null path asks the engine for the root listing. The loading tip stays up until one of
        // the three callbacks dismisses it.
        TipDialogUtil.getInstance().tipShowLoading(this, getString(R.string.fho1000_title_loading_file));
        ControllerEngine.getInstance().getDeviceFile(null, new ControllerEngine.GetFileCallBack() {
            @Override
            public void onResult(List<String> files) {
                TipDialogUtil.getInstance().dismiss();
                fileName.clear();
                fileName.addAll(files);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                TipDialogUtil.getInstance().dismiss();
                TipDialogUtil.getInstance().tipShowFail(OTDRDeviceFileActivity.this, getString(R.string.fho1000_tip_read_fail));
            }

            @Override
            public void bluetoothDisconnect() {
                TipDialogUtil.getInstance().dismiss();
                TipDialogUtil.getInstance().tipShowFail(OTDRDeviceFileActivity.this, getResources().getString(R.string.fho1000_bluetooth_not_connect));
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any name containing ".sor" anywhere counts as a trace file; every other entry is
                // treated as a folder.
                if (fileName.get(position).contains(".sor")) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < pathHistory.size(); i++) {
                        stringBuffer.append("/" + pathHistory.get(i));
                    }
                    // At the root the path becomes "./name". Inside folders it is the slash-joined
                    // stack plus the name, so pathHistory ["A", "B"] and "x.sor" give
                    // "/A/B/x.sor".
                    if (stringBuffer.length() == 0) {
                        stringBuffer.append("./" + fileName.get(position));
                    } else {
                        stringBuffer.append("/" + fileName.get(position));
                    }

                    TipDialogUtil.getInstance().tipShowLoading(OTDRDeviceFileActivity.this, getString(R.string.fho1000_tip_download_now));

                    // The progress dialog is built here but not shown; only onFileProgress shows
                    // it, which is why the other callbacks check isShowing before dismissing.
                    mProgressBarDialog = new MProgressBarDialog.Builder(OTDRDeviceFileActivity.this)
                            .setStyle(1)
                            .build();

                    ControllerEngine.getInstance().getDeviceFileSor(stringBuffer.toString(), new ControllerEngine.GetFileSorCallBack() {
                        @Override
                        public void onResult(byte[] data) {
                            if (mProgressBarDialog.isShowing()) {
                                mProgressBarDialog.dismiss();
                            }
                            TipDialogUtil.getInstance().dismiss();
                            // The target folder is the AutoPath preference when it is non-empty,
                            // else Const.FILE_PATH. It is appended to the external storage root,
                            // with "device" appended directly after it, so the chosen value must
                            // carry its own separators.
                            String dirPath = Const.FILE_PATH;
                            String savePath = PreferenceManager.getInstance().getValue("AutoPath");
                            if (!savePath.equals("")) {
                                dirPath = savePath;
                            }
                            try {
                                dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + dirPath + "device";
                                File fileTc = new File(dirPath);
                                if (!fileTc.exists()) {
                                    fileTc.mkdirs();
                                }
                                String name = fileName.get(position);
                                // savedFile is captured by the dialog listener below, so it must
                                // stay effectively final.
                                File savedFile = FileUtil.byte2File(data, dirPath + "/", name);
                                ToastUtil.getInstance().toastShowL(getString(R.string.fho1000_file_save) + savedFile.getAbsolutePath());
                                // Confirming sends the saved file's absolute path back under the
                                // "path" extra with RESULT_OK and closes this screen. Cancelling
                                // keeps the user here, and the file stays saved.
                                DialogUtil.showCommonOkCancelAlertDialog(OTDRDeviceFileActivity.this, getString(R.string.fho1000_tip), getString(R.string.fho1000_tip_view_now), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.putExtra("path", savedFile.getAbsolutePath());
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            } catch (Exception e) {

                                // Any exception while creating the folder or writing the file ends
                                // in a short failure toast, and the view-now dialog is not shown.
                                e.printStackTrace();
                                ToastUtil.getInstance().toastShowS(getString(R.string.fho1000_data_save_failed));
                            }


                        }

                        @Override
                        public void onFileProgress(int num) {
                            // The first progress report replaces the loading tip with the
                            // percentage bar; for example, num 40 shows the transfer label
                            // followed by "40%".
                            TipDialogUtil.getInstance().dismiss();
                            mProgressBarDialog.showProgress(num, getResources().getString(R.string.fho1000_tip_file_transfer) + num + "%");
                        }

                        @Override
                        public void onFail(String errMsg) {
                            if (mProgressBarDialog.isShowing()) {
                                mProgressBarDialog.dismiss();
                            }
                            TipDialogUtil.getInstance().dismiss();
                            TipDialogUtil.getInstance().tipShowFail(OTDRDeviceFileActivity.this, errMsg);
                        }

                        @Override
                        public void bluetoothDisconnect() {
                            if (mProgressBarDialog.isShowing()) {
                                mProgressBarDialog.dismiss();
                            }
                            TipDialogUtil.getInstance().dismiss();
                            TipDialogUtil.getInstance().tipShowFail(OTDRDeviceFileActivity.this, getResources().getString(R.string.fho1000_bluetooth_not_connect));
                        }
                    });
                } else {
                    // Entering a folder pushes its name and a copy of the current listing before
                    // the request, so back or a failed request can restore this level.
                    pathHistory.add(fileName.get(position));
                    List<String> tempList = new ArrayList<>();
                    tempList.addAll(fileName);
                    fileHistory.add(tempList);
                    updatePath();
                    doNextPath();
                }
            }
        });
    }

    private void doNextPath() {
        TipDialogUtil.getInstance().tipShowLoading(this, getString(R.string.fho1000_title_loading_file));
        // Builds "/A/B" from pathHistory ["A", "B"]. There is no "./" form here because this runs
        // only right after a push, so the stack is never empty.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < pathHistory.size(); i++) {
            stringBuffer.append("/" + pathHistory.get(i));
        }
        // depth records which folder this request was for, so a late failure can tell whether the
        // user has since gone back or deeper.
        final int depth = pathHistory.size();
        ControllerEngine.getInstance().getDeviceFile(stringBuffer.toString(), new ControllerEngine.GetFileCallBack() {
            // Set by a good listing or by the first failure; once it is set, later callbacks no
            // longer pop the stacks.
            private boolean settled;

            @Override
            public void onResult(List<String> files) {
                // Marking success first means a disconnect reported after this listing leaves the
                // user in the folder.
                settled = true;
                TipDialogUtil.getInstance().dismiss();
                fileName.clear();
                fileName.addAll(files);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                TipDialogUtil.getInstance().dismiss();
                TipDialogUtil.getInstance().tipShowFail(OTDRDeviceFileActivity.this, getString(R.string.fho1000_tip_read_fail));
                leaveFolder();
            }

            @Override
            public void bluetoothDisconnect() {
                TipDialogUtil.getInstance().dismiss();
                TipDialogUtil.getInstance().tipShowFail(OTDRDeviceFileActivity.this, getResources().getString(R.string.fho1000_bluetooth_not_connect));
                leaveFolder();
            }

            // Steps back out of the folder whose listing failed, once, and only while that folder
            // is still the open one: the engine keeps this callback, so a later disconnect or a
            // second failure report reaches it too.
            private void leaveFolder() {
                if (!settled && pathHistory.size() == depth) {
                    // Index depth - 1 is the entry pushed for this folder; depth 2, for example,
                    // removes the second entries. The list still shows the parent's listing
                    // because fileName was never refilled.
                    fileHistory.remove(depth - 1);
                    pathHistory.remove(depth - 1);
                    updatePath();
                }
                settled = true;
            }
        });
    }

    /**
     * Inside a folder, back restores the listing saved on entry and pops one level from both
     * stacks. It returns without calling super, so the activity stays open. At the root, back
     * falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fileHistory.size() > 0) {
                // The adapter is notified once with the emptied list and again after the saved
                // listing is copied back.
                fileName.clear();
                adapter.notifyDataSetChanged();
                fileName.addAll(fileHistory.get(fileHistory.size() - 1));
                fileHistory.remove(fileHistory.size() - 1);
                pathHistory.remove(pathHistory.size() - 1);
                updatePath();
                adapter.notifyDataSetChanged();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Joins the stack with each name followed by ">", so ["A", "B"] gives "A>B>"; at the root the
     * bar is empty.
     */
    private void updatePath() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String pathStr : pathHistory) {
            stringBuilder.append(pathStr);
            stringBuilder.append(">");
        }
        tvFilepath.setText(stringBuilder.toString());
    }


}
