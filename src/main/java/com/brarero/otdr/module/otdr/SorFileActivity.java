/*
 * Shows an OTDR trace read from a SOR file as a line chart, with an event table and summary fields
 * beside it. A file path comes from the launching intent's URI in onCreate, from the file picker
 * (request 100) or from OTDRDeviceFileActivity (request 101). Each source reads the bytes, parses
 * them with SORFileUtils and passes the result to updateChart, which fills the chart, the text
 * views and tempList through setTableData. The A/B buttons set the chart's cursor mode, and the
 * chart reports cursor positions back through a callback into ALine/BLine, which updateLine turns
 * into differences. initView has to run before any updateChart, because it creates the adapter and
 * the chart's initial data.
 */
package com.brarero.otdr.module.otdr;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.king.fileselector.FileSelector;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.brarero.otdr.R;
import com.brarero.otdr.model.otdr.OTDREvents;
import com.brarero.otdr.util.FileUtil;
import com.brarero.otdr.widget.MyLineChart;
import com.brarero.otdr.widget.MyLineChartRenderer;
import com.dalrevex.sdk.util.LogcatUtil;
import com.dalrevex.sdk.util.OTDRUtil;
import com.dalrevex.sdk.util.PreferenceManager;
import com.dalrevex.sdk.util.SORFileUtils;
import com.dalrevex.sdk.util.ToastUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SorFileActivity extends AppCompatActivity {

    @BindView(R.id.otdr_chart)
    MyLineChart mLineChart;

    @BindView(R.id.otdr_event)
    Button otdrEvent;
    @BindView(R.id.otdr_device)
    Button otdrDevice;
    @BindView(R.id.otdr_local)
    Button otdrLocal;
    @BindView(R.id.otdr_result)
    Button otdrResult;
    @BindView(R.id.ll_v)
    LinearLayout llV;
    @BindView(R.id.tv_end_distance)
    TextView tvEndDistance;
    @BindView(R.id.tv_end_tloss)
    TextView tvEndTloss;
    @BindView(R.id.tv_end_events)
    TextView tvEndEvents;

    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.tv_pulseWidth)
    TextView tvPulseWidth;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.tv_wavelength)
    TextView tvWavelength;
    @BindView(R.id.tv_tloss)
    TextView tvTloss;
    @BindView(R.id.tv_distance)
    TextView tvDistance;

    @BindView(R.id.bt_A)
    Button btA;
    @BindView(R.id.bt_B)
    Button btB;

    @BindView(R.id.tv_ab_distance)
    TextView tvAbDistance;
    @BindView(R.id.tv_ab_loss)
    TextView tvAbLoss;
    @BindView(R.id.tv_ab_atten)
    TextView tvAbAtten;
    @BindView(R.id.tv_title_distance)
    TextView tvTitleDistance;
    @BindView(R.id.tv_title_loss)
    TextView tvTitleLoss;


    /**
     * Track which cursor button is active. Each click handler clears the other flag, so at most
     * one of them is true after any click.
     */
    boolean isA = false;
    boolean isB = false;

    /**
     * Created once by the first setTableData call and reused after that. It keeps a reference to
     * tempList, so tempList is only ever refilled in place and never replaced. Row 0 of tempList
     * is always the header row.
     */
    OTDREventAdapter adapter;
    List<OTDREvents> tempList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so the window setup comes
        // before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉系统的标题栏//去掉actionbar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sor_file);
        ButterKnife.bind(this);
        // Runs before any file is loaded so that the chart styling, the empty data set and the
        // table adapter exist by the time updateChart runs.
        initView();


        // Set when the activity is opened for a file, for example from another app. getVideoPath
        // is tried first, and the raw URI path is the fallback when it returns null.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String gson = getVideoPath(this, uri);
            LogcatUtil.e("gson>>>>>>" + gson);
            if (gson == null) {
                gson = uri.getPath();
                LogcatUtil.e("path>>>>>>" + gson);
                // Each known URI path prefix is mapped to a file path. "/root" is stripped and the
                // rest is used as-is. The others are rebased onto external storage.
                // "/document/primary:" has no slash after the colon, so one is added:
                // "/document/primary:dalrevex/a.sor" becomes "<external>/dalrevex/a.sor". Any
                // other path is passed through unchanged.
                if (gson.indexOf("/root") == 0) {
                    gson = gson.replaceFirst("/root", "");
                } else if (gson.indexOf("/device_storage") == 0) {
                    gson = gson.replaceFirst("/device_storage", "");
                    gson = Environment.getExternalStorageDirectory().getAbsolutePath() + gson;
                } else if (gson.indexOf("/external_files") == 0) {
                    gson = gson.replaceFirst("/external_files", "");
                    gson = Environment.getExternalStorageDirectory().getAbsolutePath() + gson;
                } else if (gson.indexOf("/document/primary:") == 0) {
                    gson = gson.replaceFirst("/document/primary:", "");
                    gson = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + gson;
                }
            }


            // If the file can't be read, the button listeners are set up before onCreate returns
            // here.
            byte[] b = FileUtil.readFileToByte(gson, getApplicationContext());
            if (b == null) {
                ToastUtil.getInstance().toastShowL(getResources().getString(R.string.tip_file_empty));
                initListener();
                return;
            }
            // parseSorFile may return null; updateChart then returns at once and the chart stays
            // empty.
            SORFileUtils.CSorFileBase base = SORFileUtils.getInstance().parseSorFile(b);
            updateChart(base);

        }
        // Reached when there is no URI or the file was parsed, so the picker, device and result
        // buttons are wired on every path through onCreate.
        initListener();
    }


    /**
     * Turns a URI into a file-system path. With no scheme or the file scheme it returns the URI
     * path. With the content scheme it queries the "_data" column (the value of MediaStore DATA)
     * and reads the first row if that column exists. Any other scheme, a null cursor or an empty
     * result gives null. The cursor is closed whenever it was opened.
     */
    public static String getVideoPath(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }

                cursor.close();
            }
        }
        return data;
    }

    /**
     * Some views bound by ButterKnife are looked up again here. The chart is then styled with a
     * dark background, no legend, a grey border, a bottom x axis and only the left y axis, fixed
     * to 0–40.
     */
    private void initView() {
        llResult = (LinearLayout) findViewById(R.id.ll_result);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        mLineChart = (MyLineChart) findViewById(R.id.otdr_chart);
        btA = (Button) findViewById(R.id.bt_A);
        btB = (Button) findViewById(R.id.bt_B);

        Description description = new Description();
        description.setText("");
        mLineChart.setDescription(description);
        mLineChart.setBackgroundColor(Color.parseColor("#0A142B"));//设置背景色

        //禁用当前类型表
        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);

        //绘制边框
        mLineChart.setDrawBorders(true);
        mLineChart.setBorderWidth(1f);
        mLineChart.setBorderColor(Color.parseColor("#999999"));
        //X轴设置
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setLabelCount(10);//显示的个数（标签的个数，但是有时可能会有一定量的误差）
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴显示位置在底部
        xAxis.setTextColor(Color.parseColor("#FBF83A"));//字体颜色

        //右AXIS
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.enableGridDashedLine(10f, 10f, 0f);

        //left AXIS
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setAxisMaximum(40f);//最大值
        leftAxis.setTextColor(Color.parseColor("#FBF83A"));//字体颜色
        leftAxis.setLabelCount(8);//显示的个数
        mLineChart.getAxisLeft().setAxisMinimum(0f);//最小值
        // Puts only the header row into the table and creates the adapter. The row-click zoom
        // range is 0 until a file is loaded.
        setTableData(null, 0);
        // Gives the chart an empty data set so that it has a data object before any file is shown.
        List<Entry> entries = new ArrayList<>();
        LineDataSet set = new LineDataSet(entries, "OTDR");
        //不显示圆点
        set.setDrawCircles(false);
        LineData mLineData = new LineData(set);
        mLineChart.setData(mLineData);
        //刷新图标
        mLineChart.invalidate();


        // The chart sends the A and B cursor coordinates as [x, y] arrays. Both are stored before
        // updateLine runs, and updateLine does nothing until both are set.
        mLineChart.setLineDataCallBack(new MyLineChartRenderer.LineDataCallBack() {
            @Override
            public void onData(Float[] a,Float[] b) {
                ALine = a;
                BLine = b;
                updateLine();
            }
        });
        // Toggles cursor A: chart flag 1 when turned on, 0 when turned off. Turning A on while B
        // is active replaces flag 2 with 1, so B only has to be greyed out and its flag cleared.
        btA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isA) {
                    btA.setTextColor(getResources().getColor(R.color.black));
                    isA = false;
                    mLineChart.setLineFlag(0);
                } else {
                    btA.setTextColor(Color.parseColor("#1E90FF"));
                    isA = true;
                    mLineChart.setLineFlag(1);
                }

                if (isB){
                    btB.setTextColor(getResources().getColor(R.color.black));
                    isB = false;
                }

            }
        });

        // Works like the A handler, with flag 2 for B and red text for the active state.
        btB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isB) {
                    btB.setTextColor(getResources().getColor(R.color.black));
                    isB = false;
                    mLineChart.setLineFlag(0);
                } else {
                    btB.setTextColor(Color.parseColor("#FF0000"));
                    isB = true;
                    mLineChart.setLineFlag(2);
                }

                if (isA){
                    btA.setTextColor(getResources().getColor(R.color.black));
                    isA = false;
                }
            }
        });

        // Shows or hides the event list, and swaps the button label to match.
        otdrEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lvList.getVisibility() == View.VISIBLE) {
                    otdrEvent.setText(getString(R.string.title_show_events));
                    lvList.setVisibility(View.GONE);
                } else {
                    lvList.setVisibility(View.VISIBLE);
                    otdrEvent.setText(getString(R.string.tip_hide_event));
                }
            }
        });
    }

    /**
     * Latest cursor positions from the chart callback: index 0 is x and index 1 is y, as
     * updateLine reads them.
     */
    Float[] ALine, BLine;

    /**
     * Shows B minus A. The unit is chosen from the absolute x gap times 1000. For example, A.x=1.2
     * and B.x=3.5 give 2300 > 1000, so the text is "2.3Km". A.x=0.2 and B.x=0.7 give 500, so the
     * text is "500.0m". The result can be negative when B is left of A. Attenuation is always
     * "---".
     */
    private void updateLine() {
        if (ALine == null || BLine == null) {
            return;
        }

        if (Math.abs(ALine[0] * 1000 - BLine[0] * 1000) > 1000) {
            tvAbDistance.setText(getFloat(BLine[0] - ALine[0]) + "Km");
        } else {
            tvAbDistance.setText(getFloat(BLine[0] * 1000 - ALine[0] * 1000) + "m");
        }

        tvAbLoss.setText(getFloat(BLine[1] - ALine[1]) + "dB");
        tvAbAtten.setText("---");
    }

    /**
     * Rounds half-up to two decimals through BigDecimal of the float's exact value, for example
     * 1.23456 gives 1.23. The return is a float, so printing drops trailing zeros: 2.5 prints as
     * "2.5", not "2.50".
     */
    private float getFloat(float f) {
        BigDecimal bigDecimal = new BigDecimal(f);
        BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return setScale.floatValue();
    }

    private void initListener() {
        otdrLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder comes from the "AutoPath" preference and is relative to external
                // storage. When the stored value is empty, "/dalrevex/sor/" is used. The picker
                // allows a single file, and its result comes back under request code 100.
                String path = PreferenceManager.getInstance().getValue("AutoPath");
                        if (path.equals("")) {
                    path = File.separator + "dalrevex" + File.separator + "sor" + File.separator;
                }
                String fileRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + path;
                Intent intent = new FileSelector.Builder(SorFileActivity.this)
                          .setFileRoot(fileRoot)
                          .setIsMultiple(false)
                          .setMaxCount(1)
                         .getIntent();
                startActivityForResult(intent, 100);
            }
        });
        otdrDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device-file screen returns the chosen file under the "path" extra, with
                // request code 101.
                Intent intent = new Intent(SorFileActivity.this, OTDRDeviceFileActivity.class);
                startActivityForResult(intent, 101);
            }
        });
        otdrResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between the chart and the result panel, and the button label names the
                // view it will switch to.
                if (mLineChart.getVisibility() == View.VISIBLE) {
                    mLineChart.setVisibility(View.GONE);
                    llResult.setVisibility(View.VISIBLE);
                    otdrResult.setText(R.string.otdr_chart);
                } else {
                    mLineChart.setVisibility(View.VISIBLE);
                    llResult.setVisibility(View.GONE);
                    otdrResult.setText(R.string.otdr_sample);
                }
            }
        });
    }

    /**
     * Only RESULT_OK is handled. For request 100 the first picked path must contain ".sor"
     * anywhere in the string, and a leading "file:" is stripped before reading. Request 101 reads
     * the returned path as it is. Both paths report unreadable files with a toast and otherwise go
     * through updateChart.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                if (data != null) {
                    ArrayList<String> pathList = data.getStringArrayListExtra("file_path_list");
                    if (!pathList.get(0).contains(".sor")){
                        ToastUtil.getInstance().toastShowL(getString(R.string.tip_no_sor));
                        return;
                    }

                    LogcatUtil.e(">>>>>>" + pathList.get(0));
                    byte[] b = FileUtil.readFileToByte(pathList.get(0).replace("file:", ""), getApplicationContext());
                    if (b == null) {
                        ToastUtil.getInstance().toastShowL(getResources().getString(R.string.tip_file_empty));
                        return;
                    }
                    SORFileUtils.CSorFileBase base = SORFileUtils.getInstance().parseSorFile(b);
                    updateChart(base);


                }
            } else if (requestCode == 101) {
                if (data != null) {
                    String path = data.getStringExtra("path");

                    byte[] b = FileUtil.readFileToByte(path, getApplicationContext());
                    if (b == null) {
                        ToastUtil.getInstance().toastShowL(getResources().getString(R.string.tip_file_empty));
                        return;
                    }
                    SORFileUtils.CSorFileBase base = SORFileUtils.getInstance().parseSorFile(b);
                    updateChart(base);
                }
            }
        }
    }


    /**
     * Builds the trace points, fills the summary fields, classifies the key events, builds the
     * table rows and chart markers, then zooms. Only the first entry of vAllData is plotted.
     */
    private void updateChart(SORFileUtils.CSorFileBase base) {
        if (base == null) {
            return;
        }
        List<Float[]> points = new ArrayList<>();
        List<Entry> yValues = new ArrayList<>();
        int[] vPoint = base.dataPoints.vAllData.get(0).vPoint;
        int index = 0;

        for (int value : vPoint) {
            Float[] val = new Float[2];
            // x = sample index × OTDRUtil.getDSP(speed of light in m/s, groupIndex/10,
            // 100000000/(vDataSpacing[0]*2)). The same expression is repeated for the table range,
            // the initial zoom and setParams, so all four places must change together.
            val[0] = index * OTDRUtil.getDSP(299792458L, base.fixedParas.groupIndex / 10, 100000000 / (base.fixedParas.vDataSpacing[0] * 2));
            // Raw samples are inverted from 65536 and scaled by 1/1000. For example, a raw value
            // of 40000 gives 25536, which plots at y = 25.536, so larger raw values plot lower.
            int data = 65536 - value;
            val[1] = data / 1000F;
            points.add(val);
            yValues.add(new Entry(val[0], val[1]));
            index++;
        }

        // Holds the cumulative loss per key event and is read with the same index i as vEvent
        // below, so it needs at least keyEventNum entries.
        float[] ts = com.brarero.otdr.util.OTDRUtil.getTLoss(base);


        tvRange.setText(base.fixedParas.ARDistance + " " + base.fixedParas.distanceUnit);
        tvWavelength.setText(base.fixedParas.actualWavelength / 10 + " nm");
        // Values of 1000 or more are shown in microseconds, for example 10000 is shown as "10 us";
        // smaller values stay in nanoseconds.
        if (base.fixedParas.vPulseWidth[0] >= 1000) {
            tvPulseWidth.setText(base.fixedParas.vPulseWidth[0] / 1000 + " us");
        } else {
            tvPulseWidth.setText(base.fixedParas.vPulseWidth[0] + " ns");
        }


        // The custom chart gets the raw [x, y] pairs, and then the styled LineDataSet built from
        // the same points.
        mLineChart.setData(points);

        LineDataSet set = new LineDataSet(yValues, "");
        //不显示圆点
        set.setDrawCircles(false);
        set.setColor(Color.parseColor("#00FF00"));
        set.setDrawValues(false);
        //线宽
        set.setLineWidth(0.8f);
        //定位点
        set.setHighLightColor(Color.RED);
        //定位线
        set.setDrawHighlightIndicators(false);
        LineData mLineData = new LineData(set);
        mLineChart.setData(mLineData);


        mLineChart.setParams(base.fixedParas.groupIndex / 10, 100000000 / (base.fixedParas.vDataSpacing[0] * 2));


        List<OTDREvents> events = new ArrayList<>();
        List<Float[]> markPoints = new ArrayList<>();

        // Display type per event, handed to the chart so that it can label the markers.
        String[] code_arr = new String[base.keyEvent.keyEventNum];

        // Set when any event code contains "E". It decides below whether "F" events count as
        // faults.
        boolean isF1 = false;
        for (int i = 0; i < base.keyEvent.keyEventNum; i++) {
            if (base.keyEvent.vEvent.get(i).code.contains("E")) {
                isF1 = true;
                break;
            }
        }

        // Classifies each event. "S" resets the end fields. "E" counts and sets isClear. "F"
        // becomes "G" if no "E" exists at all or if an "E" has already been passed; otherwise it
        // stays "F" and counts. "G" stays "G", and other codes get an empty type. Codes S, F, E, F
        // give S, F, E, G with fNum 2. S is checked first, so a code containing both S and E is
        // treated as S.
        boolean isClear = false;
        int fNum = 0;
        for (int i = 0; i < base.keyEvent.keyEventNum; i++) {
            index = i + 1;
            String number = String.valueOf(index);
            String type = "";
            if (base.keyEvent.vEvent.get(i).code.contains("S")) {
                type = "S";
                tvEndDistance.setText("0.0m");
                tvEndTloss.setText("0.0dB");
            } else if (base.keyEvent.vEvent.get(i).code.contains("E")) {
                type = "E";
                isClear = true;
                fNum++;
            } else {
                if (base.keyEvent.vEvent.get(i).code.contains("F")) {
                    if (!isF1) {
                        type = "G";
                    } else {
                        if (isClear) {
                            type = "G";
                        } else {
                            type = "F";
                            fNum++;
                        }
                    }

                } else if (base.keyEvent.vEvent.get(i).code.contains("G")) {
                    type = "G";
                }
            }

            float distance = 0;
            if (!base.keyEvent.vEvent.get(i).code.contains("S")) {
                // distance = propagationTime × speed of light / (groupIndex/10) / 1e6, rounded to
                // two decimals. A start event always stays at 0.
                distance = base.keyEvent.vEvent.get(i).propagationTime * 2.9979245E08F / (base.fixedParas.groupIndex / 10) / 1000000F;
                distance = getFloat(distance);
            }
            String distanceStr = distance + "";
            String tLoss = getFloat(ts[i]) + "";
            if (i == base.keyEvent.keyEventNum - 1) {
                String loss = getFloat(ts[i]) + "";
                tvEndTloss.setText(loss + "dB");
                tvDistance.setText("");
                tvTloss.setText("");
            }
            String eventLoss = base.keyEvent.vEvent.get(i).eventLoss / 1000F + "";
            // Zero is written as "0.0" because 0 / -1000F gives -0.0f, which would print as
            // "-0.0".
            String reflectance = base.keyEvent.vEvent.get(i).reflectance == 0 ? "0.0" : (base.keyEvent.vEvent.get(i).reflectance / -1000F + "");

            String attenCoefficent = base.keyEvent.vEvent.get(i).attenCoefficent / 1000F + "";

            if (type.contains("E")) {
                tvEndTloss.setText(tLoss + "dB");
                tvEndDistance.setText(getFloat(distance) + "m");
            }

            events.add(new OTDREvents(number, type, "" + distanceStr, "" + eventLoss, "" + attenCoefficent, reflectance, "" + tLoss));


            int located;

            if (!base.keyEvent.vEvent.get(i).code.contains("S")) {
                // Sample index of the event = propagationTime × 10000 / vDataSpacing[0],
                // truncated, plus 1. For example, propagationTime 30 with spacing 100 gives 3001.
                // The start event uses index 0. The index must be below yValues.size(), or the get
                // below throws.
                located = (int) (base.keyEvent.vEvent.get(i).propagationTime * 10000F / base.fixedParas.vDataSpacing[0]) + 1;
            } else {
                located = 0;
            }

            // Each marker takes the plotted point's own x and y, so it sits on the trace.
            markPoints.add(new Float[]{yValues.get(located).getX(), yValues.get(located).getY()});
            code_arr[i] = type;
        }
        tvEndEvents.setText(fNum + "");
        // The range passed on is the sample count × the per-sample distance, and it becomes the
        // row-click zoom range.
        setTableData(events, base.dataPoints.vAllData.get(0).vPoint.length * OTDRUtil.getDSP(299792458L, base.fixedParas.groupIndex / 10, 100000000 / (base.fixedParas.vDataSpacing[0] * 2)));
        mLineChart.setEventArray(code_arr);

        mLineChart.setPoint(markPoints);
        // tempList always holds the header, so a size above 1 means at least one event. The view
        // is then zoomed to the last event's distance, parsed from its table string.
        if (tempList.size() > 1) {
            com.brarero.otdr.util.OTDRUtil.chartInitZoom(mLineChart, Float.valueOf(tempList.get(tempList.size() - 1).distance), base.dataPoints.vAllData.get(0).vPoint.length * 1000 * OTDRUtil.getDSP(299792458L, base.fixedParas.groupIndex / 10, 100000000 / (base.fixedParas.vDataSpacing[0] * 2)));
        }
    }

    /**
     * Refills tempList in place with the header at index 0 and then the events, because the
     * adapter holds the same list. The click listener is set again on each call so that it
     * captures the current range v.
     */
    private void setTableData(List<OTDREvents> events, float v) {
        OTDREvents orc = new OTDREvents(getString(R.string.otdr_no), getString(R.string.otdr_type), getString(R.string.otdr_distance),
                getString(R.string.otdr_loss), getString(R.string.otdr_atten), getString(R.string.otdr_relflect), getString(R.string.otdr_tLoss));
        tempList.clear();
        tempList.add(orc);
        if (events != null) {
            tempList.addAll(events);
        }

        if (adapter == null) {
            adapter = new OTDREventAdapter(getApplicationContext(), tempList);
            lvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the header and cannot be selected.
                if (position == 0) {
                    return;
                }
                // Selecting a new row clears every other selection and shows that row's loss and
                // distance. The title follows the type checks in the order E, G, F. The chart
                // marker is selected by list position, and the view is zoomed around the row's
                // distance with a width of v × 1000.
                if (!tempList.get(position).isSelected) {
                    for (OTDREvents events : tempList) {
                        events.isSelected = false;
                    }
                    tempList.get(position).isSelected = true;
                    adapter.notifyDataSetChanged();
                    tvTloss.setText(tempList.get(position).tLoss + "dB");
                    tvDistance.setText(tempList.get(position).distance + "m");

                    if (tempList.get(position).type.contains("E")) {
                        tvTitleDistance.setText(getString(R.string.otdr_end_distance));
                    } else if (tempList.get(position).type.contains("G")) {
                        tvTitleDistance.setText(getString(R.string.title_shadow_distance));
                    } else if (tempList.get(position).type.contains("F")) {
                        tvTitleDistance.setText(getString(R.string.title_event_distance));
                    } else {
                        tvTitleDistance.setText(getString(R.string.otdr_tip_distance));
                    }

                    mLineChart.setMarkPointSelected(position);
                    com.brarero.otdr.util.OTDRUtil.chartXZoom(mLineChart, Float.valueOf(tempList.get(position).distance), v * 1000);
                } else {
                    // Clicking the selected row again deselects all rows, clears the fields,
                    // removes the chart marker with -1 and zooms back to 500 × v.
                    for (OTDREvents events : tempList) {
                        events.isSelected = false;
                    }
                    tempList.get(position).isSelected = false;
                    adapter.notifyDataSetChanged();
                    tvTloss.setText("");
                    tvDistance.setText("");
                    tvTitleDistance.setText(getString(R.string.otdr_tip_distance));
                    mLineChart.setMarkPointSelected(-1);
                    com.brarero.otdr.util.OTDRUtil.chartXZoom(mLineChart, 500 * v, v * 1000);
                }

            }
        });
    }


}
