/*
 * Edits three auto-save preferences: on or off, the file naming mode and the target folder.
 * initView reads the stored values to set up the switch, radio group and path text. It then adds
 * listeners that write each change straight back, so nothing is saved when the screen closes. The
 * folder button starts a folder-only picker with request code 1. onActivityResult joins the
 * returned paths, removes the external storage root, then shows and stores the result.
 */
package com.brarero.otdr.module.otdr;

import android.app.Activity;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarero.otdr.BaseActivity;
import com.brarero.otdr.R;
import com.dalrevex.sdk.util.PreferenceManager;
import com.zlylib.fileselectorlib.FileSelector;

import java.util.ArrayList;

public class OTDRSaveSettingActivity extends BaseActivity {

   @BindView(R.id.switch1)
   Switch switch1;
   @BindView(R.id.tv_switch)
   TextView tvSwitch;
   @BindView(R.id.tv_filepath)
   TextView tvFilepath;
   @BindView(R.id.ll_setting)
   LinearLayout llSetting;
   @BindView(R.id.btn_back)
   Button btnBack;
   @BindView(R.id.tv_select)
   Button tvSelect;
   @BindView(R.id.rb_1)
   RadioButton rb1;
   @BindView(R.id.rb_2)
   RadioButton rb2;
   @BindView(R.id.rg_radio)
   RadioGroup rgRadio;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      setContentView(R.layout.activity_otdrsave_setting);
      // On P and later, the window may lay out into short-edge display cutouts, which fits the
      // full-screen flag set above.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         WindowManager.LayoutParams lp = getWindow().getAttributes();
         lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
         getWindow().setAttributes(lp);
      }
      // Must come after setContentView so the views exist, and before initView, which uses the
      // bound fields.
      ButterKnife.bind(this);

      initView();
   }

   void initView() {
      String isOn = PreferenceManager.getInstance().getValue("AutoSave");
      String fileName = PreferenceManager.getInstance().getValue("AutoFileName");
      // An empty value and "FileDetail" both select rb_1, so an unset preference defaults to the
      // first naming option.
      if (fileName.equals("FileDetail") || "".equals(fileName)) {
         rgRadio.check(R.id.rb_1);
      } else {
         rgRadio.check(R.id.rb_2);
      }
      // An unset value ("") counts as on, the same as "open". Any other stored value, such as
      // "close", turns the switch off and hides the settings panel.
      if (isOn.equals("")) {
         switch1.setChecked(true);

      } else if (isOn.equals("open")) {
         switch1.setChecked(true);
      } else {
         switch1.setChecked(false);
         llSetting.setVisibility(View.GONE);
      }
      // The listener is added after the starting state is set, so restoring that state does not
      // write the preference back.
      switch1.setOnCheckedChangeListener((buttonView, isChecked) -> {
         if (isChecked) {
            tvSwitch.setText(getString(R.string.title_open));
            llSetting.setVisibility(View.VISIBLE);
            PreferenceManager.getInstance().setValue("AutoSave", "open");
         } else {
            tvSwitch.setText(getString(R.string.title_close));
            llSetting.setVisibility(View.GONE);
            PreferenceManager.getInstance().setValue("AutoSave", "close");
         }
      });
      String filePath = PreferenceManager.getInstance().getValue("AutoPath");
      // An unset path only shows the default folder text. It is not stored until the user picks a
      // folder.
      if (filePath.equals("")) {
         tvFilepath.setText("/dalrevex/sor/");
      } else {
         tvFilepath.setText(filePath);
      }

      // Request code 1 must match the check in onActivityResult, or the chosen folder is ignored.
      tvSelect.setOnClickListener(view -> FileSelector.from(this)
              .onlySelectFolder()
              .requestCode(1)
              .start());
      btnBack.setOnClickListener(view -> finish());
      // Added after the initial check for the same reason as the switch listener. Any id other
      // than rb_1 stores "FileLocation".
      rgRadio.setOnCheckedChangeListener((group, checkedId) -> {
         if (checkedId == R.id.rb_1) {
            PreferenceManager.getInstance().setValue("AutoFileName", "FileDetail");
         } else {
            PreferenceManager.getInstance().setValue("AutoFileName", "FileLocation");
         }
      });
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Both the result code and the request code must match. A cancelled picker leaves the shown
      // path and the stored path unchanged.
      if (resultCode == Activity.RESULT_OK && requestCode == 1) {
         ArrayList<String> states = data.getStringArrayListExtra("extra_result_selection");
         StringBuilder resultFilePath = new StringBuilder();
         // The entries are joined with no separator. One selection gives its path unchanged, while
         // several would run together into one string.
         for (String s : states) {
            resultFilePath.append(s);
         }
         // Strips the external storage root so that the stored path is relative. For example,
         // "/storage/emulated/0/dalrevex/sor" becomes "/dalrevex/sor".
         String path = Environment.getExternalStorageDirectory().getAbsolutePath();
         // replace removes every occurrence of the root string, not only a leading one. A path
         // outside that root is stored in full.
         String filePathStr = resultFilePath.toString().replace(path, "");
         tvFilepath.setText(filePathStr);
         PreferenceManager.getInstance().setValue("AutoPath", filePathStr);
      }
   }
}
