/*
 * Settings page for an OTDR test. It fills LabelsView groups with choices and restores them from
 * the space-separated string saved under the OtdrParams preference. On start it encodes the
 * selections back into such a string, saves it under the same key and returns it as the params
 * extra with RESULT_OK. The twelve fields, in order, are resolution index, wavelength in nm, range
 * in metres, pulse width in ns, time in seconds, refractive index times 10000, end threshold in
 * dB, sampling code, splice and connector loss times 10, reflectivity and total loss. Selection
 * intercepts swap label sets when the test type or averaging mode changes.
 */
package com.brarero.fhw500.otdr;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.brarero.otdr_1000.util.DialogUtil;
import com.dalrevex.sdk_1000.util.PreferenceManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/*
 * 功能描述:光时域反射仪设置界面
 */
public class OTDRSettingActivity extends BaseActivity {
	/**
	 * Range choices in km. initRange shows values under 1 in metres, so 0.5 becomes 500m and 20
	 * becomes 20Km, and restore matches stored metres divided by 1000 against these entries.
	 */
	private Float[] arrayRange = {0.5f,1f,2f,5f,10f,20f,40f,80f,120f};
	/**
	 * Pulse widths in ns. initRange shows values of 1000 and above in whole us, so 275 reads 275ns
	 * and 20000 reads 20us, and restore matches the stored ns value against these entries.
	 */
	private int[] pulsWidthRange = {3,5,10,30,50,100,275,500,1000,2000,5000,10000,20000};
	LabelsView labelsWavelength,labelsType,labelsResolution,labelsModel,labelsEnd,labelsTime,labelsRange,labelsPlusWidth;
	LinearLayout llMore,llTestTime,llPulsWidth,llRange;
	MoreSettingView ms_setting;
	Button btnBack,btnStart,tvSet;
	TextView tvRefraction,tvMore;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.fhw500_activity_otdrsetting);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}
		labelsWavelength =findViewById(R.id.labels_wavelength);
		labelsResolution =findViewById(R.id.labels_resolution);
		labelsModel =findViewById(R.id.labels_model);
		labelsEnd =findViewById(R.id.labels_end);
		labelsTime =findViewById(R.id.labels_time);
		labelsPlusWidth =findViewById(R.id.labels_plusWidth);
		labelsRange =findViewById(R.id.labels_range);
		btnBack =findViewById(R.id.btn_back);
		btnStart =findViewById(R.id.btn_start);
		tvSet =findViewById(R.id.tv_set);
		tvRefraction =findViewById(R.id.tv_refraction);
		llTestTime =findViewById(R.id.ll_test_time);
		labelsType =findViewById(R.id.labels_type);
		llRange =findViewById(R.id.ll_range);
		llPulsWidth =findViewById(R.id.ll_puls_width);
		tvMore =findViewById(R.id.tv_more);
		llMore =findViewById(R.id.ll_more);
		ms_setting =findViewById(R.id.ms_setting);
		initView();
	}

	void initView(){
		List<String> typeList = new ArrayList<>();
		typeList.add(getString(R.string.fho1000_title_auto));
		typeList.add(getString(R.string.fho1000_title_manual));
		labelsType.setLabels(typeList);
		// Picking Auto reduces range and pulse width to a single Auto label, and picking Manual
		// restores the full lists; returning false lets the selection change go ahead.
		labelsType.setOnSelectChangeIntercept((label, data, isSelect, isForce, position) -> {
			if(position == 0){
				List<String> autoOnly = new ArrayList<>();
				autoOnly.add(getString(R.string.fho1000_title_auto));
				labelsRange.setLabels(autoOnly);
				labelsPlusWidth.setLabels(autoOnly);
			}else if(position == 1){
				initRange();
			}
			return false;
		});
		List<String> wavelengths = new ArrayList<>();
		// Only one wavelength exists, so restore always selects index 0.
		wavelengths.add("1550nm");
		labelsWavelength.setLabels(wavelengths);
		List<String> resolutions = new ArrayList<>();
		resolutions.add(getString(R.string.fho1000_title_test_noraml));
        resolutions.add(getString(R.string.fho1000_title_test_high));
		labelsResolution.setLabels(resolutions);
		List<String> modes = new ArrayList<>();
        modes.add(getString(R.string.fho1000_title_test_avg));
        modes.add(getString(R.string.fho1000_title_test_real));
		labelsModel.setLabels(modes);
		labelsModel.setOnSelectChangeIntercept(new LabelsView.OnSelectChangeIntercept() {
			@Override
			public boolean onIntercept(TextView label, Object data, boolean isSelect, boolean isForce, int position) {
				// Averaging mode offers four fixed times, and the other mode offers a single
				// real-time entry.
				if(position==0){
					List<String> averagingTimes = new ArrayList<>();
					averagingTimes.add("30s");
					averagingTimes.add("60s");
					averagingTimes.add("120s");
					averagingTimes.add("180s");
					labelsTime.setLabels(averagingTimes);
				}else {
					List<String> realList = new ArrayList<>();
                    realList.add(getString(R.string.fho1000_title_test_real));
					labelsTime.setLabels(realList);
				}
				return false;
			}
		});
		List<String> endThresholds = new ArrayList<>();
		endThresholds.add("3dB");
		endThresholds.add("4dB");
		endThresholds.add("5dB");
		endThresholds.add("6dB");
		labelsEnd.setLabels(endThresholds);
		List<String> times = new ArrayList<>();
		times.add("30s");
		times.add("60s");
		times.add("120s");
		times.add("180s");
		// Default time labels, the same set the averaging mode uses.
		labelsTime.setLabels(times);
		ms_setting.initData(false);
		// Fills range and pulse width with their full manual lists before the restore below
		// selects indices in them.
		initRange();
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each value is the first selected label with its unit stripped, e.g. 1550nm gives
				// 1550. Every group needs a selection here, since get(0) on an empty list throws.
				String wavelength = ((String) labelsWavelength.getSelectLabelDatas().get(0)).replace("nm","");
				String range2 = (String) labelsRange.getSelectLabelDatas().get(0);
				// Km becomes 000 before m is removed, so 20Km gives 20000 and 500m gives 500, both
				// in metres.
				range2 = range2.replace("Km","000").replace("m","");
				String pulsWidth2 = (String) labelsPlusWidth.getSelectLabelDatas().get(0);
				// 10us gives 10000 and 275ns gives 275, both in ns.
				if(pulsWidth2.contains("ns")){
					pulsWidth2 = pulsWidth2.replace("ns","");
				}else if(pulsWidth2.contains("us")){
					pulsWidth2 = pulsWidth2.replace("us","000");
				}
				String time = ((String) labelsTime.getSelectLabelDatas().get(0)).replace("s","");
                // The real-time label is sent as 5.
                if(time.equals( getString(R.string.fho1000_title_test_real))){
                    time = "5";
                }
				// Index of the selected resolution: 0 for normal, 1 for high.
				int oneShot = labelsResolution.getSelectLabels().get(0);
				// Scaled by 10000 and truncated to an integer, e.g. 1.5 gives 15000.
				int refractive = (int) (Float.valueOf(tvRefraction.getText().toString())*10000);
				String attenuation = ((String) labelsEnd.getSelectLabelDatas().get(0)).replace("dB","");
				// Averaging gives 4444 and real-time gives 6666; restore maps 4444 back to index 0
				// and anything else to index 1.
				String samplingMode = labelsModel.getSelectLabels().get(0) == 0 ? "4444" : "6666";
				// In Auto type, range and pulse width become 500000 and 50000; a stored range of
				// 500000 restores as Auto, since 500000/1000 is not under 500.
				if(labelsType.getSelectLabels().get(0) == 0){
					range2 = "500000";
					pulsWidth2 = "50000";
				}
				ms_setting.saveSettingParams();
				String options = PreferenceManager.getInstance().getValue("OptionsParams");
				String wavelengths = PreferenceManager.getInstance().getValue("WavelengthsParams");
				Type listType = new TypeToken<String[][]>(){}.getType();
				String[][] optionArray = new Gson().fromJson(options, listType);
				String[][] wavelengthsArray = new Gson().fromJson(wavelengths, listType);
				// Splice and connector loss are multiplied by 10 and truncated, so 0.5 gives 5.
				// Reflectivity and total loss are only truncated toward zero, so -45.5 gives -45.
				// The cells are read from the same positions as in ModifyThresholdActivity.
				int spliceLossValue = (int) (Float.valueOf(optionArray[0][1]) * 10);
				int connectorLossValue = (int) (Float.valueOf(optionArray[1][1]) * 10);
				int reflectivityValue = (int) Float.valueOf(optionArray[1][2]).floatValue();
				int totalLossValue = (int) Float.valueOf(wavelengthsArray[1][1]).floatValue();
				// Field order here must match the split indices used when restoring below.
				String params = oneShot+" "+wavelength+" "+range2+" "+pulsWidth2+" "+time+" "+refractive+" "+attenuation+" "+samplingMode
						+" "+spliceLossValue+" "+connectorLossValue+" "+reflectivityValue+" "+totalLossValue;
				PreferenceManager.getInstance().setValue("OtdrParams", params);
				setResult(RESULT_OK, new Intent().putExtra("params",params));
				finish();
			}
		});

		tvSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showNumberPickerDialog(OTDRSettingActivity.this,tvRefraction.getText().toString(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The picker's which value is shown divided by 1000, so 1468 displays as
						// 1.468.
						tvRefraction.setText(which/1000f+"");
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
			}
		});

		String params = PreferenceManager.getInstance().getValue("OtdrParams");
		// An empty stored string leaves the page in Auto type with default selections.
		if(!params.equals("")){
			String[] split = params.split(" ");
			// Field 0 equal to 0 selects normal resolution; any other value selects high.
			if(split[0].equals("0"))
				labelsResolution.setSelects(0);
			else
				labelsResolution.setSelects(1);
			labelsWavelength.setSelects(0);
            // Dividing by 1000 turns metres into km, which are then matched against arrayRange:
            // 20000 gives 20, index 5. Values under 500 mean manual mode.
            float range2 = Integer.valueOf(split[2])/1000f;
			if(range2 < 500){
				for (int i = 0; i < arrayRange.length; i++) {
					if(range2 == arrayRange[i]){
						labelsRange.setSelects(i);
					}
				}

				// The comparison against the table is exact, so a width not in it leaves no pulse
				// width selected.
				int pulsWidth2 = Integer.valueOf(split[3]);
				for (int i = 0; i < pulsWidthRange.length; i++) {
					if(pulsWidth2 == pulsWidthRange[i]){
						labelsPlusWidth.setSelects(i);
					}
				}
				llRange.setVisibility(View.VISIBLE);
				llPulsWidth.setVisibility(View.VISIBLE);
				labelsType.setSelects(1);
			}else {
				List<String> autoList = new ArrayList<>();
				autoList.add(getString(R.string.fho1000_title_auto));
				labelsRange.setLabels(autoList);
				labelsPlusWidth.setLabels(autoList);
				labelsType.setSelects(0);
			}

			// A stored time of 30, 60, 120 or 180 selects its label, and any other number selects
			// nothing.
			if(!split[4].equals( getString(R.string.fho1000_title_test_real))){
				int Time = Integer.valueOf(split[4]);
				switch (Time){
					case 30:
						labelsTime.setSelects(0);
						break;
					case 60:
						labelsTime.setSelects(1);
						break;
					case 120:
						labelsTime.setSelects(2);
						break;
					case 180:
						labelsTime.setSelects(3);
						break;
				}
			}else {
				List<String> data = new ArrayList<>();
                data.add(getString(R.string.fho1000_title_test_real));
				labelsTime.setLabels(data);
				labelsTime.setSelects(0);

			}
			// Inverse of the encoding: 15000 shows as 1.5.
			float refractive = Integer.valueOf(split[5])/10000f;
			tvRefraction.setText(refractive+"");
			// Labels start at 3dB, so a stored 5 selects index 2.
			labelsEnd.setSelects(Integer.valueOf(split[6])-3);
			// Any code other than 4444 swaps the time labels for the single real-time entry,
			// overriding the time selection made above.
			if("4444".equals(split[7]))
				labelsModel.setSelects(0);
            else{
				labelsModel.setSelects(1);
				List<String> realList = new ArrayList<>();
                realList.add(getString(R.string.fho1000_title_test_real));
				labelsTime.setLabels(realList);
				labelsTime.setSelects(0);
            }
		}else {
			List<String> autoList = new ArrayList<>();
			autoList.add(getString(R.string.fho1000_title_auto));
			labelsRange.setLabels(autoList);
			labelsPlusWidth.setLabels(autoList);
			labelsType.setSelects(0);
		}

		// Shows or hides the extra settings section on each tap.
		tvMore.setOnClickListener(v -> {
			if(llMore.getVisibility() == View.VISIBLE)
				llMore.setVisibility(View.GONE);
			else
				llMore.setVisibility(View.VISIBLE);
		});
	}

    /**
     * Builds the full manual label lists for range and pulse width in table order, so each label
     * index equals its index in arrayRange or pulsWidthRange.
     */
    void initRange(){
        List<String> data = new ArrayList<>();
        for (Float range:arrayRange){
           if(range <1){
			   data.add((int) (range * 1000)+"m");
		   }else
		   		data.add(range.intValue()+"Km");
        }
        labelsRange.setLabels(data);
        List<String> pulsWidthList = new ArrayList<>();
        for (int pulsWidth:pulsWidthRange){
           if(pulsWidth <1000)
			   pulsWidthList.add(pulsWidth+"ns");
		   else
			   pulsWidthList.add((pulsWidth/1000)+"us");
        }
        labelsPlusWidth.setLabels(pulsWidthList);
    }
}
