/*
 * Runs fiber traces from one screen and shows the results. A test starts either with parameters
 * returned by the settings screen or as an automatic test, and every result arrives through one
 * ControllerEngine callback. A countdown Timer and a delayed Handler runnable report progress and
 * a timeout. The returned bytes are parsed as a SOR file, then updateChart plots the trace, builds
 * the event table and summary, and may save the bytes to external storage. Before each test the
 * chart, table, bytes and lists are reset, and isStart decides whether a start notification is
 * handled. A location client keeps the latest coordinates for file names, and the A/B cursor
 * buttons work with the chart callback to fill the A-B readout.
 */
package com.brarero.otdr.module.otdr;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.brarero.otdr.BaseActivity;
import com.brarero.otdr.R;
import com.brarero.otdr.model.otdr.OTDREvents;
import com.brarero.otdr.util.DialogUtil;
import com.brarero.otdr.util.FileUtil;
import com.brarero.otdr.util.TipDialogUtil;
import com.brarero.otdr.widget.MyLineChart;
import com.dalrevex.sdk.ControllerEngine;
import com.dalrevex.sdk.pojo.otdr.ODTRChartDTO;
import com.dalrevex.sdk.service.replys.otdr.GetOtdrCalulationResultDataReply;
import com.dalrevex.sdk.util.OTDRUtil;
import com.dalrevex.sdk.util.PreferenceManager;
import com.dalrevex.sdk.util.SORFileUtils;
import com.dalrevex.sdk.util.ToastUtil;
import com.maning.mndialoglibrary.MProgressBarDialog;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OTDRDetailsActivity extends BaseActivity {
    /**
     * Created on the first setTableData call and reused afterwards; it wraps the same tempList
     * instance, so later calls change that list and only notify.
     */
    OTDREventAdapter adapter;

    @BindView(R.id.lv_list)
    ListView lvList;
    /**
     * Raw bytes of the last result, set in onResult before parsing and cleared before every new
     * test; updateChart saves a file only when this is non-empty.
     */
    byte[] bluetoothArray = null;

    @BindView(R.id.otdr_event)
    Button otdrEvent;

    @BindView(R.id.otdr_result)
    Button otdrResult;

    /**
     * Cursor modes for the A and B buttons; each click handler clears the other flag, so at most
     * one is true after any click.
     */
    boolean isA = false;
    boolean isB = false;

    @BindView(R.id.tv_ab_distance)
    TextView tvAbDistance;
    @BindView(R.id.tv_ab_loss)
    TextView tvAbLoss;
    @BindView(R.id.tv_ab_atten)
    TextView tvAbAtten;
    /**
     * Rows shown by the event list: row 0 is always the title row, and event rows follow it, so
     * list positions are one more than event indexes.
     */
    List<OTDREvents> tempList = new ArrayList<>();

    @BindView(R.id.tv_range)
    TextView tvRange;

    @BindView(R.id.tv_wavelength)
    TextView tvWavelength;

    @BindView(R.id.tv_pulseWidth)
    TextView tvPulseWidth;

    @BindView(R.id.tv_end_events)
    TextView tvEndEvents;
    @BindView(R.id.tv_end_distance)
    TextView tvEndDistance;
    @BindView(R.id.tv_end_tloss)
    TextView tvEndTloss;

    @BindView(R.id.tv_title_distance)
    TextView tvTitleDistance;
    @BindView(R.id.tv_title_loss)
    TextView tvTitleLoss;

    private TextView tvTLoss;
    private TextView tvDistance;
    private TextView tvEnd;
    private LinearLayout llResult;
    GetOtdrCalulationResultDataReply tempResult;
    Button btA;
    Button btB;
    /**
     * Cursor positions delivered by the chart callback; updateLine reads index 0 as a distance in
     * km (it multiplies by 1000 for metres) and index 1 as a level in dB.
     */
    Float[] ALine;
    Float[] BLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题和状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Android rejects requestWindowFeature once content is set, so the window feature and
        // flags must come before setContentView.
        setContentView(R.layout.activity_otdr_detail);
        // Display cutout mode exists only from API 28; short-edges lets the full-screen layout
        // extend into a cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Binding must happen before initView, because initView and setTableData use bound views
        // such as lvList and otdrEvent.
        ButterKnife.bind(this);
        initView();
        initListener();

    }

    private MyLineChart mLineChart;
    /**
     * Sets up the chart, the A/B cursor buttons, the event list toggle and location updates every
     * 2000 ms; it runs once, from onCreate.
     */
    private void initView(){
        llResult = findViewById(R.id.ll_result);
        tvTLoss = findViewById(R.id.tv_tloss);
        tvDistance = findViewById(R.id.tv_distance);

        mLineChart = findViewById(R.id.otdr_chart);
        btA = findViewById(R.id.bt_A);
        btB = findViewById(R.id.bt_B);


        // An empty description text hides the chart's default description label.
        Description description = new Description();
        description.setText("");
        mLineChart.setDescription(description);
        mLineChart.setBackgroundColor(Color.parseColor("#0A142B"));
        Legend l = mLineChart.getLegend();
        l.setEnabled(false);
        mLineChart.setDrawBorders(true);
        mLineChart.setBorderWidth(1);
        mLineChart.setBorderColor(Color.parseColor("#999999"));

        // 获取X轴
        XAxis xAxislift = mLineChart.getXAxis();
        xAxislift.setLabelCount(10);
        xAxislift.enableGridDashedLine(10f, 10f, 0f);
        xAxislift.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxislift.setTextColor(Color.parseColor("#FBF83A"));

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.enableGridDashedLine(10f, 10f, 0f);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // The left axis is fixed to 0..40; updateChart plots each sample as (65536 - sample) /
        // 1000, so a sample of 25536 lands exactly on 40.
        leftAxis.setAxisMaximum(40);
        leftAxis.setTextColor(Color.parseColor("#FBF83A"));
        leftAxis.setLabelCount(8);

        mLineChart.getAxisLeft().setAxisMinimum(0);
        // Passing null adds only the title row, and because the adapter is still null this call
        // also creates it and attaches it to lvList.
        setTableData(null,0);
        //设置数据
        LineDataSet set = new LineDataSet(new ArrayList<>(), "OTDR");
        set.setDrawCircles(false);
        LineData data = new LineData(set);
        mLineChart.setData(data);
        // 刷新
        mLineChart.invalidate();

        // The chart reports both cursor positions together; updateLine shows nothing until both
        // have been set at least once.
        mLineChart.setLineDataCallBack((A, B) -> {
            ALine = A;
            BLine = B;
            updateLine();
        });

        // Toggles cursor A: flag 1 while active, 0 when switched off, and it also turns off B's
        // highlight so only one cursor is selected.
        btA.setOnClickListener(v -> {
            if(isA){
                btA.setTextColor(getResources().getColor(R.color.black));
                isA = false;
                mLineChart.setLineFlag(0);
            }else {
                btA.setTextColor(Color.parseColor("#1E90FF"));
                isA = true;
                mLineChart.setLineFlag(1);
            }
            if(isB){
                btB.setTextColor(getResources().getColor(R.color.black));
                isB = false;
            }
        });
        // Mirror of the A handler: flag 2 while B is active, 0 when switched off, and A's
        // highlight is cleared.
        btB.setOnClickListener(v -> {
            if(isB){
                btB.setTextColor(getResources().getColor(R.color.black));
                isB = false;
                mLineChart.setLineFlag(0);
            }else {
                btB.setTextColor(Color.parseColor("#FF0000"));
                isB = true;
                mLineChart.setLineFlag(2);
            }
            if(isA){
                btA.setTextColor(getResources().getColor(R.color.black));
                isA = false;
            }
        });


        // Shows or hides the event list and swaps the button label to match.
        otdrEvent.setOnClickListener(view -> {
            if (lvList.getVisibility() == View.VISIBLE) {
                otdrEvent.setText(getResources().getString(R.string.title_show_events));
                lvList.setVisibility(View.GONE);
            } else {
                lvList.setVisibility(View.VISIBLE);
                otdrEvent.setText(getResources().getString(R.string.tip_hide_event));
            }
        });

        //初始化定位客户端
        mlocationClient = new AMapLocationClient(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(aMapLocationListener);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * Request code 100 is the one initListener uses to open OTDRSettingActivity. The returned
     * "params" string holds at least twelve space-separated integers; all twelve are passed to
     * otdrTest in order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK&&requestCode==100){
            String params = data.getStringExtra("params");
            // Clears the chart, its event points, the table and the previous result state so a new
            // trace is never mixed with the last one.
            TipDialogUtil.getInstance().tipShowLoading(OTDRDetailsActivity.this,getResources().getString(R.string.tip_otdr_ready));
            LineDataSet set = new LineDataSet(new ArrayList<>(), "OTDR");
            set.setDrawCircles(false);
            LineData data1 = new LineData(set);
            mLineChart.setData(data1);
            mLineChart.setPoint(new ArrayList<Float[]>());
            mLineChart.invalidate();
            setTableData(new ArrayList<>(),0);
            tempResult = null;
            firstList = new ArrayList<>();
            secondList = new ArrayList<>();
            bluetoothArray = null;

            String[] strings = params.split(" ");
            // Field 4 is the run length in seconds that drives the countdown; for example "… 20 …"
            // in that position gives a 20-second countdown.
            testTime = Integer.valueOf(strings[4]);
            ControllerEngine.getInstance().otdrTest(Integer.valueOf(strings[0]), Integer.valueOf(strings[1]),
                    Integer.valueOf(strings[2]), Integer.valueOf(strings[3]), Integer.valueOf(strings[4]),
                    Integer.valueOf(strings[5]), Integer.valueOf(strings[6]), Integer.valueOf(strings[7]),
                    Integer.valueOf(strings[8]), Integer.valueOf(strings[9]), Integer.valueOf(strings[10]),
                            Integer.valueOf(strings[11]), otdrTestCallBack);
            // Set after the request so that onTestStart handles the start notification for this
            // test.
            isStart = true;
            // Field 7 is the test type that onTestStart compares with 6666 to choose between the
            // countdown and the stop dialog.
            testType = Integer.valueOf(strings[7]);
        }
    }

    /**
     * testTime is the countdown length in seconds; nowTestTime counts timer ticks since the
     * countdown began.
     */
    int testTime = 0;
    int nowTestTime = 0;

    /**
     * A new dialog is built at each test start, or when the stop dialog's button is pressed.
     */
    MProgressBarDialog mProgressBarDialog;
    @Override
    protected void onDestroy() {
        // Stops location updates, cancels the countdown and removes a pending timeout so none of
        // them touches the activity after it is destroyed.
        super.onDestroy();
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacks(runnable);
    }

    /**
     * Both lists are replaced with empty lists before each test.
     */
    List<ODTRChartDTO> firstList;
    List<ODTRChartDTO> secondList;

    /**
     * Rounds half up to one decimal using the exact binary value of the float, for example 2.349f
     * gives 2.3 and 1.25f (exact in binary) gives 1.3.
     */
    private float getFloat(float f){
        BigDecimal b = new BigDecimal(f);
        float  result = b.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
        return result;
    }


    /**
     * Fills the A-B readout. For example A = [1.2, 3.0] and B = [2.5, 4.1] differ by 1300 m, so
     * the distance shows "1.3Km" and the loss "1.1dB". A = 1.2 and B = 1.5 show "300.0m". The
     * threshold uses the absolute gap, but the shown value keeps its sign, so B left of A gives a
     * negative distance.
     */
    private void updateLine() {
        if (ALine == null || BLine == null) return;
        if (Math.abs(ALine[0] * 1000 - BLine[0] * 1000) > 1000) {
            tvAbDistance.setText(getFloat(BLine[0] - ALine[0]) + "Km");
        } else {
            tvAbDistance.setText(getFloat((BLine[0] * 1000 - ALine[0] * 1000)) + "m");
        }
        tvAbLoss.setText(getFloat(BLine[1] - ALine[1]) + "dB");
        // Attenuation between the cursors is always shown as a placeholder.
        tvAbAtten.setText("---");
    }

    /**
     * Remain empty until the first successful fix; updateChart uses them in file names unless the
     * naming mode is FileDetail.
     */
    String strLatitude = "";
    String strLongitude = "";
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Only a zero error code updates the coordinates, so a failed fix keeps the
                // previous values.
                if (amapLocation.getErrorCode() == 0) {
                    strLatitude = String.valueOf(amapLocation.getLatitude());//获取纬度
                    strLongitude = String.valueOf(amapLocation.getLongitude());//获取经度
                }
            }
        }
    };

    private void initListener() {
        // Opens the settings screen with request code 100; the chosen parameters come back through
        // onActivityResult.
        findViewById(R.id.otdr_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OTDRDetailsActivity.this,OTDRSettingActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        // Starts an automatic test after the same reset as onActivityResult, using a fixed
        // 30-second countdown.
        findViewById(R.id.otdr_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipDialogUtil.getInstance().tipShowLoading(OTDRDetailsActivity.this,getResources().getString(R.string.tip_otdr_ready));
                LineDataSet set = new LineDataSet(new ArrayList<>(), "OTDR");
                set.setDrawCircles(false);
                LineData data = new LineData(set);
                mLineChart.setData(data);
                mLineChart.setPoint(new ArrayList<Float[]>());
                mLineChart.invalidate();
                setTableData(new ArrayList<>(),0);
                tempResult = null;
                firstList = new ArrayList<>();
                secondList = new ArrayList<>();
                bluetoothArray = null;
                // Any type other than 6666 makes onTestStart take the countdown path.
                testType = 4444;
                ControllerEngine.getInstance().otdrAutoTest(otdrTestCallBack);
                isStart = true;
                // Set after the request; the countdown reads it only when the timer ticks, at
                // least 3800 ms after onTestStart.
                testTime = 30;
            }
        });
        // Switches between the chart and the summary panel and relabels the button.
        findViewById(R.id.otdr_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mLineChart.getVisibility()==View.VISIBLE){
                    mLineChart.setVisibility(View.GONE);
                    llResult.setVisibility(View.VISIBLE);
                    otdrResult.setText(R.string.otdr_chart);
                }else {
                    mLineChart.setVisibility(View.VISIBLE);
                    llResult.setVisibility(View.GONE);
                    otdrResult.setText(R.string.otdr_sample);
                }
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OTDRDetailsActivity.this, OTDRSaveSettingActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * True from a test request until a result, a failure or a disconnect is reported.
     */
    public boolean isStart = false;
    int testType = 0;

    /**
     * Constructed with the activity on the main thread, so it binds to the main looper and the
     * timeout runnable runs on the UI thread.
     */
    Handler handler = new Handler();
    Timer timer = null;
    /**
     * Test lifecycle: onTestStart starts the countdown or the stop dialog, onFileProgress replaces
     * it with transfer progress, onResult draws the trace, and onFail or bluetoothDisconnect end
     * the test.
     */
    ControllerEngine.OTDRTestCallBack otdrTestCallBack = new ControllerEngine.OTDRTestCallBack() {

        @Override
        public void onResult(byte[] data) {
            // Stored before updateChart, because updateChart saves these bytes when auto-save is
            // on.
            bluetoothArray = data;
            // updateChart returns immediately if parsing yields null.
            SORFileUtils.CSorFileBase sorFileBase = SORFileUtils.getInstance().parseSorFile(data);
            updateChart(sorFileBase);
            if (timer != null) {
                timer.cancel();
            }
            if (mProgressBarDialog.isShowing()) {
                mProgressBarDialog.dismiss();
            }
            isStart = false;
        }

        @Override
        public void onFileProgress(int progress) {
            // Once the file transfer starts, the loading tip, the countdown and the pending
            // timeout are all stopped, so the dialog shows transfer percentage only.
            TipDialogUtil.getInstance().dismiss();
            if (timer != null) {
                timer.cancel();
            }
            handler.removeCallbacks(runnable);
            mProgressBarDialog.showProgress(progress, getResources().getString(R.string.tip_file_transfer) + progress + "%");
        }

        @Override
        public void onTestStart() {
            // Start notifications are ignored unless this screen requested a test.
            if (!isStart) return;
            if (mProgressBarDialog != null && mProgressBarDialog.isShowing()) {
                mProgressBarDialog.dismiss();
            }
            // Type 6666 shows a stop dialog instead of a countdown; its button stops the test,
            // shows a waiting tip and builds a fresh progress dialog for the later transfer
            // progress.
            if(testType!=6666) {
                mProgressBarDialog = new MProgressBarDialog
                        .Builder(OTDRDetailsActivity.this)
                        .setStyle(1)
                        .build();
                if (timer != null) {
                    timer.cancel();
                }
                // A cancelled java.util.Timer cannot schedule again, so each start creates a new
                // one.
                timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The first tick replaces the loading tip with the progress dialog.
                        if (nowTestTime == 0) {
                            TipDialogUtil.getInstance().dismiss();
                        }
                        // The tick value is captured before the increment so the UI update and the
                        // end check use the same number. With testTime 30, tick 15 shows 50% and
                        // "15s"; tick 30 shows 100% and "0s", then the timer stops and the timeout
                        // is posted.
                        final int current = nowTestTime;
                        nowTestTime++;
                        // TimerTask runs on the timer's background thread, so dialog updates are
                        // posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBarDialog.showProgress(current * 100 / testTime,
                                        getString(R.string.tip_countdown) + (testTime - current) + "s");
                            }
                        });
                        if (current >= testTime) {
                            timer.cancel();
                            // If no transfer progress or result arrives within 10000 ms after the
                            // countdown ends, the runnable reports a timeout; onFileProgress and
                            // onFail remove it first.
                            handler.postDelayed(runnable, 10000);
                        }
                    }
                };
                nowTestTime = 0;
                // The first tick comes after 3800 ms, then one tick every 1000 ms.
                timer.schedule(timerTask, 3800, 1000);
            }else {
                TipDialogUtil.getInstance().dismiss();
                DialogUtil.showOTDRStopDialog(OTDRDetailsActivity.this,view -> {
                    ControllerEngine.getInstance().otdrTestStop();
                    TipDialogUtil.getInstance().tipShowLoading(OTDRDetailsActivity.this,getResources().getString(R.string.tip_otdr_waitting));
                    mProgressBarDialog = new MProgressBarDialog
                            .Builder(OTDRDetailsActivity.this)
                            .setStyle(1)
                            .build();
                });
            }
        }

        @Override
        public void onFail(int stauts, String data) {
            // Status codes 1 to 5 map to fixed messages; any other code shows the text supplied
            // with the failure. After that the countdown, timeout and dialog are all stopped.
            TipDialogUtil.getInstance().dismiss();
            if (stauts == 1) {
                TipDialogUtil.getInstance().tipShowFail(OTDRDetailsActivity.this, getString(R.string.tip_timeout));
            } else if (stauts == 2) {
                TipDialogUtil.getInstance().tipShowFail(OTDRDetailsActivity.this, getString(R.string.tip_bluetooth_fail));
            } else if (stauts == 3) {
                TipDialogUtil.getInstance().tipShowFail(OTDRDetailsActivity.this, getString(R.string.tip_not_support));
            } else if (stauts == 4) {
                TipDialogUtil.getInstance().tipShowFail(OTDRDetailsActivity.this, getString(R.string.tip_testing_wait));
            } else if (stauts == 5) {
                TipDialogUtil.getInstance().tipShowFail(OTDRDetailsActivity.this, getString(R.string.tip_crc_check));
            } else {
                TipDialogUtil.getInstance().tipShowFail(OTDRDetailsActivity.this, data);
            }
            if (timer != null) {
                timer.cancel();
            }
            handler.removeCallbacks(runnable);
            if (mProgressBarDialog != null && mProgressBarDialog.isShowing()) {
                mProgressBarDialog.dismiss();
            }
            isStart = false;
        }

        @Override
        public void bluetoothDisconnect() {
            // Shows the disconnect message and clears isStart.
            TipDialogUtil.getInstance().dismiss();
            TipDialogUtil.getInstance().tipShowFail(OTDRDetailsActivity.this, getResources().getString(R.string.bluetooth_not_connect));
            isStart = false;
        }
    };
    /**
     * Reports a timeout only if the progress dialog is still showing, that is, if no result or
     * failure has dismissed it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mProgressBarDialog != null && mProgressBarDialog.isShowing()) {
                TipDialogUtil.getInstance().tipShowFail(OTDRDetailsActivity.this, getString(R.string.tip_timeout));
                mProgressBarDialog.dismiss();
            }
        }
    };

    /**
     * Builds everything shown for one parsed trace: chart points from the samples, the range,
     * wavelength and pulse summary, classified key events with markers, the event table and
     * initial zoom, and finally the optional auto-save.
     */
    final void updateChart(SORFileUtils.CSorFileBase meter) {
        if(meter==null)return;
        List<Float[]> floatLines = new ArrayList<>();

        List<Entry> yVals = new ArrayList<>();

        // Only the first trace in vAllData is plotted and used for markers and range.
        int[] outs = meter.dataPoints.vAllData.get(0).vPoint;

        int xIndex = 0;

        for (int i : outs) {
            Float[] floats = new Float[2];
            // The x value is the sample index times the per-sample distance from getDSP, computed
            // from 299792458, groupIndex / 10 and 100_000_000 / (vDataSpacing[0] * 2); the same
            // expression is repeated for the table range and the zoom.
            floats[0] = xIndex * OTDRUtil.getDSP(299792458L, meter.fixedParas.groupIndex / 10, 100_000_000 / (meter.fixedParas.vDataSpacing[0] * 2));
            // The y value is (65536 - sample) / 1000, so a sample of 60536 plots at 5.0.
            floats[1] = ((65536 - i) / 1000f);
            floatLines.add(floats);
            yVals.add(new Entry(floats[0], floats[1]));
            xIndex++;
        }

        // Holds one value per key event, read by event index in the loop below.
        float[] tLoss = com.brarero.otdr.util.OTDRUtil.getTLoss(meter);
        tvRange.setText(meter.fixedParas.ARDistance + " " + meter.fixedParas.distanceUnit);
        // The stored wavelength is divided by 10 for display, so 15500 is shown as "1550 nm".
        tvWavelength.setText(meter.fixedParas.actualWavelength / 10 + " nm");
        // Widths of 1000 or more are shown divided by 1000 in us, so 10000 gives "10 us" and 500
        // gives "500 ns".
        if (meter.fixedParas.vPulseWidth[0] >= 1000) {
            tvPulseWidth.setText(meter.fixedParas.vPulseWidth[0] / 1000 + " us");
        } else {
            tvPulseWidth.setText(meter.fixedParas.vPulseWidth[0] + " ns");
        }
        // The chart receives the raw point list as well as the LineData built below.
        mLineChart.setData(floatLines);
        //设置数据
        LineDataSet set = new LineDataSet(yVals, "");
        set.setDrawCircles(false);
        set.setColor(Color.parseColor("#00FF00"));
        set.setLineWidth(0.8f);
        set.setHighLightColor(Color.RED);
        set.setDrawHighlightIndicators(false);
        LineData data1 = new LineData(set);
        mLineChart.setData(data1);
        mLineChart.setParams(meter.fixedParas.groupIndex / 10, 100_000_000 / (meter.fixedParas.vDataSpacing[0] * 2));

        List<OTDREvents> eventsList = new ArrayList<>();
        List<Float[]> point = new ArrayList<>();
        // One type letter per event, handed to the chart after the loop.
        String[] array1 = new String[meter.keyEvent.keyEventNum];

        int endNum = 0;
        // 已经经过末端事件时置为1，之后的F事件按G处理
        int eventNum = 0;
        // Pre-scans for any E event, because F events are classified differently depending on
        // whether an end event exists.
        boolean hasEnd = false;
        for (int i = 0; i < meter.keyEvent.keyEventNum; i++) {
            if(meter.keyEvent.vEvent.get(i).code.contains("E")){
               hasEnd = true;
               break;
            }
        }
        // S, E and G keep their letters. F stays F and counts as an end only when an E exists and
        // has not yet been passed; otherwise it becomes G. For example S,F,E,F gives S,F,E,G with
        // endNum 2, and S,F,F gives S,G,G with endNum 0. A code with none of these letters leaves
        // type empty.
        for (int i = 0; i < meter.keyEvent.keyEventNum; i++) {
            String id = String.valueOf(i + 1);
            String type = "";
            if (meter.keyEvent.vEvent.get(i).code.contains("S")) {
                type = "S";
                tvEndDistance.setText("0.0m");
                tvEndTloss.setText("0.0dB");
            } else if (meter.keyEvent.vEvent.get(i).code.contains("E")) {
                type = "E";
                endNum = endNum + 1;
                eventNum = 1;
            } else if (meter.keyEvent.vEvent.get(i).code.contains("F")) {
                if (!hasEnd) {
                    type = "G";
                } else {
                    if (eventNum != 0) {
                        type = "G";
                    } else {
                        type = "F";
                        endNum = endNum + 1;
                    }
                }
            } else if (meter.keyEvent.vEvent.get(i).code.contains("G")) {
                type = "G";
            }
            String distance = "0.0";
            if (!meter.keyEvent.vEvent.get(i).code.contains("S")) {
                // The distance is propagationTime * 299792458 / (groupIndex / 10) / 1e6, rounded
                // to one decimal; the start event stays at "0.0".
                distance = getFloat(meter.keyEvent.vEvent.get(i).propagationTime * 299792458f / (meter.fixedParas.groupIndex / 10) / 1e6f) + "";
            }
            String loss = meter.keyEvent.vEvent.get(i).eventLoss / 1000f + "";
            String atten = meter.keyEvent.vEvent.get(i).attenCoefficent / 1000f + "";
            String fle = "";
            // Zero is written out as "0.0", because 0 / -1000f is negative zero and would print as
            // "-0.0"; other values are divided by -1000, which flips their sign.
            if (meter.keyEvent.vEvent.get(i).reflectance == 0) {
                fle = "0.0";
            } else {
                fle = (meter.keyEvent.vEvent.get(i).reflectance / (-1000f)) + "";
            }
            String tloss = "";
            // Both branches give the same tloss; the last event also clears the selected-event
            // readout.
            if(i == meter.keyEvent.keyEventNum - 1){
                tloss = ""+getFloat(tLoss[i]);
                tvDistance.setText("");
                tvTLoss.setText("");
            }else {
                tloss = ""+getFloat(tLoss[i]);
            }

            // The E row fills the end summary with its cumulative loss and distance.
            if (type.contains("E")) {
                tvEndTloss.setText(tloss + "dB");
                tvEndDistance.setText(""+getFloat(Float.valueOf(distance)) + "m");
            }

            eventsList.add(new OTDREvents(id, type, distance, loss, atten, fle,tloss));

            int x = 0;
            if (!meter.keyEvent.vEvent.get(i).code.contains("S")) {
                // The marker sample index is propagationTime * 10000 / vDataSpacing[0], truncated
                // and plus one; the start event stays at index 0. The marker takes its x and y
                // from that trace point, so it sits on the curve.
                float index = meter.keyEvent.vEvent.get(i).propagationTime * 10000f / meter.fixedParas.vDataSpacing[0];
                x = (int) index + 1;
            }
            point.add(new Float[]{yVals.get(x).getX(), yVals.get(x).getY()});
            array1[i] = type;
        }

        tvEndEvents.setText(endNum + "");

        // The range passed on is the sample count times the per-sample distance; item clicks
        // multiply it by 1000 when zooming.
        setTableData(eventsList, meter.dataPoints.vAllData.get(0).vPoint.length * OTDRUtil.getDSP(299792458L, meter.fixedParas.groupIndex / 10, 100_000_000 / (meter.fixedParas.vDataSpacing[0] * 2)));
        mLineChart.setEventArray(array1);
        mLineChart.setPoint(point);
        // tempList always holds the title row, so a size above 1 means at least one event; the
        // initial zoom uses the last event's distance.
        if (tempList.size() > 1) {
            com.brarero.otdr.util.OTDRUtil.chartInitZoom(mLineChart, Float.valueOf(tempList.get(tempList.size() - 1).distance), meter.dataPoints.vAllData.get(0).vPoint.length * 1000 * OTDRUtil.getDSP(299792458L, meter.fixedParas.groupIndex / 10, 100_000_000 / (meter.fixedParas.vDataSpacing[0] * 2)));
        }

        String isSave = PreferenceManager.getInstance().getValue("AutoSave");
        // Any AutoSave value other than "close" saves; an empty AutoPath falls back to a default
        // folder under external storage.
        if (!isSave.equals("close")) {
            String filePath = PreferenceManager.getInstance().getValue("AutoPath");
            if(filePath.equals("")){
                filePath = "/dalrevex/sor/";
            }
            if (bluetoothArray != null && bluetoothArray.length > 0) {
                try {
                    // Each save goes into a subfolder named by getNowDateShort, which is created
                    // if missing.
                    String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + filePath+getNowDateShort();
                    File file = new File(basePath);
                    if(!file.exists()){
                        file.mkdirs();
                    }
                    String fileName = "";
                    String name = PreferenceManager.getInstance().getValue("AutoFileName");
                    // FileDetail or an empty setting builds the name from wavelength, pulse width,
                    // range and index, for example "sor_1550_10us_20km_0003.sor" when the unit is
                    // km. Any other setting uses the coordinates, which gives "sor___0003.sor"
                    // before the first fix.
                    if(name.equals("FileDetail")||"".equals(name)){
                        String width = "";
                        if(meter.fixedParas.vPulseWidth[0]>=1000){
                            width = meter.fixedParas.vPulseWidth[0]/1000+"us";
                        }else {
                            width = meter.fixedParas.vPulseWidth[0]+"ns";
                        }

                        fileName = "sor_"+meter.fixedParas.actualWavelength / 10+"_"+width+"_"+meter.fixedParas.ARDistance+meter.fixedParas.distanceUnit+"_"+getFileIndex()+".sor";
                    }else {
                        fileName = "sor_"+strLatitude+"_"+strLongitude+"_"+getFileIndex()+".sor";
                    }
                    File file1 = FileUtil.byte2File(bluetoothArray,basePath+"/", fileName);
                    ToastUtil.getInstance().toastShowL(getString(R.string.file_save)+ file1.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().toastShowS(getString(R.string.data_save_failed));
                }
            } else {
                // Reached when auto-save is on but no result bytes are held.
                ToastUtil.getInstance().toastShowS(getString(R.string.data_failed));
            }
        }
    }

    /**
     * Rebuilds tempList as the title row plus the given events. The click listener is replaced on
     * each call so it uses the latest range.
     */
    private void setTableData(List<OTDREvents> eventsList, float distance) {
        OTDREvents titles = new OTDREvents(getString(R.string.otdr_no), getString(R.string.otdr_type), getString(R.string.otdr_distance), getString(R.string.otdr_loss),
                getString(R.string.otdr_atten), getString(R.string.otdr_relflect), getString(R.string.otdr_tLoss));
        tempList.clear();
        tempList.add(titles);
        if(eventsList!=null){
            tempList.addAll(eventsList);
        }
        if (adapter == null) {
            adapter = new OTDREventAdapter(getApplicationContext(), tempList);
            lvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        lvList.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the title row and is not selectable.
            if (position == 0) return;
            // Selecting a row clears the others, shows its loss and distance, titles the distance
            // by event type and zooms on its distance; tapping the selected row again clears the
            // selection.
            if (!tempList.get(position).isSelected) {
                for (OTDREvents temp : tempList) {
                    temp.isSelected = false;
                }
                tempList.get(position).isSelected = true;
                adapter.notifyDataSetChanged();
                tvTLoss.setText(tempList.get(position).tLoss+"dB");
                tvDistance.setText(tempList.get(position).distance+"m");
                if(tempList.get(position).type.contains("E")){
                    tvTitleDistance.setText(getString(R.string.otdr_end_distance));
                }else if(tempList.get(position).type.contains("G")){
                    tvTitleDistance.setText(getString(R.string.title_shadow_distance));
                }else if(tempList.get(position).type.contains("F")){
                    tvTitleDistance.setText(getString(R.string.title_event_distance));
                }else {
                    tvTitleDistance.setText(getString(R.string.otdr_tip_distance));
                }
                mLineChart.setMarkPointSelected(position);
                com.brarero.otdr.util.OTDRUtil.chartXZoom(mLineChart, Float.valueOf(tempList.get(position).distance), distance * 1000);
            } else {
                for (OTDREvents temp : tempList) {
                    temp.isSelected = false;
                }
                tempList.get(position).isSelected = false;
                adapter.notifyDataSetChanged();
                tvTLoss.setText("");
                tvDistance.setText("");
                tvTitleDistance.setText(getString(R.string.otdr_tip_distance));
                mLineChart.setMarkPointSelected(-1);
                // The first argument is half of the second (500 * distance against distance *
                // 1000).
                com.brarero.otdr.util.OTDRUtil.chartXZoom(mLineChart, 500f * distance, distance * 1000);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.onu_config_test, menu);
        // Returning true makes the inflated menu shown.
        return true;
    }

    /**
     * A persisted four-digit counter. The first call stores and returns "0000"; later calls add
     * one, wrap 10000 to 0 and zero-pad, so a stored "0041" becomes "0042" and "9999" becomes
     * "0000". The stored value must parse as an integer.
     */
    private String getFileIndex() {
        String index = PreferenceManager.getInstance().getValue("SORIndex");
        String fileIndex = "";
        if (index.equals("")) {
            PreferenceManager.getInstance().setValue("SORIndex", "0000");
            return "0000";
        } else {
            int i = Integer.valueOf(index);
            i = i + 1;
            if (i == 10000) {
                i = 0;
            }
            if (i < 10) {
                fileIndex = "000" + i;
            } else if (i < 100) {
                fileIndex = "00" + i;
            } else if (i < 1000) {
                fileIndex = "0" + i;
            } else if (i < 10000) {
                fileIndex = "" + i;
            }
            PreferenceManager.getInstance().setValue("SORIndex", fileIndex);
            return fileIndex;
        }
    }

    /**
     * Formats the current time in the device's default time zone as year_month_day, used as the
     * daily save folder name.
     */
    public static String getNowDateShort() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");
        String dateStr = sdf.format(date);
        return dateStr;
    }

}
