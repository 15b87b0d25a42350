/*
 * Collects OTDR measurement settings from groups of selectable labels and packs them into one
 * space-separated parameter string. The start button saves that string under OtdrParams and
 * returns it to the caller as the "params" extra. initView fills each group and wires listeners
 * that rebuild dependent groups: measurement type drives range and pulse width, range drives pulse
 * width, and mode drives test time. It then restores the last saved string by reading back the
 * field positions the start button writes. getSetting supplies the fixed table of ranges and
 * allowed pulse widths, and updatePlusWidth turns one row's widths into labels.
 */
package com.brarero.otdr_1000.module.otdr;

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

import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarero.lighteye_1000.view.MoreSettingView;
import com.brarero.otdr_1000.BaseActivity;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.model.OTDRSetting;
import com.brarero.otdr_1000.util.DialogUtil;
import com.dalrevex.sdk_1000.util.PreferenceManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OTDRSettingActivity extends BaseActivity {

    LabelsView labelsWavelength;
    LabelsView labelsResolution;
    LabelsView labelsModel;
    LabelsView labelsEnd;
    LabelsView labelsTime;
    LabelsView labelsPlusWidth;
    LabelsView labelsRange;
    Button btnBack;
    Button btnStart;
    Button tvSet;
    TextView tvRefraction;
    LinearLayout llTestTime;
    LabelsView labelsType;
    LinearLayout llRange;
    LinearLayout llPulsWidth;
    TextView tvMore;
    LinearLayout llMore;
    /**
     * Extra options; its saveSettingParams is called before the OptionsParams and
     * WavelengthsParams preferences are read on start.
     */
    MoreSettingView ms_setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.fho1000_activity_otdrsetting);
        // From API 28 content is laid out into the display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//关键代码
            getWindow().setAttributes(lp);
        }
        labelsWavelength = findViewById(R.id.labels_wavelength);
        labelsResolution = findViewById(R.id.labels_resolution);
        labelsModel = findViewById(R.id.labels_model);
        labelsEnd = findViewById(R.id.labels_end);
        labelsTime = findViewById(R.id.labels_time);
        labelsPlusWidth = findViewById(R.id.labels_plusWidth);
        labelsRange = findViewById(R.id.labels_range);
        btnBack = findViewById(R.id.btn_back);
        btnStart = findViewById(R.id.btn_start);
        tvSet = findViewById(R.id.tv_set);
        tvRefraction = findViewById(R.id.tv_refraction);
        llTestTime = findViewById(R.id.ll_test_time);
        labelsType = findViewById(R.id.labels_type);
        llRange = findViewById(R.id.ll_range);
        llPulsWidth = findViewById(R.id.ll_puls_width);
        tvMore = findViewById(R.id.tv_more);
        llMore = findViewById(R.id.ll_more);
        ms_setting = findViewById(R.id.ms_setting);
        initView();
    }

    /**
     * Order matters: the label lists and listeners are set up first, then the saved parameter
     * string picks selections within those lists.
     */
    void initView() {
        List<String> dataType = new ArrayList<>();
        dataType.add(getString(R.string.fho1000_title_auto));
        dataType.add(getString(R.string.fho1000_title_manual));
        labelsType.setLabels(dataType);

        // Position 0 (auto) shrinks range and pulse width to a single auto label; position 1
        // (manual) rebuilds the range list from getSetting and shows the first row's widths.
        // Returning false lets the selection change go ahead.
        labelsType.setOnSelectChangeIntercept((view, data, isSelect, isSingle, position) -> {
            if (position == 0) {
                List<String> list = new ArrayList<>();
                list.add(getString(R.string.fho1000_title_auto));
                labelsRange.setLabels(list);
                labelsPlusWidth.setLabels(list);
            } else if (position == 1) {
                List<OTDRSetting> dataList = getSetting();
                List<String> list = new ArrayList<>();
                for (OTDRSetting otdrSetting : dataList) {
                    list.add(otdrSetting.getRange() + "Km");
                }
                labelsRange.setLabels(list);
                updatePlusWidth(dataList.get(0).getPulsWidth());
            }
            return false;
        });


        // The "nm" suffix is stripped on start, so the wavelength is sent as a plain number.
        List<String> wavelength = new ArrayList<>();
        wavelength.add("1310nm");
        wavelength.add("1550nm");
        wavelength.add("1650nm");
        labelsWavelength.setLabels(wavelength);
        // Only the selected index (0 or 1) of these labels is sent, as the sampling field.
        List<String> latency = new ArrayList<>();
        latency.add(getString(R.string.fho1000_title_test_noraml));
        latency.add(getString(R.string.fho1000_title_test_high));
        labelsResolution.setLabels(latency);
        List<String> model = new ArrayList<>();
        model.add(getString(R.string.fho1000_title_test_avg));
        model.add(getString(R.string.fho1000_title_test_real));
        labelsModel.setLabels(model);
        // Average mode (position 0) offers fixed test times; real-time mode replaces them with one
        // real-time label.
        labelsModel.setOnSelectChangeIntercept(new LabelsView.OnSelectChangeIntercept() {
            @Override
            public boolean onIntercept(TextView label, Object data, boolean isSelect, boolean isSingleMust, int position) {
                if (position == 0) {
                    List<String> time = new ArrayList<>();
                    time.add("5s");
                    time.add("10s");
                    time.add("15s");
                    time.add("30s");
                    time.add("60s");
                    time.add("120s");
                    labelsTime.setLabels(time);
                } else {
                    List<String> timeList = new ArrayList<>();
                    timeList.add(getString(R.string.fho1000_title_test_real));
                    labelsTime.setLabels(timeList);
                }
                return false;
            }
        });
        List<String> end = new ArrayList<>();
        end.add("3dB");
        end.add("4dB");
        end.add("5dB");
        end.add("6dB");
        labelsEnd.setLabels(end);


        // The initial time list matches the average-mode list, so restored positions 0..5 line up
        // with 5s..120s.
        List<String> testTime = new ArrayList<>();
        testTime.add("5s");
        testTime.add("10s");
        testTime.add("15s");
        testTime.add("30s");
        testTime.add("60s");
        testTime.add("120s");
        labelsTime.setLabels(testTime);

        // dataList is also captured by the range listener, whose positions index into it directly.
        List<OTDRSetting> dataList = getSetting();
        List<String> list = new ArrayList<>();
        for (OTDRSetting otdrSetting : dataList) {
            list.add(otdrSetting.getRange() + "Km");
        }
        labelsRange.setLabels(list);
        labelsRange.setOnSelectChangeIntercept(new LabelsView.OnSelectChangeIntercept() {
            @Override
            public boolean onIntercept(TextView label, Object data, boolean isSelect, boolean isSinge, int position) {
                // The selected range position picks that row's widths; for example position 3
                // (10Km) shows 3ns through 500ns.
                updatePlusWidth(dataList.get(position).getPulsWidth());
                return false;
            }
        });
        // Starts with the widths of the first row (1 km).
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
                // Each group's first selected label is read; a group with nothing selected would
                // have no element 0.
                String waveData = labelsWavelength.getSelectLabelDatas().get(0);
                waveData = waveData.replace("nm", "");
                // Km becomes metres by swapping the suffix for "000", for example "20Km" becomes
                // "20000".
                String range = labelsRange.getSelectLabelDatas().get(0);
                range = range.replace("Km", "000");
                String ns = labelsPlusWidth.getSelectLabelDatas().get(0);
                // Pulse width is sent in ns: "ns" is dropped and "us" becomes "000", for example
                // "2us" becomes "2000", the reverse of updatePlusWidth.
                if (ns.contains("ns")) {
                    ns = ns.replace("ns", "");
                } else if (ns.contains("us")) {
                    ns = ns.replace("us", "000");
                }

                String time = labelsTime.getSelectLabelDatas().get(0);
                // Every "s" is removed, for example "30s" becomes "30"; in real-time mode 5 is
                // sent as the time.
                time = time.replace("s", "");
                if (time.equals(getString(R.string.fho1000_title_test_real))) {
                    time = "5";
                }
                //0，1
                int sampling = labelsResolution.getSelectLabels().get(0);
                String refraction = tvRefraction.getText().toString();
                // The refractive index is sent ×10000 and truncated, for example 1.5 becomes
                // 15000; restore divides by 10000f.
                refraction = String.valueOf((int) (Float.valueOf(refraction) * 10000));
                String endLoss = labelsEnd.getSelectLabelDatas().get(0);
                // "5dB" becomes "5".
                endLoss = endLoss.replace("dB", "");

                //4444
                int model = labelsModel.getSelectLabels().get(0);
                // The mode is sent as a code: 4444 for average (position 0) and 6666 for
                // real-time.
                String saveModel = model == 0 ? "4444" : "6666";

                int type = labelsType.getSelectLabels().get(0);

                // Auto type overrides range with 500000 and pulse width with 50000; restore treats
                // any range of 500 km or more as auto.
                if (type == 0) {
                    //自动
                    range = "500000";
                    ns = "50000";
                }

                //其他参数
                ms_setting.saveSettingParams();
                String optionsParams = PreferenceManager.getInstance().getValue("OptionsParams");
                String wavelengthsParams = PreferenceManager.getInstance().getValue("WavelengthsParams");
                Type stringTableType = new TypeToken<String[][]>() {
                }.getType();
                // Both preferences hold JSON two-dimensional string arrays, parsed with a Gson
                // TypeToken for String[][].
                String[][] otdrParamOptions = new Gson().fromJson(optionsParams, stringTableType);
                String[][] displayWavelengths = new Gson().fromJson(wavelengthsParams, stringTableType);
                // Times are sent ×10 and truncated, for example "1.5" becomes 15; the loss value
                // is only truncated to int.
                int avgTime = (int) (Float.valueOf(otdrParamOptions[0][1]) * 10);
                int brokenTime = (int) (Float.valueOf(otdrParamOptions[1][1]) * 10);
                int brokenLoss = Float.valueOf(otdrParamOptions[1][2]).intValue();
                int brokenThr;
                //波长
                if (waveData.equals("1550")) {
                    brokenThr = (int) (Float.valueOf(displayWavelengths[1][1]).floatValue());
                } else {
                    brokenThr = (int) (Float.valueOf(displayWavelengths[1][2]).floatValue());
                }

                //采样类型+波长+距离+脉宽+测试时间+折射系数+结束门限+平均+折断时间+折段损伤值
                String param = sampling + " " + waveData + " " + range + " " + ns + " " + time + " " + refraction + " " + endLoss + " " + saveModel + " " + avgTime + " " + brokenTime + " " + brokenLoss + " " + brokenThr;
                // Stored so the next opening of this screen restores the same choices.
                PreferenceManager.getInstance().setValue("OtdrParams", param);

                setResult(RESULT_OK, new Intent().putExtra("params", param));
                finish();
            }

        });
        tvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's value is taken as thousandths, for example 1468 is shown as
                // "1.468"; the cancel callback changes nothing.
                DialogUtil.showNumberPickerDialog(OTDRSettingActivity.this, tvRefraction.getText().toString(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tvRefraction.setText(which / 1000f + "");

                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

            }
        });
        // With nothing saved, the screen starts in auto type with single auto range and pulse
        // labels.
        String defaultParams = PreferenceManager.getInstance().getValue("OtdrParams");
        if (defaultParams.equals("")) {
            List<String> list2 = new ArrayList<>();
            list2.add(getString(R.string.fho1000_title_auto));
            labelsRange.setLabels(list2);
            labelsPlusWidth.setLabels(list2);
            labelsType.setSelects(0);
        } else {
            String[] split = defaultParams.split(" ");
            // "0" restores normal resolution; any other value restores high.
            if (split[0].equals("0")) {
                labelsResolution.setSelects(0);
            } else {
                labelsResolution.setSelects(1);
            }

            // An unknown wavelength leaves the group's default selection.
            if (split[1].equals("1310")) {
                labelsWavelength.setSelects(0);
            } else if (split[1].equals("1550")) {
                labelsWavelength.setSelects(1);
            } else if (split[1].equals("1650")) {
                labelsWavelength.setSelects(2);
            }

            // Metres back to km. For example 20000 becomes 20, which matches row 4, so range
            // position 4 is selected and its widths are rebuilt. A saved width of 1000 then
            // selects position 5 ("1us").
            int rangeInt = Integer.valueOf(split[2]) / 1000;
            if (rangeInt < 500) {
                for (int i = 0; i < dataList.size(); i++) {
                    int range = dataList.get(i).getRange();
                    if (rangeInt == range) {
                        labelsRange.setSelects(i);
                        updatePlusWidth(dataList.get(i).getPulsWidth());
                        int plusWidth = Integer.valueOf(split[3]);
                        // If no width matches, the pulse width selection is left as it was.
                        for (int j = 0; j < dataList.get(i).getPulsWidth().length; j++) {
                            if (plusWidth == dataList.get(i).getPulsWidth()[j]) {
                                labelsPlusWidth.setSelects(j);
                            }
                        }
                    }
                }
                llRange.setVisibility(View.VISIBLE);
                llPulsWidth.setVisibility(View.VISIBLE);
                labelsType.setSelects(1);
            } else {
                List<String> list2 = new ArrayList<>();
                list2.add(getString(R.string.fho1000_title_auto));
                labelsRange.setLabels(list2);
                labelsPlusWidth.setLabels(list2);
                labelsType.setSelects(0);
            }

            // The start handler writes real-time as 5, so real-time mode is also restored from the
            // mode code in field 7 below.
            if (split[4].equals(getString(R.string.fho1000_title_test_real))) {
                List<String> list2 = new ArrayList<>();
                list2.add(getString(R.string.fho1000_title_test_real));
                labelsTime.setLabels(list2);
                labelsTime.setSelects(0);
            } else {
                int time = Integer.valueOf(split[4]);
                // Saved seconds map to their positions in the time list; other values leave the
                // selection unchanged.
                switch (time) {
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
                    default:
                        break;
                }
            }

            float refractionInt = Integer.valueOf(split[5]) / 10000f;
            tvRefraction.setText("" + refractionInt);

            int endValue = Integer.valueOf(split[6]);
            // The end thresholds 3..6 dB sit at positions 0..3, so the position is the value minus
            // 3; for example 5 becomes 2.
            int[] endSelects = {endValue - 3};
            labelsEnd.setSelects(endSelects);

            // 4444 restores average mode; any other code restores real-time and replaces the time
            // list with its single label.
            if ("4444".equals(split[7])) {
                labelsModel.setSelects(0);
            } else {
                labelsModel.setSelects(1);
                List<String> list2 = new ArrayList<>();
                list2.add(getString(R.string.fho1000_title_test_real));
                labelsTime.setLabels(list2);
                labelsTime.setSelects(0);
            }

        }
        // Toggles the extra options panel.
        tvMore.setOnClickListener(view -> {
            if (llMore.getVisibility() == View.VISIBLE) {
                llMore.setVisibility(View.GONE);
            } else {
                llMore.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Widths are in ns; values of 1000 or more are shown in whole microseconds by integer
     * division, for example 2000 becomes "2us" and 275 stays "275ns".
     */
    void updatePlusWidth(int[] pulsWidth) {
        List<String> list = new ArrayList<>();
        for (int width : pulsWidth) {
            if (width >= 1000) {
                list.add(width / 1000 + "us");
            } else {
                list.add(width + "ns");
            }
        }
        labelsPlusWidth.setLabels(list);
    }

    /**
     * Builds a new fixed table on each call: eight ranges (1, 2, 5, 10, 20, 40, 80, 120 km), each
     * with ascending pulse widths in ns. Row order is the order of the range labels, which
     * listeners and restore rely on when indexing.
     */
    List<OTDRSetting> getSetting() {
        List<OTDRSetting> list = new ArrayList<>();
        OTDRSetting otdrSetting = new OTDRSetting();
        otdrSetting.setRange(1);
        otdrSetting.setPulsWidth(new int[]{3, 5, 10, 30, 50});
        list.add(otdrSetting);
        OTDRSetting otdrSetting1 = new OTDRSetting();
        otdrSetting1.setRange(2);
        otdrSetting1.setPulsWidth(new int[]{3, 5, 10, 30, 50, 100});
        list.add(otdrSetting1);
        OTDRSetting otdrSetting2 = new OTDRSetting();
        otdrSetting2.setRange(5);
        otdrSetting2.setPulsWidth(new int[]{3, 5, 10, 30, 50, 100, 275});
        list.add(otdrSetting2);
        OTDRSetting otdrSetting3 = new OTDRSetting();
        otdrSetting3.setRange(10);
        otdrSetting3.setPulsWidth(new int[]{3, 5, 10, 30, 50, 100, 275, 500});
        list.add(otdrSetting3);
        OTDRSetting otdrSetting4 = new OTDRSetting();
        otdrSetting4.setRange(20);
        otdrSetting4.setPulsWidth(new int[]{30, 50, 100, 275, 500, 1000, 2000});
        list.add(otdrSetting4);
        OTDRSetting otdrSetting5 = new OTDRSetting();
        otdrSetting5.setRange(40);
        otdrSetting5.setPulsWidth(new int[]{100, 275, 500, 1000, 2000, 5000});
        list.add(otdrSetting5);
        OTDRSetting otdrSetting6 = new OTDRSetting();
        otdrSetting6.setRange(80);
        otdrSetting6.setPulsWidth(new int[]{500, 1000, 2000, 5000, 10000, 20000});
        list.add(otdrSetting6);
        OTDRSetting otdrSetting7 = new OTDRSetting();
        otdrSetting7.setRange(120);
        otdrSetting7.setPulsWidth(new int[]{500, 1000, 2000, 5000, 10000, 20000});
        list.add(otdrSetting7);
        return list;
    }
}
