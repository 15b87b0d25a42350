/*
 * Runs a test over an instrument link and shows the events it finds, with one view per wavelength
 * block in the result. The test button calls otdrReg, and its success callback sends a threshold
 * string built from the saved limits. The threshold callback then starts the test, and the start
 * callback delivers raw bytes that parseResult turns into dataResult. showData rebuilds the event
 * rows and pass/fail marks for one wavelength, then hands off to setDetailData and setTotalData
 * for the selected event and the summary. Both these and the navigation buttons share
 * wavelengthIndex, eventIndex and eventList, so eventList must be rebuilt before any detail view
 * is drawn from it.
 */
package com.brarero.lighteye_1000

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brarero.lighteye_1000.dialog.TipDialogUtil
import com.brarero.lighteye_1000.model.EventsModel
import com.brarero.lighteye_1000.model.EyeEvent
import com.brarero.lighteye_1000.model.EyeResultModel
import com.brarero.lighteye_1000.operation.EyeOperation
import com.brarero.otdr_1000.R
import com.dalrevex.sdk_1000.util.CalculationUtil
import com.dalrevex.sdk_1000.util.PreferenceManager
import com.dalrevex.sdk_1000.util.StringUtils

/**
 * Limits come from preferences in onResume, so changes made in SettingActivity apply when the user
 * returns here.
 */
class LightEyeActivity: AppCompatActivity() {
    /**
     * One model per wavelength block, in the order parseResult reads them; cleared before each
     * test and each parse.
     */
    var dataResult = mutableListOf<EyeResultModel>()
    /**
     * Display rows for the wavelength that showData last built, index-aligned with that
     * wavelength's eventsList; setDetailData reads its errorIndex by position.
     */
    var eventList = mutableListOf<EventsModel>()
    var eventIndex: Int = 0
    var wavelengthIndex: Int = 0
    /**
     * Read cursor into the result bytes, shared by parseResult and the recursive praseData calls.
     */
    var praseIndex = 0
    /**
     * Opaque test setting string loaded from preferences and passed unchanged to otdrReg.
     */
    var params = ""
    /**
     * Six limit rows of [label, loss, reflectance]: splice, first connector, last connector and
     * three splitter levels.
     */
    var optionArray = Array<Array<String>>(6) { Array(3){ "" } }
    /**
     * Two rows of [label, 1550 value, 1310 value]: section attenuation and total loss; showData
     * picks the column from the wavelength text.
     */
    var waveArray = Array<Array<String>>(2) { Array(3){ "" } }
    var power1310 = 0f
    var power1490 = 0f
    var power1577 = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fho1000_activity_light_eye)
        initView()
    }

    fun initView() {
        findViewById<OtdrSimpleChartView>(R.id.os_line).setPointClickCallBack(object: OtdrSimpleChartView.PointClickCallBack {
            override fun click(index: Int) {
            }

        })
        findViewById<OtdrSimpleChartView>(R.id.os_line).setSelectCallBack(object: OtdrSimpleChartView.SelectCallBack {
            override fun selected(index: Int) {

            }

        })
        findViewById<Button>(R.id.btn_setting).setOnClickListener {
            var intent = Intent()
            intent.setClass(this, SettingActivity::class.java)
            startActivity(intent)
        }
        findViewById<Button>(R.id.btn_switch).setOnClickListener {
            // Switching advances to the next wavelength block and wraps to 0 past the end, or when
            // the next block has no events. With two blocks, pressing at index 1 gives 2, which
            // wraps to 0.
            if (dataResult != null && dataResult.size > 0) {
                wavelengthIndex += 1
                if (wavelengthIndex >= dataResult.size) {
                    wavelengthIndex = 0
                } else if (dataResult[wavelengthIndex].eventNum == 0) {
                    wavelengthIndex = 0
                }
                showData(wavelengthIndex)
            }

        }
        EyeOperation.getInstance().setOtdrRegCallBack(object: EyeOperation.OtdrRegCallBack{
            override fun onSuccess() {
                // The token order here is what the device receives. With default limits the string
                // is "0.182 0.320 0 3 3 0 0.8 0.8 0.8 -40 -40 18.4 18.4 18.4 -40 -40 -40".
                var sendData =  "${waveArray[0][1]} ${waveArray[0][2]} 0"
                sendData = "$sendData ${waveArray[1][1]} ${waveArray[1][2]} 0"
                sendData = "$sendData ${optionArray[0][1]}"
                sendData = "$sendData ${optionArray[1][1]} ${optionArray[2][1]}"
                sendData = "$sendData ${optionArray[1][2]} ${optionArray[2][2]}"
                sendData = "$sendData ${optionArray[3][1]} ${optionArray[4][1]} ${optionArray[5][1]}"
                sendData = "$sendData ${optionArray[3][2]} ${optionArray[4][2]} ${optionArray[5][2]}"
                // Any cell holding "---" (no limit) is sent as 0.
                sendData = sendData.replace("---", "0")

                EyeOperation.getInstance().setThred(sendData)
            }

            override fun onFail(code: Int, msg: String) {
                TipDialogUtil.getInstance().tipShowFail(mActivity = this@LightEyeActivity, msg = msg)
            }

            override fun bluetoothDisconnect() {
                TipDialogUtil.getInstance().tipShowFail(mActivity = this@LightEyeActivity, msg = resources.getString(R.string.fho1000_bluetooth_not_connect))
            }

        })
        EyeOperation.getInstance().setOtdrThredCallBack(object: EyeOperation.OtdrThredCallBack{
            override fun onSuccess() {
                // Runs only after thresholds are accepted, so the test uses the limits just sent.
                EyeOperation.getInstance().startEye()
            }

            override fun onFail(code: Int, msg: String) {
                TipDialogUtil.getInstance().tipShowFail(mActivity = this@LightEyeActivity, msg = msg)
            }

            override fun bluetoothDisconnect() {
                TipDialogUtil.getInstance().tipShowFail(mActivity = this@LightEyeActivity, msg = resources.getString(R.string.fho1000_bluetooth_not_connect))
            }

        })
        EyeOperation.getInstance().setOtdrStartCallBack(object: EyeOperation.OtdrStartCallBack{
            override fun onFinish() {
                TipDialogUtil.getInstance().dismiss()
            }

            override fun onFail(code: Int, msg: String) {
                if (isFinishing || isDestroyed) return
                TipDialogUtil.getInstance().tipShowFail(mActivity = this@LightEyeActivity, msg = msg)
            }

            override fun onResult(value: Array<Byte>?) {
                // Indices go back to 0 because the new result can have fewer wavelengths or events
                // than the one shown before.
                parseResult(value!!)
                wavelengthIndex = 0
                eventIndex = 0
                showData(wavelengthIndex)
            }

            override fun bluetoothDisconnect() {
                if (isFinishing || isDestroyed) return
                TipDialogUtil.getInstance().tipShowFail(mActivity = this@LightEyeActivity, msg = resources.getString(R.string.fho1000_bluetooth_not_connect))
            }

            override fun onStart() {
                // Replaces the "waiting" dialog from the test button with the "testing" one.
                TipDialogUtil.getInstance().dismiss()
                if (isFinishing || isDestroyed) return
                TipDialogUtil.getInstance().tipShowLoading(mActivity = this@LightEyeActivity, msg = resources.getString(R.string.fho1000_res_tip_testing))
            }

        })
        findViewById<Button>(R.id.btn_test).setOnClickListener {
            TipDialogUtil.getInstance().tipShowLoading(mActivity = this@LightEyeActivity, msg = resources.getString(R.string.fho1000_res_wait_test))
            // Clearing first makes showData take its empty branch, which wipes the list, summary,
            // detail and chart while the new test runs.
            dataResult.clear()
            wavelengthIndex = 0
            showData(wavelengthIndex)
            EyeOperation.getInstance().otdrReg(params)
        }
        findViewById<EventListView>(R.id.el_list).setListSelectedCallBack {
            eventIndex = it
            setDetailData(wavelengthIndex, eventIndex)
        }
        findViewById<ReplaceSelectorImageView>(R.id.ri_pre).setOnClickListener {
            // Previous wraps from the first event to the last: with 5 events, index 0 becomes 4.
            // The list selection is then synced to match.
            if (dataResult.size > 0 && dataResult[wavelengthIndex].eventNum > 0) {
                if (eventIndex == 0) {
                    eventIndex = dataResult[wavelengthIndex].eventNum - 1
                } else {
                    eventIndex-=1
                }
                setDetailData(wavelengthIndex, eventIndex)
                findViewById<EventListView>(R.id.el_list).setSelected(eventIndex)
            }
        }
        findViewById<ReplaceSelectorImageView>(R.id.ri_next).setOnClickListener {
            if (dataResult.size > 0 && dataResult[wavelengthIndex].eventNum > 0) {
                // Next wraps from the last event to the first: with 5 events, index 4 becomes 0.
                if (eventIndex == dataResult[wavelengthIndex].eventNum - 1) {
                    eventIndex = 0
                } else {
                    eventIndex+=1
                }
                setDetailData(wavelengthIndex, eventIndex)
                findViewById<EventListView>(R.id.el_list).setSelected(eventIndex)
            }
        }
        // Defaults are set here so the arrays hold usable limits even before onResume loads saved
        // ones.
        getDefaultParams()
    }

    /**
     * Builds the rows for one wavelength and grades each event against the limits. errorCount acts
     * as a flag that becomes 1 on any failure, not a tally.
     */
    fun showData(selectedIndex: Int) {
        var errorCount = 0
        if (dataResult.size > 0) {
            eventList = mutableListOf()
            var event: EyeEvent
            var eventModel: EventsModel
            var type: String
            var waveIndex = 0
            // Column 1 of waveArray holds 1550 limits and column 2 holds 1310 limits.
            if (dataResult[selectedIndex].waveLength.contains("1550")) {
                waveIndex = 1
            } else if (dataResult[selectedIndex].waveLength.contains("1310")) {
                waveIndex = 2
            }
            for (i in 0 until dataResult[selectedIndex].eventsList.size) {
                event = dataResult[selectedIndex].eventsList[i]
                // Type 0 shows as S, type 4 as E, and all other types as F.
                type = "F"
                if (event.type == 0) {
                    type = "S"
                } else if (event.type == 4) {
                    type = "E"
                }
                // Each kind of failure adds its own decimal digit: 10 loss, 100 attenuation, 1000
                // reflectance, 10000 total loss. Types 0 and 1 use the first-connector loss limit,
                // types 2 and 3 the splice limit and 5 to 11 the splitter limit. These sets do not
                // overlap, so the 10 is added at most once.
                var errorIndex = 0
                // Only end events (type 4) are checked against total loss, and they get no other
                // check.
                if (event.type == 4) {
                    if (event.total_loss > waveArray[1][waveIndex].toFloat()) {
                        errorIndex += 10000
                        errorCount = 1 //总损耗错误
                    }
                }
                if (event.type == 0 || event.type == 1) {
                    if (event.loss > optionArray[1][1].toFloat()) {
                        errorIndex += 10
                        errorCount = 1 //损耗错误
                    }
                }
                if (event.type < 4 || (event.type >= 5 && event.type <= 11)) {
                    if (event.line_k > waveArray[0][waveIndex].toFloat()) {
                        errorIndex += 100
                        errorCount = 1 //线性衰减错误
                    }
                }
                if (event.type < 2 || (event.type >= 5 && event.type <= 11)) {
                    // Reflectance is negated before it is compared with column 2 of the
                    // first-connector row.
                    if (event.reflect*-1 > optionArray[1][2].toFloat()) {
                        errorIndex += 1000
                        errorCount = 1 //反射率错
                    }
                }
                if ((event.type > 1 && event.type < 4) || (event.type >= 5 && event.type <= 11)) {
                    // Splitters use the first-level splitter limit; "---" (no splitter) sets none.
                    val lossLimit = if (event.type >= 5) optionArray[3][1].toFloatOrNull() else optionArray[0][1].toFloat()
                    if (lossLimit != null && event.loss > lossLimit) {
                        errorIndex += 10
                        errorCount = 1
                    }
                }
                // The row number is 1-based, while values are shown as their plain float text.
                eventModel = EventsModel("${i + 1}", type, "${event.position}", "${event.loss}", "${event.line_k}", "${event.reflect}", "${event.total_loss}")
                eventModel.errorIndex = errorIndex
                eventList.add(eventModel)
            }
            // eventList must be filled before setDetailData runs, because setDetailData indexes it
            // by event position for the chart error marks.
            findViewById<EventListView>(R.id.el_list).setData(eventList)
            findViewById<EventListView>(R.id.el_list).setSelected(0)
            eventIndex = 0
            setDetailData(selectedIndex, 0)
            setTotalData(selectedIndex, errorCount)
        } else {
            findViewById<EventListView>(R.id.el_list).setData(mutableListOf())
            setTotalData(0, 0)
            setDetailData(0, 0)
            findViewById<OtdrSimpleChartView>(R.id.os_line).clearAllPoint()
            findViewById<OtdrSimpleChartView>(R.id.os_line).setSelectByIndex(-1)
        }
    }

    /**
     * The summary is built from the last event: its position, its total loss and the event count.
     * With data but no events, the view is left unchanged.
     */
    fun setTotalData(selectedIndex: Int, errorCount : Int) {
        if (dataResult.size > selectedIndex && dataResult[selectedIndex].eventNum > 0) {
            // This relies on eventsList holding exactly eventNum entries, which praseData ensures.
            var lastIndex = dataResult[selectedIndex].eventNum - 1
            findViewById<TotalEventView>(R.id.tv_total).setData(errorCount,
                    "${dataResult[selectedIndex].waveLength}nm",
                    "${dataResult[selectedIndex].eventsList[lastIndex].position}",
                    "${dataResult[selectedIndex].eventsList[lastIndex].total_loss}",
                    "${lastIndex + 1}")
        } else if (dataResult.size == 0) {
            findViewById<TotalEventView>(R.id.tv_total).setData(-1, "", "", "", "")
        }
    }

    /**
     * The index must be below eventNum for the wavelength; otherwise the detail view is cleared
     * and nothing else runs.
     */
    fun setDetailData(selectedIndex: Int, index: Int) {
        var distanceLast = ""
        var distanceNext = ""
        // Distances are differences of neighbouring positions, formatted to four decimals in the
        // default locale. For positions 0.0, 1.2345 and 3.0, index 1 shows 1.2345 km back and
        // 1.7655 km ahead.
        if (dataResult.size > selectedIndex && dataResult[selectedIndex].eventNum > index) {
            if (index == 0) {
                // For the first event the forward distance starts as 0.0 km and is replaced below
                // when a second event exists.
                distanceNext = "0.0 km"
            } else {
                distanceLast = "${String.format("%.4f",dataResult[selectedIndex].eventsList[index].position - dataResult[selectedIndex].eventsList[index - 1].position)} km"
            }
            if (index < dataResult[selectedIndex].eventsList.size - 1) {
                distanceNext = "${String.format("%.4f",dataResult[selectedIndex].eventsList[index + 1].position - dataResult[selectedIndex].eventsList[index].position)} km"
            }
            var event = dataResult[selectedIndex].eventsList[index]
            // Types not listed below, such as 15, stay as EVENT_START.
            var eventType= OtdrSimpleDetailView.EventType.EVENT_START
            when (event.type) {
                0 -> {
                    eventType = OtdrSimpleDetailView.EventType.EVENT_START
                }
                1 -> {
                    eventType = OtdrSimpleDetailView.EventType.EVENT_CONNECT
                }
                2 -> {
                    eventType = OtdrSimpleDetailView.EventType.EVENT_WELD
                }
                3 -> {
                    eventType = OtdrSimpleDetailView.EventType.EVENT_BEND
                }
                4 -> {
                    eventType = OtdrSimpleDetailView.EventType.EVENT_END
                }
                in 5..11 -> {
                    eventType = OtdrSimpleDetailView.EventType.EVENT_SPLITTER
                }
                12 -> {
                    eventType = OtdrSimpleDetailView.EventType.EVENT_DYNAMIC
                }
                13 -> {
                    eventType = OtdrSimpleDetailView.EventType.EVENT_MICRO
                }
                14 -> {
                    eventType = OtdrSimpleDetailView.EventType.EVENT_UNKNOW
                }
                16 -> {
                    eventType = OtdrSimpleDetailView.EventType.EVENT_ONU
                }
            }
            var efferenceType = 0
            if (event.state > 0) {
                efferenceType = 1
            }
            findViewById<OtdrSimpleDetailView>(R.id.os_detail).setData("<font color='#5F9DDC'>${(index + 1)}</font>/<font color='#5F9DDC'>${dataResult[selectedIndex].eventNum}</font>", distanceLast,
                    distanceNext, efferenceType, eventType)
        } else {
            findViewById<OtdrSimpleDetailView>(R.id.os_detail).setData("", "", "", -1, OtdrSimpleDetailView.EventType.EVENT_START)
            // The early return keeps the chart and hint code below from indexing empty data.
            return
        }
        var totalLength = 0f
        // The total length is the position of the last type 4 event in the list.
        dataResult[selectedIndex].eventsList.forEach {
            if (it.type == 4) {
                totalLength = it.position
            }
        }
        if (totalLength > 0) {
            var progressArray = IntArray(dataResult[selectedIndex].eventsList.size)
            var errorArray = IntArray(dataResult[selectedIndex].eventsList.size)
            for (i in 0 until dataResult[selectedIndex].eventsList.size) {
                // Each point is a truncated percentage of the total length: position 1.5 over 6.0
                // gives 25.
                progressArray[i] = (dataResult[selectedIndex].eventsList[i].position * 100 / totalLength).toInt()
                errorArray[i] = 0
                // errorIndex values are multiples of 10, so any failed check marks the point.
                if (eventList[i].errorIndex > 1) {
                    errorArray[i] = 1
                }
            }
            findViewById<OtdrSimpleChartView>(R.id.os_line).setPonitByProgress(progressArray, errorArray)
        } else {
            // With no end event to scale by, the chart shows a single point and no error.
            var progressArray = intArrayOf(1)
            var errorArray = intArrayOf(0)
            findViewById<OtdrSimpleChartView>(R.id.os_line).setPonitByProgress(progressArray, errorArray)
        }
        findViewById<OtdrSimpleChartView>(R.id.os_line).setSelectByIndex(index)
        var errorTip = ""
        for (i in 0 until dataResult[selectedIndex].eventsList[index].details.size) {
            when (dataResult[selectedIndex].eventsList[index].details[i]) {
                0 -> {
                    errorTip += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail1)}\n"
                }
                1 -> {
                    errorTip += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail2)}\n"
                }
                2 -> {
                    errorTip += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail3)}\n"
                }
                3 -> {
                    errorTip += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail10)}\n"
                }
                16 -> {
                    errorTip += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail4)}\n"
                }
                17 -> {
                    errorTip += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail5)}\n"
                }
                18 -> {
                    errorTip += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail6)}\n"
                }
                19 -> {
                    errorTip += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail7)}\n"
                }
                20 -> {
                    errorTip += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail8)}\n"
                }
                21 -> {
                    errorTip += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail9)}\n"
                }
                32 -> {
                    errorTip += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail8)}\n"
                }
                33 -> {
                    errorTip += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail33)}\n"
                }
                34 -> {
                    errorTip += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail34)}\n"
                }
                35 -> {
                    errorTip += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail8)}\n"
                }
            }
        }
        if (errorTip.length > 0) {
            // Drops the trailing newline.
            errorTip = errorTip.substring(0, errorTip.length - 1)
        }
        findViewById<TextView>(R.id.tv_detail).setText(errorTip)
    }

    /**
     * Expects a two-byte header of 0x30, 1, then three 4-byte floats at offsets 2 to 13. If the
     * header does not match, dataResult stays empty.
     */
    fun parseResult(value: Array<Byte>) {
        dataResult.clear()
        var dataList = value.toList()
        praseIndex = 0
        if (value[0] == 0x30.toByte() && value[1] == 1.toByte()) {
            praseIndex = 2
            power1310 = parseFloat(value[praseIndex++], value[praseIndex++], value[praseIndex++], value[praseIndex++])
            power1490 = parseFloat(value[praseIndex++], value[praseIndex++], value[praseIndex++], value[praseIndex++])
            power1577 = parseFloat(value[praseIndex++], value[praseIndex++], value[praseIndex++], value[praseIndex++])

            // The full byte list is passed so praseData can slice the wavelength text by range.
            praseData(dataList)
        }
    }

    /**
     * Each block is a 4-byte wavelength text and a 4-byte event count, then 52 bytes per event.
     * Int fields pass their bytes to parseInt in reverse order, while float fields keep stream
     * order.
     */
    fun praseData(value: List<Byte>) {
        var model = EyeResultModel()
        model.waveLength = StringUtils.bytesToString(value.subList(praseIndex, praseIndex + 4).toByteArray())
        praseIndex += 4
        model.eventNum = parseInt(value[praseIndex + 3], value[praseIndex + 2], value[praseIndex + 1], value[praseIndex])
        praseIndex += 4
        var eventList = mutableListOf<EyeEvent>()
        var eventModel: EyeEvent
        for (i in 0..model.eventNum-1) {
            eventModel = EyeEvent()
            eventModel.position = parseFloat(value[praseIndex], value[praseIndex + 1], value[praseIndex + 2], value[praseIndex + 3])
            // Truncates the position to four decimals: 1.23456789 becomes 1.2345.
            eventModel.position = (eventModel.position * 10000).toInt()/10000f
            praseIndex += 4
            eventModel.type = parseInt(value[praseIndex + 3], value[praseIndex + 2], value[praseIndex + 1], value[praseIndex])
            praseIndex += 4
            eventModel.loss = parseFloat(value[praseIndex], value[praseIndex + 1], value[praseIndex + 2], value[praseIndex + 3])
            praseIndex += 4
            eventModel.reflect = parseFloat(value[praseIndex], value[praseIndex + 1], value[praseIndex + 2], value[praseIndex + 3])
            praseIndex += 4
            eventModel.line_k = parseFloat(value[praseIndex], value[praseIndex + 1], value[praseIndex + 2], value[praseIndex + 3])
            praseIndex += 4
            eventModel.total_loss = parseFloat(value[praseIndex], value[praseIndex + 1], value[praseIndex + 2], value[praseIndex + 3])
            praseIndex += 4
            eventModel.pulse_width = parseInt(value[praseIndex + 3], value[praseIndex + 2], value[praseIndex + 1], value[praseIndex])
            praseIndex += 4
            eventModel.event_dz = parseInt(value[praseIndex + 3], value[praseIndex + 2], value[praseIndex + 1], value[praseIndex])
            praseIndex += 4
            var detailList = mutableListOf<Int>()
            // Five detail codes follow each event's fixed fields and feed the hint text in
            // setDetailData.
            for (i in 0..4) {
                detailList.add(parseInt(value[praseIndex + 3], value[praseIndex + 2], value[praseIndex + 1], value[praseIndex]))
                praseIndex += 4
            }
            eventModel.details = detailList.toIntArray()
            eventList.add(eventModel)
        }
        model.eventsList = eventList
        dataResult.add(model)
        // Another block is parsed while at least three bytes remain after the cursor, so a tail of
        // one or two bytes is ignored.
        if (praseIndex + 2 < value.size) {
            praseData(value)
        }
    }

    private fun parseInt(data1: Byte, data2: Byte, data3: Byte, data4: Byte): Int {
        return CalculationUtil.byteArrayToInt(byteArrayOf(data1, data2, data3, data4))
    }

    private fun parseFloat(data1: Byte, data2: Byte, data3: Byte, data4: Byte): Float {
        return CalculationUtil.byteTofloat(byteArrayOf(data1, data2, data3, data4))
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, so it reloads limits saved by SettingActivity after returning
        // from it.
        params = PreferenceManager.getInstance().getValue("EyeParams")
        var strOption = PreferenceManager.getInstance().getValue("OptionsParams")
        var strWavelength = PreferenceManager.getInstance().getValue("WavelengthsParams")
        // When no option limits are saved, both arrays fall back to the defaults.
        if (strOption == "") {
            getDefaultParams()
        } else {
            val type =
                    object : TypeToken<Array<Array<String>>>() {}.type
            optionArray = Gson().fromJson<Array<Array<String>>>(strOption, type)
            waveArray = Gson().fromJson<Array<Array<String>>>(strWavelength, type)
        }
    }

    /**
     * Builds fresh arrays rather than editing the current ones, so earlier references keep their
     * old contents.
     */
    fun getDefaultParams() {
        optionArray = Array<Array<String>>(6){ Array(3){ "" } }
        waveArray = Array<Array<String>>(2){ Array(3){ "" } }
        for (i in 0..1) {
            when (i) {
                0 -> {
                    // Column 0 is a label and is never parsed; columns 1 and 2 hold the 1550 and
                    // 1310 values.
                    waveArray[i] = arrayOf("区段衰减(dB/km)", "0.182", "0.320")
                }
                1 -> {
                    waveArray[i] = arrayOf("总损耗(dB)", "3", "3")
                }
            }
        }
        for (i in 0..5) {
            when (i) {
                0 -> {
                    // The splice row has no reflectance limit ("---"), which the threshold string
                    // sends as 0.
                    optionArray[i] = arrayOf("接头", "0.8", "---")
                }
                1 -> {
                    optionArray[i] = arrayOf("第一连接器", "0.8", "-40")
                }
                2 -> {
                    optionArray[i] = arrayOf("最后连接器", "0.8", "-40")
                }
                3 -> {
                    optionArray[i] = arrayOf("一级分光器", "18.4", "-40")
                }
                4 -> {
                    optionArray[i] = arrayOf("二级分光器", "18.4", "-40")
                }
                5 -> {
                    optionArray[i] = arrayOf("三级分光器", "18.4", "-40")
                }
            }
        }
    }
}
