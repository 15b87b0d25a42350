/*
 * Presents the OTDR test settings as groups of selectable labels and packs the chosen values into
 * one space-separated parameter string. initView fills every group and wires the listeners. It
 * then restores the selections from the string kept under "OtdrParams" in PreferenceManager. The
 * four loss thresholds come from OTDRParamsUtils. Pressing start reads each group's current
 * selection and converts the labels back to numbers. It saves the losses through OTDRParamsUtils,
 * stores the string in preferences and returns it to the caller as the "params" extra before
 * finishing. getSetting is the single table of ranges and allowed pulse widths; updatePlusWidth
 * turns a row of it into pulse width labels.
 */
package com.brarero.otdr_1000.s20pro;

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
     * One label group per test option; start reads the first selected entry of each, so each group
     * must have a selection by then.
     */
    LabelsView labelsResolution,labelsModel,labelsRange,labelsTime,labelsEnd,labelsType,labelsWavelength,labelsPlusWidth;
    Button btnBack,btnStart,tvSet,tvSet1,tvSet2,tvSet3,tvSet4;
    /**
     * Holds the refractive index as plain decimal text, parsed with Float.valueOf when start is
     * pressed.
     */
    TextView tvRefraction;
    LinearLayout llTestTime, llRange, llPulsWidth, llMore;
    /**
     * The four tvSetNumber views show splice loss, connector loss, reflectivity and total loss as
     * "<number> dB"; start strips " dB" and parses the rest, so every writer must keep that
     * suffix.
     */
    TextView tvMore,tvSetNumber1,tvSetNumber2,tvSetNumber3,tvSetNumber4,tvReset;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.s20_activity_otdrsetting);
        // Display cutout mode exists only from API 28, so the full-screen layout extends into the
        // short-edge cutout only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; getWindow().setAttributes(lp);
        }
        labelsWavelength = (LabelsView) findViewById(R.id.labels_wavelength);
        labelsResolution = (LabelsView) findViewById(R.id.labels_resolution);
        labelsModel = (LabelsView) findViewById(R.id.labels_model);
        labelsEnd = (LabelsView) findViewById(R.id.labels_end);
        labelsTime = (LabelsView) findViewById(R.id.labels_time);
        labelsPlusWidth = (LabelsView) findViewById(R.id.labels_plusWidth);
        labelsRange = (LabelsView) findViewById(R.id.labels_range);
        btnBack = (Button) findViewById(R.id.btn_back);
        btnStart = (Button) findViewById(R.id.btn_start);
        tvSet = (Button) findViewById(R.id.tv_set);
        tvRefraction = (TextView) findViewById(R.id.tv_refraction);
        llTestTime = (LinearLayout) findViewById(R.id.ll_test_time);
        labelsType = (LabelsView) findViewById(R.id.labels_type);
        llRange = (LinearLayout) findViewById(R.id.ll_range);
        llPulsWidth = (LinearLayout) findViewById(R.id.ll_puls_width);
        tvMore = (TextView) findViewById(R.id.tv_more);
        llMore = (LinearLayout) findViewById(R.id.ll_more);
        tvSet1 = (Button) findViewById(R.id.tv_set1);
        tvSet2 = (Button) findViewById(R.id.tv_set2);
        tvSet3 = (Button) findViewById(R.id.tv_set3);
        tvSet4 = (Button) findViewById(R.id.tv_set4);
        tvSetNumber1 = (TextView) findViewById(R.id.tv_setNumber1);
        tvSetNumber2 = (TextView) findViewById(R.id.tv_setNumber2);
        tvSetNumber3 = (TextView) findViewById(R.id.tv_setNumber3);
        tvSetNumber4 = (TextView) findViewById(R.id.tv_setNumber4);
        tvReset = (TextView) findViewById(R.id.tv_reset);
        // Runs after every findViewById above, because initView uses all of these views.
        initView();
    }

    void initView() {
        OTDRLightEyeParamsModel paramsModel = OTDRParamsUtils.getInstance().getOtdrParams();
        if (paramsModel != null) {
            // Locale.US forces '.' as the decimal separator, so the text can later be parsed by
            // Float.valueOf when start is pressed.
            DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
            df.applyPattern("0.0");
            var spliceLoss = df.format(paramsModel.getSpliceLoss());
            tvSetNumber1.setText(spliceLoss + " dB");
            var connectorLoss = df.format(paramsModel.getConnectorLoss());
            tvSetNumber2.setText(connectorLoss + " dB");
            // Reflectivity and total loss are shown as whole numbers with at least two digits,
            // e.g. 3.0 becomes "03".
            df.applyPattern("00");
            var reflectivity = df.format(paramsModel.getReflectivity());
            tvSetNumber3.setText(reflectivity + " dB");
            var totalLoss = df.format(paramsModel.getTotalLoss());
            tvSetNumber4.setText(totalLoss + " dB");
        }
        List<String> types = new ArrayList<>();
        types .add(getString(R.string.fho1000_title_manual));
        types .add(getString(R.string.fho1000_title_auto));
        labelsType.setLabels(types);
        // Choosing auto (index 1) collapses range and pulse width to one auto label. Choosing
        // manual (index 0) rebuilds the range labels from getSetting and the pulse widths of its
        // first row (500 m). Returning false lets the selection change go ahead.
        labelsType.setOnSelectChangeIntercept((label, data, isChecked, element, index) -> {
            if (index == 1) {
                List<String> rangeStrs = new ArrayList<>();
                rangeStrs.add(getString(R.string.fho1000_title_auto));
                labelsRange.setLabels(rangeStrs);
                labelsPlusWidth.setLabels(rangeStrs);
            } else {
               if (index == 0) {
                   var list = getSetting();
                   List<String> rangeStrs = new ArrayList<>();
                   for (var item: list) {
                       // Negative ranges are in meters and positive ones in kilometers, so -500 is
                       // shown as "500m" and 20 as "20Km".
                       if (item.getRange() < 0) {
                          rangeStrs.add(item.getRange() * -1 + "m");
                       } else {
                           rangeStrs.add(item.getRange() + "Km");
                       }
                   }
                   labelsRange.setLabels(rangeStrs);
                  updatePlusWidth(list.get(0).getPulsWidth());
               }
            }
            return false;
        });
        List<String> wavelengthStrs = new ArrayList<>();
        wavelengthStrs .add("1550nm");
        labelsWavelength.setLabels(wavelengthStrs);
        List<String> resolutionStrs = new ArrayList<>();
        resolutionStrs .add(getString(R.string.fho1000_title_test_noraml));
        resolutionStrs .add(getString(R.string.fho1000_title_test_high));
        labelsResolution.setLabels(resolutionStrs);
        List<String> modelStrs = new ArrayList<>();
        modelStrs .add(getString(R.string.fho1000_title_test_avg));
        modelStrs .add(getString(R.string.fho1000_title_test_real));
        labelsModel.setLabels(modelStrs);
        // Averaging mode (position 0) offers the fixed test durations; the other mode replaces
        // them with a single real-time label.
        labelsModel.setOnSelectChangeIntercept(new LabelsView.OnSelectChangeIntercept() {
            @Override
            public boolean onIntercept(TextView label, Object data, boolean isSelect, boolean isClick, int position) {
                if (position == 0) {
                    List<String> timeStrs = new ArrayList<>();
                    timeStrs .add("5s");
                    timeStrs .add("10s");
                    timeStrs .add("15s");
                    timeStrs .add("30s");
                    timeStrs .add("60s");
                    timeStrs .add("120s");
                    timeStrs .add("180s");
                    labelsTime.setLabels(timeStrs);
                } else  {
                    List<String> timeStrs = new ArrayList<>();
                    timeStrs .add(getString(R.string.fho1000_title_test_real));
                    labelsTime.setLabels(timeStrs);
                }
                return false;
            }
        });
        List<String> testEndStrs = new ArrayList<>();
        testEndStrs .add("3dB");
        testEndStrs .add("4dB");
        testEndStrs .add("5dB");
        testEndStrs .add("6dB");
        labelsEnd.setLabels(testEndStrs);
        List<String> timeStrs = new ArrayList<>();
        timeStrs .add("5s");
        timeStrs .add("10s");
        timeStrs .add("15s");
        timeStrs .add("30s");
        timeStrs .add("60s");
        timeStrs .add("120s");
        timeStrs .add("180s");
        labelsTime.setLabels(timeStrs);

        // Kept as a local so the range listener below can map a clicked label position back to its
        // table row; labels and rows share the same order.
        List<OTDRSetting> dataList = getSetting();
        List<String> rangeStrs = new ArrayList<>();
        for (var item: dataList) {
            if (item.getRange() < 0) {
                rangeStrs.add(item.getRange() * -1 + "m");
            } else {
                rangeStrs.add(item.getRange() + "Km");
            }
        }
        labelsRange.setLabels(rangeStrs);
        labelsRange.setOnSelectChangeIntercept(new LabelsView.OnSelectChangeIntercept() {
            @Override
            public boolean onIntercept(TextView label, Object data, boolean isSelect, boolean isClick, int position) {
                var item = dataList.get(position);
                updatePlusWidth(item.getPulsWidth());
                return false;
            }
        });
        // Starts with the pulse widths of the first row, the 500 m range.
        updatePlusWidth(dataList.get(0).getPulsWidth());
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Toggles the extra settings section open or closed.
        tvMore.setOnClickListener(v -> {
            if (llMore.getVisibility() == View.VISIBLE) {
                llMore.setVisibility(View.GONE);
            } else {
                llMore.setVisibility(View.VISIBLE);
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "1550nm" is offered, so this yields "1550".
                var Wavelength = ((String) labelsWavelength.getSelectLabelDatas().get(0)).replace("nm","");
                var valRange = (String) labelsRange.getSelectLabelDatas().get(0);
                String range = "";
                // Converts the label to meters: "20Km" becomes "20000" and "500m" becomes "500".
                if (valRange.contains("Km")) {
                    range = valRange.replace("Km", "000");
                }else {
                    range = valRange.replace("m", "");
                }
                String plusWidth = (String) labelsPlusWidth.getSelectLabelDatas().get(0);
                // Converts the pulse label back to the table number: "275ns" becomes "275" and
                // "2us" becomes "2000", reversing updatePlusWidth.
                if (plusWidth.contains("ns")) {
                    plusWidth = plusWidth.replace("ns", "");
                } else {
                    plusWidth = plusWidth.replace("us", "000");
                }
                var TestTime = ((String) labelsTime.getSelectLabelDatas().get(0)).replace("s", "");
                // If the label with its 's' characters removed equals the real-time title, a 5
                // second time is sent instead.
                if (TestTime.equals(getString(R.string.fho1000_title_test_real))) {
                    TestTime = "5";
                }
                // getSelectLabels gives positions rather than text, so resolution is 0 for normal
                // and 1 for high.
                var Resolution = (int)labelsResolution.getSelectLabels().get(0);
                // Scales the index to an integer, e.g. "1.5" becomes 15000; restore divides by
                // 10000 again.
                var RefIndex = (int) (Float.valueOf(tvRefraction.getText().toString()) * 10000);
                var TestEnd = ((String) labelsEnd.getSelectLabelDatas().get(0)).replace("dB", "");
                // The model code is "4444" for averaging (position 0) and "6666" otherwise;
                // restore tests for "4444" only.
                var TestModel = "4444";
                if((int)labelsModel.getSelectLabels().get(0) != 0) {
                    TestModel = "6666";
                }
                // In auto mode the labels hold no numbers, so fixed values replace them: range
                // "500000" and pulse width "50000". On restore, 500000 / 1000 = 500 is not below
                // 500, so auto mode is detected.
                if ((int)labelsType.getSelectLabels().get(0) == 1) {
                   range = "500000";
                   plusWidth = "50000";
                }
                // The losses are read back from the displayed text, so values set by the pickers
                // or by reset are what get saved.
                var spliceLoss = Float.valueOf(tvSetNumber1.getText().toString().replace(" dB", ""));
                var connectorLoss = Float.valueOf(tvSetNumber2.getText().toString().replace(" dB", ""));
                var reflectivity = Float.valueOf(tvSetNumber3.getText().toString().replace(" dB", ""));
                var totalLoss = Float.valueOf(tvSetNumber4.getText().toString().replace(" dB", ""));

                var otdrParams = new OTDRLightEyeParamsModel();
                otdrParams.setSpliceLoss((float) spliceLoss);
                otdrParams.setConnectorLoss((float) connectorLoss);
                otdrParams.setReflectivity((float) reflectivity);
                otdrParams.setTotalLoss((float) totalLoss);
                // Stored so initView can show these losses again the next time the screen opens.
                OTDRParamsUtils.getInstance().saveOtdrParams(otdrParams);

                // Field order is resolution, wavelength, range, pulse width, time, index, test
                // end, model, splice×10, connector×10, reflectivity, total loss. Example: "0 1550
                // 20000 2000 30 15000 3 4444 8 8 -40 3". Restore reads fields 0 to 7 by position,
                // so the order must not change.
                var otdrParams2 = (Resolution) + " " +
                        Wavelength + " " +
                        range + " " +
                        plusWidth + " " +
                        TestTime + " " + RefIndex + " " + TestEnd + " " + TestModel + " " +
                        (int)(spliceLoss * 10) + " " +
                        (int)(connectorLoss * 10) + " " +
                        reflectivity.intValue() + " " +
                        totalLoss.intValue();
                // Saved under the same key that initView restores from.
                PreferenceManager.getInstance().setValue("OtdrParams", otdrParams2);
                // The caller receives the same string as the "params" extra of a RESULT_OK result.
                setResult(RESULT_OK, new Intent().putExtra("params", otdrParams2));
                finish();
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets mode, test time list, losses, test end and resolution to defaults. Range,
                // pulse width, type and refractive index keep their current values.
                labelsModel.setSelects(0);
                List<String> TestTimeStrs = new ArrayList<>();
                TestTimeStrs .add("5s");
                TestTimeStrs .add("10s");
                TestTimeStrs .add("15s");
                TestTimeStrs .add("30s");
                TestTimeStrs .add("60s");
                TestTimeStrs .add("120s");
                TestTimeStrs .add("180s");
                labelsTime.setLabels(TestTimeStrs);
                tvSetNumber1.setText("0.8 dB");
                tvSetNumber2.setText("0.8 dB");
                tvSetNumber3.setText("-40 dB");
                // "03" matches the two-digit format that the "00" pattern produces, and it still
                // parses to 3.
                tvSetNumber4.setText("03 dB");
                labelsEnd.setSelects(0);
                labelsResolution.setSelects(0);
            }
        });
        tvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel listener does nothing, so the refractive index changes only on
                // confirm.
                DialogUtil.showNumberPickerDialog(OTDRSettingActivity.this, tvRefraction.getText().toString(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The picker reports thousandths, e.g. 1468 becomes "1.468".
                                tvRefraction.setText(which / 1000f + "");
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }
                );
            }
        });
        tvSet1.setOnClickListener(v -> {
            var spliceLoss = tvSetNumber1.getText().toString().replace(" dB", "");
            // Passes the current value without " dB" as the picker's starting value.
            DialogUtil.showNumberPickerDialogSet(this,
                    getString( R.string.fho1000_text_splice_loss), spliceLoss, false,
                    (dialog, which) -> {
                        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                        df.applyPattern("0.0");
                        // The picker reports thousandths, e.g. 800 becomes "0.8", rounded to one
                        // decimal place.
                        String format = df.format(which / 1000f);
                        tvSetNumber1.setText(format + " dB");
                    },
                    (dialog, which) -> { }
            );
        });
        tvSet2.setOnClickListener(v -> {
            var connectorLoss = tvSetNumber2.getText().toString().replace(" dB", "");
            DialogUtil.showNumberPickerDialogSet(this,
                    getString(R.string.fho1000_text_connector_loss), connectorLoss, false,
                    (dialog, which) -> {
                        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                        df.applyPattern("0.0");
                        String format = df.format(which / 1000f);
                        tvSetNumber2.setText(format + " dB");
                    },
                    (dialog, which) -> { }
            );
        });
        tvSet3.setOnClickListener(v -> {
            var reflectivity = tvSetNumber3.getText().toString().replace(" dB", "");
            DialogUtil.showNumberPickerDialogSet(this,
                    getString(R.string.fho1000_text_ref), reflectivity, false,
                    (dialog, which) -> {
                        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                        // The "00" pattern drops decimals, so a picked -40000 becomes -40.0 and is
                        // shown as "-40 dB".
                        df.applyPattern("00");
                        String format = df.format(which / 1000f);
                        tvSetNumber3.setText(format + " dB");
                    },
                    (dialog, which) -> { }
            );
        });
        tvSet4.setOnClickListener(v -> {
            var totalLoss = tvSetNumber4.getText().toString().replace(" dB", "");
            DialogUtil.showNumberPickerDialogSet(this,
                    getString( R.string.fho1000_text_otdr_tLoss), totalLoss, false,
                    (dialog, which) -> {
                        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                        // A picked 3000 gives 3.0, which the "00" pattern shows as "03 dB".
                        df.applyPattern("00");
                        String format = df.format(which / 1000f);
                        tvSetNumber4.setText(format + " dB");
                    },
                    (dialog, which) -> { }
            );
        });
        // Restores the selections from the string built by the start listener, using fields by
        // position.
        String params = PreferenceManager.getInstance().getValue("OtdrParams");
        if (!params.equals("")) {
            var data = params.split(" ");
            if (data[0].equals("0")) {
                labelsResolution.setSelects(0);
            } else {
                labelsResolution.setSelects(1);
            }
            labelsWavelength.setSelects(0);
            int range;
            // Reverses the start conversion: values below 1000 are meters and become the negative
            // table form ("500" gives -500); others are divided to kilometers ("20000" gives 20).
            if (Integer.valueOf(data[2]) < 1000) {
                range = Integer.valueOf(data[2]) * -1;
            } else {
                 range = Integer.valueOf(data[2]) / 1000;
            }
            // Any table range, including -500, is below 500, so this branch means manual mode. The
            // auto value 500 goes to the else branch.
            if (range < 500) {
                for (int j = 0; j < dataList.size(); j++) {
                    if (range == dataList.get(j).getRange()) {
                        labelsRange.setSelects(j);
                        // Pulse labels must be rebuilt for the matched row before one of them can
                        // be selected by index.
                        updatePlusWidth(dataList.get(j).getPulsWidth());
                        // Field 3 holds the pulse width in table units, e.g. "2000" selects the
                        // "2us" label of that row.
                        var index = Integer.valueOf(data[3]);
                        for (int k = 0; k < dataList.get(j).getPulsWidth().length; k++) {
                            if (index == dataList.get(j).getPulsWidth()[k]) {
                                labelsPlusWidth.setSelects(k);
                            }
                        }
                    }
                }
                llRange.setVisibility(View.VISIBLE);
                llPulsWidth.setVisibility(View.VISIBLE);
                labelsType.setSelects(0);
            } else {
                rangeStrs = new ArrayList<>();
                rangeStrs.add(getString(R.string.fho1000_title_auto));
                labelsRange.setLabels(rangeStrs);
                labelsPlusWidth.setLabels(rangeStrs);
                labelsType.setSelects(1);
            }
            // Time values map to their label positions (5 to 0 up to 180 to 6); a value not listed
            // leaves the time selection unchanged.
            if (!data[4].equals(getString(R.string.fho1000_title_test_real))) {
                switch (Integer.valueOf(data[4])) {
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
                    case 180:
                        labelsTime.setSelects(6);
                        break;
                }
            } else {
                List<String> TestTimeStrs = new ArrayList<>();
                TestTimeStrs .add(getString(R.string.fho1000_title_test_real));
                labelsTime.setLabels(TestTimeStrs);
                labelsTime.setSelects(0);
            }
            // Reverses the ×10000 scaling, e.g. 15000 becomes 1.5.
            var reals = Integer.valueOf(data[5]) / 10000f;
            tvRefraction.setText( reals + "");
            // Test end labels start at 3 dB, so value 3 selects index 0 and 6 selects index 3.
            var index1 = Integer.valueOf(data[6]) - 3;
            labelsEnd.setSelects(index1);
            if ("4444".equals(data[7])) {
                labelsModel.setSelects(0);
            } else {
                labelsModel.setSelects(1);
                // The non-averaging mode shows only the real-time label, overriding whatever the
                // switch above selected.
                List<String> TestTimeStrs = new ArrayList<>();
                TestTimeStrs .add(getString(R.string.fho1000_title_test_real));
                labelsTime.setLabels(TestTimeStrs);
                labelsTime.setSelects(0);
            }
        } else {
            // With no stored string, auto type is selected with its single pulse width label. The
            // range group is then refilled with the full table and its first entry (500 m) is
            // selected.
            rangeStrs = new ArrayList<>();
            rangeStrs.add(getString(R.string.fho1000_title_auto));
            labelsRange.setLabels(rangeStrs);
            labelsPlusWidth.setLabels(rangeStrs);
            labelsType.setSelects(1);

            List<String> rangeStrs1 = new ArrayList<>();
            for (var item: dataList) {
                if (item.getRange() < 0) {
                    rangeStrs1.add(item.getRange() * -1 + "m");
                } else {
                    rangeStrs1.add(item.getRange() + "Km");
                }
            }
            labelsRange.setLabels(rangeStrs1);
            labelsRange.setSelects(0);
            llRange.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns table pulse widths into labels: values of 1000 or more are divided by 1000 and marked
     * "us", e.g. 5000 gives "5us"; smaller ones are marked "ns", e.g. 275 gives "275ns".
     */
    void updatePlusWidth(int[] pulsWidth) {
        List<String> pulsWidthStrs = new ArrayList<>();
        for (var pulsIndex: pulsWidth) {
            if (pulsIndex >= 1000) {
                pulsWidthStrs.add(pulsIndex / 1000 + "us");
            } else {
                pulsWidthStrs.add(pulsIndex + "ns");
            }
        }
        labelsPlusWidth.setLabels(pulsWidthStrs);
    }

    /**
     * Builds a new list on each call, ordered by range from 500 m to 120 km. Label positions in
     * the range group follow this order, and the first row supplies the default pulse widths. A
     * negative range means meters and a positive one means kilometers.
     */
    List<OTDRSetting> getSetting() {
        List<OTDRSetting> list = new ArrayList<>();
        OTDRSetting info500m = new OTDRSetting();
        info500m.setRange(-500);
        info500m.setPulsWidth(new int[]{3, 5, 10, 30});
        list.add(info500m);

        OTDRSetting info1km = new OTDRSetting();
        info1km.setRange(1);
        info1km.setPulsWidth(new int[]{3, 5, 10, 30, 50});
        list.add(info1km);

        OTDRSetting info2km = new OTDRSetting();
        info2km.setRange(2);
        info2km.setPulsWidth(new int[]{3, 5, 10, 30, 50, 100});
        list.add(info2km);

        OTDRSetting info5km = new OTDRSetting();
        info5km.setRange(5);
        info5km.setPulsWidth(new int[]{3, 5, 10, 30, 50, 100, 275});
        list.add(info5km);

        OTDRSetting info10km = new OTDRSetting();
        info10km.setRange(10);
        info10km.setPulsWidth(new int[]{3, 5, 10, 30, 50, 100, 275, 500});
        list.add(info10km);

        OTDRSetting info20km = new OTDRSetting();
        info20km.setRange(20);
        // From 20 km on, the shortest pulse widths are dropped and microsecond ones are added.
        info20km.setPulsWidth(new int[]{30, 50, 100, 275, 500, 1000, 2000});
        list.add(info20km);

        OTDRSetting info40km = new OTDRSetting();
        info40km.setRange(40);
        info40km.setPulsWidth(new int[]{100, 275, 500, 1000, 2000, 5000});
        list.add(info40km);

        OTDRSetting info80km = new OTDRSetting();
        info80km.setRange(80);
        info80km.setPulsWidth(new int[]{500, 1000, 2000, 5000, 10000, 20000});
        list.add(info80km);

        OTDRSetting info120km = new OTDRSetting();
        info120km.setRange(120);
        info120km.setPulsWidth(new int[]{500, 1000, 2000, 5000, 10000, 20000});
        list.add(info120km);
        return list;
    }
}
