/*
 * Runs a fiber-line test over a Bluetooth device and shows the parsed events as a list, chart,
 * summary and detail panel. Pressing test clears old results and calls otdrReg with the stored
 * params. The register callback then sends a threshold string built from waveArray and
 * optionArray, and the threshold callback starts the test. When the start callback delivers its
 * result, parseResult fills dataResult. showData then grades each event against the same threshold
 * arrays, which onResume reloads from preferences or from defaults.
 */
package com.brarero.lighteye

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brarero.lighteye.dialog.TipDialogUtil
import com.brarero.lighteye.model.EventsModel
import com.brarero.lighteye.model.EyeEvent
import com.brarero.lighteye.model.EyeResultModel
import com.brarero.lighteye.operation.EyeOperation
import com.dalrevex.sdk.util.CalculationUtil
import com.dalrevex.sdk.util.PreferenceManager
import com.dalrevex.sdk.util.StringUtils

class LightEyeActivity : AppCompatActivity() {

    /**
     * Byte cursor into the result payload, shared by parseResult and the recursive praseData
     * calls; it is only valid during one parse.
     */
    var praseIndex = 0  //解析第几组数据
    /**
     * Index into dataResult of the wavelength group being shown; btn_switch cycles it and it is
     * reset to 0 after every new result.
     */
    var wavelengthIndex = 0  //显示哪一组波长的数据
    var eventIndex = 0  //选中的事件点

    var params = ""
    /**
     * Threshold table of six rows by three columns: column 0 is a label, column 1 a loss limit and
     * column 2 a reflectance limit. Row order is fixed by getDefaultParams, and the register
     * string and showData index into it by position.
     */
    var optionArray = Array(6) {Array(3){""} }
    /**
     * Two rows (section attenuation, total loss) by three columns: a label, then a value for 1550
     * nm in column 1 and for 1310 nm in column 2, matching the wIndex choice in showData.
     */
    var waveArray = Array(2) {Array(3){""} }
    /**
     * Display models for the current wavelength, rebuilt by showData; setDetailData reads
     * errorIndex from it by event position, so it must match dataResult[wavelengthIndex].
     */
    var eventList:MutableList<EventsModel> = mutableListOf()
    var dataResult:MutableList<EyeResultModel> = mutableListOf()

    /**
     * initView also loads default thresholds; onResume runs afterwards and replaces them with
     * saved ones when any exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_light_eye)
        initView()
    }

    fun initView() {
        findViewById<OtdrSimpleChartView>(R.id.os_line)
            .setPointClickCallBack(OtdrPointClickCallBack())
        findViewById<OtdrSimpleChartView>(R.id.os_line).setSelectCallBack(OtdrSelectCallBack())
        findViewById<Button>(R.id.btn_setting).setOnClickListener {
            val intent = Intent()
            intent.setClass(this, SettingActivity::class.java)
            startActivity(intent)
        }
        // Cycles the wavelength group and wraps back to 0 past the end or when the next group has
        // no events. With two groups, index 0 goes to 1, and index 1 goes to 2, which wraps to 0.
        findViewById<Button>(R.id.btn_switch).setOnClickListener {
            if(dataResult.size > 0){
                wavelengthIndex += 1
                if(wavelengthIndex >= dataResult.size){
                    wavelengthIndex = 0

                } else if(dataResult[wavelengthIndex].eventNum == 0){
                    wavelengthIndex = 0
                }
                showData(wavelengthIndex)
            }
        }
        // First step of the test chain: once registration succeeds, the thresholds are sent, and
        // only their success starts the test.
        EyeOperation.getInstance().setOtdrRegCallBack(object : EyeOperation.OtdrRegCallBack{
            override fun onSuccess() {
                // Builds 17 space-separated tokens in a fixed order: 1550 and 1310 section
                // attenuation and a 0, the two total-loss values and a 0, splice loss, first and
                // last connector loss, first and last connector reflectance, the three splitter
                // losses, then the three splitter reflectances.
                var regStr = ""
                regStr += waveArray[0][1] + " " + waveArray[0][2] + " 0"
                regStr += " " + waveArray[1][1] + " " + waveArray[1][2] + " 0"
                regStr += " " + optionArray[0][1]
                regStr += " " + optionArray[1][1] + " "  + optionArray[2][1]
                regStr += " " + optionArray[1][2] + " "  + optionArray[2][2]
                regStr += " " + optionArray[3][1] + " "  + optionArray[4][1] + " "  + optionArray[5][1]
                regStr += " " + optionArray[3][2] + " "  + optionArray[4][2] + " "  + optionArray[5][2]
                // The placeholder "---" (the default splice reflectance) is sent as 0, and any
                // other "---" in a token is replaced the same way.
                regStr = regStr.replace("---",0.toString())
                EyeOperation.getInstance().setThred(regStr)
            }

            override fun onFail(code: Int, msg: String?) {
                TipDialogUtil.getInstance().tipShowFail(this@LightEyeActivity, msg)
            }

            override fun bluetoothDisconnect() {
                TipDialogUtil.getInstance().tipShowFail(this@LightEyeActivity, "蓝牙未连接")
            }
        })
        EyeOperation.getInstance().setOtdrThredCallBack(object : EyeOperation.OtdrThredCallBack{
            override fun onSuccess() {
                //发送开始测试命令
                EyeOperation.getInstance().startEye()
            }

            override fun onFail(code: Int, msg: String?) {
                TipDialogUtil.getInstance().tipShowFail(this@LightEyeActivity, msg)
            }

            override fun bluetoothDisconnect() {
                TipDialogUtil.getInstance().tipShowFail(this@LightEyeActivity, "蓝牙未连接")
            }
        })
        EyeOperation.getInstance().setOtdrStartCallBack(object : EyeOperation.OtdrStartCallBack{
            override fun onStart() {
                TipDialogUtil.getInstance().dismiss()
                TipDialogUtil.getInstance().tipShowLoading(this@LightEyeActivity, "正在测试中...")
            }

            override fun onFinish() {
                TipDialogUtil.getInstance().dismiss()
            }

            override fun onFail(code: Int, msg: String?) {
                TipDialogUtil.getInstance().tipShowFail(this@LightEyeActivity, msg)
            }

            // Indices are reset before showData because the new result may hold fewer groups or
            // events than the previous one.
            override fun onResult(value: Array<Byte>?) {
                parseResult(value!!)
                wavelengthIndex = 0
                eventIndex = 0
                showData(wavelengthIndex)
            }

            override fun bluetoothDisconnect() {
                TipDialogUtil.getInstance().tipShowFail(this@LightEyeActivity, "蓝牙未连接")
            }
        })
        // The old results are cleared and shown as empty first, so the screen is blank while the
        // device chain runs.
        findViewById<Button>(R.id.btn_test).setOnClickListener {
            //准备测试
            TipDialogUtil.getInstance().tipShowLoading(this@LightEyeActivity, "准备测试中...")
            dataResult.clear()
            wavelengthIndex = 0
            showData(wavelengthIndex)
            EyeOperation.getInstance().otdrReg(this.params)
        }
        findViewById<EventListView>(R.id.el_list)
            .setListSelectedCallBack(object : EventListView.listItemSelectCallBack {
                override fun onSelected(index: Int) {
                    eventIndex = index
                    setDetailData(wavelengthIndex,index)
                }
            })

        findViewById<ReplaceSelectorImageView>(R.id.ri_pre)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    // Stepping back from the first event wraps to the last; the eventNum check
                    // keeps an empty group from producing index -1.
                    if(dataResult.size > 0 && dataResult[wavelengthIndex].eventNum > 0){
                        if(eventIndex == 0) eventIndex = dataResult[wavelengthIndex].eventNum - 1
                        else eventIndex--
                        setDetailData(wavelengthIndex, eventIndex)
                        findViewById<EventListView>(R.id.el_list).setSelected(eventIndex)
                    }
                }
            })
        findViewById<ReplaceSelectorImageView>(R.id.ri_next)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    if(dataResult.size > 0){
                        // Stepping forward from the last event wraps to the first.
                        if(eventIndex == dataResult[wavelengthIndex].eventNum - 1) eventIndex = 0
                        else eventIndex++
                        setDetailData(wavelengthIndex, eventIndex)
                        findViewById<EventListView>(R.id.el_list).setSelected(eventIndex)
                    }
                }
            })
        getDefaultParams()
    }

    /**
     * Parsing starts at offset 2, after the two header bytes; a payload with any other header
     * leaves dataResult empty, and showData then blanks the screen.
     */
    fun parseResult(value: Array<Byte>) {
        dataResult.clear()
        val testValue = value.toList()
        praseIndex = 0
        //结果以 0x30 0x01 开头时才解析
        if(value.size >= 2
            && value[0].toInt() == 0x30
            && value[1].toInt() == 0x01){
            praseIndex = 2
            praseData(testValue)
        }

    }

    //显示数据
    fun showData(index: Int) {
        // Each event gets a flag sum: total loss over limit adds 10000, reflectance 1000, section
        // attenuation 100, and connector or splice/splitter loss 10. For example, a connector
        // failing loss and reflectance scores 1010. errorIndex is 1 if any event in the group is
        // flagged.
        if(dataResult.size > 0){
            eventList = mutableListOf()
            // Chooses the waveArray column from the wavelength text: 1550 gives column 1 and 1310
            // gives column 2.
            val wIndex = if(dataResult[index].waveLength.contains("1550")) 1
            else if(dataResult[index].waveLength.contains("1310")) 2
            else 0
            var errorIndex = 0
            for(i in 0..dataResult[index].eventsList.size - 1){
                val item = dataResult[index].eventsList[i]
                //事件类型：0 起点，1 连接器，2、3 其他事件，4 终点，5..11 分光器
                val event = if(item.type == 0) "S"
                else if(item.type == 4) "E"
                else "F"
                var curState = 0
                // Only the end event (type 4) is checked against the total-loss limit in waveArray
                // row 1.
                if(item.type == 4){
                    if(item.total_loss > waveArray[1][wIndex].toFloat()){
                        curState+=10000
                        errorIndex = 1
                    }
                }
                // Start and connector events use the first-connector loss limit from optionArray
                // row 1.
                if(item.type == 0 || item.type == 1){
                    if(item.loss > optionArray[1][1].toFloat()){  //连接器损耗大参数判断
                        curState+=10
                        errorIndex = 1
                    }
                }
                if((item.type < 4)
                    //分支事件
                    || (item.type >= 5 && item.type <= 11)){
                    if(item.line_k > waveArray[0][wIndex].toFloat()){//区段衰减大参数判断
                        curState+=100
                        errorIndex = 1
                    }
                }
                //反射率大参数判断
                if((item.type < 2)
                    //分支事件
                    || (item.type >= 5 && item.type <= 11)){
                    // The reflectance is negated before it is compared with the first-connector
                    // column 2 value.
                    if( item.reflect * -1 > optionArray[1][2].toFloat()){
                        curState+=1000
                        errorIndex = 1
                    }
                }

                //接头损耗大参数判断
                if( ((item.type > 1) && (item.type < 4))
                    //分支事件
                    || (item.type >= 5 && item.type <= 11)){
                    // Splitters use the first-level splitter limit; "---" (no splitter) sets none.
                    val lossLimit = if (item.type >= 5) optionArray[3][1].toFloatOrNull() else optionArray[0][1].toFloat()
                    // Types 2 and 3 use the splice limit in row 0, and types 5 to 11 use the
                    // first-level splitter limit in row 3. A splitter limit that does not parse as
                    // a number skips the check.
                    if(lossLimit != null && item.loss > lossLimit){
                        curState+=10
                        errorIndex = 1
                    }
                }

                val model = EventsModel((i+1).toString(),event ,
                    item.position.toString(),
                    item.loss.toString(),
                    item.line_k.toString(),
                    item.reflect.toString(),
                    item.total_loss.toString()
                )
                model.errorIndex = curState
                eventList.add(model)
            }
            // Selection goes back to the first event whenever the list is rebuilt.
            findViewById<EventListView>(R.id.el_list).setData(eventList)
            findViewById<EventListView>(R.id.el_list).setSelected(0)
            eventIndex = 0
            setDetailData(index, eventIndex)
            setTotalData(index,errorIndex)
        } else {
            // With no results, every panel is reset: setTotalData and setDetailData take their
            // dataResult.size == 0 branches, and the chart loses its points and selection.
            findViewById<EventListView>(R.id.el_list).setData(ArrayList<EventsModel>())
            setTotalData(0,0)
            setDetailData(0,0)
            findViewById<OtdrSimpleChartView>(R.id.os_line).clearAllPoint()
            findViewById<OtdrSimpleChartView>(R.id.os_line).setSelectByIndex(-1)
        }

    }

    /**
     * Summarizes a group using its last event as the line end: position, total loss and event
     * count. If data exists but the index is out of range, the panel is left unchanged.
     */
    fun setTotalData(index: Int, errorState: Int) {
        if(dataResult.size > index && dataResult[index].eventNum > 0){
            val eventIndex = dataResult[index].eventNum - 1
            findViewById<TotalEventView>(R.id.tv_total).setData(
                errorState,
                dataResult[index].waveLength + "nm",
                dataResult[index].eventsList[eventIndex].position.toString(),
                dataResult[index].eventsList[eventIndex].total_loss.toString(),
                (eventIndex + 1).toString())
        } else if(dataResult.size == 0){
            findViewById<TotalEventView>(R.id.tv_total).setData(
                -1,
                "",
                "",
                "",
                "")
        }
    }

    /**
     * Fills the detail panel, the chart points and the detail text for one event. It does nothing
     * when the group is missing or pointIndex is past eventNum.
     */
    fun setDetailData(index:Int, pointIndex: Int) {
        if(dataResult.size > index && dataResult[index].eventNum > pointIndex){
            var distance_before = ""
            var distance_after = ""
            // For the first event, distance_after starts as "0.0 km" and is replaced by the gap to
            // the next event when one exists.
            if(pointIndex != 0) {
                distance_before = (dataResult[index].eventsList[pointIndex].position -
                        dataResult[index].eventsList[pointIndex - 1].position).toString() + " km"
            } else {
                distance_after = "0.0 km"
            }
            if(pointIndex < dataResult[index].eventsList.size - 1){
                distance_after = (dataResult[index].eventsList[pointIndex + 1].position -
                        dataResult[index].eventsList[pointIndex].position).toString() + " km"
            }
            val eventType = when (dataResult[index].eventsList[pointIndex].type) {
                0 -> OtdrSimpleDetailView.EventType.EVENT_START
                1 -> OtdrSimpleDetailView.EventType.EVENT_CONNECT
                2 -> OtdrSimpleDetailView.EventType.EVENT_WELD
                3 -> OtdrSimpleDetailView.EventType.EVENT_BEND
                4 -> OtdrSimpleDetailView.EventType.EVENT_END
                in 5 .. 11 -> OtdrSimpleDetailView.EventType.EVENT_SPLITTER
                12 -> OtdrSimpleDetailView.EventType.EVENT_DYNAMIC
                13 -> OtdrSimpleDetailView.EventType.EVENT_MICRO
                14 -> OtdrSimpleDetailView.EventType.EVENT_UNKNOW
                else ->  OtdrSimpleDetailView.EventType.EVENT_START
            }
            // Header text is HTML showing the position as "current/total", for example 3/7.
            findViewById<OtdrSimpleDetailView>(R.id.os_detail).setData(
                "<font color='#5F9DDC'>" + (pointIndex + 1) +
                        "</font>/<font color='#5F9DDC'>"+dataResult[index].eventNum+"</font>",
                distance_before,
                distance_after,
                0,
                eventType)
        } else if(dataResult.size == 0){
            findViewById<OtdrSimpleDetailView>(R.id.os_detail).setData(
                "",
                "",
                "",
                0,
                OtdrSimpleDetailView.EventType.EVENT_START
            )
            return
        } else {
            return
        }
        //data point
        var totalDis = 0.0f
        // The chart scale is the position of the last end event (type 4); without one, a single
        // placeholder point is drawn.
        for(i in 0..dataResult[index].eventsList.size - 1){
            if(dataResult[index].eventsList[i].type == 4){
                totalDis = dataResult[index].eventsList[i].position
            }
        }
        if(totalDis > 0.0f) {
            var viewDistance = IntArray(dataResult[index].eventsList.size)
            var viewState = IntArray(dataResult[index].eventsList.size)
            for(i in 0..dataResult[index].eventsList.size - 1){
                // Positions become whole percentages of the line length; for example, 2.5 km on a
                // 10 km line gives 25.
                viewDistance[i] = (dataResult[index].eventsList[i].position * 100 / totalDis).toInt()
                viewState[i] = 0
                // Every nonzero flag sum from showData is at least 10, so this marks any flagged
                // event as an error point.
                if(eventList[i].errorIndex > 1) viewState[i] = 1
            }
            findViewById<OtdrSimpleChartView>(R.id.os_line).setPonitByProgress(viewDistance,viewState)
        } else {
            val viewDistance = intArrayOf(1)
            val viewState = intArrayOf(0)
            findViewById<OtdrSimpleChartView>(R.id.os_line).setPonitByProgress(viewDistance,viewState)
        }
        findViewById<OtdrSimpleChartView>(R.id.os_line).setSelectByIndex(pointIndex)

        var value = ""
        // Each known detail code becomes one line numbered by its slot (1 to 5). Unknown codes are
        // skipped, so the numbering can have gaps.
        for(i in 0..dataResult[index].eventsList[pointIndex].details.size - 1){
            when(dataResult[index].eventsList[pointIndex].details[i]){
                0 ->
                    value = value + (i+1).toString() + " " +applicationContext.getString(R.string.eye_test_detail1) + "\n"
                1 ->
                    value = value + (i+1).toString() + " " +applicationContext.getString(R.string.eye_test_detail2) + "\n"
                2 ->
                    value = value + (i+1).toString() + " " +applicationContext.getString(R.string.eye_test_detail3) + "\n"
                16 ->
                    value = value + (i+1).toString() + " " +applicationContext.getString(R.string.eye_test_detail4) + "\n"
                17 ->
                    value = value + (i+1).toString() + " " +applicationContext.getString(R.string.eye_test_detail5) + "\n"
                18 ->
                    value = value + (i+1).toString() + " " +applicationContext.getString(R.string.eye_test_detail6) + "\n"

                19 ->
                    value = value + (i+1).toString() + " " +applicationContext.getString(R.string.eye_test_detail7) + "\n"
                20 ->
                    value = value + (i+1).toString() + " " +applicationContext.getString(R.string.eye_test_detail8) + "\n"
                21 ->
                    value = value + (i+1).toString() + " " +applicationContext.getString(R.string.eye_test_detail9) + "\n"
            }
        }
        // Drops the trailing newline left by the last appended line.
        if(value.length > 0) value = value.substring(0, value.length - 1)
        findViewById<TextView>(R.id.tv_detail).setText(value)
    }

    //转化成数据
    fun praseData(testValue: List<Byte>) {
        // At least the 8 bytes of group header must remain.
        if(praseIndex < 0 || praseIndex + 8 > testValue.size) return
        val result = EyeResultModel()
        result.waveLength = StringUtils.bytesToString(testValue.subList(praseIndex,praseIndex+4).toByteArray())
        praseIndex+=4
        // Each 4-byte field is passed to the helpers with its stream bytes in reverse order.
        result.eventNum = parseInt(testValue[praseIndex+3],testValue[praseIndex+2],testValue[praseIndex+1],testValue[praseIndex])
        praseIndex+=4
        //每个事件占 13 个 4 字节字段
        if(result.eventNum < 0 || result.eventNum > (testValue.size - praseIndex) / 52) return
        var eventsList: MutableList<EyeEvent> = mutableListOf()
        // Per event: position, type, loss, reflectance, section attenuation, total loss, pulse
        // width and event_dz, then five detail codes, giving 13 fields of 4 bytes.
        for(i in 0..(result.eventNum-1)){
            val item = EyeEvent()
            item.position = parseFloat(testValue[praseIndex+3],testValue[praseIndex+2],testValue[praseIndex+1],testValue[praseIndex])
            praseIndex+=4
            item.type = parseInt(testValue[praseIndex+3],testValue[praseIndex+2],testValue[praseIndex+1],testValue[praseIndex])
            praseIndex+=4
            item.loss = parseFloat(testValue[praseIndex+3],testValue[praseIndex+2],testValue[praseIndex+1],testValue[praseIndex])
            praseIndex+=4
            item.reflect = parseFloat(testValue[praseIndex+3],testValue[praseIndex+2],testValue[praseIndex+1],testValue[praseIndex])
            praseIndex+=4
            item.line_k = parseFloat(testValue[praseIndex+3],testValue[praseIndex+2],testValue[praseIndex+1],testValue[praseIndex])
            praseIndex+=4
            item.total_loss = parseFloat(testValue[praseIndex+3],testValue[praseIndex+2],testValue[praseIndex+1],testValue[praseIndex])
            praseIndex+=4
            item.pulse_width = parseInt(testValue[praseIndex+3],testValue[praseIndex+2],testValue[praseIndex+1],testValue[praseIndex])
            praseIndex+=4
            item.event_dz = parseInt(testValue[praseIndex+3],testValue[praseIndex+2],testValue[praseIndex+1],testValue[praseIndex])
            praseIndex+=4
            var detailList: MutableList<Int> = mutableListOf()
            for(j in 0..4){
                val detailItem = parseInt(testValue[praseIndex+3],testValue[praseIndex+2],testValue[praseIndex+1],testValue[praseIndex])
                praseIndex+=4
                detailList.add(detailItem)
            }
            item.details = detailList.toIntArray()
            eventsList.add(item)
        }
        result.eventsList = eventsList
        dataResult.add(result)
        // Another group is tried while more than two bytes remain; that call returns early if
        // fewer than 8 bytes remain.
        if(praseIndex + 2 < testValue.size) praseData(testValue)

    }


    /**
     * Packs the four bytes, in the order given, into an array for CalculationUtil; the callers
     * decide the byte order.
     */
    private fun parseInt(byte1: Byte, byte2: Byte, byte3: Byte, byte4: Byte): Int {
        return CalculationUtil.byteArrayToInt(byteArrayOf(
            byte1,byte2,byte3,byte4
        ))
    }
    private fun parseFloat(byte1: Byte, byte2: Byte, byte3: Byte, byte4: Byte): Float {
        return CalculationUtil.byteTofloat(byteArrayOf(
            byte1,byte2,byte3,byte4
        ))
    }

    /**
     * Reloads the device params and both threshold tables on every resume, so changes made in
     * SettingActivity apply to the next test and the next grading.
     */
    override fun onResume() {
        super.onResume()
        this.params = PreferenceManager.getInstance().getValue("EyeParams")
        val options = PreferenceManager.getInstance().getValue("OptionsParams")
        val wavelengths = PreferenceManager.getInstance().getValue("WavelengthsParams")
        // No saved options means both tables fall back to the defaults.
        if(options == ""){
            getDefaultParams()
        } else {
            // Both tables are stored as JSON string matrices in the same three-column layout.
            val type = object : TypeToken<Array<Array<String>>>() {}.type
            optionArray  = Gson().fromJson<Array<Array<String>>>(options,type)
            waveArray  = Gson().fromJson<Array<Array<String>>>(wavelengths,type)
        }
    }

    /**
     * Rebuilds both tables with their default rows. Row order and column meaning must match the
     * indexes used by the register string and showData.
     */
    fun getDefaultParams() {
        optionArray = Array(6) {Array(3){""} }
        waveArray = Array(2) {Array(3){""} }
        for(i in 0..1){
            // Row 0: section attenuation in dB/km for 1550 and 1310 nm; row 1: total loss in dB.
            if(i == 0) waveArray[i] = arrayOf("区段衰减(dB/km)","0.182","0.320")
            else if(i == 1) waveArray[i] = arrayOf("总损耗(dB)","3","3")
        }
        for(i in 0..5){
            // Rows are splice, first connector, last connector, then first-, second- and
            // third-level splitters; each row holds a loss limit and then a reflectance limit,
            // with "---" for none.
            if(i == 0) optionArray[i] = arrayOf("接头","0.8","---")
            else if(i == 1) optionArray[i] = arrayOf("第一连接器","0.8","-40")
            else if(i == 2) optionArray[i] = arrayOf("最后连接器","0.8","-40")
            else if(i == 3) optionArray[i] = arrayOf("一级分光器","18.4","-40")
            else if(i == 4) optionArray[i] = arrayOf("二级分光器","18.4","-40")
            else if(i == 5) optionArray[i] = arrayOf("三级分光器","18.4","-40")
        }
    }

}
