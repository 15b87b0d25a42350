/*
 * Shows an OTDR SOR trace file in a full-screen chart view. A file can come from the launching
 * intent's data URI, from a file picker (request 100) or from a device file list (request 101).
 * Each path is read to bytes, parsed by SORFileUtils and passed to odvView through updateChart,
 * together with the current threshold model. The last loaded path stays in filePath, so returning
 * from the threshold screen (request 102) reloads the parameters and redraws the same file.
 * Buttons A and B switch the chart between exclusive line states, and other buttons toggle the
 * event list and a simple/chart display.
 */
package com.brarero.fhw500.otdr;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.king.fileselector2.FileSelector;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.constant.Const;
import com.brarero.otdr_1000.databinding.Fhw500ActivitySorFileBinding;
import com.brarero.otdr_1000.model.OTDRLightEyeParamsModel;
import com.brarero.otdr_1000.module.otdr.OTDRDeviceFileActivity;
import com.brarero.otdr_1000.util.FileUtil;
import com.brarero.otdr_1000.util.OTDRParamsUtils;
import com.dalrevex.sdk_1000.util.PreferenceManager;
import com.dalrevex.sdk_1000.util.SORFileUtils;
import com.dalrevex.sdk_1000.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class SorFileActivity extends AppCompatActivity {


    Fhw500ActivitySorFileBinding mBinding;

    /**
     * isA and isB record which marker button is highlighted. The click handlers keep at most one
     * of them true at a time.
     */
    boolean isA = false;
    boolean isB = false;
    /**
     * Threshold parameters that are handed to the chart along with every parsed file. They are
     * replaced in onCreate and after request 102, with a fresh default model when OTDRParamsUtils
     * has none stored.
     */
    OTDRLightEyeParamsModel eyeParamsModel;
    /**
     * Stays null until a file has been loaded. The request 102 handler redraws only when it is
     * non-null.
     */
    String filePath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);    //设置无标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mBinding = Fhw500ActivitySorFileBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // layoutInDisplayCutoutMode exists from API 28. Short-edges mode lets the full-screen
        // content extend into the cutout area.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        initView();
        // The parameters are loaded before the intent's file is parsed because updateChart passes
        // eyeParamsModel to the view.
        OTDRLightEyeParamsModel model = OTDRParamsUtils.getInstance().getOtdrParams();
        if (model == null) {
            eyeParamsModel = new OTDRLightEyeParamsModel();
        } else {
            eyeParamsModel = model;
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            // The resolved path is kept in the filePath field so that a later threshold change
            // can re-read this file as well.
            filePath = getVideoPath(this,uri);
            // When getVideoPath cannot resolve the URI, known provider path prefixes are mapped to
            // storage paths. For example, "/device_storage/OTDR/a.sor" becomes the external
            // storage root plus "/OTDR/a.sor", and "/root/sdcard/a.sor" only loses "/root".
            // "/document/primary:OTDR/a.sor" needs an added "/" because its remainder has no
            // leading slash. Any other path is used unchanged.
            if (filePath == null) {
                filePath = uri.getPath();
                if (filePath.indexOf("/root") == 0) {
                    filePath = filePath.replaceFirst("/root","");
                } else if (filePath.indexOf("/device_storage") == 0) {
                    filePath = filePath.replaceFirst("/device_storage","");
                    filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + filePath;
                } else if (filePath.indexOf("/external_files") == 0) {
                    filePath = filePath.replaceFirst("/external_files","");
                    filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + filePath;
                } else if (filePath.indexOf("/document/primary:") == 0) {
                    filePath = filePath.replaceFirst("/document/primary:","");
                    filePath =Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + filePath;
                }
            }
            byte[] bytes = FileUtil.readFileToByte(filePath,getApplicationContext());
            SORFileUtils.CSorFileBase csorFileBase = SORFileUtils.getInstance().parseSorFile(bytes);
            updateChart(csorFileBase);
        }
        initListener();
    }

    /**
     * Scheme-less and file URIs give their path directly. Content URIs are queried for the
     * MediaStore DATA column, and the first row's value is returned. The result is null for a null
     * uri, for any other scheme, or when the query gives no cursor, no row or no DATA column. The
     * cursor is closed after it has been checked.
     */
    public static String getVideoPath(Context context,Uri uri){
        if(uri==null) {
            return null;
        }
        String uriScheme = uri.getScheme();
        String data = null;
        if(uriScheme==null)
            data = uri.getPath();
        else if(ContentResolver.SCHEME_FILE.equals(uriScheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(uriScheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},null,null,null);
            if(null!=cursor){
                if(cursor.moveToFirst()){
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider does not expose the DATA column.
                    if(index > -1){
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Tapping A while it is on clears it and sets line state 0. Otherwise A turns blue and the
        // state becomes 1. B is cleared in both cases, so pressing A while B is on moves the state
        // straight from 2 to 1.
        mBinding.btA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isA) {
                    mBinding.btA.setTextColor(getResources().getColor(R.color.fho1000_black));
                    isA = false;
                    mBinding.odvView.setLineState(0);
                } else {
                    mBinding.btA.setTextColor(Color.parseColor("#1E90FF"));
                    isA = true;
                    mBinding.odvView.setLineState(1);
                }
                // This only resets B's colour and flag, because the line state was already set
                // above.
                if (isB) {
                    mBinding.btB.setTextColor(getResources().getColor(R.color.fho1000_black));
                    isB = false;
                }
            }
        });
        // This mirrors the A handler: B turns red with line state 2, and any active A is cleared.
        mBinding.btB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isB) {
                    mBinding.btB.setTextColor(getResources().getColor(R.color.fho1000_black));
                    isB = false;
                    mBinding.odvView.setLineState(0);
                } else {
                    mBinding.btB.setTextColor(Color.parseColor("#FF0000"));
                    isB = true;
                    mBinding.odvView.setLineState(2);
                }
                if (isA) {
                    mBinding.btA.setTextColor(getResources().getColor(R.color.fho1000_black));
                    isA = false;
                }
            }
        });
        mBinding.otdrEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label always names the action the next tap will perform, so it is set to the
                // opposite of the new visibility.
                if (mBinding.odvView.getEventListVisiable() == View.VISIBLE) {
                    mBinding.otdrEvent.setText(getString(R.string.fho1000_title_show_events));
                    mBinding.odvView.setEventListVisiable(View.GONE);
                } else {
                    mBinding.otdrEvent.setText(getString(R.string.fho1000_tip_hide_event));
                    mBinding.odvView.setEventListVisiable(View.VISIBLE);
                }

            }
        });
        mBinding.otdrSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SorFileActivity.this, ModifyThresholdActivity.class);
                // Request code 102 comes back to onActivityResult, which reloads the parameters
                // and redraws the current file.
                startActivityForResult(intent,102);
            }
        });
    }

    private void initListener() {

        mBinding.otdrLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty preference means no folder has been saved. In that case the picker
                // opens Const.FILE_PATH under external storage and creates that directory first. A
                // stored value is appended to the storage root as it is, and its directory is not
                // created.
                String defPath = PreferenceManager.getInstance().getValue("AutoPath");
                if (defPath.equals("")) {
                    defPath = Const.FILE_PATH;
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + defPath;
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
                String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + defPath;

                // The picker allows a single selection rooted at rootPath, and its result arrives
                // under request 100.
                Intent intent = new FileSelector.Builder(SorFileActivity.this)
                        .setFileRoot(rootPath)//fileRoot路径根目录
                        .setIsMultiple(false)//isMultiple是否多选
                        .setMaxCount(1)//选中文档个數
                        .getIntent();
                startActivityForResult(intent, 100);
            }
        });

        mBinding.otdrDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SorFileActivity.this, OTDRDeviceFileActivity.class);
                startActivityForResult(intent, 101);
            }
        });
        mBinding.otdrResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSimpleModel returns a boolean, while the setter takes a View visibility
                // constant. GONE switches back to the chart, and VISIBLE shows the simple result.
                if (mBinding.odvView.getSimpleModel()) {
                    mBinding.otdrResult.setText(R.string.fho1000_otdr_chart);
                    mBinding.odvView.setSimpleModel(View.GONE);
                } else {
                    mBinding.otdrResult.setText(R.string.fho1000_otdr_sample);
                    mBinding.odvView.setSimpleModel(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100 && data != null) {
                ArrayList<String> files = data.getStringArrayListExtra("file_path_list");
                // Only the first picked entry is checked, and any path that contains ".sor"
                // anywhere passes.
                if (!files.get(0).contains(".sor")) {
                    ToastUtil.getInstance().toastShowL(getString(R.string.fho1000_tip_no_sor));
                    return;
                }
                //直接选择了文件解析文件
                filePath = files.get(0).replace("file:", "");
                byte[] bytes = FileUtil.readFileToByte(files.get(0).replace("file:", ""),this.getApplicationContext());
                SORFileUtils.CSorFileBase csorFileBase = SORFileUtils.getInstance().parseSorFile(bytes);
                updateChart(csorFileBase);
            } else if (requestCode == 101 && data != null) {
                // The device file list returns its selection under the "path" extra. That value is
                // read and stored unchanged.
                String file = data.getStringExtra("path");
                filePath = file;
                byte[] bytes = FileUtil.readFileToByte(file,this.getApplicationContext());
                SORFileUtils.CSorFileBase csorFileBase = SORFileUtils.getInstance().parseSorFile(bytes);
                updateChart(csorFileBase);
            } else if (requestCode == 102) {//otdr 修改了参数
                //重新读取文件,重新绘图
                OTDRLightEyeParamsModel model = OTDRParamsUtils.getInstance().getOtdrParams();
                // The threshold screen may have saved new values, so the model is fetched again
                // before the redraw.
                if (model == null) {
                    eyeParamsModel = new OTDRLightEyeParamsModel();
                } else {
                    eyeParamsModel = model;
                }
                // Nothing is drawn if no file has been loaded yet. A NullPointerException while
                // rereading or parsing is printed, and the previous chart stays as it was.
                if (filePath != null) {
                    try {
                        byte[] bytes = FileUtil.readFileToByte(filePath,this.getApplicationContext());
                        SORFileUtils.CSorFileBase csorFileBase = SORFileUtils.getInstance().parseSorFile(bytes);
                        updateChart(csorFileBase);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Every file load and every threshold change ends here. The parsed file is always paired with
     * the current eyeParamsModel.
     */
    private void updateChart(SORFileUtils.CSorFileBase csorFileBase) {
        mBinding.odvView.setSorData(csorFileBase, eyeParamsModel);
    }


}
