/*
 * An activity where the user picks OTDR test parameters from groups of labels. It restores the
 * last choice from the space-separated string stored under "OtdrParams". On start it builds a
 * 12-field string, stores it under "OtdrParams" and returns it as the "params" extra with
 * RESULT_OK. getSetting supplies the table of ranges and their allowed pulse widths, and
 * updatePlusWidth turns one row of that table into labels. Choosing the test type swaps the range
 * and pulse-width labels, and choosing the model swaps the test-time labels.
 */
package com.brarero.otdr.module.otdr;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarero.lighteye.view.MoreSettingView;
import com.brarero.otdr.BaseActivity;
import com.brarero.otdr.R;
import com.brarero.otdr.model.OTDRSetting;
import com.brarero.otdr.util.DialogUtil;
import com.dalrevex.sdk.util.PreferenceManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OTDRSettingActivity extends BaseActivity {

    @BindView(R.id.labels_wavelength)
    LabelsView labelsWavelength;
    @BindView(R.id.labels_resolution)
    LabelsView labelsResolution;
    @BindView(R.id.labels_model)
    LabelsView labelsModel;
    @BindView(R.id.labels_end)
    LabelsView labelsEnd;
    @BindView(R.id.labels_time)
    LabelsView labelsTime;
    @BindView(R.id.labels_plusWidth)
    LabelsView labelsPlusWidth;
    @BindView(R.id.labels_range)
    LabelsView labelsRange;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.tv_set)
    Button tvSet;
    @BindView(R.id.tv_refraction)
    TextView tvRefraction;
    @BindView(R.id.ll_test_time)
    LinearLayout llTestTime;
    @BindView(R.id.labels_type)
    LabelsView labelsType;
    @BindView(R.id.ll_range)
    LinearLayout llRange;
    @BindView(R.id.ll_puls_width)
    LinearLayout llPulsWidth;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.ms_setting)
    MoreSettingView ms_setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_otdrsetting);
        // On API 28 and above, short-edges cutout mode lets the full-screen layout extend into the
        // display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Binding has to follow setContentView so the views exist, and it has to precede initView
        // because initView uses every bound field.
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.title_auto));
        list.add(getString(R.string.title_manual));
        labelsType.setLabels(list);
        // Position 0 (auto) reduces the range and pulse-width rows to one auto label. Position 1
        // (manual) rebuilds the range labels from getSetting and the pulse widths from its first
        // row, which is 1 km.
        labelsType.setOnSelectChangeIntercept((label, data, isSelect, isSame, position) -> {
            if (position == 0) {
                List<String> arr = new ArrayList<>();
                arr.add(getString(R.string.title_auto));
                labelsRange.setLabels(arr);
                labelsPlusWidth.setLabels(arr);
            } else if (position == 1) {
                List<OTDRSetting> dataList = getSetting();
                List<String> arr = new ArrayList<>();
                for (OTDRSetting setting : dataList) {
                    arr.add(setting.getRange() + "Km");
                }
                labelsRange.setLabels(arr);
                updatePlusWidth(dataList.get(0).getPulsWidth());
            }
            return false;
        });
        List<String> wavelengths = new ArrayList<>();
        wavelengths.add("1310nm");
        wavelengths.add("1550nm");
        labelsWavelength.setLabels(wavelengths);
        List<String> resolutions = new ArrayList<>();
        resolutions.add(getString(R.string.title_test_noraml));
        resolutions.add(getString(R.string.title_test_high));
        labelsResolution.setLabels(resolutions);
        List<String> models = new ArrayList<>();
        models.add(getString(R.string.title_test_avg));
        models.add(getString(R.string.title_test_real));
        labelsModel.setLabels(models);
        // The average model (position 0) offers six fixed durations. Real-time offers one
        // real-time label, which the start handler turns into "5".
        labelsModel.setOnSelectChangeIntercept(new LabelsView.OnSelectChangeIntercept() {
            @Override
            public boolean onIntercept(TextView label, Object data, boolean isSelect, boolean isSame, int position) {
                if (position == 0) {
                    List<String> list = new ArrayList<>();
                    list.add("5s");
                    list.add("10s");
                    list.add("15s");
                    list.add("30s");
                    list.add("60s");
                    list.add("120s");
                    labelsTime.setLabels(list);
                } else {
                    List<String> list = new ArrayList<>();
                    list.add(getString(R.string.title_test_real));
                    labelsTime.setLabels(list);
                }
                return false;
            }
        });
        List<String> loss = new ArrayList<>();
        loss.add("3dB");
        loss.add("4dB");
        loss.add("5dB");
        loss.add("6dB");
        labelsEnd.setLabels(loss);
        List<String> time = new ArrayList<>();
        time.add("5s");
        time.add("10s");
        time.add("15s");
        time.add("30s");
        time.add("60s");
        time.add("120s");
        labelsTime.setLabels(time);
        // This list is captured by the range listener and by the restore code below. Its order is
        // the label order, so a range label's position indexes its row directly.
        List<OTDRSetting> dataList = getSetting();
        List<String> ranges = new ArrayList<>();
        for (OTDRSetting setting : dataList) {
            ranges.add(setting.getRange() + "Km");
        }
        labelsRange.setLabels(ranges);
        labelsRange.setOnSelectChangeIntercept(new LabelsView.OnSelectChangeIntercept() {
            @Override
            public boolean onIntercept(TextView label, Object data, boolean isSelect, boolean isSame, int position) {
                // In auto mode the only label is auto, so position 0 maps to the 1 km row.
                updatePlusWidth(dataList.get(position).getPulsWidth());
                return false;
            }
        });
        // Initial pulse widths come from the 1 km row. The restore code below may replace them.
        updatePlusWidth(dataList.get(0).getPulsWidth());
        ms_setting.initData(false);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field is made by stripping or replacing the unit suffix of the selected
                // label. For example "1550nm" becomes "1550", "20Km" becomes "20000" (metres),
                // "275ns" becomes "275" and "2us" becomes "2000" (nanoseconds).
                String wavelength = labelsWavelength.getSelectLabelDatas().get(0);
                wavelength = wavelength.replace("nm", "");
                String range = labelsRange.getSelectLabelDatas().get(0);
                range = range.replace("Km", "000");
                String pulsWidth = labelsPlusWidth.getSelectLabelDatas().get(0);
                if (pulsWidth.contains("ns")) {
                    pulsWidth = pulsWidth.replace("ns", "");
                } else if (pulsWidth.contains("us")) {
                    pulsWidth = pulsWidth.replace("us", "000");
                }
                String testTime = labelsTime.getSelectLabelDatas().get(0);
                testTime = testTime.replace("s", "");
                // The real-time label is sent as a 5 second test time.
                if (testTime.equals(getString(R.string.title_test_real))) {
                    testTime = "5";
                }
                // getSelectLabels yields positions rather than text, so resolution is 0 for normal
                // and 1 for high. The restore code maps "0" back to index 0.
                int resolution = (int) labelsResolution.getSelectLabels().get(0);
                float f = Float.valueOf(tvRefraction.getText().toString());
                // The index is scaled by 10000 and truncated; for example 1.5 gives 15000. The
                // restore code divides by 10000f.
                int refractionIndex = (int) (f * 10000);
                String end = labelsEnd.getSelectLabelDatas().get(0);
                end = end.replace("dB", "");
                // Average is encoded as "4444" and real-time as "6666". The restore code checks
                // only for "4444".
                String model = (int) labelsModel.getSelectLabels().get(0) == 0 ? "4444" : "6666";
                // Auto mode overrides range with 500000 and pulse width with 50000. On restore,
                // 500000 / 1000 = 500 fails the range < 500 test, and that is how auto mode is
                // recognised.
                if ((int) labelsType.getSelectLabels().get(0) == 0) {
                    range = "500000";
                    pulsWidth = "50000";
                }

                // The more-settings view saves its parameters before the JSON arrays under
                // "OptionsParams" and "WavelengthsParams" are read below.
                ms_setting.saveSettingParams();

                String params1 = PreferenceManager.getInstance().getValue("OptionsParams");
                String params2 = PreferenceManager.getInstance().getValue("WavelengthsParams");
                Type type = new TypeToken<String[][]>() {
                }.getType();
                String[][] temp1 = new Gson().fromJson(params1, type);
                String[][] temp2 = new Gson().fromJson(params2, type);
                // Cell [0][1] of the options array is scaled by 10 and truncated, for example
                // "2.5" gives 25. Dynamic range is cell [1][1] × 10, and the threshold is cell
                // [1][2] truncated.
                String end2 = (int) (Float.valueOf(temp1[0][1]) * 10) + "";
                String dynamicRange = (int) (Float.valueOf(temp1[1][1])*10) + "";
                String collectThreshold = Float.valueOf(temp1[1][2]).intValue() + "";
                // For 1550 the compensation loss comes from column 1 of wavelength row 1, and for
                // any other wavelength from column 2.
                String compensationLoss = wavelength.equals("1550") ? (int) (float) Float.valueOf(temp2[1][1]) + "" : (int) (float) Float.valueOf(temp2[1][2]) + "";
                // Field order is resolution, wavelength, range in metres, pulse width in ns, time
                // in seconds, refraction × 10000, end loss in dB, model code, then the four values
                // read from the stored arrays. The restore code reads fields 0 to 7 only. Example:
                // "0 1310 20000 275 30 15000 3 4444 …".
                String params = resolution + " " + wavelength + " " + range + " " + pulsWidth + " " + testTime + " " + refractionIndex + " " + end + " " + model + " " + end2 + " " + dynamicRange + " " + collectThreshold + " " + compensationLoss;
                PreferenceManager.getInstance().setValue("OtdrParams",params);
                setResult(RESULT_OK, new Intent().putExtra("params", params));
                finish();
            }
        });

        tvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current refraction text is passed in as the initial value. On confirm, the
                // picked int is divided by 1000, so 1468 becomes 1.468. The cancel listener does
                // nothing.
                DialogUtil.showNumberPickerDialog(OTDRSettingActivity.this, tvRefraction.getText().toString(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvRefraction.setText((which / 1000f) + "");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }
        });

        // A non-empty stored string is split on spaces to restore the selections. An empty value
        // falls through to the auto-mode defaults.
        String params = PreferenceManager.getInstance().getValue("OtdrParams");
        if (!params.equals("")) {
            String[] temp = params.split(" ");
            if (temp[0].equals("0")) {
                labelsResolution.setSelects(0);
            } else {
                labelsResolution.setSelects(1);
            }
            if (temp[1].equals("1310")) {
                labelsWavelength.setSelects(0);
            } else {
                labelsWavelength.setSelects(1);
            }
            // The range is converted back from metres to km. For example "20000" gives 20, which
            // matches row index 4. Its pulse-width labels are rebuilt, and 275 then matches index
            // 3 of {30, 50, 100, 275, …}.
            int range = Integer.valueOf(temp[2]) / 1000;
            if (range < 500) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (range == dataList.get(i).getRange()) {
                        labelsRange.setSelects(i);
                        updatePlusWidth(dataList.get(i).getPulsWidth());
                        int pulsWidth = Integer.valueOf(temp[3]);
                        for (int j = 0; j < dataList.get(i).getPulsWidth().length; j++) {
                            if (pulsWidth == dataList.get(i).getPulsWidth()[j]) {
                                labelsPlusWidth.setSelects(j);
                            }
                        }
                    }
                }
                // Only the manual branch forces the range and pulse-width rows visible.
                llRange.setVisibility(View.VISIBLE);
                llPulsWidth.setVisibility(View.VISIBLE);
                labelsType.setSelects(1);
            } else {
                List<String> arr = new ArrayList<>();
                arr.add(getString(R.string.title_auto));
                labelsRange.setLabels(arr);
                labelsPlusWidth.setLabels(arr);
                labelsType.setSelects(0);
            }
            if (temp[4].equals(getString(R.string.title_test_real))) {
                List<String> list2 = new ArrayList<>();
                list2.add(getString(R.string.title_test_real));
                labelsTime.setLabels(list2);
                labelsTime.setSelects(0);
            } else {
                // Numeric times map to their index in the six-entry time list. Any other value
                // leaves the time selection unchanged.
                int time2 = Integer.valueOf(temp[4]);
                switch (time2) {
                    case 5:
                        labelsTime.setSelects(0);
                        break;
                    case 10:
                        labelsTime.setSelects(1);
                        break;
                    case 15:
                        labelsTime.setSelects(2);
                        break;
                    case 30:
                        labelsTime.setSelects(3);
                        break;
                    case 60:
                        labelsTime.setSelects(4);
                        break;
                    case 120:
                        labelsTime.setSelects(5);
                        break;
                }
            }


            float refraction = Integer.valueOf(temp[5]) / 10000f;
            tvRefraction.setText(refraction + "");
            // The end loss is stored as 3 to 6 dB, so subtracting 3 gives label index 0 to 3.
            int end = Integer.valueOf(temp[6]) - 3;
            labelsEnd.setSelects(end);
            // This check comes after the time restore. A real-time model therefore replaces the
            // time labels with the single real-time label and overrides any time restored above.
            if ("4444".equals(temp[7])) {
                labelsModel.setSelects(0);
            } else {
                labelsModel.setSelects(1);
                List<String> list2 = new ArrayList<>();
                list2.add(getString(R.string.title_test_real));
                labelsTime.setLabels(list2);
                labelsTime.setSelects(0);
            }
        } else {
            // With nothing stored, the range and pulse-width rows show only the auto label and the
            // type is set to auto.
            List<String> arr = new ArrayList<>();
            arr.add(getString(R.string.title_auto));
            labelsRange.setLabels(arr);
            labelsPlusWidth.setLabels(arr);
            labelsType.setSelects(0);
        }

        tvMore.setOnClickListener(v -> {
            if (llMore.getVisibility() == View.VISIBLE)
                llMore.setVisibility(View.GONE);
            else
                llMore.setVisibility(View.VISIBLE);
        });
    }


    /**
     * Widths of 1000 or more are shown in µs using integer division, so 2000 becomes "2us";
     * smaller widths become, for example, "275ns". Every width of 1000 or more in getSetting is a
     * multiple of 1000, so the start handler's "us" → "000" replacement gives back the exact
     * value.
     */
    void updatePlusWidth(int[] pulsWidth) {
        List<String> list = new ArrayList<>();
        for (int i : pulsWidth) {
            if (i >= 1000) {
                list.add((i / 1000) + "us");
            } else {
                list.add(i + "ns");
            }
        }
        labelsPlusWidth.setLabels(list);
    }


    /**
     * Builds a new table on each call: eight rows of range in km (1, 2, 5, 10, 20, 40, 80, 120),
     * each with its allowed pulse widths in ns, ascending. The 80 and 120 km rows share the same
     * widths. Row order fixes the range label positions used by the range listener and the restore
     * loop.
     */
    List<OTDRSetting> getSetting() {
        List<OTDRSetting> list = new ArrayList<>();
        OTDRSetting setting1 = new OTDRSetting();
        setting1.setRange(1);
        setting1.setPulsWidth(new int[]{3, 5, 10, 30, 50});
        list.add(setting1);
        OTDRSetting setting2 = new OTDRSetting();
        setting2.setRange(2);
        setting2.setPulsWidth(new int[]{3, 5, 10, 30, 50, 100});
        list.add(setting2);
        OTDRSetting setting5 = new OTDRSetting();
        setting5.setRange(5);
        setting5.setPulsWidth(new int[]{3, 5, 10, 30, 50, 100, 275});
        list.add(setting5);
        OTDRSetting setting10 = new OTDRSetting();
        setting10.setRange(10);
        setting10.setPulsWidth(new int[]{3, 5, 10, 30, 50, 100, 275, 500});
        list.add(setting10);
        OTDRSetting setting20 = new OTDRSetting();
        setting20.setRange(20);
        setting20.setPulsWidth(new int[]{30, 50, 100, 275, 500, 1000, 2000});
        list.add(setting20);
        OTDRSetting setting40 = new OTDRSetting();
        setting40.setRange(40);
        setting40.setPulsWidth(new int[]{100, 275, 500, 1000, 2000, 5000});
        list.add(setting40);
        OTDRSetting setting80 = new OTDRSetting();
        setting80.setRange(80);
        setting80.setPulsWidth(new int[]{500, 1000, 2000, 5000, 10000, 20000});
        list.add(setting80);
        OTDRSetting setting120 = new OTDRSetting();
        setting120.setRange(120);
        setting120.setPulsWidth(new int[]{500, 1000, 2000, 5000, 10000, 20000});
        list.add(setting120);
        return list;
    }
}
