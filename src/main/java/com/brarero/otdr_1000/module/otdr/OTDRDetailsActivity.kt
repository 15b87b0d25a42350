/*
 * Runs an OTDR trace screen. It starts a manual or automatic test through ControllerEngine, shows
 * a countdown and then transfer progress, parses the returned bytes as a SOR file, and fills the
 * chart, the event table and two event-line views from the result. A manual test goes through a
 * settings screen, whose space-separated parameter string comes back in onActivityResult; an auto
 * test starts straight away. Both paths first clear the chart, the table and the cached bytes,
 * then share otdrTestCallBack, which drives the progress dialog, the Timer and the timeout
 * runnable. When auto-save is on, the result is also written to a dated folder, and exportPdf
 * later hands that file name and the parsed trace to PdfActivity.
 */
package com.brarero.otdr_1000.module.otdr

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.brarero.otdr_1000.BaseActivity
import com.brarero.otdr_1000.MyApplication
import com.brarero.otdr_1000.R
import com.brarero.otdr_1000.constant.Const
import com.brarero.otdr_1000.databinding.Fho1000ActivityOtdrDetailBinding
import com.brarero.otdr_1000.databinding.Fho1000ModuleOtdrChartBinding
import com.brarero.otdr_1000.model.PdfViewModel
import com.brarero.otdr_1000.model.otdr.OTDREvents
import com.brarero.otdr_1000.module.pdf.PdfActivity
import com.brarero.otdr_1000.util.DialogUtil
import com.brarero.otdr_1000.util.FileUtil
import com.brarero.otdr_1000.util.SorDataUtil
import com.brarero.otdr_1000.util.TipDialogUtil
import com.brarero.otdr_1000.widget.MyLineChart
import com.dalrevex.sdk_1000.ControllerEngine
import com.dalrevex.sdk_1000.pojo.otdr.ODTRChartDTO
import com.dalrevex.sdk_1000.service.replys.otdr.GetOtdrCalulationResultDataReply
import com.dalrevex.sdk_1000.util.OTDRUtil
import com.dalrevex.sdk_1000.util.PreferenceManager
import com.dalrevex.sdk_1000.util.SORFileUtils
import com.dalrevex.sdk_1000.util.ToastUtil
import com.maning.mndialoglibrary.MProgressBarDialog

import java.io.File
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Timer
import java.util.TimerTask

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * State is shared between the UI thread, the engine callbacks and a Timer thread. The progress
 * dialog, the timer, isStart and nowTestTime are read and written from all three.
 */
class OTDRDetailsActivity : BaseActivity() {

    private lateinit var mBinding: Fho1000ActivityOtdrDetailBinding
    /**
     * Binds the included chart module so its list, A/B labels and range texts can be reached. It
     * relies on mBinding being inflated on the line before.
     */
    private lateinit var mBindingModel: Fho1000ModuleOtdrChartBinding

    var tempResult: GetOtdrCalulationResultDataReply? = null
    var firstList: List<ODTRChartDTO>? = null
    var secondList: List<ODTRChartDTO>? = null
    /**
     * Holds the last SOR result accepted by updateChart. exportPdf reads it for range, timestamp,
     * wavelength and pulse width. It stays null until the first non-null parse, and then the PDF
     * task list gets an empty time entry.
     */
    private var cSorFileBase: SORFileUtils.CSorFileBase? = null

    private var mLineChart: MyLineChart? = null
    /**
     * Countdown length in seconds for the Timer. It comes from numbers[4] for a manual test and is
     * fixed at 30 for an auto test. The progress percentage is tick * 100 / testTime in integer
     * arithmetic.
     */
    var testTime = 0
    /**
     * Set to numbers[7] for a manual test and to 0x115C for an auto test. onTestStart compares it
     * with 6666 to choose between the countdown and the stop dialog.
     */
    private var testType = 0
    var adapter: OTDREventAdapter? = null
    private var llResult: LinearLayout? = null
    private var tvTLoss: TextView? = null
    private var tvDistance: TextView? = null
    /**
     * Backing list of the event adapter. setTableData always puts its title row at index 0 and the
     * events from index 1 on, so a ListView position is also the index into this list and the
     * index passed to setMarkPointSelected.
     */
    var tempList: MutableList<OTDREvents> = ArrayList<OTDREvents>()

    /**
     * Both are formatted with six decimals by the location code, and both stay empty until a fix
     * arrives. With no fix, a location-style file name comes out as "sor___0001.sor".
     */
    var strLatitude: String = ""
    var strLongitude: String = ""
    /**
     * Name of the last auto-saved SOR file. It is cleared when auto-save is "close", and it is
     * sent as the first entry of the PDF task list.
     */
    private var sorFileName: String = ""

    companion object {
        /**
         * Gives the current year, month and day joined by underscores, in the default time zone.
         * The result is appended directly to the auto-save path to form a per-day folder.
         */
        fun getNowDateShort(): String {
            val date = Date()
            val simpleDateFormat = SimpleDateFormat("yyyy_MM_dd")
            val dateString = simpleDateFormat.format(date)
            return dateString
        }
    }

    /**
     * The window features must be set up before setContentView. The module binding must come after
     * the main inflate, and initView must run before initListener so that mLineChart and the list
     * exist when the buttons are wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android only accepts requestWindowFeature before content is set, which is why it comes
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mBinding = Fho1000ActivityOtdrDetailBinding.inflate(layoutInflater)
        mBindingModel = Fho1000ModuleOtdrChartBinding.bind(mBinding.moduleOtdrChart.root)
        setContentView(mBinding.root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            // 1 is the platform's short-edges cutout mode, so the full-screen layout may extend
            // into a display cutout on Android P and later.
            lp.layoutInDisplayCutoutMode = 1
            window.attributes = lp
        }

        initView()
        initListener()
    }

    var btA: Button? = null
    var btB: Button? = null
    var isA = false
    var isB = false

    var ALine: Array<Float>? = null
    var BLine: Array<Float>? = null

    /**
     * Styles the chart, shows an empty table and an empty data set, wires the A/B marker buttons
     * and the event-list toggle, then starts location tracking. Location is set up last because a
     * missing permission returns early.
     */
    private fun initView() {
        llResult = findViewById(R.id.ll_result)
        tvTLoss = findViewById(R.id.tv_tloss)
        tvDistance = findViewById(R.id.tv_distance)

        mLineChart = findViewById(R.id.otdr_chart)
        btA = findViewById(R.id.bt_A)
        btB = findViewById(R.id.bt_B)
        val description = Description()
        // An empty description stops the chart from drawing its default description text.
        description.text = ""
        mLineChart!!.description = description

        mLineChart!!.setBackgroundColor(Color.parseColor("#0A142B"))

        mLineChart!!.legend.isEnabled = false

        mLineChart!!.setDrawBorders(true)
        mLineChart!!.setBorderWidth(1f)
        mLineChart!!.setBorderColor(Color.parseColor("#999999"))

        val xAxis: XAxis = mLineChart!!.xAxis
        xAxis.setLabelCount(10)
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textColor = (Color.parseColor("#FBF83A"))

        val yAxis = mLineChart!!.axisRight
        yAxis.isEnabled = true
        yAxis.setDrawLabels(false)
        yAxis.setDrawGridLines(false)

        yAxis.enableGridDashedLine(10f, 10f, 0f);

        val leftAxis = mLineChart!!.axisLeft
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // Fixes the left axis at 0 to 40 regardless of the data, with 8 labels.
        leftAxis.axisMaximum = 40f
        leftAxis.textColor = (Color.parseColor("#FBF83A"))
        leftAxis.setLabelCount(8)
        mLineChart!!.axisLeft.axisMinimum = (0f)

        // With null, the table holds only the title row. The first call also creates the adapter,
        // which later calls reuse.
        setTableData(null, 0f)
        val lineDataSet: LineDataSet = LineDataSet(ArrayList(), "OTDR")
        lineDataSet.setDrawCircles(false)
        // Gives the chart an empty LineData, so a LineData is present before any trace arrives.
        mLineChart!!.setData(LineData(lineDataSet))
        mLineChart!!.invalidate()
        // The chart reports both marker arrays. updateLine shows values only once both have been
        // set at least once.
        mLineChart!!.setLineDataCallBack { aLine, bLine ->
            ALine = aLine
            BLine = bLine
            updateLine()
        }
        // Toggles marker A. Turning A on sets lineFlag to 1 and also switches B off. Turning A off
        // sets lineFlag to 0. Only one of isA and isB is ever true.
        btA!!.setOnClickListener(View.OnClickListener {
            if (isA) {
                btA!!.setTextColor(resources.getColor(R.color.fho1000_black))
                isA = false
                mLineChart!!.lineFlag = (0)
            } else {
                btA!!.setTextColor(Color.parseColor("#1E90FF"))
                isA = true
                mLineChart!!.lineFlag = (1)
            }
            // B is switched off here without writing lineFlag, because the branch above has
            // already set it for A.
            if (isB) {
                btB!!.setTextColor(resources.getColor(R.color.fho1000_black))
                isB = false
            }
        })
        // Mirror of the A handler, using lineFlag 2 for B.
        btB!!.setOnClickListener(View.OnClickListener {
            if (isB) {
                btB!!.setTextColor(resources.getColor(R.color.fho1000_black))
                isB = false
                mLineChart!!.lineFlag = (0)
            } else {
                btB!!.setTextColor(Color.parseColor("#FF0000"))
                isB = true
                mLineChart!!.lineFlag = (2)
            }
            if (isA) {
                btA!!.setTextColor(resources.getColor(R.color.fho1000_black))
                isA = false
            }
        })

        // Shows or hides the event list and swaps the button label to match.
        mBinding.otdrEvent.setOnClickListener {
            if (mBindingModel.lvList.visibility == View.VISIBLE) {
                mBinding.otdrEvent.text = resources.getString(R.string.fho1000_title_show_events)
                mBindingModel.lvList.visibility = View.GONE
            } else {
                mBindingModel.lvList.visibility = View.VISIBLE
                mBinding.otdrEvent.text = resources.getString(R.string.fho1000_tip_hide_event)
            }
        }
        locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // If neither fine nor coarse location is granted, the method returns here. No updates are
        // registered, no last fix is read, and the coordinate strings stay empty.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // 注册位置监听器
        locationManager!!.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            1000,
            100f,
            locationListener
        )
        // Both providers feed the same listener, so whichever reports last sets the coordinates.
        // Each asks for updates at most every 1000 ms and after moving 100 m.
        locationManager!!.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            1000,
            100f,
            locationListener
        )

        // 获取上次定位信息
        val lastLocation = locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        // Only the GPS provider's last fix seeds the coordinates; network fixes arrive through the
        // listener.
        if (lastLocation != null) {
            strLatitude = DecimalFormat("0.000000").format(lastLocation.latitude)
            strLongitude = DecimalFormat("0.000000").format(lastLocation.longitude)
            Log.e(TAG, "纬度：" + strLatitude)
            Log.e(TAG, "经度：" + strLongitude)
        }

    }

    /**
     * Handles a result from one of the settings screens, all started with request code 100. params
     * must hold at least 12 space-separated integers: all 12 go to otdrTest in order, numbers[4]
     * becomes the countdown length and numbers[7] the test type. Fewer tokens or a non-integer
     * token throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            val params = data!!.getStringExtra("params")

            println("params>>>>>>$params")
            TipDialogUtil.getInstance()
                .tipShowLoading(this, resources.getString(R.string.fho1000_tip_otdr_ready))
            // Clears the chart, its event points, the table and the cached results so nothing from
            // the last trace shows while the new test runs.
            val lineDataSet: LineDataSet = LineDataSet(ArrayList(), "OTDR")
            lineDataSet.setDrawCircles(false)
            mLineChart!!.setData(LineData(lineDataSet))
            mLineChart!!.setPoint(ArrayList<Array<Float>>())
            mLineChart!!.invalidate();

            setTableData(ArrayList<OTDREvents>(), 0F)
            tempResult = null
            firstList = ArrayList()
            secondList = ArrayList()
            // Clearing the raw bytes means updateChart cannot save data from a previous run.
            bluetoothArray = null

            // Splits on single spaces. dropLastWhile removes only trailing empty tokens, so "1 2 …
            // 12 " works, but a double space inside the string produces an empty token that fails
            // toInt.
            val numbers =
                params!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            testTime = numbers[4].toInt()
            ControllerEngine.getInstance()
                .otdrTest(
                    numbers[0].toInt(), numbers[1].toInt(), numbers[2].toInt(), numbers[3].toInt(),
                    numbers[4].toInt(), numbers[5].toInt(), numbers[6].toInt(), numbers[7].toInt(),
                    numbers[8].toInt(), numbers[9].toInt(), numbers[10].toInt(), numbers[11].toInt(), otdrTestCallBack
                )
            // onTestStart does nothing unless isStart is true.
            isStart = true

            testType = numbers[7].toInt()

        }
    }

    /**
     * Built anew for each test in onTestStart, or in the stop-dialog confirmation. It is shared by
     * the Timer, onFileProgress, onResult, onFail and the timeout runnable.
     */
    var mProgressBarDialog: MProgressBarDialog? = null
    var isStart = false

    var timer: Timer? = null
    /**
     * Number of Timer ticks since the countdown began. It is written only by the Timer thread,
     * apart from the reset in onTestStart.
     */
    var nowTestTime = 0
    /**
     * Created during activity construction, so it posts to the main thread. This lets the Timer
     * thread schedule the timeout runnable to run on the UI thread.
     */
    private val handler = Handler()


    private var locationManager: LocationManager? = null

    var TAG: String = "GPS"
    //定位监听器，当位置发生改变时调用
    var locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // 纬度
            strLatitude = DecimalFormat("0.000000").format(location.latitude)
            // 经度
            strLongitude = DecimalFormat("0.000000").format(location.longitude)
            Log.e(TAG, "纬度：" + strLatitude)
            Log.e(TAG, "经度：" + strLongitude)
        }

    }

    /**
     * Stops the countdown, any pending timeout and the location updates, so none of them touch
     * views after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        handler.removeCallbacks(runnable)
        locationManager?.removeUpdates(locationListener)
    }

    /**
     * Shows the A to B difference as B minus A, so it can be negative. Element 0 is treated as km
     * and element 1 as dB. Example: A=[1.2, 5.0] and B=[3.5, 7.3] gives |1200−3500| > 1000, so the
     * labels read "2.3Km" and "2.3dB". With B=[1.5, …], the distance reads "300.0m".
     */
    private fun updateLine() {
        if (ALine != null && BLine != null) {
            if (abs(ALine!![0] * 1000 - BLine!![0] * 1000) > 1000f)
                mBindingModel.tvAbDistance.text = getFloat(BLine!![0] - ALine!![0]).toString() + "Km"
            else
                mBindingModel.tvAbDistance.text =
                    getFloat(BLine!![0] * 1000 - ALine!![0] * 1000).toString() + "m"
            mBindingModel.tvAbLoss.text = getFloat(BLine!![1] - ALine!![1]).toString() + "dB"
            mBindingModel.tvAbAtten.text = "---"
        }
    }

    /**
     * Rounds half up to one decimal through BigDecimal of the widened double. For example, 2.25f
     * becomes 2.3.
     */
    private fun getFloat(value: Float): Float {
        val bigDecimal = BigDecimal(value.toDouble())
        val test = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toFloat()
        return test
    }

    private fun initListener() {
        mBinding.btnPdf.setOnClickListener {
            exportPdf()
        }

        // Picks the settings screen by MyApplication.oem: "FHO1500" and "S20Pro" get their own
        // screens, and null or any other value gets the default. All use request code 100, so
        // onActivityResult treats their results the same way.
        findViewById<View>(R.id.otdr_start).setOnClickListener {
            if (MyApplication.oem != null) {
                if ("FHO1500" == MyApplication.oem) {
                    val intent = Intent(this, com.brarero.otdr_1000.fho1500.OTDRSettingActivity::class.java)
                    startActivityForResult(intent, 100)
                    return@setOnClickListener
                } else if ("S20Pro" == MyApplication.oem) {
                    val intent = Intent(this, com.brarero.otdr_1000.s20pro.OTDRSettingActivity::class.java)
                    startActivityForResult(intent, 100)
                    return@setOnClickListener
                }
            }

            val intent = Intent(this, OTDRSettingActivity::class.java)
            startActivityForResult(intent, 100)
        }

        // Auto test: the same reset as the manual path, then a fixed type of 0x115C and a fixed
        // 30-second countdown. No settings screen or parameter string is involved.
        findViewById<View>(R.id.otdr_auto).setOnClickListener {
            TipDialogUtil.getInstance()
                .tipShowLoading(this, resources.getString(R.string.fho1000_tip_otdr_ready))
            val lineDataSet: LineDataSet = LineDataSet(ArrayList(), "OTDR")
            lineDataSet.setDrawCircles(false)
            mLineChart!!.setData(LineData(lineDataSet))
            mLineChart!!.setPoint(ArrayList<Array<Float>>())
            mLineChart!!.invalidate();

            setTableData(ArrayList<OTDREvents>(), 0F)
            tempResult = null
            firstList = ArrayList()
            secondList = ArrayList()
            bluetoothArray = null

            testType = 0x115C
            ControllerEngine.getInstance().otdrAutoTest(otdrTestCallBack)
            isStart = true
            testTime = 30

        }

        // Switches between the chart and the result panel and relabels the button to name the
        // other view.
        findViewById<View>(R.id.otdr_result).setOnClickListener {
            if (mLineChart!!.visibility == View.VISIBLE) {
                mLineChart!!.visibility = View.GONE
                llResult!!.visibility = View.VISIBLE
                mBinding.otdrResult.setText(R.string.fho1000_otdr_chart)
            } else {
                mLineChart!!.visibility = View.VISIBLE
                llResult!!.visibility = View.GONE
                mBinding.otdrResult.setText(R.string.fho1000_otdr_sample)
            }
        }

        findViewById<View>(R.id.btn_save).setOnClickListener {
            startActivity(Intent(this, OTDRSaveSettingActivity::class.java))
        }
    }

    /**
     * Raw bytes of the last result, kept so auto-save writes exactly what arrived rather than
     * re-encoding the parsed data.
     */
    private var bluetoothArray: ByteArray? = null

    var otdrTestCallBack: ControllerEngine.OTDRTestCallBack = object : ControllerEngine.OTDRTestCallBack {
        // The bytes are stored before updateChart because its auto-save step reads bluetoothArray.
        // Dismissing the progress dialog also disarms the timeout runnable, which acts only while
        // the dialog is showing.
        override fun onResult(array: ByteArray) {
            bluetoothArray = array

            val sorDataUtil = SORFileUtils.getInstance()
            var result = sorDataUtil.parseSorFile(array);
            updateChart(result)
            if (timer != null) {
                timer!!.cancel()
            }

            if (mProgressBarDialog!!.isShowing) mProgressBarDialog!!.dismiss()
            isStart = false
        }

        // Data is now arriving, so this stops the countdown and the pending timeout and turns the
        // same dialog into a transfer bar, for example "…50%".
        override fun onFileProgress(progress: Int) {
            TipDialogUtil.getInstance().dismiss()
            if (timer != null) {
                timer!!.cancel()
            }
            handler.removeCallbacks(runnable)

            mProgressBarDialog!!.showProgress(
                progress,
                resources.getString(R.string.fho1000_tip_file_transfer) + progress + "%"
            )

        }

        // Ignored unless a test was started from this screen. Any earlier dialog is closed before
        // a new one is built.
        override fun onTestStart() {
            if (!isStart) return

            if (mProgressBarDialog != null && mProgressBarDialog!!.isShowing) mProgressBarDialog!!.dismiss()
            if (testType != 6666) {
                mProgressBarDialog = MProgressBarDialog.Builder(this@OTDRDetailsActivity)
                    .setStyle(1)
                    .build()

                if (timer != null) {
                    timer!!.cancel()
                }

                timer = Timer()
                // Example with testTime 30: tick 0 shows 0% and "30s", tick 15 shows 50% and
                // "15s", and tick 30 shows 100% and "0s". At tick 30 the Timer cancels itself and
                // posts the 10-second timeout. A result that never arrives therefore fails about
                // 3.8 + 30 + 10 seconds after start.
                timer!!.schedule(object : TimerTask() {
                    // Runs on the Timer thread, which alone advances the counter.
                    // Starts 3800 ms after scheduling and then fires every second.
                    override fun run() {

                        // The first tick closes the "ready" loading tip that was shown when the
                        // test began.
                        if (nowTestTime == 0) TipDialogUtil.getInstance().dismiss()

                        // The value is copied before the increment so the UI lambda, which runs
                        // later, shows this tick and not the next.
                        val tick = nowTestTime
                        nowTestTime++
                        runOnUiThread {
                            if (mProgressBarDialog != null)
                                mProgressBarDialog!!.showProgress(
                                    tick * 100 / testTime,
                                    getString(R.string.fho1000_tip_countdown) + (testTime - tick).toString() + "s"
                                )
                        }

                        if (tick >= testTime) {
                            timer!!.cancel()
                            handler.postDelayed(runnable, 10000)
                        }
                    }
                }, 3800, 1000)
                // Runs right after scheduling, well before the first run at 3800 ms, so every
                // countdown starts from 0.
                nowTestTime = 0
            } else {
                TipDialogUtil.getInstance().dismiss()
                // For type 6666 there is no countdown. The user confirms a stop, the engine is
                // told to stop, a waiting tip is shown, and a fresh dialog is built for
                // onFileProgress to show transfer progress in.
                DialogUtil.showOTDRStopDialog(this@OTDRDetailsActivity) { v ->
                    ControllerEngine.getInstance().otdrTestStop()
                    TipDialogUtil.getInstance().tipShowLoading(
                        this@OTDRDetailsActivity,
                        resources.getString(R.string.fho1000_tip_otdr_waitting)
                    )

                    mProgressBarDialog =
                        MProgressBarDialog.Builder(this@OTDRDetailsActivity)
                            .setStyle(1)
                            .build()
                }
            }
        }

        // Codes 1 to 5 map to fixed string resources, and any other code shows errMsg as given.
        // Afterwards the countdown, the timeout and the dialog are all stopped, and isStart is
        // cleared so late onTestStart calls are ignored.
        override fun onFail(code: Int, errMsg: String) {
            TipDialogUtil.getInstance().dismiss()
            when (code) {
                1 -> TipDialogUtil.getInstance()
                    .tipShowFail(this@OTDRDetailsActivity, getString(R.string.fho1000_tip_timeout))

                2 -> TipDialogUtil.getInstance()
                    .tipShowFail(
                        this@OTDRDetailsActivity,
                        getString(R.string.fho1000_tip_bluetooth_fail)
                    )

                3 -> TipDialogUtil.getInstance()
                    .tipShowFail(
                        this@OTDRDetailsActivity,
                        getString(R.string.fho1000_tip_not_support)
                    )

                4 -> TipDialogUtil.getInstance()
                    .tipShowFail(
                        this@OTDRDetailsActivity,
                        getString(R.string.fho1000_tip_testing_wait)
                    )

                5 -> TipDialogUtil.getInstance()
                    .tipShowFail(
                        this@OTDRDetailsActivity,
                        getString(R.string.fho1000_tip_crc_check)
                    )

                else ->
                    TipDialogUtil.getInstance().tipShowFail(this@OTDRDetailsActivity, errMsg)
            }
            if (timer != null) {
                timer!!.cancel()
            }
            handler.removeCallbacks(runnable)
            if (mProgressBarDialog != null && mProgressBarDialog!!.isShowing) mProgressBarDialog!!.dismiss()
            isStart = false
        }

        // Shows the disconnect message and clears isStart.
        override fun bluetoothDisconnect() {
            TipDialogUtil.getInstance().dismiss()
            TipDialogUtil.getInstance().tipShowFail(
                this@OTDRDetailsActivity,
                resources.getString(R.string.fho1000_bluetooth_not_connect)
            )
            isStart = false

        }
    }

    /**
     * Timeout check posted 10 s after the countdown ends. If nothing has dismissed the progress
     * dialog by then, it reports a timeout and closes the dialog. onFileProgress, onFail and
     * onDestroy remove it.
     */
    var runnable: Runnable = Runnable {
        if (mProgressBarDialog != null && mProgressBarDialog!!.isShowing) {
            TipDialogUtil.getInstance().tipShowFail(this@OTDRDetailsActivity,getString(R.string.fho1000_tip_timeout))
            mProgressBarDialog!!.dismiss()
        }

    }

    /**
     * A null parse returns at once and leaves every view as it was. Otherwise SorDataUtil draws
     * the trace and returns display strings and event lists. This method then fills the labels and
     * table, marks the events, zooms, auto-saves the raw bytes, and feeds the two event-line
     * views.
     */
    private fun updateChart(data: SORFileUtils.CSorFileBase?) {
        if (data == null) {
            return
        }
        cSorFileBase = data

        val model = SorDataUtil.parseDataToChart(data,mLineChart!!)

        mBindingModel.tvRange.text = model.range
        mBindingModel.tvWavelength.text = model.wavelength
        mBindingModel.tvPulseWidth.text = model.pulseWidth
        mBindingModel.tvEndDistance.text = model.endDistance
        mBindingModel.tvEndTloss.text = model.endTloss
        mBindingModel.tvDistance.text = model.distance
        mBindingModel.tvTloss.text = model.tloss
        mBindingModel.tvEndEvents.text = model.endEvents

        val dataList = model.dataList as List<OTDREvents>
        val eventList = model.eventList
        val eventArray = model.eventArray

        // The table's range is the number of trace points times getDSP of these fixed-parameter
        // values. The same expression is computed again for the initial zoom below.
        setTableData(
            dataList, cSorFileBase!!.dataPoints.vAllData[0].vPoint.size * OTDRUtil.getDSP(
                299792458,
                cSorFileBase!!.fixedParas.groupIndex / 10,
                100 * 1000 * 1000 / (cSorFileBase!!.fixedParas.vDataSpacing[0] * 2)
            )
        )

        mLineChart!!.setEventArray(eventList)
        mLineChart!!.setPoint(eventArray)
        // A size above 1 means at least one event besides the title row; the zoom is then based on
        // the last row's distance.
        if (tempList.size > 1) {
            com.brarero.otdr_1000.util.OTDRUtil.chartInitZoom(
                mLineChart!!, tempList[tempList.size - 1].distance.toFloat(),
                cSorFileBase!!.dataPoints.vAllData[0].vPoint.size * OTDRUtil.getDSP(
                    299792458,
                    cSorFileBase!!.fixedParas.groupIndex / 10,
                    100 * 1000 * 1000 / (cSorFileBase!!.fixedParas.vDataSpacing[0] * 2)
                )
            )
        }

        //自动保存 存储路径
        if (PreferenceManager.getInstance().getValue("AutoSave") != "close") {
            // AutoSave is on unless it reads exactly "close". An empty AutoPath falls back to
            // Const.FILE_PATH.
            var strPath = PreferenceManager.getInstance().getValue("AutoPath")
            if (strPath == "") {
                strPath = Const.FILE_PATH
            }

            // Null or empty bytes are reported with a toast and nothing is written.
            if (bluetoothArray == null) {
                ToastUtil.getInstance().toastShowS(getString(R.string.fho1000_data_failed))
            } else {
                if (bluetoothArray!!.isEmpty()) {
                    ToastUtil.getInstance().toastShowS(getString(R.string.fho1000_data_failed))
                } else {
                    // The path is the storage root, then strPath, then the date, joined with no
                    // separators. An AutoPath of "/sor/" gives "<root>/sor/" followed by the date
                    // folder.
                    try {
                        //不包含SD卡路径
                        val path = Environment.getExternalStorageDirectory()
                            .absolutePath + strPath + getNowDateShort()
                        val file = File(path)
                        if (!file.exists()) {
                            file.mkdirs()
                        }

                        val fileName = PreferenceManager.getInstance().getValue("AutoFileName")

                        val savePath: File
                        var strFileName = ""
                        // Any AutoFileName other than "FileDetail" or empty gives a location-based
                        // name. Otherwise the name is built from the trace parameters.
                        if (fileName != "FileDetail" && "" != fileName) {
                            strFileName =
                                "sor_" + strLatitude + "_" + strLongitude + "_" + getFileIndex() + ".sor"
                        } else {
                            // Widths of 1000 or more are divided by 1000 and shown with "us", so
                            // 1000 becomes "1us", while 500 stays "500ns".
                            val pulseWidth: String = if (cSorFileBase!!.fixedParas.vPulseWidth[0] >= 1000) {
                                (cSorFileBase!!.fixedParas.vPulseWidth[0] / 1000).toString() + "us"
                            } else {
                                (cSorFileBase!!.fixedParas.vPulseWidth[0]).toString() + "ns"
                            }
                            // Points times getDSPNew times 1000. Above 1000 the value is shown as
                            // rounded km (5200 becomes "5Km"); otherwise it is shown as rounded m
                            // (800 becomes "800m"). An actualWavelength of 15500 then gives a name
                            // like "sor_1550_1us_5Km_0007.sor".
                            val dSP =
                                cSorFileBase!!.dataPoints.vAllData[0].vPoint.size * OTDRUtil.getDSPNew(
                                    cSorFileBase!!.fixedParas.groupIndex,
                                    cSorFileBase!!.fixedParas.vDataSpacing[0]
                                ) * 1000
                            var dis_str: String
                            dis_str = if (dSP > 1000f) {
                                "" + (dSP / 1000).roundToInt() + "Km"
                            } else {
                                "" + dSP.roundToInt() + "m"
                            }
                            strFileName =
                                "sor_" + (cSorFileBase!!.fixedParas.actualWavelength / 10) + "_" + pulseWidth + "_" + dis_str + "_" + getFileIndex() + ".sor"
                        }

                        // sorFileName is set only after byte2File returns, so a failed write
                        // leaves it unchanged. The catch turns any exception, including a bad
                        // SORIndex value, into a toast.
                        savePath = FileUtil.byte2File(bluetoothArray, "$path/", strFileName)
                        println(">>>>>>" + savePath)
                        sorFileName = strFileName
                        ToastUtil.getInstance()
                            .toastShowL(getString(R.string.fho1000_file_save) + savePath.absolutePath)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtil.getInstance()
                            .toastShowS(getString(R.string.fho1000_data_save_failed))
                    }
                }
            }
        } else {
            // With auto-save off, the PDF task list gets an empty file name.
            sorFileName = ""
        }

        // Holds the distances of all events, including those after an end event, as labels for the
        // event line.
        val pointArray = ArrayList<String>()
        for (data in dataList) {
            pointArray.add(data.distance)
        }
        //设置最大值
        if (dataList.size > 0) {
            // Ends as the index of the last "E" event, because later matches overwrite earlier
            // ones. With no "E" it stays at the last index and the last event's distance becomes
            // the scale maximum.
            var position = dataList.size - 1
            // The loop ends with position at the last "E" event, since later matches overwrite
            // earlier ones.
            var index = 0
            for (event in dataList) {
                if (event.type == "E") {
                    position = index
                }
                index++
            }
            mBinding.aiTotalLine.setStartEnd(
                "" + dataList[0].distance + "Km", "" + dataList[position].distance + "Km"
            )
            //计算slider的百分比
            val max: String = dataList[position].distance
            // Every distance string must parse as a float, or this throws.
            val maxNum: Float = max.toFloat()
            val points = ArrayList<Float>()
            val level = ArrayList<Int>()
            for (event in dataList) {
                val distance1: String = event.distance
                // Each event is placed as a percentage of the end distance: with a maximum of
                // 10.0, an event at 2.5 sits at 25.0. A maximum of 0 puts every point at 0.
                val percent: Float = if (maxNum != 0f) distance1.toFloat() * 100 / maxNum else 0f
                points.add(percent)
                //设置折断阶梯
                if (event.state == 0) {
                    level.add(0)
                } else {
                    level.add(1)
                }

                // points and level stop after the first "E" event, which is itself included.
                if (event.type == "E") {
                    break
                }
            }
            mBinding.aiTotalLine.setPonitByProgress(points.toTypedArray(), level.toTypedArray())
            mBinding.aiEventLine.setPonitByProgress(
                points.toTypedArray(),
                level.toTypedArray(),
                model.refList,
                pointArray.toTypedArray()
            )
        } else {
            // With no events, both line views are cleared and the total line's labels are blanked.
            mBinding.aiTotalLine.setStartEnd("", "")
            mBinding.aiTotalLine.clearAll()
            mBinding.aiEventLine.clearAll()
        }


    }

    /**
     * Rebuilds tempList in place: the title row first, then allData if it is non-null. It also
     * replaces the row-click handler so that the handler zooms with the latest range. Clicking a
     * row toggles its selection, updates the summary texts and the chart mark, and zooms the
     * chart.
     */
    private fun setTableData(
        allData: List<OTDREvents>?,
        range: Float
    ) {
        // 数据源
        val titleData = OTDREvents(
            getString(R.string.fho1000_otdr_no),
            getString(R.string.fho1000_otdr_type),
            getString(R.string.fho1000_otdr_distance),
            getString(R.string.fho1000_otdr_loss),
            getString(R.string.fho1000_otdr_atten),
            getString(R.string.fho1000_otdr_relflect),
            getString(R.string.fho1000_otdr_tLoss),
        )
        // The list is cleared and refilled rather than replaced, because the adapter holds this
        // same list object and notifyDataSetChanged alone then refreshes it.
        tempList.clear()
        tempList.add(titleData)


        if (allData != null) {
            tempList.addAll(allData)
        }

        // The adapter is created only once, with the application context.
        if (adapter == null) {
            adapter = OTDREventAdapter(applicationContext, tempList)
            mBindingModel.lvList.adapter = adapter
        } else {
            //更新列表
            adapter!!.notifyDataSetChanged()
        }

        mBindingModel.lvList.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            if (position == 0) return@OnItemClickListener
            //选中
            if (!tempList[position].isSelected) {
                // Clearing every row first keeps at most one row selected.
                for (item in tempList) {
                    item.isSelected = false
                }
                tempList[position].isSelected = true
                adapter!!.notifyDataSetChanged()
                tvTLoss!!.text = tempList[position].tLoss + "dB"
                tvDistance!!.text = tempList[position].distance + "Km"
                // The type is tested with contains, in the order E, then G, then F. A type holding
                // both E and G therefore gets the end-distance title.
                if (tempList[position].type.contains("E")) {
                    mBindingModel.tvTitleDistance.text =
                        getString(R.string.fho1000_otdr_end_distance)
                } else if (tempList[position].type.contains("G")) {
                    mBindingModel.tvTitleDistance.text =
                        getString(R.string.fho1000_title_shadow_distance)
                } else if (tempList[position].type.contains("F")) {
                    mBindingModel.tvTitleDistance.text =
                        getString(R.string.fho1000_title_event_distance)
                } else {
                    mBindingModel.tvTitleDistance.text =
                        getString(R.string.fho1000_otdr_tip_distance)
                }

                // The ListView position is passed as the chart's mark index, which relies on the
                // title row sitting at index 0.
                mLineChart!!.setMarkPointSelected(position)
                com.brarero.otdr_1000.util.OTDRUtil.chartXZoom(mLineChart!!, tempList[position].distance.toFloat(), range)
            } else {
                for (item in tempList) {
                    item.isSelected = false
                }
                // Clicking the selected row again deselects everything, blanks the summary, clears
                // the chart mark with -1 and zooms with 500 × range and 1000 × range.
                tempList[position].isSelected = false
                adapter!!.notifyDataSetChanged()
                tvTLoss!!.text = ""
                tvDistance!!.text = ""
                mBindingModel.tvTitleDistance.text =
                    getString(R.string.fho1000_otdr_tip_distance)
                mLineChart!!.setMarkPointSelected(-1)
                com.brarero.otdr_1000.util.OTDRUtil.chartXZoom(mLineChart!!, 500 * range, 1000 * range)
            }

        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(
            R.menu.fho1000_onu_config_test,
            menu
        )
        // Returning true lets the inflated menu be shown.
        return true
    }

    /**
     * Keeps a four-digit rolling counter in the "SORIndex" preference. The first call stores and
     * returns "0000". Later calls add 1 and zero-pad: "0041" becomes "0042", and "9999" becomes
     * 10000, which wraps to "0000". Each call uses up one number, and a non-numeric stored value
     * throws.
     */
    private fun getFileIndex(): String {
        var strIndex =
            ""
        val index = PreferenceManager.getInstance().getValue("SORIndex")
        if (index == "") {
            strIndex = "0000"
            PreferenceManager.getInstance().setValue("SORIndex", strIndex)
        } else {
            var iIndex = index.toInt()
            iIndex++
            if (iIndex == 10000) {
                iIndex = 0
            }
            if (iIndex < 10) {
                strIndex = "000" + iIndex
            } else if (iIndex < 100) {
                strIndex = "00" + iIndex
            } else if (iIndex < 1000) {
                strIndex = "0" + iIndex
            } else if (iIndex < 10000) {
                strIndex = "" + iIndex
            }
            PreferenceManager.getInstance().setValue("SORIndex", strIndex)
        }
        return strIndex
    }

    /**
     * Shows a loading tip, stops any chart fling, resets the zoom and animates the view to the
     * origin over 300 ms. After 500 ms it saves three view snapshots and opens PdfActivity with
     * the file name, the time, the A/B markers, a summary model and the event rows. The delay lets
     * the 300 ms animation finish before the chart is captured.
     */
    private fun exportPdf() {
        TipDialogUtil.getInstance()
            .tipShowLoading(this, resources.getString(R.string.fho1000_backclip_create_pdf))
        if (mBindingModel.otdrChart != null && mBindingModel.otdrChart!!.chartTouchListener != null)
            mBindingModel.otdrChart!!.chartTouchListener.stopDeceleration()
        mBindingModel.otdrChart?.fitScreen()
        mBindingModel.otdrChart?.setZoom(1f, 1f)

        runOnUiThread {
            mBindingModel.otdrChart?.moveViewToAnimated(
                0f,
                0f,
                YAxis.AxisDependency.LEFT,
                300
            )
        }

        Handler().postDelayed(
            {
                val file = getExternalFilesDir("")
                val strPath = file!!.absolutePath + "/pdf"
                val pdfFile = File(strPath)
                if (!pdfFile.exists()) {
                    pdfFile.mkdirs()
                }
                // Empties the app-specific pdf folder so only this export's three images remain.
                FileUtils.deleteAllInDir(pdfFile)
                FileUtil.saveMyBitmap(
                    FileUtil.loadBitmapFromView(mBindingModel.otdrChart!!),
                    file.absolutePath + "/pdf/otdr.png"
                )
                FileUtil.saveMyBitmap(
                    FileUtil.loadBitmapFromView(mBinding.aiTotalLine),
                    file.absolutePath + "/pdf/event.png"
                )
                FileUtil.saveMyBitmap(
                    FileUtil.loadBitmapFromView(mBinding.aiEventLine),
                    file.absolutePath + "/pdf/line.png"
                )

                val tempList = tempList
                TipDialogUtil.getInstance().dismiss()
                val intent =
                    Intent(this, PdfActivity::class.java)
                // The extras below go to PdfActivity as JSON strings. The task list is always
                // [file name, time], with an empty time when no trace is loaded.
                if (tempList != null) {
                    val taskList = ArrayList<String>()
                    taskList.add(sorFileName)

                    val model = PdfViewModel()

                    val time: String
                    if (cSorFileBase != null) {
                        val dSP =
                            (cSorFileBase!!.dataPoints.vAllData[0].vPoint.size * OTDRUtil.getDSPNew(
                                cSorFileBase!!.fixedParas.groupIndex,
                                cSorFileBase!!.fixedParas.vDataSpacing[0]
                            )) * 1000

                        time = if (dSP > 1000f) {
                            "" + (dSP / 1000).roundToInt() + "Km"
                        } else {
                            "" + dSP.roundToInt() + "m"
                        }

                        // The timestamp is treated as seconds and multiplied by 1000 to give the
                        // milliseconds Date expects.
                        val longtime: Long = cSorFileBase!!.fixedParas.timestamp.toLong() * 1000

                        taskList.add(TimeUtils.date2String(Date(longtime), "yyyy-MM-dd HH:mm:ss"))


                        model.range = time
                        model.events = cSorFileBase!!.keyEvent.keyEventNum

                        // All rows are scanned, so the last "E" row sets the totals. avgLoss is
                        // total loss over distance: 6.0 dB over 20.0 km gives 0.3. A zero distance
                        // gives Infinity or NaN, since float division does not throw.
                        for (mTemp in tempList) {
                            if (mTemp.type == "E") {
                                model.totalLoss = mTemp.tLoss.toFloat()
                                model.totalLength = mTemp.distance + "Km"
                                model.avgLoss = model.totalLoss!! / mTemp.distance.toFloat()
                            }
                        }



                        model.testWavelength = (cSorFileBase!!.fixedParas.actualWavelength / 10).toString()
                        model.pulseWidth = cSorFileBase!!.fixedParas.vPulseWidth[0]
                        model.endThreshold = cSorFileBase!!.fixedParas.eofThreshold.toInt()

                        // The group index is divided by 100 and then by 1000, so 146800 becomes
                        // 1.468.
                        model.refraction =
                            cSorFileBase!!.fixedParas.groupIndex.toFloat() / 100 / 1000
                        model.testTime = cSorFileBase!!.fixedParas.avgTime

                    } else {
                        taskList.add("")
                    }

                    intent.putExtra("task", GsonUtils.toJson(taskList))
                    intent.putExtra(
                        "maker", GsonUtils.toJson(
                            mBindingModel.otdrChart!!.ABLine
                        )
                    )
                    intent.putExtra("viewModel", GsonUtils.toJson(model))
                    // The event rows are sent with the title row still at index 0.
                    intent.putExtra("events", GsonUtils.toJson(tempList))
                    intent.putExtra("isKm", true)
                }
                startActivity(intent)
            }, 500
        )

    }
}
