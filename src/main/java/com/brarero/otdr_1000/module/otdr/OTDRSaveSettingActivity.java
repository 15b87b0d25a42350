/*
 * Lets the user set up automatic saving: whether it is on, which file-naming rule applies and
 * which folder files go to. initView reads each choice from PreferenceManager under the keys
 * AutoSave, AutoFileName and AutoPath. Each change is written back to its key at once, so there is
 * no separate save step. Folder choice goes through a FileSelector activity started with request
 * code 1. onActivityResult then makes the returned path relative to external storage before
 * showing and storing it.
 */
package com.brarero.otdr_1000.module.otdr;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.android.king.fileselector2.FileSelector;
import com.brarero.otdr_1000.BaseActivity;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.constant.Const;
import com.dalrevex.sdk_1000.util.PreferenceManager;

import java.util.ArrayList;

public class OTDRSaveSettingActivity extends BaseActivity {

    Switch switch1;
    TextView tvSwitch;
    TextView tvFilepath;
    /**
     * Panel of save options, hidden whenever auto-save is switched off.
     */
    LinearLayout llSetting;
    Button tvSelect;
    Button btnBack;
    RadioButton rb1;
    RadioButton rb2;
    RadioGroup rgRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.fho1000_activity_otdrsave_setting);
        // From API 28 the window is laid out into the display cutout on the short edges, so the
        // full-screen content uses the whole panel.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//关键代码
            getWindow().setAttributes(lp);
        }
        switch1 = findViewById(R.id.switch1);
        tvSwitch = findViewById(R.id.tv_switch);
        tvFilepath = findViewById(R.id.tv_filepath);
        llSetting = findViewById(R.id.ll_setting);
        tvSelect = findViewById(R.id.tv_select);
        btnBack = findViewById(R.id.btn_back);
        rb1 = findViewById(R.id.rb_1);
        rb2 = findViewById(R.id.rb_2);
        rgRadio = findViewById(R.id.rg_radio);
        // initView uses every view field, so all of them must be bound first.
        initView();
    }

    /**
     * The radio group and switch are set from stored values before their listeners are attached,
     * so restoring the screen does not write those values back to preferences.
     */
    void initView() {
        String autoSave = PreferenceManager.getInstance().getValue("AutoSave");
        String autoFileName = PreferenceManager.getInstance().getValue("AutoFileName");
        // An empty (unset) name rule or "FileDetail" selects the first option; any other stored
        // value selects the second.
        if (autoFileName.equals("FileDetail") || "".equals(autoFileName)) {
            rgRadio.check(R.id.rb_1);
        } else {
            rgRadio.check(R.id.rb_2);
        }
        // Auto-save defaults to on when unset; only a stored value other than "" or "open", such
        // as the listener's "close", turns it off and hides the panel.
        if (autoSave.equals("")) {
            switch1.setChecked(true);
        } else if (autoSave.equals("open")) {
            switch1.setChecked(true);
        } else {
            switch1.setChecked(false);
            llSetting.setVisibility(View.GONE);
        }
        switch1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvSwitch.setText(getString(R.string.fho1000_title_open));
                llSetting.setVisibility(View.VISIBLE);
                PreferenceManager.getInstance().setValue("AutoSave", "open");
            } else {
                tvSwitch.setText(getString(R.string.fho1000_title_close));
                llSetting.setVisibility(View.GONE);
                PreferenceManager.getInstance().setValue("AutoSave", "close");
            }
        });
        // An unset path shows Const.FILE_PATH as the default folder.
        String autoPath = PreferenceManager.getInstance().getValue("AutoPath");
        if (autoPath.equals("")) {
            tvFilepath.setText(Const.FILE_PATH);
        } else {
            tvFilepath.setText(autoPath);
        }
        tvSelect.setOnClickListener(view -> {
            // The path is read again on each click, so a folder picked since the screen opened is
            // used as the start point.
            String autoPath1 = PreferenceManager.getInstance().getValue("AutoPath");
            if (autoPath1.equals("")) {
                autoPath1 = Const.FILE_PATH;
            }
            // Stored paths are relative to the external storage root, so the root is prefixed
            // here; for example "/X/" becomes "<root>/X/".
            String fileRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + autoPath1;
            Intent intent = new FileSelector.Builder(this)
                    .setFileRoot(fileRoot)
                    .setRootDir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download")
                    .setIsMultiple(false)
                    .isOnlyFolder(true)
                    .setMaxCount(1)
                    .getIntent();
            startActivityForResult(intent, 1);
        });
        btnBack.setOnClickListener(view -> {
            finish();
        });
        // Any checked id other than rb_1 stores "FileLocation".
        rgRadio.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rb_1) {
                PreferenceManager.getInstance().setValue("AutoFileName", "FileDetail");
            } else {
                PreferenceManager.getInstance().setValue("AutoFileName", "FileLocation");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed selection leaves the stored path unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            //选择命令产生的结果
            //获取选择的路径
            ArrayList<String> pathList = data.getStringArrayListExtra("file_path_list");
            StringBuilder stringBuilder = new StringBuilder();
            // The returned paths are joined with no separator; the selector was opened in
            // single-folder mode with a maximum of one.
            for (String filePath : pathList) {
                stringBuilder.append(filePath);
            }
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Removes the storage root and adds a trailing slash, for example "<root>/Download/a"
            // becomes "/Download/a/", the relative form the select button prefixes again.
            String s1 = stringBuilder.toString().replace(absolutePath, "") + "/";
            tvFilepath.setText(s1);
            PreferenceManager.getInstance().setValue("AutoPath", s1);
        }
    }

}
