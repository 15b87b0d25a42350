/*
 * Runs an OTDR test through ControllerEngine, tracks it with a countdown and a file-transfer
 * progress dialog, then draws the returned SOR data and can auto-save the raw bytes to external
 * storage. The start button opens OTDRSettingActivity with request code 100. onActivityResult
 * turns the returned parameter string into twelve integers and starts the test with
 * otdrTestCallBack. That callback then drives the UI through the fields isStart, timer,
 * nowTestTime, mProgressBarDialog and bluetoothArray, with the handler and runnable pair acting as
 * a no-data timeout. GPS coordinates are collected in the background and only used to build
 * auto-save file names.
 */
package com.brarero.fhw500.otdr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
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
import android.widget.Button
import android.widget.LinearLayout

import androidx.core.app.ActivityCompat

import com.brarero.fhw500.widget.OTDRDetailView
import com.brarero.otdr_1000.BaseActivity
import com.brarero.otdr_1000.R
import com.brarero.otdr_1000.constant.Const
import com.brarero.otdr_1000.model.OTDRLightEyeParamsModel
import com.brarero.otdr_1000.module.otdr.OTDRSaveSettingActivity
import com.brarero.otdr_1000.util.DialogUtil
import com.brarero.otdr_1000.util.FileUtil
import com.brarero.otdr_1000.util.OTDRParamsUtils
import com.brarero.otdr_1000.util.TipDialogUtil
import com.dalrevex.sdk_1000.ControllerEngine
import com.dalrevex.sdk_1000.pojo.otdr.ODTRChartDTO
import com.dalrevex.sdk_1000.service.replys.otdr.GetOtdrCalulationResultDataReply
import com.dalrevex.sdk_1000.util.PreferenceManager
import com.dalrevex.sdk_1000.util.SORFileUtils
import com.dalrevex.sdk_1000.util.ToastUtil
import com.maning.mndialoglibrary.MProgressBarDialog

import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class OTDRDetailsActivity : BaseActivity() {
    var otdrStart: Button? = null
    var otdrAuto: Button? = null
    var btnSave: Button? = null
    var btA: Button? = null
    var btB: Button? = null
    var otdrResult: Button? = null
    var otdrEvent: Button? = null
    var odvView: OTDRDetailView? = null
    var llV: LinearLayout? = null
    /**
     * isA and isB say which cursor button is highlighted. At most one is true after any click, and
     * the chart gets line state 1 for A, 2 for B and 0 for neither.
     */
    var isA = false
    var isB = false
    var tempResult: GetOtdrCalulationResultDataReply? = null
    var firstList: MutableList<ODTRChartDTO>? = null
    var secondList: MutableList<ODTRChartDTO>? = null
    /**
     * Countdown length in seconds, taken from parameter index 4; it is also the divisor for the
     * progress percentage.
     */
    var testTime = 0
    /**
     * Set true once a test has been issued and cleared by onResult, onFail and
     * bluetoothDisconnect; onTestStart ignores notifications while it is false.
     */
    var isStart = false

    var timer: Timer? = null
    /**
     * Parameter index 7 of the last test; the value 6666 makes onTestStart show a stop dialog
     * instead of running the countdown.
     */
    private var testType = 0
    /**
     * Built in onTestStart, or when the stop dialog is confirmed, and reused by onFileProgress,
     * onResult, onFail and the timeout runnable.
     */
    var mProgressBarDialog: MProgressBarDialog?=null

    /**
     * Captured when a test starts and passed to the chart together with the parsed SOR data; a new
     * default model is used when OTDRParamsUtils has none.
     */
    var eyeParamsModel: OTDRLightEyeParamsModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.fhw500_activity_otdr_detail)

        // On Android P and later, lets the full-screen layout extend into the display cutout area
        // along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val layoutParams: WindowManager.LayoutParams = window.attributes
            layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = layoutParams
        }
        odvView = findViewById(R.id.odv_view)
        otdrAuto = findViewById(R.id.otdr_auto)
        otdrStart = findViewById(R.id.otdr_start)
        btA = findViewById(R.id.bt_A)
        btB = findViewById(R.id.bt_B)
        btnSave = findViewById(R.id.btn_save)
        otdrResult = findViewById(R.id.otdr_result)
        otdrEvent = findViewById(R.id.otdr_event)
        llV = findViewById(R.id.ll_v)
        initView()
        initListener()
    }

    private fun initView() {
        btA!!.setOnClickListener {
            if (isA) {
                btA!!.setTextColor(resources.getColor(R.color.fho1000_black))
                isA = false
                odvView!!.setLineState(0)
            } else {
                btA!!.setTextColor(Color.parseColor("#1E90FF"))
                isA = true
                odvView!!.setLineState(1)
            }
            // Only the other button's flag and colour are reset here, because the setLineState
            // call above has already replaced the chart's line state.
            if(isB){
                btB!!.setTextColor(resources.getColor(R.color.fho1000_black))
                isB=false
            }
        }
        btB!!.setOnClickListener {
            if (isB) {
                btB!!.setTextColor(resources.getColor(R.color.fho1000_black))
                isB = false
                odvView!!.setLineState(0)
            } else {
                btB!!.setTextColor(Color.parseColor("#FF0000"))
                isB = true
                odvView!!.setLineState(2)
            }
            if(isA){
                btA!!.setTextColor(resources.getColor(R.color.fho1000_black))
                isA=false
            }
        }
        // The button label is swapped at the same time as the event list visibility, so the label
        // always matches the current state of the list.
        otdrEvent!!.setOnClickListener {
            if (odvView!!.getEventListVisiable() == View.VISIBLE) {
                otdrEvent!!.text = getString(R.string.fho1000_title_show_events)
                odvView!!.setEventListVisiable(View.GONE)
            } else {
                otdrEvent!!.text = getString(R.string.fho1000_tip_hide_event)
                odvView!!.setEventListVisiable(View.VISIBLE)
            }
        }
        // Called once during creation, so location updates are registered for the whole life of
        // the activity.
        getLocation()
    }

    /**
     * These stay empty until a fix arrives. A location-based file name saved before then gets
     * empty fields, for example "sor_" + "" + "_" + "" + "_0001.sor" gives "sor___0001.sor".
     */
    var strLatitude=""
    var strLongitude=""
    private var locationListener: LocationListener? = null
    /**
     * Returns without asking for permission when neither fine nor coarse location is granted.
     * Otherwise it registers for GPS updates with a minimum of 1000 ms and 100 m between them,
     * keeps the listener so onDestroy can unregister it, and then seeds the fields from the last
     * known GPS fix, if there is one.
     */
    private fun getLocation() {
        val TAG = "GPS"
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            1000,
            100f,
            LocationListener { location ->
                //更新经纬度信息
                strLatitude = DecimalFormat("0.000000").format(location.latitude)
                // The pattern "0.000000" gives six decimal places with at least one integer digit,
                // for example 31.2 becomes 31.200000.
                strLongitude = DecimalFormat("0.000000").format(location.longitude)
                Log.e(
                    TAG,
                    "纬度：" + strLatitude
                )
                Log.e(
                    TAG,
                    "经度：" + strLongitude
                )
            }.also { locationListener = it })
        //尝试获取上次的定位信息
        val matchedLocationInfo = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        if (matchedLocationInfo != null) {
            strLatitude = DecimalFormat("0.000000").format(matchedLocationInfo.latitude)
            strLongitude = DecimalFormat("0.000000").format(matchedLocationInfo.longitude)

            Log.e(
                TAG,
                "纬度：" + strLatitude
            )
            Log.e(
                TAG,
                "经度：" + strLongitude
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 matches the startActivityForResult call in initListener, so only
        // results from the settings screen start a test. Chart data, the previous raw result and
        // the point lists are cleared first.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            val params = data!!.getStringExtra("params")
            println(">>>>>>$params")
            TipDialogUtil.getInstance().tipShowLoading(this,resources.getString(R.string.fho1000_tip_otdr_ready))
            odvView!!.clearChartData()
            tempResult = null
            firstList = ArrayList<ODTRChartDTO>()
            secondList = ArrayList<ODTRChartDTO>()
            bluetoothArray = null
            val temp = params!!.split(" ")

            // Drops the trailing empty tokens left by trailing spaces, for example "1 2 3  "
            // splits to [1, 2, 3, "", ""], indexOfLast gives 2 and take(3) keeps [1, 2, 3].
            val newArray = temp.take(temp.indexOfLast { it.isNotEmpty() } + 1)
            val strArray = newArray.toTypedArray()
            // At least twelve tokens are needed; indices 0 to 11 are passed to otdrTest in order.
            testTime = strArray[4].toInt()
            ControllerEngine.getInstance().otdrTest(
                strArray[0].toInt(),
                strArray[1].toInt(),
                strArray[2].toInt(),
                strArray[3].toInt(),
                strArray[4].toInt(),
                strArray[5].toInt(),
                strArray[6].toInt(),
                strArray[7].toInt(),
                strArray[8].toInt(),
                strArray[9].toInt(),
                strArray[10].toInt(),
                strArray[11].toInt(),
                otdrTestCallBack
            )
            // Set after the test is issued; onTestStart only proceeds while this is true.
            isStart = true
            testType = strArray[7].toInt()
            eyeParamsModel = OTDRParamsUtils.getInstance().otdrParams
            if (eyeParamsModel == null) {
                eyeParamsModel = OTDRLightEyeParamsModel()
            }
        }
    }

    var nowTestTime = 0
    /**
     * Stops the countdown timer, any pending timeout and GPS updates, so none of them fire after
     * the activity is gone.
     */
    override fun onDestroy() {
        timer?.cancel()
        handler.removeCallbacks(runnable)
        locationListener?.let { (getSystemService(LOCATION_SERVICE) as LocationManager).removeUpdates(it) }
        super.onDestroy()
    }

    private fun initListener() {
        otdrStart!!.setOnClickListener {
            // Request code 100 is the one onActivityResult checks before starting a test.
            startActivityForResult(
                Intent(this@OTDRDetailsActivity, OTDRSettingActivity::class.java),
                100
            )
        }
        otdrResult!!.setOnClickListener {
            if (odvView!!.getSimpleModel()) {
                otdrResult!!.setText(R.string.fho1000_otdr_chart)
                odvView!!.setSimpleModel(View.GONE)
            } else {
                otdrResult!!.setText(R.string.fho1000_otdr_sample)
                odvView!!.setSimpleModel(View.VISIBLE)
            }
        }
        btnSave!!.setOnClickListener {
            startActivity(
                Intent(
                    this@OTDRDetailsActivity,
                    OTDRSaveSettingActivity::class.java
                )
            )
        }
    }

    companion object {
        /**
         * Formats the current date as a four-digit year, month and day joined by underscores.
         * updateChart appends it directly to the save path to form a per-day folder.
         */
        fun getNowDateShort(): String {
            val date = Date()
            val sdf = SimpleDateFormat("yyyy_MM_dd")
            val dateString: String = sdf.format(date)
            return dateString
        }
    }

    /**
     * Raw bytes of the last result, kept for auto-save; it is reset to null when a new test
     * starts.
     */
    private var bluetoothArray: ByteArray? = null
    var otdrTestCallBack: ControllerEngine.OTDRTestCallBack = object : ControllerEngine.OTDRTestCallBack {

        // Stops the countdown, closes the progress dialog, clears isStart and keeps the raw bytes
        // before parsing. A pending timeout is not removed here, but the runnable only reports
        // when the progress dialog is showing, and that dialog was just dismissed. When parsing
        // fails, the chart is left unchanged.
        override fun onResult(data: ByteArray) {
            if(timer!=null) {
                timer!!.cancel()
            }
            if(mProgressBarDialog!!.isShowing){
                mProgressBarDialog!!.dismiss()
            }
            isStart=false
            bluetoothArray = data
                //更新数据到图表
                var cSorFileBase = SORFileUtils.getInstance().parseSorFile(data)
                if(cSorFileBase==null){
                    ToastUtil.getInstance().toastShowL(resources.getString(R.string.fho1000_tip_parse_error))
                    return
                }
                updateChart(cSorFileBase)
        }


        // Arriving transfer data means the test has not timed out, so the countdown and the
        // pending timeout are both stopped. The dialog text then shows the transfer message
        // followed by the progress and a percent sign.
        override fun onFileProgress(progress: Int) {
            TipDialogUtil.getInstance().dismiss()
            if(timer!=null){
                timer!!.cancel()
            }
            handler.removeCallbacks(runnable)
            mProgressBarDialog!!.showProgress(progress,resources.getString(R.string.fho1000_tip_file_transfer)+progress+"%")
        }

        // Two paths: test type 6666 waits for the user to stop the test from a dialog, and every
        // other type runs a countdown timer. In both paths a progress dialog exists before file
        // transfer starts, which onFileProgress and onResult depend on.
        override fun onTestStart() {
            //测试开始，接收数据
            if(!isStart){
                return
            }
            if(mProgressBarDialog!=null) {
                if (mProgressBarDialog!!.isShowing) {
                    mProgressBarDialog!!.dismiss()
                }
            }
            if (testType == 6666) {
                TipDialogUtil.getInstance().dismiss()
                DialogUtil.showOTDRStopDialog(this@OTDRDetailsActivity){
                    ControllerEngine.getInstance().otdrTestStop()
                    TipDialogUtil.getInstance().tipShowLoading(this@OTDRDetailsActivity,resources.getString(R.string.fho1000_tip_otdr_waitting))
                    // The dialog is created only after the user stops the test, so it is ready for
                    // the transfer progress that follows.
                    mProgressBarDialog = MProgressBarDialog.Builder(this@OTDRDetailsActivity)
                        .setStyle(1)
                        .build()
                }
            } else{
                mProgressBarDialog = MProgressBarDialog.Builder(this@OTDRDetailsActivity)
                    .setStyle(1)
                    .build()
                if(timer!=null){
                    timer!!.cancel()
                }
                // A cancelled java.util.Timer cannot be scheduled again, so each test gets a new
                // Timer after the old one is cancelled.
                timer = Timer()
                var task: TimerTask = object : TimerTask() {
                    override fun run() {
                        //计时开始时关闭提示框
                        if(nowTestTime==0){
                            TipDialogUtil.getInstance().dismiss()
                        }
                        //UI线程显示倒计时进度
                        val tick = nowTestTime
                        // The value is captured before the increment, so the block posted to the
                        // UI thread shows this run's tick even if it executes after the next run.
                        nowTestTime++
                        runOnUiThread {
                            // Percent done and seconds left. For example, testTime 15 and
                            // nowTestTime 3 give 20% with 12s remaining. The counter is only
                            // advanced on the timer thread.
                            mProgressBarDialog!!.showProgress(tick*100/testTime,getString(R.string.fho1000_tip_countdown)+(testTime-tick)+"s")
                        }
                        //倒计时结束后10s内无数据接收，提示超时
                        if (tick >= testTime) {
                            // The last run is the one where tick equals testTime, which shows 100%
                            // and 0s. With testTime 15 the task runs 16 times, starting 3.8 s
                            // after scheduling, and the 10 s timeout is posted after that run.
                            timer!!.cancel()
                            handler.postDelayed(runnable, 10*1000)
                        }
                    }
                }
                // Reset before scheduling. The first run comes after 3800 ms and later runs follow
                // every 1000 ms.
                nowTestTime=0
                timer!!.schedule(task, 3800, 1000)
            }
        }

        // Codes 1 to 6 map to fixed messages and any other code shows the SDK's message. The
        // countdown, the timeout and the progress dialog are then torn down and isStart is
        // cleared, so a new test can be started.
        override fun onFail(code: Int, msg: String?) {
            TipDialogUtil.getInstance().dismiss()
            when (code) {
                1 -> TipDialogUtil.getInstance().tipShowFail(this@OTDRDetailsActivity,getString(R.string.fho1000_tip_timeout))
                2 -> TipDialogUtil.getInstance().tipShowFail(this@OTDRDetailsActivity,getString(R.string.fho1000_tip_bluetooth_fail))
                3 -> TipDialogUtil.getInstance().tipShowFail(this@OTDRDetailsActivity,getString(R.string.fho1000_tip_not_support))
                4 -> TipDialogUtil.getInstance().tipShowFail(this@OTDRDetailsActivity,getString(R.string.fho1000_tip_testing_wait))
                5 -> TipDialogUtil.getInstance().tipShowFail(this@OTDRDetailsActivity,getString(R.string.fho1000_tip_crc_check))
                6 -> TipDialogUtil.getInstance().tipShowFail(this@OTDRDetailsActivity,getString(R.string.fho1000_tip_error_no_sd))
                else -> TipDialogUtil.getInstance().tipShowFail(
                    this@OTDRDetailsActivity,
                    msg
                )
            }
            if(timer!=null) {
                timer!!.cancel()
            }
            handler.removeCallbacks(runnable)
            if(mProgressBarDialog!=null) {
                if (mProgressBarDialog!!.isShowing) {
                    mProgressBarDialog!!.dismiss()
                }
            }
            isStart=false
        }

        // Only the message and isStart are handled here; the timer, the timeout runnable and the
        // progress dialog are left as they are.
        override fun bluetoothDisconnect() {
            TipDialogUtil.getInstance().dismiss()
            TipDialogUtil.getInstance()
                .tipShowFail(this@OTDRDetailsActivity, resources.getString(R.string.fho1000_bluetooth_not_connect))
                isStart=false
        }

    }

    @JvmField
    val handler = Handler()
    var runnable: Runnable = object : Runnable {
        // Reports a timeout only when the progress dialog is still showing. A result, a failure or
        // a transfer progress update either dismisses the dialog or removes this runnable.
        override fun run() {
            if(mProgressBarDialog!=null) {
                if (mProgressBarDialog!!.isShowing) {
                    TipDialogUtil.getInstance()
                        .tipShowFail(this@OTDRDetailsActivity, getString(R.string.fho1000_tip_timeout))
                    mProgressBarDialog!!.dismiss()
                }
            }
        }
    }

    /**
     * Draws the chart first, then auto-saves unless the AutoSave preference is exactly "close";
     * any other value, including empty, saves.
     */
    private fun updateChart(cSorFileBase: SORFileUtils.CSorFileBase) {
        odvView!!.setSorData(cSorFileBase, eyeParamsModel)
        val autoSaveString = PreferenceManager.getInstance().getValue("AutoSave")
        if(autoSaveString=="close"){
           return
        } else {
            var autoPathString = PreferenceManager.getInstance().getValue("AutoPath")
            // An empty AutoPath falls back to Const.FILE_PATH, and that base folder is created
            // here. A configured path is not created here, but the mkdirs call for the day folder
            // below also creates missing parent folders.
            if (autoPathString == "") {
                autoPathString = Const.FILE_PATH
                val file = File(Environment.getExternalStorageDirectory().absolutePath+autoPathString)
                if (!file.exists()) {
                    //创建文件夹  多个
                    file.mkdirs()
                }
            }
            if(bluetoothArray != null && bluetoothArray!!.size>0){
                try {
                    // The date is appended directly after autoPathString with no separator added,
                    // and the same string is used again in the byte2File call.
                    val file = File(Environment.getExternalStorageDirectory().absolutePath+autoPathString+getNowDateShort())
                    if (!file.exists()) {
                        //创建文件夹  多个
                        file.mkdirs()
                    }
                    var autoNameString = PreferenceManager.getInstance().getValue("AutoFileName")
                    // A name other than "FileDetail" or empty gives a coordinate-based name;
                    // otherwise the name is built from the SOR fixed parameters.
                    if (autoNameString != "FileDetail" && "" != autoNameString) {
                        autoNameString ="sor_"+ strLatitude+"_"+strLongitude+"_"+getFileIndex()+".sor"
                    } else {
                        // Uses only the first pulse width. Values of 1000 and above are divided by
                        // 1000 and labelled us, and smaller ones keep ns, for example 500 gives
                        // "500ns".
                        var pulseFirst =  cSorFileBase.fixedParas.vPulseWidth[0]

                        val pulseString =
                            if (pulseFirst >= 1000) {
                            pulseFirst = pulseFirst / 1000
                            "${pulseFirst}us"
                        } else {
                            "${pulseFirst}ns"
                        }
                        var wave = (cSorFileBase.fixedParas.actualWavelength / 10)
                         // The pattern is
                         // sor_<wavelength/10>_<pulse>_<ARDistance><distanceUnit>_<index>.sor.
                         // getFileIndex advances the stored counter each time a name is built.
                         autoNameString ="sor_"+wave+"_"+pulseString+"_"+cSorFileBase.fixedParas.ARDistance+cSorFileBase.fixedParas.distanceUnit+"_"+getFileIndex()+".sor"
                    }
                    // Any exception while creating the folder or writing the file shows a short
                    // save-failed toast instead of the saved path.
                    val files = FileUtil.byte2File(
                        bluetoothArray, "${Environment.getExternalStorageDirectory().absolutePath}$autoPathString${getNowDateShort()}/", autoNameString)
                    ToastUtil.getInstance().toastShowL(getString(R.string.fho1000_file_save)+files.absolutePath)
                }catch ( e:Exception){
                    e.printStackTrace()
                    ToastUtil.getInstance().toastShowS(getString(R.string.fho1000_data_save_failed))
                }

            }else {
                ToastUtil.getInstance().toastShowS(getString(R.string.fho1000_data_failed))
            }
        }
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.fho1000_onu_config_test, menu)
        return true
    }

    /***获取保存文件名索引
     *
     */
    private fun getFileIndex(): String {
        // Each call advances and stores the counter, so it should be called once per saved file.
        // An empty preference stores and returns "0000". Otherwise the stored value plus one is
        // returned, wrapping 9999 to 0 and zero-padded to four digits, for example "0041" becomes
        // "0042" and "9999" becomes "0000".
        val indexStr = PreferenceManager.getInstance().getValue("SORIndex")
        if (indexStr == "") {
            PreferenceManager.getInstance().setValue("SORIndex", "0000")
            return "0000"
        } else {
            var indexInt = indexStr.toInt()
            indexInt = indexInt + 1
            if (indexInt == 10000) {
                indexInt = 0
            }
            var indexStr = ""
            if (indexInt < 10) {
                indexStr = "000$indexInt"
            } else if (indexInt < 100) {
                indexStr = "00$indexInt"
            } else if (indexInt < 1000) {
                indexStr = "0$indexInt"
            } else if (indexInt < 10000) {
                indexStr = "$indexInt"
            }
            PreferenceManager.getInstance().setValue("SORIndex", indexStr)
            return indexStr
        }
    }

}
