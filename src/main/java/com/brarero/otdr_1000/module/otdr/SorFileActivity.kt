/*
 * Shows a SOR trace file: it reads the file's bytes from a path that comes from the launching
 * intent, a file picker result or a device file screen, parses them, and fills a line chart, an
 * event table, two event-line views and summary text fields. onCreate builds the chart and
 * listeners through initView and initListener. Every successful load ends in updateChart, which
 * stores the parsed file in cSorFileBase and rebuilds tempList through setTableData. The chart's
 * A/B marker callback feeds ALine and BLine into updateLine. exportPdf later snapshots the chart
 * views to images and hands tempList and values from cSorFileBase to the PDF screen as JSON
 * extras.
 */
package com.brarero.otdr_1000.module.otdr

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity

import com.android.king.fileselector2.FileSelector
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.brarero.otdr_1000.R
import com.brarero.otdr_1000.constant.Const
import com.brarero.otdr_1000.databinding.Fho1000ActivitySorFileBinding
import com.brarero.otdr_1000.databinding.Fho1000ModuleOtdrChartBinding
import com.brarero.otdr_1000.model.PdfViewModel
import com.brarero.otdr_1000.model.otdr.OTDREvents
import com.brarero.otdr_1000.module.pdf.PdfActivity
import com.brarero.otdr_1000.util.FileUtil
import com.brarero.otdr_1000.util.SorDataUtil
import com.brarero.otdr_1000.util.TipDialogUtil
import com.brarero.otdr_1000.widget.MyLineChart
import com.dalrevex.sdk_1000.util.LogcatUtil
import com.dalrevex.sdk_1000.util.OTDRUtil
import com.dalrevex.sdk_1000.util.PreferenceManager
import com.dalrevex.sdk_1000.util.SORFileUtils
import com.dalrevex.sdk_1000.util.ToastUtil

import java.io.File
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date

import kotlin.math.abs
import kotlin.math.roundToInt

/*
* SOR文件
* 主要SOR文件解析，设置页面事件
* */
class SorFileActivity : AppCompatActivity() {
    /**
     * Created once, on the first setTableData call made from initView. Later calls only notify it,
     * because it keeps the same tempList object.
     */
    var adapter: OTDREventAdapter? = null
    /**
     * Row 0 is always the header row built in setTableData, so event rows start at index 1. The
     * list is cleared and refilled in place, never replaced, because the adapter holds this exact
     * instance.
     */
    var tempList: MutableList<OTDREvents> = ArrayList()
    /**
     * Assigned in initView. Later code unwraps it with !!, so initView must run before updateChart
     * or any listener.
     */
    var mLineChart: MyLineChart? = null //line图表
    var lvList: ListView? = null //事件列表
    var otdrEvent: Button? = null //事件按钮
    /**
     * Name of the last file that was read. exportPdf sends it as the first entry of the "task"
     * extra.
     */
    private var sorFileName = "" //sor名称

    /*Data Binding*/
    private lateinit var mBinding: Fho1000ActivitySorFileBinding
    /**
     * Bound to the root of the included moduleOtdrChart view rather than inflated separately, so
     * its fields are the same views shown on screen.
     */
    private lateinit var mBindingModel: Fho1000ModuleOtdrChartBinding
    /**
     * The last non-null parse result. It stays null until updateChart receives one, and exportPdf
     * branches on it.
     */
    private var cSorFileBase: SORFileUtils.CSorFileBase? = null

    //是否勾选AB线
    var isA = false
    /**
     * The two button handlers keep at most one of isA and isB true: turning either on or off also
     * clears the other.
     */
    var isB = false

    //A线,B线数据
    var ALine: Array<Float>? = null
    /**
     * Filled together by the chart callback. updateLine treats index 0 as a distance in km and
     * index 1 as a dB value.
     */
    var BLine: Array<Float>? = null

    /**
     * Order matters here: the binding is inflated before setContentView, and initView runs before
     * the intent file is loaded, because updateChart and setTableData unwrap mLineChart and
     * lvList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //mBinding
        mBinding = Fho1000ActivitySorFileBinding.inflate(layoutInflater)
        // Binds to the view already inflated inside mBinding instead of inflating a second copy.
        mBindingModel = Fho1000ModuleOtdrChartBinding.bind(mBinding.moduleOtdrChart.root)
        setContentView(mBinding.root)
        //init
        initView()
        val pathUri = intent.data
        pathUri?.let {
            // If getVideoPath gives null, the raw URI path is used, and known prefixes are mapped
            // onto filesystem paths.
            var videoPath = getVideoPath(this, pathUri)
            if (videoPath == null) {
                videoPath = pathUri.path
                LogcatUtil.e("path>>>>>>$videoPath")
                val path = videoPath!!
                // Only the first matching prefix is handled. Example: "/device_storage/OTDR/a.sor"
                // becomes the external storage root plus "/OTDR/a.sor".
                // "/document/primary:OTDR/a.sor" has no slash after the prefix, so one is
                // inserted. "/root" is simply stripped. Any other path is used as is.
                when {
                    path.indexOf("/root") == 0 -> {
                        videoPath = "/root".toRegex().replaceFirst(path, "")
                    }
                    path.indexOf("/device_storage") == 0 -> {
                        videoPath =
                            "/device_storage".toRegex().replaceFirst(path, "")
                        videoPath = Environment.getExternalStorageDirectory().absolutePath + videoPath
                    }
                    path.indexOf("/external_files") == 0 -> {
                        videoPath = "/external_files".toRegex().replaceFirst(path, "")
                        videoPath = Environment.getExternalStorageDirectory().absolutePath + videoPath
                    }
                    path.indexOf("/document/primary:") == 0 -> {
                        videoPath = "/document/primary:".toRegex().replaceFirst(path, "")
                        videoPath =
                            Environment.getExternalStorageDirectory().absolutePath + "/" + videoPath
                    }
                }
            }
            // The File object is used only for its name. Reading goes through the path string.
            val file = File(videoPath)
            sorFileName = file.name
            val byteArray = FileUtil.readFileToByte(videoPath, applicationContext)
            if (byteArray == null) {
                ToastUtil.getInstance().toastShowL(resources.getString(R.string.fho1000_tip_file_empty))
                // return@let leaves only the let block, so initListener below still runs when the
                // file cannot be read.
                return@let
            }
            // A null parse result is ignored by updateChart, leaving the empty chart from
            // initView.
            updateChart(SORFileUtils.getInstance().parseSorFile(byteArray))
        }
        //listener
        initListener()
    }

    /**
     * Finds the views by id, styles the chart, seeds the table with only its header, and wires the
     * A, B and event-list buttons.
     */
    private fun initView() {
        otdrEvent = findViewById<Button>(R.id.otdr_event)
        lvList = findViewById<ListView>(R.id.lv_list)
        //线图
        mLineChart = findViewById<MyLineChart>(R.id.otdr_chart)
        //设置描述
        val description = Description()
        description.text = ""
        mLineChart!!.description = description
        //设置背景颜色
        mLineChart!!.setBackgroundColor(Color.parseColor("#0A142B"))


        // The legend is hidden, and the description text is set empty above, so the chart shows
        // only the plot and its axes.
        mLineChart!!.getLegend().isEnabled = false

        mLineChart!!.setDrawBorders(true) //设置是否绘制Chart边框的线
        mLineChart!!.setBorderWidth(1f) //设置Chart边框线宽
        mLineChart!!.setBorderColor(Color.parseColor("#999999")) //设置Chart边框线颜色


        //线条数值尺 X轴
        val xAxis = mLineChart!!.xAxis
        xAxis.setLabelCount(10)
        xAxis.enableGridDashedLine(10f, 10f, 0f)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM) //设置X轴的位置（默认是上方）
        xAxis.textColor = Color.parseColor("#FBF83A")
        //右侧格子刻度
        val axisRight = mLineChart!!.axisRight
        // Only the left axis shows values. The right axis is turned off entirely.
        axisRight.isEnabled = false
        axisRight.setDrawLabels(false)
        axisRight.setDrawGridLines(false)
        axisRight.enableGridDashedLine(10f, 10f, 0f)

        //线条数值尺 Y轴
        val leftAxis = mLineChart!!.axisLeft
        leftAxis.enableGridDashedLine(10f, 10f, 0f) //虚线
        // The left axis is fixed to the range 0 to 40, with the minimum set just below.
        leftAxis.axisMaximum = 40f
        leftAxis.textColor = Color.parseColor("#FBF83A")
        leftAxis.setLabelCount(8) //设置标签数量

        //设置Y轴最小值
        mLineChart!!.getAxisLeft().setAxisMinimum(0F);

        //表格数据
        setTableData(null, 0f)

        //默认初始化好线
        val first: MutableList<Entry> = ArrayList()
        // An empty data set gives the chart LineData before any file is loaded.
        val set1 = LineDataSet(first, "OTDR")
        set1.setDrawCircles(false)
        val data = LineData(set1)

        mLineChart!!.data = data
        mLineChart!!.invalidate()

        // The chart reports both marker arrays at once. They are stored before updateLine reads
        // them.
        mLineChart!!.setLineDataCallBack { A: Array<Float>, B: Array<Float> ->
            ALine = A
            BLine = B
            updateLine()
        }
        //A线的点击事件
        mBinding.btA.setOnClickListener(View.OnClickListener {
            if (isA) {
                mBinding.btA.setTextColor(resources.getColor(R.color.fho1000_black))
                isA = false
                mLineChart!!.setLineFlag(0)
            } else {
                mBinding.btA.setTextColor(Color.parseColor("#1E90FF"))
                isA = true
                mLineChart!!.setLineFlag(1)
            }
            if (isB) {
                mBinding.btB.setTextColor(resources.getColor(R.color.fho1000_black))
                isB = false
            }
        })

        // Mirrors the A button: flag 2 on, flag 0 off, and A is always switched off.
        mBinding.btB.setOnClickListener(View.OnClickListener {
            if (isB) {
                mBinding.btB.setTextColor(resources.getColor(R.color.fho1000_black))
                isB = false
                mLineChart!!.setLineFlag(0)
            } else {
                mBinding.btB.setTextColor(Color.parseColor("#FF0000"))
                isB = true
                mLineChart!!.setLineFlag(2)
            }
            if (isA) {
                mBinding.btA.setTextColor(resources.getColor(R.color.fho1000_black))
                isA = false
            }
        })

        // Toggles the event list, and the button text names the action the next tap performs.
        otdrEvent!!.setOnClickListener(View.OnClickListener {
            if (lvList!!.visibility == View.VISIBLE) {
                otdrEvent!!.text = getString(R.string.fho1000_title_show_events)
                lvList!!.visibility = View.GONE
            } else {
                lvList!!.visibility = View.VISIBLE
                otdrEvent!!.text = getString(R.string.fho1000_tip_hide_event)
            }
        })
    }

    /**
     * Needs both markers. Values are B minus A, so they turn negative when B lies left of A.
     * Example: A0=0.25, B0=1.5 gives a 1250 m gap, which is above 1000, so "1.25Km" is shown.
     * A0=0.25, B0=0.9 gives 650 m, so "650.0m" is shown. Attenuation is always shown as "---".
     */
    private fun updateLine() {
        if (ALine == null || BLine == null) return
        if (abs(ALine!![0] * 1000 - BLine!![0] * 1000) > 1000) {
            mBindingModel.tvAbDistance.text =
                getFloat(BLine!![0] - ALine!![0]).toString() + "Km"
        } else {
            mBindingModel.tvAbDistance.text =
                getFloat(BLine!![0] * 1000 - ALine!![0] * 1000).toString() + "m"
        }
        mBindingModel.tvAbLoss.text =
            getFloat(BLine!![1] - ALine!![1]).toString() + "dB"
        mBindingModel.tvAbAtten.text = "---"
    }

    /**
     * Rounds to two decimals half-up through the float's exact double value. Example: 0.125f gives
     * 0.13.
     */
    private fun getFloat(float:Float):Float{
        val b = BigDecimal(float.toDouble())
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
    }

    /**
     * Wires PDF export, the local file picker (request 100), the device file screen (request 101)
     * and the chart/result toggle.
     */
    private fun initListener() {
        //导出
        mBinding.btnPdf.setOnClickListener {
            exportPdf()
        }
        //sys
        mBinding.otdrLocal.setOnClickListener {
            // The stored "AutoPath" is taken as relative to the external storage root. When it is
            // empty, Const.FILE_PATH is used, and that default directory is created if missing; a
            // stored path is not checked.
            var localPath = PreferenceManager.getInstance().getValue("AutoPath")
            if (localPath == "") {
                localPath = Const.FILE_PATH
                val file: File =
                    File(Environment.getExternalStorageDirectory().absolutePath + localPath)
                if (!file.exists()) {
                    file.mkdirs()
                }
            }
            localPath = Environment.getExternalStorageDirectory().absolutePath + localPath
            val intent =
                FileSelector.Builder(this@SorFileActivity)
                    .setFileRoot(localPath)
                    .setIsMultiple(false) //设置是否多选
                    .setMaxCount(1) //若为多选，则可设置最大选择数量
                    .getIntent()
            // The result is handled by the requestCode 100 branch of onActivityResult.
            startActivityForResult(intent, 100)
        }
        //Device
        mBinding.otdrDevice.setOnClickListener {
            // The result is handled by the requestCode 101 branch, which reads the "path" extra.
            startActivityForResult(
                Intent(
                    this@SorFileActivity,
                    OTDRDeviceFileActivity::class.java
                ), 101
            )
        }
        //otdrResult
        mBinding.otdrResult.setOnClickListener {
            // Switches between the chart and the result panel. The button label names the view a
            // tap will show next.
            if (mLineChart!!.visibility == View.VISIBLE) {
                mLineChart!!.visibility = View.GONE
                mBindingModel.llResult.visibility = View.VISIBLE
                mBinding.otdrResult.setText(R.string.fho1000_otdr_chart)
            } else {
                mLineChart!!.visibility = View.VISIBLE
                mBindingModel.llResult.visibility = View.GONE
                mBinding.otdrResult.setText(R.string.fho1000_otdr_sample)
            }
        }
    }

    /**
     * Both branches repeat onCreate's load steps: name, bytes, parse, updateChart. A read failure
     * shows a toast and keeps the current display.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            //到界面显示获取到的列表
            if (requestCode == 100 && data != null) {
                //返回获取到的选中的文件的全路径的sd卡路径。
                val list: MutableList<String>? =
                    data.getStringArrayListExtra("file_path_list")
                // Only the first path is checked, since the picker allows one file. The test is a
                // case-sensitive substring match, so "a.SOR" is rejected, while ".sor" anywhere in
                // the path passes.
                if (!list!![0].contains(".sor")) {
                    ToastUtil.getInstance().toastShowL(getString(R.string.fho1000_tip_no_sor))
                    return
                }
                LogcatUtil.e(">>>>>>" + list[0])
                // Removes every "file:" occurrence so the string can be used as a plain path.
                val mPath = list[0].replace("file:", "")
                val file = File(mPath)
                sorFileName = file.name
                val byteArray = FileUtil.readFileToByte(mPath, applicationContext)
                if (byteArray != null) {
                    updateChart(SORFileUtils.getInstance().parseSorFile(byteArray))
                } else {
                    ToastUtil.getInstance().toastShowL(resources.getString(R.string.fho1000_tip_file_empty))
                }
            }
            if (requestCode == 101 && data != null) {
                // The device file screen returns a single path in the "path" extra.
                val mPath = data.getStringExtra("path")
                val file = File(mPath)
                sorFileName = file.name
                val byteArray = FileUtil.readFileToByte(mPath, applicationContext)
                if (byteArray != null) {
                    updateChart(SORFileUtils.getInstance().parseSorFile(byteArray))
                } else {
                    ToastUtil.getInstance().toastShowL(resources.getString(R.string.fho1000_tip_file_empty))
                }
            }
        }
    }

    /**
     * Null input returns at once and leaves the previous display. Otherwise the chart goes to
     * SorDataUtil.parseDataToChart, whose returned model supplies the summary texts, the chart
     * events and points, and the rows for the table and overview lines.
     */
    private fun updateChart(sorFileBase: SORFileUtils.CSorFileBase?) {
        if (sorFileBase == null) {
            return
        }
        cSorFileBase = sorFileBase
        val dataModel: SorDataUtil.SorParseModel =
            SorDataUtil.parseDataToChart(sorFileBase, mLineChart!!)

        mBindingModel.tvRange.text = dataModel.range
        mBindingModel.tvWavelength.text = dataModel.wavelength
        mBindingModel.tvPulseWidth.text = dataModel.pulseWidth
        mBindingModel.tvEndDistance.text = dataModel.endDistance
        mBindingModel.tvEndTloss.text = dataModel.endTloss
        mBindingModel.tvDistance.text = dataModel.distance
        mBindingModel.tvTloss.text = dataModel.tloss
        mBindingModel.tvEndEvents.text = dataModel.endEvents

        val eventList = dataModel.eventList
        val dataList = dataModel.dataList
        val arrayList = dataModel.eventArray

        // The range passed on is the point count of the first trace times the OTDRUtil.getDSP
        // result. setTableData keeps it for row-click zooming, and the same product is recomputed
        // for chartInitZoom below. Only vAllData[0] and vDataSpacing[0] are used.
        setTableData(
            dataList,
            sorFileBase.dataPoints.vAllData[0].vPoint.size * OTDRUtil.getDSP(
                299792458L,
                sorFileBase.fixedParas.groupIndex / 10,
                100000000 / (sorFileBase.fixedParas.vDataSpacing[0] * 2)
            )
        )
        mLineChart!!.setEventArray(eventList)
        mLineChart!!.setPoint(arrayList)
        // A size above 1 means at least one event row besides the header. The initial zoom uses
        // the last row's distance.
        if (tempList.size > 1) {
            com.brarero.otdr_1000.util.OTDRUtil.chartInitZoom(
                mLineChart,
                tempList[tempList.size - 1].distance.toFloat(),
                sorFileBase.dataPoints.vAllData[0].vPoint.size * OTDRUtil.getDSP(
                    299792458L,
                    sorFileBase.fixedParas.groupIndex / 10,
                    100000000 / (sorFileBase.fixedParas.vDataSpacing[0] * 2)
                )
            )
        }
        //纵向线条绘制
        val arraySOR = Array(dataList.size) { "" }
        dataList.forEachIndexed { index, oTDREvents ->
            arraySOR[index] = oTDREvents.distance
        }
        // Builds the overview lines from the rows, with the end point chosen as dIndex.
        if (dataList != null && dataList.isNotEmpty()) {
            // 取最后一个结束事件的位置
            var dIndex = dataList.size - 1
            // return@forEachIndexed only skips to the next element, so dIndex ends on the last "E"
            // event. If no "E" event exists, it stays on the last row.
            dataList.forEachIndexed { index, oTDREvents ->
                if (oTDREvents.type == "E") {
                    dIndex = index
                    return@forEachIndexed
                }
            }
            //总体事件预览
            mBinding.aiTotalLine.setStartEnd(
                dataList[0].distance + "Km",
                dataList[dIndex].distance + "Km"
            )
            // Each row's position becomes a percentage of the end row's distance. Example: end at
            // 2.5 km and an event at 1.0 km gives 40. A zero length gives 0 for all rows instead
            // of dividing by zero.
            val length = dataList[dIndex].distance.toFloat()
            val progress: MutableList<Float> = ArrayList()
            val status: MutableList<Int> = ArrayList()
            // Rows after the first "E" row are left out of progress and status, while arraySOR
            // still holds every row.
            for (oTDREvents in dataList) {
                val pro = if (length != 0f) oTDREvents.distance.toFloat() * 100 / length else 0f
                progress.add(pro)
                // State 0 maps to 0, and any other state maps to 1.
                if (oTDREvents.state == 0) {
                    status.add(0)
                } else {
                    status.add(1)
                }
                if (oTDREvents.type == "E") {
                    break
                }
            }
            mBinding.aiTotalLine.setPonitByProgress(
                progress.toTypedArray(),
                status.toTypedArray()
            )
            mBinding.aiEventLine.setPonitByProgress(
                progress.toTypedArray(),
                status.toTypedArray(),
                dataModel.refList,
                arraySOR
            )
        } else {
            // With no rows, both overview views are cleared and the end labels are blanked.
            mBinding.aiTotalLine.setStartEnd("", "")
            mBinding.aiTotalLine.clearAll()
            mBinding.aiEventLine.clearAll()
        }
    }

    /**
     * Rebuilds tempList in place with the header first, then refreshes or creates the adapter. The
     * click listener is re-registered on every call, so it always uses the latest range.
     */
    private fun setTableData(dataList: List<OTDREvents>?, range: Float) {
        val titleEvent = OTDREvents(
            getString(R.string.fho1000_otdr_no),
            getString(R.string.fho1000_otdr_type),
            getString(R.string.fho1000_otdr_distance),
            getString(R.string.fho1000_otdr_loss),
            getString(R.string.fho1000_otdr_atten),
            getString(R.string.fho1000_otdr_relflect),
            getString(R.string.fho1000_otdr_tLoss)
        )
        tempList.clear()
        tempList.add(titleEvent)
        if (dataList != null) {
            tempList.addAll(dataList)
        }
        if (adapter == null) {
            //初始化
            adapter = OTDREventAdapter(applicationContext, tempList)
            lvList!!.setAdapter(adapter)
        } else {
            adapter!!.notifyDataSetChanged()
        }
        //事件列表点击
        lvList!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Positions include the header, so a position equals the tempList index and is
                // passed unchanged to setMarkPointSelected.
                if (position == 0) {
                    //标题点击不做处理
                    return
                } else if (!tempList[position].isSelected) {
                    for (item in tempList) {
                        item.isSelected = false
                    }
                    tempList[position].isSelected = true
                    adapter!!.notifyDataSetChanged()
                    mBindingModel.tvTloss.text = tempList[position].tLoss + "dB"
                    mBindingModel.tvDistance.text = tempList[position].distance + "Km"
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
                    mLineChart!!.setMarkPointSelected(position)
                    com.brarero.otdr_1000.util.OTDRUtil.chartXZoom(
                        mLineChart,
                        tempList[position].distance.toFloat(),
                        range
                    )
                } else {
                    // Tapping the selected row again clears every selection, blanks the fields and
                    // passes -1 to the chart. The zoom arguments come from range: a range of 2
                    // gives 1000 and 2000.
                    for (item in tempList) {
                        item.isSelected = false
                    }
                    tempList[position].isSelected = false
                    adapter!!.notifyDataSetChanged()
                    mBindingModel.tvTloss.text = ""
                    mBindingModel.tvDistance.text = ""
                    mBindingModel.tvTitleDistance.text =
                        getString(R.string.fho1000_otdr_tip_distance)
                    mLineChart!!.setMarkPointSelected(-1)
                    com.brarero.otdr_1000.util.OTDRUtil.chartXZoom(
                        mLineChart,
                        range * 500,
                        range * 1000
                    )
                }
            }
        })
    }

    /**
     * Shows a loading dialog, stops any fling, resets the zoom and animates to the origin over 300
     * ms. After 500 ms it saves three view snapshots as PNGs, then opens PdfActivity with JSON
     * extras.
     */
    private fun exportPdf() {
        TipDialogUtil.getInstance()
            .tipShowLoading(this, resources.getString(R.string.fho1000_backclip_create_pdf))
        //固定滑动
        if (null != mBindingModel.otdrChart) {
            if (null != mBindingModel.otdrChart!!.chartTouchListener) {
                mBindingModel.otdrChart!!.chartTouchListener.stopDeceleration()
            }
        }
        //比例回归原值
        mBindingModel.otdrChart?.fitScreen()
        mBindingModel.otdrChart?.setZoom(1f, 1f)
        //移动到原点
        runOnUiThread {
            mBindingModel.otdrChart?.moveViewToAnimated(0f, 0f, YAxis.AxisDependency.LEFT, 300L)
        }
        // The 500 ms delay exceeds the 300 ms animation, so the snapshots are taken after the move
        // has had time to finish. The handler runs on the thread that called exportPdf, here the
        // UI thread.
        val handler = Handler()
        handler.postDelayed({
            val externalFilesDir = getExternalFilesDir("")
            val path = externalFilesDir!!.absolutePath + "/pdf"
            val pdf = File(path)
            if (!pdf.exists()) {
                pdf.mkdirs()
            }
            //清空上次缓存文件
            FileUtils.deleteAllInDir(pdf)
            FileUtil.saveMyBitmap(
                FileUtil.loadBitmapFromView(mBindingModel.otdrChart!!),
                externalFilesDir.absolutePath + "/pdf/otdr.png"
            )
            FileUtil.saveMyBitmap(
                FileUtil.loadBitmapFromView(mBinding.aiTotalLine),
                externalFilesDir.absolutePath + "/pdf/event.png"
            )
            FileUtil.saveMyBitmap(
                FileUtil.loadBitmapFromView(mBinding.aiEventLine),
                externalFilesDir.absolutePath + "/pdf/line.png"
            )
            // This is tempList itself, so the "events" extra starts with the header row.
            val events = tempList
            TipDialogUtil.getInstance().dismiss()
            val intent = Intent(this@SorFileActivity, PdfActivity().javaClass)
            if (events != null) {
                val task: MutableList<String> = ArrayList()
                task.add(sorFileName)
                //配置数据
                val viewModel = PdfViewModel()
                if (null != cSorFileBase) {
                    //长度
                    val lengthD = cSorFileBase!!.dataPoints.vAllData[0].vPoint.size * OTDRUtil.getDSPNew(
                        (cSorFileBase!!.fixedParas.groupIndex), cSorFileBase!!.fixedParas.vDataSpacing[0]
                    ) * 1000f
                    val range: String
                    if (lengthD > 1000f) {
                        range = "${(lengthD / 1000f).roundToInt()}Km"
                    } else {
                        range = "${lengthD.roundToInt()}m"
                    }
                    //时间
                    val time =
                        (cSorFileBase!!.fixedParas.timestamp).toLong() * 1000L

                    val measuringTime = TimeUtils.date2String(Date(time), "yyyy-MM-dd HH:mm:ss")
                    task.add(measuringTime)
                    viewModel.range = range
                    viewModel.events = cSorFileBase!!.keyEvent.keyEventNum
                    // When several "E" rows exist, the last one wins. A zero distance yields
                    // Infinity or NaN for avgLoss through float division rather than an exception.
                    for (event in events) {
                        if (event.type == "E") {
                            viewModel.totalLoss = event.tLoss.toFloat()
                            viewModel.totalLength = event.distance + "Km"
                            //平均衰减
                            viewModel.avgLoss =
                                viewModel.totalLoss!! / event.distance.toFloat()
                        }
                    }
                    viewModel.testWavelength =
                        (cSorFileBase!!.fixedParas.actualWavelength / 10).toString()

                    viewModel.pulseWidth = cSorFileBase!!.fixedParas.vPulseWidth[0]
                    viewModel.endThreshold = cSorFileBase!!.fixedParas.eofThreshold
                    // The group index is divided by 100000 as a float. Example: 146800 gives
                    // 1.468.
                    viewModel.refraction =
                        cSorFileBase!!.fixedParas.groupIndex.toFloat() / 100 / 1000f
                    viewModel.testTime = cSorFileBase!!.fixedParas.avgTime
                } else {
                    // Without a parsed file, the time entry is empty and viewModel keeps its
                    // defaults.
                    task.add("")
                }
                // Every value is sent as a JSON string except isKm, which is a plain boolean.
                intent.putExtra("task", GsonUtils.toJson(task))
                intent.putExtra("maker", GsonUtils.toJson(mBindingModel.otdrChart!!.ABLine))
                intent.putExtra("viewModel", GsonUtils.toJson(viewModel))
                intent.putExtra("events", GsonUtils.toJson(events))
                intent.putExtra("isKm", true)
            }
            startActivity(intent)
        }, 500)
    }

    companion object {
        /**
         * A null scheme or the file scheme returns the URI path directly. A content URI returns
         * the DATA column of the first row. It returns null when the cursor is null or empty, when
         * the column is missing, or when the scheme is anything else.
         */
        fun getVideoPath(context: Context, uri: Uri?): String? {
            if (null == uri) return null
            val scheme = uri.scheme
            var data: String? = null
            if (scheme == null) data =
                uri.path else if (ContentResolver.SCHEME_FILE == scheme) {
                data = uri.path
            } else if (ContentResolver.SCHEME_CONTENT == scheme) {
                val proj =
                    arrayOf(MediaStore.Images.ImageColumns.DATA)
                val cursor = context.contentResolver.query(uri, proj, null, null, null)
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                        if (index > -1) {
                            data = cursor.getString(index)
                        }
                    }
                    cursor.close()
                }
            }
            return data
        }
    }
}
