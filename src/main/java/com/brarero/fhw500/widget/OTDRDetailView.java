/*
 * A LinearLayout that shows one OTDR trace taken from a parsed SOR structure: a line chart, an
 * event table (lvList), a compact overview strip (osvView) and a per-event detail panel (osdView).
 * setSorData turns the first trace's samples into chart points and each key event into an
 * OTDREvents row, then passes the rows to setTableData. setTableData rebuilds tempList (header row
 * at position 0, then the events), grades each row, sets PASS/FAIL and places markers on the
 * overview strip. Selecting an event in the list or the strip goes through setOTDRDetail, and
 * moving the chart cursors goes through updateLine. tempList row r matches eventsList index r-1,
 * so eventsList must be assigned before the table is rebuilt.
 */
package com.brarero.fhw500.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.databinding.Fhw500ModuleOtdrChartBinding;
import com.brarero.otdr_1000.model.OTDRLightEyeParamsModel;
import com.brarero.otdr_1000.model.otdr.OTDREvents;
import com.brarero.otdr_1000.module.otdr.OTDREventAdapter;
import com.brarero.otdr_1000.widget.MyLineChartRenderer;
import com.brarero.otdr_1000.widget.OtdrSimpleChartView;
import com.brarero.otdr_1000.widget.OtdrSimpleDetailView;
import com.dalrevex.sdk_1000.util.OTDRUtil;
import com.dalrevex.sdk_1000.util.SORFileUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The view is built entirely in initView, which every constructor calls after storing the context.
 */
public class OTDRDetailView extends LinearLayout {
    Fhw500ModuleOtdrChartBinding mBinding;
    Context context;
    /**
     * Raw key events from the last setSorData. setTableData and setOTDRDetail read each event's
     * code character by character from this list.
     */
    List<SORFileUtils.Event> eventsList = new ArrayList<>();
    /**
     * Rows backing the event adapter. Position 0 is always the localized header row. The list is
     * cleared and refilled in place, then the adapter is notified, instead of being replaced with
     * a new list.
     */
    List<OTDREvents> tempList = new ArrayList<>();
    public OTDRDetailView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OTDRDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public OTDRDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }



    private void initView(){
        // The layout is inflated with no parent and its root is then added to this LinearLayout.
        mBinding = Fhw500ModuleOtdrChartBinding.bind(LayoutInflater.from(context).inflate(R.layout.fhw500_module_otdr_chart, null));
        addView(mBinding.getRoot());

        Description description = new Description();
        description.setText("");
        mBinding.otdrChart.setDescription(description);
        mBinding.otdrChart.setBackgroundColor(Color.parseColor("#0A142B"));
        mBinding.otdrChart.getLegend().setEnabled(false);
        mBinding.otdrChart.setDrawBorders(true);
        mBinding.otdrChart.setBorderWidth(1);
        mBinding.otdrChart.setBorderColor(Color.parseColor("#999999"));

        XAxis xAxis = mBinding.otdrChart.getXAxis();
        xAxis.setLabelCount(10);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#FBF83A"));

        YAxis rightAxis = mBinding.otdrChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        YAxis leftAxis = mBinding.otdrChart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setAxisMaximum(40f);
        leftAxis.setTextColor(Color.parseColor("#FBF83A"));
        leftAxis.setLabelCount(8);
        mBinding.otdrChart.getAxisLeft().setAxisMinimum(0f);

        // Builds a header-only table and creates the adapter once. Because mList is null, the
        // grading loop and the overview-strip update are skipped.
        setTableData(null, 0);

        // An empty data set gives the chart a data object before any trace has been loaded.
        LineDataSet dataSet = new LineDataSet(new ArrayList<>(),"OTDR");
        dataSet.setDrawCircles(false);

        LineData lineData = new LineData(dataSet);
        mBinding.otdrChart.setData(lineData);

        mBinding.otdrChart.invalidate();

        // The renderer reports cursors A and B. Element [0] is the x position, in the same km
        // scale as the trace, and element [1] is the level in dB. updateLine needs both arrays
        // before it shows anything.
        mBinding.otdrChart.setLineDataCallBack(new MyLineChartRenderer.LineDataCallBack() {
            @Override
            public void onData(Float[] aLine, Float[] bLine) {
                ALine = aLine;
                BLine = bLine;
                updateLine();
            }
        });

        mBinding.ivPer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.osvView.preEvent();
            }
        });

        mBinding.ivNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.osvView.nextEvent();
            }
        });

        // The strip reports a 0-based index that counts only non-G events, with -1 meaning no
        // selection. overviewToRow maps this index to a tempList row. Row 0 is the header, so the
        // table selection is cleared, and setOTDRDetail(0) clears the detail panel.
        mBinding.osvView.setSelectCallBack(new OtdrSimpleChartView.SelectCallBack() {


            @Override
            public void selected(int index) {
                for(OTDREvents e:tempList){
                    e.isSelected = false;
                }
                int row = index > -1 ? overviewToRow(index) : 0;
                if(row>0){
                    tempList.get(row).isSelected = true;
                }
                setOTDRDetail(row);
                adapter.notifyDataSetChanged();
            }
        });


        mBinding.osvView.setPointClickCallBack(new OtdrSimpleChartView.PointClickCallBack() {
            @Override
            public void click(int index) {
                // The Handler posts to the looper of the current thread. The swap to the detail
                // panel runs 300 ms after the point is tapped.
                new Handler().postDelayed(() -> {
                    mBinding.osvView.setVisibility(GONE);
                    mBinding.osdView.setVisibility(VISIBLE);
                }, 300);
            }
        });

        mBinding.osdView.setOnClickCallBack(new OtdrSimpleDetailView.OnClickCallBack() {
            @Override
            public void onClick(View view) {
                // Tapping the detail panel goes back to the overview only while the overview is
                // hidden.
                if(mBinding.osvView.getVisibility() == GONE){
                    mBinding.osvView.setVisibility(VISIBLE);
                    mBinding.osdView.setVisibility(GONE);
                }
            }
        });

        mBinding.btnCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toggles between the overview strip and the detail panel.
                if(mBinding.osvView.getVisibility() == VISIBLE){
                    mBinding.osvView.setVisibility(GONE);
                    mBinding.osdView.setVisibility(VISIBLE);
                }else{
                    mBinding.osvView.setVisibility(VISIBLE);
                    mBinding.osdView.setVisibility(GONE);
                }
            }
        });

    }


    public boolean getSimpleModel(){
        // Returns true in simple mode, which is the state setSimpleModel(0) produces by hiding the
        // chart.
        return mBinding.otdrChart.getVisibility() != View.VISIBLE;
    }

    public void setSimpleModel(int model) {
        // Model 0 shows only the result block. Any other value shows the chart, header and detail
        // rows. llResult is then set INVISIBLE, so it still takes up layout space.
        if(model == 0){
            mBinding.otdrChart.setVisibility(View.GONE);
            mBinding.llResult.setVisibility(View.VISIBLE);
            mBinding.llHead.setVisibility(View.GONE);
            mBinding.llDetail.setVisibility(View.GONE);
        }else{
            mBinding.otdrChart.setVisibility(View.VISIBLE);
            mBinding.llResult.setVisibility(View.INVISIBLE);
            mBinding.llHead.setVisibility(View.VISIBLE);
            mBinding.llDetail.setVisibility(View.VISIBLE);
        }
    }


    public void setLineState(int flag) {
        mBinding.otdrChart.setLineFlag(flag);
    }


    public int getEventListVisiable() {
        return mBinding.lvList.getVisibility();
    }


    public void setEventListVisiable(int visiable) {
        mBinding.lvList.setVisibility(visiable);
    }

    /**
     * Last cursor positions from the chart callback. Both stay null until the first callback
     * arrives.
     */
    Float[] ALine;
    Float[] BLine;

    public void clearChartData() {
        LineDataSet dataSet = new LineDataSet(new ArrayList<>(),"OTDR");
        dataSet.setDrawCircles(false);
        LineData lineData = new LineData(dataSet);
        mBinding.otdrChart.setData(lineData);
        // Removes the event markers and empties the table with range 0. eventsList is kept, but
        // the grading loop does not read it for an empty list.
        mBinding.otdrChart.setPoint(new ArrayList<>());
        mBinding.otdrChart.invalidate();
        setTableData(new ArrayList<>(), 0);

    }

    /**
     * Thresholds from the last setSorData. They are used to grade events and are passed to the
     * detail panel.
     */
    OTDRLightEyeParamsModel eyeParamsModel;
    private void updateLine(){
        if(ALine != null && BLine != null){
            // A cursor gap wider than 1000 m is shown in Km, otherwise in m. For example, A=0.2
            // and B=1.5 gives 1300 m, shown as "1.3Km", while A=0.2 and B=0.9 gives "700.0m". The
            // sign follows B minus A.
            if(Math.abs(ALine[0]*1000 - BLine[0]*1000)>1000){
                mBinding.tvAbDistance.setText(getFloat(BLine[0]-ALine[0])+"Km");
            }else{
                mBinding.tvAbDistance.setText(getFloat(BLine[0]*1000-ALine[0]*1000)+"m");
            }
            // Loss is B minus A in dB, rounded to two decimals. Attenuation between the cursors is
            // not calculated.
            mBinding.tvAbLoss.setText(getFloat(BLine[1]-ALine[1])+"dB");
            mBinding.tvAbAtten.setText("---");
        }
    }
    OTDREventAdapter adapter;
    public void setSorData(SORFileUtils.CSorFileBase baseData, OTDRLightEyeParamsModel eyeParamsModel){
        // A null base returns early and leaves the current display unchanged.
        if(baseData == null) return;
        this.eyeParamsModel = eyeParamsModel;
        mBinding.osvView.setSelectByIndex(-1);
        mBinding.osdView.clearState();
        List<Float[]> datas = new ArrayList<>();
        List<Entry> list = new ArrayList<>();
        // Only the first trace in vAllData is plotted.
        int[] vPoint = baseData.dataPoints.vAllData.get(0).vPoint;
        int index = 0;
        for (int i : vPoint) {
            // x is the sample index times the step from OTDRUtil.getDSP, using the group index
            // divided by 10 and a rate built from vDataSpacing[0]. y is (65536 - raw)/1000, so a
            // raw value of 45536 gives 20.0 dB.
            Float[] p = {index * OTDRUtil.getDSP(299792458L, baseData.fixedParas.groupIndex / 10, 100000000 / (2 * baseData.fixedParas.vDataSpacing[0])),(65536 - i)/1000f};
            datas.add(p);
            list.add(new Entry(p[0], p[1]));
            index++;
        }

        // Holds one value per event, indexed by i below, so it needs at least keyEventNum entries.
        float[] passOrFail = com.brarero.otdr_1000.util.OTDRUtil.getTLoss(baseData);

        // ARDistance below 1000 is shown in m; otherwise it is divided by 1000 and shown in Km.
        if(baseData.fixedParas.ARDistance<1000){
            mBinding.tvRange.setText(baseData.fixedParas.ARDistance +" m");
        }else{
            mBinding.tvRange.setText(baseData.fixedParas.ARDistance/1000+" Km");
        }


        // The stored wavelength is ten times the nm value, so 15500 is shown as 1550 nm.
        mBinding.tvWavelength.setText(baseData.fixedParas.actualWavelength/10+" nm");

       mBinding.tvWavelength1.setText(baseData.fixedParas.actualWavelength/10 +"");

        // A pulse width of 1000 or more is shown in us (2000 gives 2 us); smaller values are shown
        // in ns.
        if(baseData.fixedParas.vPulseWidth[0]>=1000){
            mBinding.tvPulseWidth.setText(baseData.fixedParas.vPulseWidth[0]/1000 +" us");
        }else{
            mBinding.tvPulseWidth.setText(baseData.fixedParas.vPulseWidth[0]+" ns");
        }



        // The chart receives the raw point pairs as well as the styled data set built below.
        mBinding.otdrChart.setData(datas);
        LineDataSet dataSet = new LineDataSet(list,"");
        dataSet.setDrawCircles(false);
        dataSet.setColor(Color.parseColor("#00FF00"));
        dataSet.setDrawValues(false);
        dataSet.setLineWidth(0.8f);
        dataSet.setHighLightColor(Color.RED);
        dataSet.setDrawHighlightIndicators(false);
        LineData lineData = new LineData(dataSet);
        mBinding.otdrChart.setData(lineData);
        // Gives the chart the same group index and rate that were used to convert samples to x.
        mBinding.otdrChart.setParams(baseData.fixedParas.groupIndex/10, 100000000 / (2 * baseData.fixedParas.vDataSpacing[0]));
        List<OTDREvents> mList = new ArrayList<>();
        List<Float[]> point = new ArrayList<>();
        // Holds one type letter per event, which the chart uses for its markers.
        String[] events = new String[baseData.keyEvent.keyEventNum];
        int failIndex = 0;
        boolean isEvent = false;
        boolean isFail = false;
        // Records whether any end event exists. F events are counted only when one does.
        for (int i = 0; i < baseData.keyEvent.keyEventNum; i++) {
            if (baseData.keyEvent.vEvent.get(i).code.contains("E")) {
                isEvent = true;
                break;
            }
        }
        // Codes are checked in the order S, E, F, G, and the first letter found wins. After an E,
        // any later F becomes G. For example, S, F, E, F gives S, F, E, G, with failIndex 3.
        // failIndex counts S, E and the F events that are kept, and is shown as the event count.
        for (int i = 0; i < baseData.keyEvent.keyEventNum; i++) {
            String e = "";
            String f = String.valueOf(i + 1);
            if (baseData.keyEvent.vEvent.get(i).code.contains("S")) {
                e = "S";
                // Setting the end fields to zero at the start event means a trace with no E still
                // shows zeros.
                mBinding.tvEndDistance.setText("0.0m");
                mBinding.tvEndTloss.setText("0.0dB");
                failIndex++;
            } else if (baseData.keyEvent.vEvent.get(i).code.contains("E")) {
                e = "E";
                failIndex++;
                isFail = true;
            } else if (baseData.keyEvent.vEvent.get(i).code.contains("F")) {
                if (!isFail && isEvent) {
                    e = "F";
                    failIndex++;
                } else {
                    e = "G";
                }
            } else if (baseData.keyEvent.vEvent.get(i).code.contains("G")) {
                e = "G";
            } else {
                e = "";
            }
            float value = 0;
            if (!baseData.keyEvent.vEvent.get(i).code.contains("S")) {
                // Distance is measured from event 0's propagation time, scaled by 299.79245 and
                // divided by the group index. The start event stays at 0.
                value = (baseData.keyEvent.vEvent.get(i).propagationTime - baseData.keyEvent.vEvent.get(0).propagationTime) * 299.79245f / (baseData.fixedParas.groupIndex / 10f);
            }
            value /= 1000;
            String d = "" + getFloat4(value);
            // Loss and attenuation are stored in thousandths. Reflectance is divided by -1000, so
            // 45000 is shown as -45.0, and 0 is shown as "0.0".
            String tLoss = "" + (float) baseData.keyEvent.vEvent.get(i).eventLoss / 1000;
            String atten = "" + (float) baseData.keyEvent.vEvent.get(i).attenCoefficent / 1000;
            String refe = "";
            if (baseData.keyEvent.vEvent.get(i).reflectance == 0) {
                refe = "0.0";
            } else {
                refe = "" + (float) baseData.keyEvent.vEvent.get(i).reflectance / -1000;
            }
            String loss;
            if (i == baseData.keyEvent.keyEventNum - 1) {
                loss = "" + getFloat1(passOrFail[i]);
            } else {
                loss = "" + getFloat1(passOrFail[i]);
            }
            // The end event fills in the summary fields for total loss and distance.
            if (e.contains("E")) {
                mBinding.tvEndTloss.setText(loss+"dB");
                mBinding.tvTloss.setText(""+loss);
                mBinding.tvEndDistance.setText(getFloat1(value) +"Km");
                mBinding.tvDistance.setText(""+getFloat1(value));
            }
            OTDREvents events1 = new OTDREvents(f, e, d, tLoss, atten, refe, loss);
            mList.add(events1);
            int valueIndex = 0;
            if (!baseData.keyEvent.vEvent.get(i).code.contains("S")) {
                // Converts propagation time to a sample position. The start event uses sample 0.
                // list.get throws IndexOutOfBoundsException if the position falls past the trace.
                valueIndex = (int) (baseData.keyEvent.vEvent.get(i).propagationTime * 10000f / baseData.fixedParas.vDataSpacing[0]) + 1;
            }
            Float[] f2 = {list.get(valueIndex).getX(), list.get(valueIndex).getY()};
            point.add(f2);
            events[i] = e;
        }
        // This must come before setTableData, which reads these codes by index.
        eventsList = baseData.keyEvent.vEvent;
        mBinding.tvEndEvents.setText(""+failIndex);
        mBinding.tvEvent.setText(""+failIndex);
        // The range passed to the table is the sample count times the per-sample step.
        setTableData(mList, baseData.dataPoints.vAllData.get(0).vPoint.length * OTDRUtil.getDSP(299792458L, baseData.fixedParas.groupIndex / 10, 100000000 / (2 * baseData.fixedParas.vDataSpacing[0])));
        mBinding.otdrChart.setEventArray(events);
        mBinding.otdrChart.setPoint(point);
        // Zooming happens only when at least one event row follows the header. The chart is zoomed
        // to the last row's distance, scaled by 1000, against the full trace length.
        if (tempList.size() > 1) {
            com.brarero.otdr_1000.util.OTDRUtil.chartInitZoom(mBinding.otdrChart, Float.valueOf(tempList.get(tempList.size() - 1).distance) * 1000, baseData.dataPoints.vAllData.get(0).vPoint.length * 1000 * OTDRUtil.getDSP(299792458L, baseData.fixedParas.groupIndex / 10, 100000000 / (2 * baseData.fixedParas.vDataSpacing[0])));
        }
    }

    private void setTableData(List<OTDREvents> mList, float rangeKm) {
        // The header row comes from string resources and always sits at position 0.
        OTDREvents title = new OTDREvents(context.getResources().getString(R.string.fho1000_otdr_no), context.getResources().getString(R.string.fho1000_otdr_type), context.getResources().getString(R.string.fho1000_otdr_distance), context.getResources().getString(R.string.fho1000_otdr_loss), context.getResources().getString(R.string.fho1000_otdr_atten), context.getResources().getString(R.string.fho1000_otdr_relflect), context.getResources().getString(R.string.fho1000_otdr_tLoss));
        tempList.clear();
        tempList.add(title);
        if (mList != null) {
            int index = 0;
            for (OTDREvents events : mList) {
                // the first character of the event code is its numeric type
                int type = Integer.valueOf(String.valueOf(eventsList.get(index).code.charAt(0)));
                // Grades each row from its loss strings, its reflectance negated back to a
                // positive value, its type letter and its numeric code. Float.valueOf throws
                // NumberFormatException on any non-numeric string.
                events.state = com.brarero.otdr_1000.util.OTDRUtil.getEventPassOrFail(eyeParamsModel, Float.valueOf(events.loss), Float.valueOf(events.tLoss), -1 * Float.valueOf(events.relflect), events.type, type);
                index++;
            }

            tempList.addAll(mList);
        }
        // The adapter is created once over tempList. Later calls only notify it of changes.
        if(adapter == null){
            adapter = new OTDREventAdapter(context, tempList);
            mBinding.lvList.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }

        // The result is FAIL when any row whose type contains E has state -4, and PASS otherwise.
        boolean isFail = false;
        for(OTDREvents event: tempList){
            if(event.type.contains("E") && event.state == -4){
                mBinding.tvState.setText("FAIL");
                isFail = true;
                break;
            }
        }

        if(!isFail){
            mBinding.tvState.setText("PASS");
        }
        if(mList!= null && mList.size()>0){
            // G rows are left off the strip. Each kept event is placed at its distance as a
            // percent of the last kept distance, so distances 0, 2.5 and 10 give 0, 25 and 100.
            // State 0 maps to 0, and any other state maps to 1.
            List<OTDREvents> mList1 = new ArrayList<>();
            for(OTDREvents event: mList){
                if(!event.type.equals("G")){
                    mList1.add(event);
                }
            }
            float total = Float.valueOf(mList1.get(mList1.size()-1).distance);
            int[] index = new int[mList1.size()];
            int[] state = new int[mList1.size()];
            for(int i=0;i<mList1.size();i++){
                if(mList1.get(i).state == 0){
                    state[i] = 0;
                }else{
                    state[i] = 1;
                }
                index[i] = (int)(Float.valueOf(mList1.get(i).distance) * 100/total);
            }

            mBinding.osvView.setSelectByIndex(-1);
            mBinding.osvView.setPonitByProgress(index, state);
        }



        // The listener is set again on every call, so it always uses the latest rangeKm.
        mBinding.lvList.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                return;
            }
            // Tapping an unselected row selects only that row, fills in the detail panel, marks
            // the point on the chart, zooms around its distance and selects position-1 on the
            // strip.
            if(!tempList.get(position).isSelected){
                for(OTDREvents events:tempList){
                    events.isSelected = false;
                }
                tempList.get(position).isSelected = true;
                adapter.notifyDataSetChanged();
                setOTDRDetail(position);
                mBinding.otdrChart.setMarkPointSelected(position);
                com.brarero.otdr_1000.util.OTDRUtil.chartXZoom(mBinding.otdrChart, Float.valueOf(tempList.get(position).distance) * 1000, 1000 * rangeKm);
                mBinding.osvView.setSelectByIndex(position - 1);
            }else{
                // Tapping the selected row again clears every selection and zooms around half the
                // range.
                for(OTDREvents events:tempList){
                    events.isSelected = false;
                }
                tempList.get(position).isSelected = false;
                adapter.notifyDataSetChanged();
                mBinding.osdView.clearState();
                mBinding.otdrChart.setMarkPointSelected(-1);
                com.brarero.otdr_1000.util.OTDRUtil.chartXZoom(mBinding.otdrChart, 500 * rangeKm, 1000 * rangeKm);
                mBinding.osvView.setSelectByIndex(-1);
            }
        });
    }
    private void setOTDRDetail(int position){
        // Converts the tempList row to an event index. Row 0, the header, clears the panel.
        position = position - 1;
        if(position<0){
            mBinding.osdView.clearState();
            return;
        }
        String distance1 = "0.00Km";
        String distance2 = "0.00Km";
        // For example, with row distances 0, 1.2 and 3.0, selecting row 2 gives distance1 = 1.2 Km
        // (from the previous row) and distance2 = 1.8 Km (to the next row). The first event keeps
        // 0.00Km for distance1, and the last keeps 0.00Km for distance2.
        if(position > 0){
            distance1 = getFloat1(Float.valueOf(tempList.get(position+1).distance)- Float.valueOf(tempList.get(position).distance)) +"Km";
        }

        if(position < tempList.size()-2){
            distance2 = getFloat1(Float.valueOf(tempList.get(position+2).distance)- Float.valueOf(tempList.get(position+1).distance)) +"Km";
        }

        OtdrSimpleDetailView.EventType eventType = OtdrSimpleDetailView.EventType.EVENT_CONNECT;
        // Start and end letters take priority. Other events are typed by the first character of
        // their code. Code 4 and unlisted values keep the EVENT_CONNECT default.
        if(tempList.get(position+1).type.contains("S")){
            eventType = OtdrSimpleDetailView.EventType.EVENT_START;
        }else if(tempList.get(position+1).type.contains("E")){
            eventType = OtdrSimpleDetailView.EventType.EVENT_END;
        }else{
            switch (Integer.valueOf(String.valueOf(eventsList.get(position).code.charAt(0)))) {
                case 0:
                    //弯曲事件
                    eventType = OtdrSimpleDetailView.EventType.EVENT_BEND;
                    break;
                case 1:
                    //连接事件
                    eventType = OtdrSimpleDetailView.EventType.EVENT_CONNECT;
                    break;
                case 2:
                    //熔接事件
                    eventType = OtdrSimpleDetailView.EventType.EVENT_WELD;
                    break;
                case 3:
                    eventType = OtdrSimpleDetailView.EventType.EVENT_BEND;
                    break;
                case 12:
                    eventType = OtdrSimpleDetailView.EventType.EVENT_DYNAMIC;
                    break;
                case 4:
                    break;
                case 13:
                    //微小事件
                    eventType = OtdrSimpleDetailView.EventType.EVENT_MICRO;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    //分光器事件
                    eventType = OtdrSimpleDetailView.EventType.EVENT_SPLITTER;
                    break;
                case 14:
                    //未定义事件
                    eventType = OtdrSimpleDetailView.EventType.EVENT_UNKNOW;
                    break;
            }
        }
        // The counter's denominator is the number of non-G rows minus one for the header.
        List<OTDREvents> mList = new ArrayList<>();
        for(OTDREvents event: tempList){
            if(!event.type.equals("G")){
                mList.add(event);
            }
        }
        // Rows past the count of non-G rows do not update the panel. The row's state is passed for
        // both state arguments.
        if(position+1<= mList.size()-1){
            mBinding.osdView.setData((position+1)+"/"+(mList.size()-1), distance1,distance2, tempList.get(position+1).state, eventType, tempList.get(position+1).state, eyeParamsModel);
        }
    }

    /**
     * Converts a 0-based overview index, which counts only non-G events, to its tempList position.
     * Returns 0 when no such event exists.
     */
    private int overviewToRow(int index){
        // n starts at -1, so the first non-G row matches index 0. Rows start at 1 to skip the
        // header. With rows header, S, G and E, index 1 returns row 3.
        int n = -1;
        for(int row = 1; row < tempList.size(); row++){
            if(!tempList.get(row).type.equals("G") && ++n == index){
                return row;
            }
        }
        return 0;
    }

    private float getFloat(float f1) {
        // BigDecimal rounds the exact binary value of the float half-up to two decimals, so 1.2345
        // becomes 1.23.
        BigDecimal b1 = new BigDecimal(f1);
        return b1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private float getFloat1(float f1) {
        // Rounds in the same way to three decimals.
        BigDecimal b1 = new BigDecimal(f1);
        return b1.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private float getFloat4(float f1) {
        // Rounds in the same way to four decimals. It is used for the distance column.
        BigDecimal b1 = new BigDecimal(f1);
        return b1.setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
