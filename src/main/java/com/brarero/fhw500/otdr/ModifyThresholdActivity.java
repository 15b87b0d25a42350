/*
 * Full-screen page that shows a MoreSettingView for loss and reflectivity thresholds. Pressing OK
 * asks the view to save its settings and reads back the option and wavelength tables stored as
 * JSON under two preference keys. It takes four cells as floats and stores them through
 * OTDRParamsUtils before finishing with RESULT_OK.
 */
package com.brarero.fhw500.otdr;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarero.lighteye_1000.view.MoreSettingView;
import com.brarero.otdr_1000.BaseActivity;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.model.OTDRLightEyeParamsModel;
import com.brarero.otdr_1000.util.OTDRParamsUtils;
import com.dalrevex.sdk_1000.util.PreferenceManager;

import java.lang.reflect.Type;

/*
 * 功能描述:设置阈值类
 */
public class ModifyThresholdActivity extends BaseActivity {

    Button btnOk;
    MoreSettingView ms_setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.fhw500_activity_modify_threshold);
        // From API level P on, lets the layout extend into a display cutout on the short edges.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        btnOk= findViewById(R.id.btn_ok);
        ms_setting = findViewById(R.id.ms_setting);
        initView();
        initListener();
    }

    private void initView() {
        ms_setting.initData(false);
    }

    private void initListener() {
        btnOk.setOnClickListener(v -> {
            // The view saves its settings before the two preference values are read.
            ms_setting.saveSettingParams();
            String options = PreferenceManager.getInstance().getValue("OptionsParams");
            String wavelengths = PreferenceManager.getInstance().getValue("WavelengthsParams");
            // The TypeToken gives Gson the String[][] target, so each stored JSON value parses as
            // rows of strings.
            Type listType = new TypeToken<String[][]>(){}.getType();
            String[][] optionArray = new Gson().fromJson(options, listType);
            String[][] wavelengthsArray = new Gson().fromJson(wavelengths, listType);
            // Fixed cells are read: option row 0 column 1 is splice loss, option row 1 columns 1
            // and 2 are connector loss and reflectivity, and wavelength row 1 column 1 is total
            // loss. A missing preference or a non-numeric cell makes the listener throw before
            // anything is saved or the page finishes.
            float spliceLossValue = Float.valueOf(optionArray[0][1]);
            float connectorLossValue = Float.valueOf(optionArray[1][1]);
            float reflectivityValue = Float.valueOf(optionArray[1][2]);
            float totalLossValue = Float.valueOf(wavelengthsArray[1][1]);
            OTDRLightEyeParamsModel spliceLoss = new OTDRLightEyeParamsModel();
            spliceLoss.setSpliceLoss(spliceLossValue);
            spliceLoss.setConnectorLoss(connectorLossValue);
            spliceLoss.setReflectivity(reflectivityValue);
            spliceLoss.setTotalLoss(totalLossValue);
            OTDRParamsUtils.getInstance().saveOtdrParams(spliceLoss);
            ModifyThresholdActivity.this.setResult(RESULT_OK);
            ModifyThresholdActivity.this.finish();
        });
    }
}
