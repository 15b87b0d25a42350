/*
 * Lets the user pick OTDR test settings from label groups and returns them as one space-separated
 * string of twelve fields. On start, initView fills every group and wires the listeners. It then
 * restores the last choices by parsing the string saved under "OtdrParams", while the four event
 * thresholds come from OTDRParamsUtils instead. getSetting supplies the range table, and each
 * range pick passes its pulse widths to updatePlusWidth, so the range and pulse width groups must
 * be filled from that same list. Pressing start converts the labels to meters, nanoseconds and
 * seconds, saves the thresholds and the string, and finishes with the string as the "params"
 * result extra.
 */
package com.brarero.otdr_1000.fho1500;

import android.app.Activity;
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
import com.brarero.lighteye_1000.dialog.DialogUtil;
import com.brarero.otdr_1000.BaseActivity;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.model.OTDRLightEyeParamsModel;
import com.brarero.otdr_1000.model.OTDRSetting;
import com.brarero.otdr_1000.util.OTDRParamsUtils;
import com.dalrevex.sdk_1000.util.PreferenceManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OTDRSettingActivity extends BaseActivity {

    /**
     * Label groups whose first selected entry is read on start, either as a position (resolution,
     * model, type) or as label text with its unit stripped.
     */
    LabelsView labelsWavelength, labelsResolution, labelsModel, labelsEnd, labelsTime, labelsPlusWidth, labelsRange;
    Button btnBack, btnStart;
    Button tvSet;
    TextView tvRefraction;
    LinearLayout llTestTime;
    LabelsView labelsType;
    LinearLayout llRange;
    LinearLayout llPulsWidth;
    TextView tvMore;
    LinearLayout llMore;

    Button tvSet1, tvSet2, tvSet3, tvSet4;
    /**
     * The four threshold values live only as display text such as "0.8 dB". Start strips " dB" and
     * parses the rest, so any text set on these views must keep that form.
     */
    TextView tvSetNumber1, tvSetNumber2, tvSetNumber3, tvSetNumber4, tvReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.fho1500_activity_otdrsetting);

        // On API 28 and later the window may draw into the display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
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

        tvSet1 = findViewById(R.id.tv_set1);
        tvSet2 = findViewById(R.id.tv_set2);
        tvSet3 = findViewById(R.id.tv_set3);
        tvSet4 = findViewById(R.id.tv_set4);
        tvSetNumber1 = findViewById(R.id.tv_setNumber1);
        tvSetNumber2 = findViewById(R.id.tv_setNumber2);
        tvSetNumber3 = findViewById(R.id.tv_setNumber3);
        tvSetNumber4 = findViewById(R.id.tv_setNumber4);
        tvReset = findViewById(R.id.tv_reset);
        // initView sets labels and listeners on the views right away, so every findViewById above
        // must run first.
        initView();
    }

    /**
     * Every group gets its labels and listeners before the saved selections are applied, so
     * restored picks land on groups that are already filled.
     */
    void initView() {

        OTDRLightEyeParamsModel otdrParams = OTDRParamsUtils.getInstance().getOtdrParams();
        // Splice and connector loss show one decimal, while reflectivity and total loss show whole
        // two-digit numbers, e.g. 0.8 gives "0.8 dB" and 3.0 gives "03 dB". Locale.US keeps the
        // decimal separator a dot, so Float.valueOf can parse the text back on start.
        if (otdrParams != null) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
            decimalFormat.applyPattern("0.0");// 格式化小数
            String p1 = decimalFormat.format(otdrParams.getSpliceLoss());
            tvSetNumber1.setText(p1 + " dB");

            String p2 = decimalFormat.format(otdrParams.getConnectorLoss());
            tvSetNumber2.setText(p2 + " dB");

            decimalFormat.applyPattern("00");// 格式化小数
            String p3 = decimalFormat.format(otdrParams.getReflectivity());
            tvSetNumber3.setText(p3 + " dB");

            String p4 = decimalFormat.format(otdrParams.getTotalLoss());
            tvSetNumber4.setText(p4 + " dB");
        }

        List<String> type = new ArrayList<>();
        type.add(getString(R.string.fho1000_title_manual));
        type.add(getString(R.string.fho1000_title_auto));
        labelsType.setLabels(type);
        // Switching the test type swaps the range and pulse width groups between a single auto
        // label and the full getSetting table. Manual mode starts the pulse widths at the first
        // entry, 500 m. Returning false lets the selection go through.
        labelsType.setOnSelectChangeIntercept((label, data, isSelect, isLimit, position) -> {
            if (position == 1) {
                List<String> defaultType = new ArrayList<>();
                defaultType.add(getString(R.string.fho1000_title_auto));
                labelsRange.setLabels(defaultType);
                labelsPlusWidth.setLabels(defaultType);
            } else if (position == 0) {
                List<OTDRSetting> dataList = getSetting();
                List<String> listRange = new ArrayList<>();
                for (OTDRSetting setting : dataList) {
                    if (setting.getRange() < 0) {
                        listRange.add((setting.getRange() * -1) + "m");
                    } else {
                        listRange.add(setting.getRange() + "Km");
                    }
                }
                labelsRange.setLabels(listRange);
                updatePlusWidth(dataList.get(0).getPulsWidth());
            }
            return false;
        });

        List<String> testWavelength = new ArrayList<>();
        // Only one wavelength is offered, so the string always carries 1650.
        testWavelength.add("1650nm");
        labelsWavelength.setLabels(testWavelength);


        List<String> testResolution = new ArrayList<>();
        testResolution.add(getString(R.string.fho1000_title_test_noraml));//("普通");
        testResolution.add(getString(R.string.fho1000_title_test_high));//("高");
        labelsResolution.setLabels(testResolution);


        List<String> testModel = new ArrayList<>();
        testModel.add(getString(R.string.fho1000_title_test_avg));//("平均化");
        testModel.add(getString(R.string.fho1000_title_test_real));//("实时");
        labelsModel.setLabels(testModel);
        // Averaging offers the seven durations. Any other position shrinks the time group to the
        // single real-time label, which start sends as 5 seconds.
        labelsModel.setOnSelectChangeIntercept(new LabelsView.OnSelectChangeIntercept() {
            @Override
            public boolean onIntercept(TextView label, Object data, boolean isSelect, boolean isLimit, int position) {
                if (position == 0) {
                    List<String> listTime = new ArrayList<>();
                    listTime.add("5s");
                    listTime.add("10s");
                    listTime.add("15s");
                    listTime.add("30s");
                    listTime.add("60s");
                    listTime.add("120s");
                    listTime.add("180s");
                    labelsTime.setLabels(listTime);
                } else {
                    List<String> listTime = new ArrayList<>();
                    listTime.add(getString(R.string.fho1000_title_test_real));//("实时");
                    labelsTime.setLabels(listTime);
                }
                return false;
            }
        });


        // Restore selects the index value minus 3, so 3dB must stay first and the steps must stay
        // 1 dB apart.
        List<String> testEnd = new ArrayList<>();
        testEnd.add("3dB");
        testEnd.add("4dB");
        testEnd.add("5dB");
        testEnd.add("6dB");
        labelsEnd.setLabels(testEnd);

        List<String> testTime = new ArrayList<>();
        testTime.add("5s");
        testTime.add("10s");
        testTime.add("15s");
        testTime.add("30s");
        testTime.add("60s");
        testTime.add("120s");
        testTime.add("180s");
        labelsTime.setLabels(testTime);


        // Range labels follow getSetting order, so a label's position is also its index in
        // dataList. For example, -500 becomes "500m" and 20 becomes "20Km".
        List<OTDRSetting> dataList = getSetting();
        List<String> listRange = new ArrayList<>();
        for (OTDRSetting data : dataList) {
            if (data.getRange() < 0) {
                listRange.add((data.getRange() * -1) + "m");
            } else {
                listRange.add(data.getRange() + "Km");
            }
        }
        labelsRange.setLabels(listRange);
        // Each range pick reloads the pulse widths allowed for it, e.g. position 3 (5Km) gives 3
        // ns up to 275 ns.
        labelsRange.setOnSelectChangeIntercept(new LabelsView.OnSelectChangeIntercept() {
            @Override
            public boolean onIntercept(TextView label, Object data, boolean isSelect, boolean isLimit, int position) {
                updatePlusWidth(dataList.get(position).getPulsWidth());
                return false;
            }
        });

        // Until a range is picked, the pulse widths are those of the first table entry.
        updatePlusWidth(dataList.get(0).getPulsWidth());


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Toggles the extra settings panel between shown and gone.
        tvMore.setOnClickListener(view -> {
            if (llMore.getVisibility() == View.VISIBLE) {
                llMore.setVisibility(View.GONE);
            } else {
                llMore.setVisibility(View.VISIBLE);
            }
        });

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is the first selected entry of its group, so a group with nothing
                // selected would throw here. The wavelength keeps only its number.
                String wavelengthLabel = (String) labelsWavelength.getSelectLabelDatas().get(0);
                String wavelength = wavelengthLabel.replace("nm", "");

                String range = (String) labelsRange.getSelectLabelDatas().get(0);

                // Range is sent in meters: "1Km" becomes "1" plus "000", which is "1000", and
                // "500m" becomes "500".
                if (range.contains("Km")) {
                    range = range.replace("Km", "");
                    range = range + "000";//返回米
                } else {
                    range = range.replace("m", "");//返回米
                }

                String pulseWidth = (String) labelsPlusWidth.getSelectLabelDatas().get(0);
                // Pulse width is sent in nanoseconds: "10ns" gives "10", and "2us" gives "2000" by
                // swapping the unit for three zeros.
                if (pulseWidth.contains("ns")) {
                    pulseWidth = pulseWidth.replace("ns", "");
                } else if (pulseWidth.contains("us")) {
                    pulseWidth = pulseWidth.replace("us", "000");
                }

                String time = (String) labelsTime.getSelectLabelDatas().get(0);
                // The real-time label is compared after the "s" stripping and, if it matches, is
                // sent as 5 seconds.
                time = time.replace("s", "");//单位秒
                if (time.equals(getString(R.string.fho1000_title_test_real))) {
                    //实时预加载5秒
                    time = "5";
                }

                // getSelectLabels gives positions, so resolution is 0 for normal and 1 for high.
                int resolution = (int) labelsResolution.getSelectLabels().get(0);

                // The refractive index is scaled by 10000 and truncated, e.g. "1.5" gives 15000.
                // Restore divides by 10000.
                int refractiveIndex = (int) (10000 * Float.valueOf(tvRefraction.getText().toString()));

                String endThreshold = (String) labelsEnd.getSelectLabelDatas().get(0);
                endThreshold = endThreshold.replace("dB", "");//结束预警

                // Restore checks for exactly 4444. Any other code is read back as real-time.
                int mode = labelsModel.getSelectLabels().get(0);
                //0：平均，1：实时
                String modeCode = mode == 0 ? "4444" : "6666";

                // Auto type replaces whatever the auto placeholder labels parsed to above with
                // 500000 m and 50000 ns. Restore reads any range of 500 km or more back as auto.
                int pType = labelsType.getSelectLabels().get(0);
                if (pType == 1) {
                    range = "500000";
                    pulseWidth = "50000";
                }

                // The thresholds are parsed back from the display text and saved through
                // OTDRParamsUtils, so the next start shows them. They also go into the string.
                float spliceLoss = Float.valueOf(tvSetNumber1.getText().toString().replace(" dB", ""));
                float connectorLoss = Float.valueOf(tvSetNumber2.getText().toString().replace(" dB", ""));
                float reflectivity = Float.valueOf(tvSetNumber3.getText().toString().replace(" dB", ""));
                float totalLoss = Float.valueOf(tvSetNumber4.getText().toString().replace(" dB", ""));

                OTDRLightEyeParamsModel otdrParams = new OTDRLightEyeParamsModel();
                otdrParams.setSpliceLoss(spliceLoss);
                otdrParams.setConnectorLoss(connectorLoss);
                otdrParams.setReflectivity(reflectivity);
                otdrParams.setTotalLoss(totalLoss);
                OTDRParamsUtils.getInstance().saveOtdrParams(otdrParams);

                // Restore reads the fields by index, in this order: resolution, wavelength, range
                // in m, pulse in ns, seconds, index times 10000, end dB, mode code, splice and
                // connector loss times 10 (truncated), then reflectivity and total loss truncated.
                // Example: "0 1650 1000 10 5 15000 3 4444 8 8 -40 3".
                String params = resolution + " " + wavelength + " " + range + " "
                        + pulseWidth + " " + time + " " + refractiveIndex + " " + endThreshold + " " + modeCode + " " +
                        (int)(spliceLoss * 10f) + " " + (int)(connectorLoss * 10f) + " " + (int)(reflectivity) + " " + (int)(totalLoss);

                // The same string is kept for initView to restore on the next start and is handed
                // back as the result.
                PreferenceManager.getInstance().setValue("OtdrParams", params);

                OTDRSettingActivity.this.setResult(Activity.RESULT_OK, new Intent().putExtra("params", params));
                finish();
            }
        });


        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset changes only the mode, time, thresholds, end and resolution; range, type,
                // wavelength and refraction keep their picks. The time labels are rebuilt because
                // real-time mode may have shrunk them to one entry.
                labelsModel.setSelects(new int[]{0});
                List<String> listTime = new ArrayList<>();
                listTime.add("5s");
                listTime.add("10s");
                listTime.add("15s");
                listTime.add("30s");
                listTime.add("60s");
                listTime.add("120s");
                listTime.add("180s");
                labelsTime.setLabels(listTime);
                tvSetNumber1.setText("0.8 dB");
                tvSetNumber2.setText("0.8 dB");
                tvSetNumber3.setText("-40 dB");
                tvSetNumber4.setText("03 dB");
                labelsEnd.setSelects(new int[]{0});//3 dB
                labelsResolution.setSelects(new int[]{0});//普通
            }
        });

        tvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker value is in thousandths, so 1468 shows as "1.468". The second
                // listener does nothing.
                DialogUtil.showNumberPickerDialog(OTDRSettingActivity.this, tvRefraction.getText().toString(), new DialogInterface.OnClickListener() {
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

        // Each threshold button opens a picker seeded with the current text minus " dB". Only the
        // first listener writes the new value back; the second does nothing.
        tvSet1.setOnClickListener(view -> {
            String p1 = tvSetNumber1.getText().toString().replace(" dB", "");
            DialogUtil.showNumberPickerDialogSet(OTDRSettingActivity.this, getString(R.string.fho1000_text_splice_loss), p1, false, (dialog, which) -> {
                DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                decimalFormat.applyPattern("0.0");// 格式化小数
                // Picker values are thousandths of a dB, so 800 gives "0.8". The "0.0" pattern keeps
                // one decimal.
                String p = decimalFormat.format(which / 1000f);
                tvSetNumber1.setText(p + " dB");
            }, (dialog, which) -> {
            });
        });

        tvSet2.setOnClickListener(view -> {

            String p1 = tvSetNumber2.getText().toString().replace(" dB", "");
            DialogUtil.showNumberPickerDialogSet(OTDRSettingActivity.this, getString(R.string.fho1000_text_connector_loss), p1, false, (dialog, which) -> {
                DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                decimalFormat.applyPattern("0.0");// 格式化小数
                String p = decimalFormat.format(which / 1000f);
                tvSetNumber2.setText(p + " dB");
            }, (dialog, which) -> {
            });

        });

        tvSet3.setOnClickListener(view -> {

            String p1 = tvSetNumber3.getText().toString().replace(" dB", "");
            DialogUtil.showNumberPickerDialogSet(OTDRSettingActivity.this, getString(R.string.fho1000_text_ref), p1, false, (dialog, which) -> {
                DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                decimalFormat.applyPattern("00");// 格式化小数
                // The "00" pattern drops the fraction and pads to two digits, so -40000 gives "-40"
                // and 3000 gives "03".
                String p = decimalFormat.format(which / 1000f);
                tvSetNumber3.setText(p + " dB");
            }, (dialog, which) -> {
            });

        });

        tvSet4.setOnClickListener(view -> {

            String p1 = tvSetNumber4.getText().toString().replace(" dB", "");
            DialogUtil.showNumberPickerDialogSet(OTDRSettingActivity.this, getString(R.string.fho1000_text_otdr_tLoss), p1, false, (dialog, which) -> {
                DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                decimalFormat.applyPattern("00");// 格式化小数
                String p = decimalFormat.format(which / 1000f);
                tvSetNumber4.setText(p + " dB");
            }, (dialog, which) -> {
            });

        });


        // An empty string means nothing has been saved yet. Otherwise the fields are read by
        // position, so they must follow the order start builds them in.
        String params = PreferenceManager.getInstance().getValue("OtdrParams");
        if (!params.equals("")) {
            String[] param = params.split(" ");

            // Field 0 holds the resolution position; anything other than "0" selects high.
            if (param[0].equals("0")) {
                labelsResolution.setSelects(new int[]{0});//普通
            } else {
                labelsResolution.setSelects(new int[]{1});//高
            }

            labelsWavelength.setSelects(new int[]{0});//1650

            // Meters are turned back into getSetting units. Values below 1000 are negated, e.g.
            // 500 gives -500; larger values are divided by 1000, e.g. 20000 gives 20, and the auto
            // value 500000 gives 500.
            int km = 0;
            if (Integer.valueOf(param[2]) < 1000) {
                km = Integer.valueOf(param[2]) * -1;
            } else {
                km = Integer.valueOf(param[2]) / 1000;
            }

            // Below 500 is a manual range. The matching table entry is selected, its pulse widths
            // are reloaded and the saved width in ns is selected; e.g. 1000 m and 10 ns select 1Km
            // and then the third width. With no match, the range selection stays as it was.
            if (km < 500) {
                llRange.setVisibility(View.VISIBLE);
                llPulsWidth.setVisibility(View.VISIBLE);
                List<OTDRSetting> list = dataList;
                for (int i = 0; i < list.size(); i++) {
                    if (km == list.get(i).getRange()) {
                        labelsRange.setSelects(new int[]{i});
                        updatePlusWidth(list.get(i).getPulsWidth());
                        int width = Integer.valueOf(param[3]);
                        for (int j = 0; j < list.get(i).getPulsWidth().length; j++) {
                            if (width == list.get(i).getPulsWidth()[j]) {
                                labelsPlusWidth.setSelects(new int[]{j});
                            }
                        }
                    }
                }
                labelsType.setSelects(new int[]{0});
            } else {
                List<String> defaultType = new ArrayList<>();
                defaultType.add(getString(R.string.fho1000_title_auto));
                labelsRange.setLabels(defaultType);
                labelsPlusWidth.setLabels(defaultType);
                labelsType.setSelects(new int[]{1});
            }


            // Saved seconds of 5 to 180 map to label positions 0 to 6. Any other number leaves the
            // time selection unchanged.
            if (!param[4].equals(getString(R.string.fho1000_title_test_real))) {
                switch (Integer.valueOf(param[4])) {
                    case 5:
                        labelsTime.setSelects(new int[]{0});
                        break;
                    case 10:
                        labelsTime.setSelects(new int[]{1});
                        break;
                    case 15:
                        labelsTime.setSelects(new int[]{2});
                        break;
                    case 30:
                        labelsTime.setSelects(new int[]{3});
                        break;
                    case 60:
                        labelsTime.setSelects(new int[]{4});
                        break;
                    case 120:
                        labelsTime.setSelects(new int[]{5});
                        break;
                    case 180:
                        labelsTime.setSelects(new int[]{6});
                        break;
                }
            } else {
                List<String> listTime = new ArrayList<>();
                listTime.add(getString(R.string.fho1000_title_test_real));//("实时");
                labelsTime.setLabels(listTime);
                labelsTime.setSelects(new int[]{0});
            }

            // The stored index is divided back, e.g. 15000 gives "1.5".
            float p7 = Integer.valueOf(param[5]) / 10000.f;
            tvRefraction.setText(p7 + "");

            // The end threshold index is the dB value minus 3, so 3 selects 3dB and 6 selects 6dB.
            labelsEnd.setSelects(new int[]{Integer.valueOf(param[6]) - 3});


            // A non-averaging code also replaces the time group with the single real-time label,
            // overriding the seconds restored above.
            if ("4444".equals(param[7])) {
                labelsModel.setSelects(new int[]{0});
            } else {
                labelsModel.setSelects(new int[]{1});
                List<String> listTime = new ArrayList<>();
                listTime.add(getString(R.string.fho1000_title_test_real));//("实时");
                labelsTime.setLabels(listTime);
                labelsTime.setSelects(new int[]{0});
            }


        } else {
            // With nothing saved, the type shows auto. The auto label set on the range group is
            // then replaced by the full table list, with its first entry selected and the range
            // row shown.
            List<String> defaultType = new ArrayList<>();
            defaultType.add(getString(R.string.fho1000_title_auto));
            labelsRange.setLabels(defaultType);
            labelsType.setSelects(new int[]{1});
            listRange = new ArrayList<>();
            for (OTDRSetting data : dataList) {
                if (data.getRange() < 0) {
                    listRange.add((data.getRange() * -1) + "m");
                } else {
                    listRange.add(data.getRange() + "Km");
                }
            }
            labelsRange.setLabels(listRange);
            labelsRange.setSelects(new int[]{0});
            llRange.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns nanosecond widths into labels. Values of 1000 and up become whole microseconds, e.g.
     * 2000 gives "2us"; smaller values stay in ns, e.g. 275 gives "275ns". Start reverses this by
     * checking the unit text.
     */
    void updatePlusWidth(int[] dataList) {
        List<String> listPlusWidth = new ArrayList<>();
        for (int data : dataList) {
            if (data >= 1000) {
                listPlusWidth.add((data / 1000) + "us");
            } else {
                listPlusWidth.add(data + "ns");
            }
        }
        labelsPlusWidth.setLabels(listPlusWidth);
    }

    /**
     * Builds the fixed range table in display order. A negative range means meters (-500 is 500 m)
     * and a positive one means kilometers. Each entry lists its allowed pulse widths in ns,
     * smallest first. Label positions and restore lookups both index this list, so reordering the
     * entries shifts both.
     */
    List<OTDRSetting> getSetting() {
        List<OTDRSetting> dataList = new ArrayList<>();
        OTDRSetting otdrSetting0 = new OTDRSetting();
        otdrSetting0.setRange(-500);
        otdrSetting0.setPulsWidth(new int[]{3, 5, 10, 30});
        dataList.add(otdrSetting0);

        OTDRSetting otdrSetting = new OTDRSetting();
        otdrSetting.setRange(1);
        otdrSetting.setPulsWidth(new int[]{3, 5, 10, 30, 50});
        dataList.add(otdrSetting);

        OTDRSetting otdrSetting1 = new OTDRSetting();
        otdrSetting1.setRange(2);
        otdrSetting1.setPulsWidth(new int[]{3, 5, 10, 30, 50, 100});
        dataList.add(otdrSetting1);


        OTDRSetting otdrSetting2 = new OTDRSetting();
        otdrSetting2.setRange(5);
        otdrSetting2.setPulsWidth(new int[]{3, 5, 10, 30, 50, 100, 275});
        dataList.add(otdrSetting2);


        OTDRSetting otdrSetting3 = new OTDRSetting();
        otdrSetting3.setRange(10);
        otdrSetting3.setPulsWidth(new int[]{3, 5, 10, 30, 50, 100, 275, 500});
        dataList.add(otdrSetting3);


        OTDRSetting otdrSetting4 = new OTDRSetting();
        otdrSetting4.setRange(20);
        otdrSetting4.setPulsWidth(new int[]{30, 50, 100, 275, 500, 1000, 2000});
        dataList.add(otdrSetting4);


        OTDRSetting otdrSetting5 = new OTDRSetting();
        otdrSetting5.setRange(40);
        otdrSetting5.setPulsWidth(new int[]{100, 275, 500, 1000, 2000, 5000});
        dataList.add(otdrSetting5);


        OTDRSetting otdrSetting6 = new OTDRSetting();
        otdrSetting6.setRange(80);
        otdrSetting6.setPulsWidth(new int[]{500, 1000, 2000, 5000, 10000, 20000});
        dataList.add(otdrSetting6);

        OTDRSetting otdrSetting7 = new OTDRSetting();
        otdrSetting7.setRange(120);
        otdrSetting7.setPulsWidth(new int[]{500, 1000, 2000, 5000, 10000, 20000});
        dataList.add(otdrSetting7);


        return dataList;
    }

}
