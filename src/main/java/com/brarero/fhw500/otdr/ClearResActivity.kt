/*
 * Runs a test through the EyeOperation singleton, decodes the binary reply into per-wavelength
 * event lists, and shows one wavelength at a time as an event table, a progress chart, a detail
 * card and a summary. Pressing btnTest clears dataResult and the screen and starts the test. The
 * registered callback manages the loading and failure dialogs. On onResult it calls parseResult,
 * which reads a header and three power values and hands the rest to praseData, which appends one
 * EyeResultModel per block. showData then builds eventList for the chosen block and calls
 * setDetailData and setTotalData, while waveArray thresholds come from getDefaultParams or from
 * JSON stored in PreferenceManager.
 */
package com.brarero.fhw500.otdr

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brarero.lighteye_1000.OtdrSimpleChartView
import com.brarero.lighteye_1000.OtdrSimpleDetailView
import com.brarero.lighteye_1000.SettingActivity
import com.brarero.lighteye_1000.model.EventsModel
import com.brarero.lighteye_1000.model.EyeEvent
import com.brarero.lighteye_1000.model.EyeResultModel
import com.brarero.lighteye_1000.operation.EyeOperation
import com.brarero.otdr_1000.R
import com.brarero.otdr_1000.databinding.Fho1000ActivityClearResBinding
import com.brarero.otdr_1000.util.TipDialogUtil
import com.dalrevex.sdk_1000.util.CalculationUtil
import com.dalrevex.sdk_1000.util.PreferenceManager
import com.dalrevex.sdk_1000.util.StringUtils

class ClearResActivity : AppCompatActivity() {
    lateinit var mBinding: Fho1000ActivityClearResBinding
    /**
     * Read cursor into the reply bytes, shared by parseResult and praseData; parseResult resets it
     * before decoding and praseData advances it by 4 for every field it reads, so nothing else may
     * move it during a parse.
     */
    var praseIndex = 0
    /**
     * Index into dataResult of the block on screen; every path that changes it keeps it below
     * dataResult.size or resets it to 0.
     */
    var wavelengthIndex = 0

    /**
     * Selected event within the shown block, 0-based; previous/next wrap it within 0 until
     * eventNum, and showData resets it to 0.
     */
    var eventIndex = 0
    var params = ""
    /**
     * Six rows of [title, value, reflect value], filled by getDefaultParams or from the
     * OptionsParams JSON in onResume.
     */
    var optionArray: Array<Array<String>> = Array(6) { Array(3) { "" } }
    /**
     * Two rows of [title, value, value]; showData reads waveArray[1][1] as a whole-number
     * total-loss threshold.
     */
    var waveArray: Array<Array<String>> = Array(2) { Array(3) { "" } }
    /**
     * Set by parseResult from the first three floats after the header, in this order.
     */
    var power1310 = 0.0f
    var power1490 = 0.0f
    var power1577 = 0.0f

    /**
     * Table rows built by showData for the shown block; setDetailData reads errorIndex from it by
     * event position, so it must stay aligned with that block's eventsList.
     */
    var eventList: MutableList<EventsModel> = mutableListOf()
    /**
     * One entry per block decoded from the last reply, in stream order; cleared when a test starts
     * and again when a parse starts.
     */
    var dataResult: MutableList<EyeResultModel> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = Fho1000ActivityClearResBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // initView also loads default settings; onResume, which follows onCreate, then replaces
        // them with stored ones when any exist.
        initView()
    }

    /**
     * 初始化控件
     */
    fun initView() {
        mBinding.osLine.setPointClickCallBack(object : OtdrSimpleChartView.PointClickCallBack {
            override fun click(index: Int) {
            }
        })
        mBinding.osLine.setSelectCallBack(object : OtdrSimpleChartView.SelectCallBack {
            override fun selected(index: Int) {
            }
        })
        val that = this
        // onResume runs again when the user comes back from SettingActivity, so stored settings
        // are re-read at that point.
        mBinding.btnSetting.setOnClickListener {
            val intent = Intent()
            intent.setClass(that, SettingActivity::class.java)
            startActivity(intent)
        }
        // Cycles to the next block, falling back to 0 when past the end or when that block has no
        // events; with three blocks where block 2 is empty the order is 0, 1, 0.
        mBinding.btnSwitch.setOnClickListener {
            if (dataResult.size > 0) {
                wavelengthIndex += 1

                if (wavelengthIndex >= dataResult.size) {
                    wavelengthIndex = 0
                } else if (dataResult[wavelengthIndex].eventNum == 0) {
                    wavelengthIndex = 0
                }
                showData(wavelengthIndex)
            }

        }
        // Test progress arrives through this callback; onStart dismisses any open dialog before
        // showing the loading one, and the isFinishing/isDestroyed checks keep dialogs from being
        // shown on a closing activity.
        EyeOperation.getInstance().setOtdrStartCallBack(object : EyeOperation.OtdrStartCallBack {
            override fun onStart() {
                TipDialogUtil.getInstance().dismiss()
                if (that.isFinishing || that.isDestroyed) return
                TipDialogUtil.getInstance().tipShowLoading(
                    that,
                    resources.getString(R.string.fho1000_res_tip_testing)
                )
            }

            override fun onFinish() {
                TipDialogUtil.getInstance().dismiss()
            }

            override fun onFail(code: Int, msg: String) {
                if (that.isFinishing || that.isDestroyed) return
                TipDialogUtil.getInstance().tipShowFail(that, msg)
            }

            override fun onResult(value: Array<Byte>?) {
                // value must be non-null here; after decoding, both indices return to the first
                // block and first event before drawing.
                parseResult(value!!)
                wavelengthIndex = 0
                eventIndex = 0
                showData(wavelengthIndex)
            }

            override fun bluetoothDisconnect() {
                if (that.isFinishing || that.isDestroyed) return
                TipDialogUtil.getInstance().tipShowFail(
                    that,
                    resources.getString(R.string.fho1000_bluetooth_not_connect)
                )
            }
        })
        // Shows the wait dialog, clears the old results and calls showData on the empty list so
        // the table, chart, summary and detail card are blanked before the new test starts.
        mBinding.btnTest.setOnClickListener {
            TipDialogUtil.getInstance().tipShowLoading(
                that,
                resources.getString(R.string.fho1000_res_wait_test)
            )
            dataResult.clear()
            wavelengthIndex = 0
            showData(wavelengthIndex)
            mBinding.tvEnd.text = ""
            EyeOperation.getInstance().startCheckRes()
        }
        // Steps back through the events and wraps: with 5 events, index 0 goes to 4; nothing
        // happens when the shown block has no events.
        mBinding.riPre.setOnClickListener {
            if (dataResult.size > 0 && dataResult[wavelengthIndex].eventNum > 0) {
                eventIndex = if (eventIndex == 0) {
                    dataResult[wavelengthIndex].eventNum - 1
                } else {
                    eventIndex - 1
                }
                setDetailData(wavelengthIndex, eventIndex)
                mBinding.elList.setSelected(eventIndex)
            }
        }
        // Steps forward and wraps: with 5 events, index 4 goes back to 0.
        mBinding.riNext.setOnClickListener {
            if (dataResult.size > 0 && dataResult[wavelengthIndex].eventNum > 0) {
                eventIndex = if (eventIndex == dataResult[wavelengthIndex].eventNum - 1) {
                    0
                } else {
                    eventIndex + 1
                }
                setDetailData(wavelengthIndex, eventIndex)
                mBinding.elList.setSelected(eventIndex)
            }
        }

        getDefaultParams()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow closes the screen; other items get the default handling.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * 解析结果
     */
    fun parseResult(value: Array<Byte>) {
        // Logs the whole reply as a hex string before decoding.
        println(">>>>>>>" + StringUtils.bytesToHexString(value.toByteArray()))
        dataResult.clear()
        val byteList = value.toList()
        // If the first two bytes are not the expected header, dataResult stays empty and the
        // showData call in onResult shows the empty state.
        praseIndex = 0
        // header 0x30 0x01, followed by the three power readings
        if (value[0] == 0x30.toByte() && value[1] == 0x01.toByte()) {
            // Each power value is a 4-byte float, so they sit at offsets 2, 6 and 10 and the block
            // data starts at offset 14.
            praseIndex = 2
            power1310 = parseFloat(
                value[praseIndex],
                value[praseIndex + 1],
                value[praseIndex + 2],
                value[praseIndex + 3]
            )
            praseIndex += 4
            power1490 = parseFloat(
                value[praseIndex],
                value[praseIndex + 1],
                value[praseIndex + 2],
                value[praseIndex + 3]
            )
            praseIndex += 4
            power1577 = parseFloat(
                value[praseIndex],
                value[praseIndex + 1],
                value[praseIndex + 2],
                value[praseIndex + 3]
            )
            praseIndex += 4
            // The list form is passed because praseData takes sublists and recurses on the same
            // list.
            praseData(byteList)
        }

    }

    /**
     * 显示数据
     */
    fun showData(wavelengthIndex: Int) {

        // Only a block with events is drawn; for a block with eventNum 0 the method returns and
        // leaves the previous screen as it was.
        if (dataResult.size > 0) {
            if (dataResult[wavelengthIndex].eventNum == 0) {
                return
            }
            eventList = mutableListOf()

            for (index in dataResult[wavelengthIndex].eventsList.indices) {
                val event_type = dataResult[wavelengthIndex].eventsList[index]
                // Start code 0 gives S, the end codes 4 and 15 to 18 give E, and every other code
                // gives F.
                var type = "F"
                type = if (event_type.type == 0) {
                    "S"
                } else if (event_type.type == 4 || event_type.type == 15 || event_type.type == 16
                    || event_type.type == 17 || event_type.type == 18
                ) {
                    "E"
                } else {
                    "F"
                }
                var reflect = "0.0"
                // A nonzero reflect value is shown with its sign flipped, e.g. 45.5 becomes -45.5;
                // zero stays 0.0.
                if (event_type.reflect != 0f) {
                    reflect = (-1 * event_type.reflect).toString()
                }
                val event = EventsModel(
                    (index + 1).toString(),
                    type,
                    event_type.position.toString(),
                    event_type.loss.toString(),
                    event_type.line_k.toString(),
                    reflect,
                    String.format("%.4f", event_type.total_loss)
                )
                // errorIndex 0 means setDetailData marks no error point for this event.
                event.errorIndex = 0
                eventList.add(event)
                // The last event decides the end label: codes 16 and 18 each have their own text,
                // any other code gets the default one.
                if (index == dataResult[wavelengthIndex].eventsList.size - 1) {
                    var endType = "脱落"
                    when (dataResult[wavelengthIndex].eventsList[index].type) {
                        16 -> endType = "光猫"
                        18 -> endType = "断纤"
                    }
                    mBinding.tvEnd.text = endType

                }
            }
            // endState goes to the summary view. It drops to 0 only when the last event's total
            // loss is under the threshold, its code is 16 and none of its detail codes exceeds 30;
            // e.g. total loss 2.5 under the default 3, code 16, details [0,1,0,0,0] gives 0, while
            // a detail of 31 keeps it at 1.
            var endState = 1
            // waveArray[1][1] is parsed with toInt, so it must hold a whole-number string; the
            // comparison is strictly less-than.
            if (dataResult[wavelengthIndex].eventsList[dataResult[wavelengthIndex].eventsList.size - 1].total_loss < waveArray[1][1].toInt()) {
                val detailState =
                    if (dataResult[wavelengthIndex].eventsList[dataResult[wavelengthIndex].eventsList.size - 1].type == 4
                        || dataResult[wavelengthIndex].eventsList[dataResult[wavelengthIndex].eventsList.size - 1].type == 15
                        || dataResult[wavelengthIndex].eventsList[dataResult[wavelengthIndex].eventsList.size - 1].type == 16
                        || dataResult[wavelengthIndex].eventsList[dataResult[wavelengthIndex].eventsList.size - 1].type == 17
                        || dataResult[wavelengthIndex].eventsList[dataResult[wavelengthIndex].eventsList.size - 1].type == 18
                    ) {
                        if (dataResult[wavelengthIndex].eventsList[dataResult[wavelengthIndex].eventsList.size - 1].details.any { it > 30 }) {
                            1
                        } else {
                            0
                        }
                    } else {
                        1
                    }

                if (dataResult[wavelengthIndex].eventsList[dataResult[wavelengthIndex].eventsList.size - 1].type == 16) {
                    endState = detailState
                }
            }
            // eventIndex is reset so the detail card and chart selection start at the first event
            // of the newly shown block.
            mBinding.elList.setData(eventList)
            eventIndex = 0
            setDetailData(wavelengthIndex, eventIndex)
            setTotalData(wavelengthIndex, endState)
        } else {
            // With no results each view goes to its empty state: setTotalData and setDetailData
            // see an empty dataResult and write blanks, and the chart loses its points and
            // selection.
            mBinding.elList.setData(mutableListOf())
            setTotalData(0, 0)
            setDetailData(0, 0)
            mBinding.osLine.clearAllPoint()
            mBinding.osLine.setSelectByIndex(-1)
        }
    }

    /**
     * Fills the summary from the block's last event at eventNum - 1, relying on eventsList holding
     * exactly eventNum entries as praseData builds it; e.g. 6 events ending at 12.5 with total
     * loss 3.21 show 12.5, 3.2100 and 6. If the index is out of range while results exist, the
     * summary is left unchanged.
     */
    fun setTotalData(wavelengthIndex: Int, endState: Int) {
        if (dataResult.size > wavelengthIndex) {
            val index = dataResult[wavelengthIndex].eventNum - 1
            mBinding.tvTotal.setData(
                endState,
                dataResult[wavelengthIndex].waveLength + "nm",
                dataResult[wavelengthIndex].eventsList[index].position.toString(),
                String.format("%.4f", dataResult[wavelengthIndex].eventsList[index].total_loss),
                (index + 1).toString()
            )
        } else {
            if (dataResult.size == 0) {
                mBinding.tvTotal.setData(-1, "", "", "", "")
            }
        }
    }

    /**
     * Distances are position differences to the neighbouring events: for events at 0.0, 1.5 and
     * 4.0, index 1 shows 1.5 km back and 2.5 km ahead. The first event shows no back distance and
     * 0.0 km ahead unless a next event replaces it; the last shows nothing ahead.
     */
    fun setDetailData(wavelengthIndex: Int, index: Int) {
        var preDistance = ""
        var nextDistance = ""
        if (dataResult.size > wavelengthIndex && dataResult[wavelengthIndex].eventNum > index) {
            if (index != 0) {
                preDistance =
                    (dataResult[wavelengthIndex].eventsList[index].position - dataResult[wavelengthIndex].eventsList[index - 1].position).toString() + " km"
                nextDistance = "";
            } else {
                preDistance = ""
                nextDistance = "0.0 km";
            }

            if (index < dataResult[wavelengthIndex].eventsList.size - 1) {
                nextDistance =
                    (dataResult[wavelengthIndex].eventsList[index + 1].position - dataResult[wavelengthIndex].eventsList[index].position).toString() + " km";
            }

            // Codes without a branch here, such as 15 to 18, keep the EVENT_START default.
            var type = OtdrSimpleDetailView.EventType.EVENT_START
            when (dataResult[wavelengthIndex].eventsList[index].type) {
                //起始点
                0 -> type = OtdrSimpleDetailView.EventType.EVENT_START
                1 -> type = OtdrSimpleDetailView.EventType.EVENT_CONNECT
                //熔接
                2 -> type = OtdrSimpleDetailView.EventType.EVENT_WELD
                //弯曲
                3 -> type = OtdrSimpleDetailView.EventType.EVENT_BEND
                //终点
                4 -> type = OtdrSimpleDetailView.EventType.EVENT_END
                in 5..11 -> type = OtdrSimpleDetailView.EventType.EVENT_SPLITTER
                12 -> type = OtdrSimpleDetailView.EventType.EVENT_DYNAMIC
                //微宏弯
                13 -> type = OtdrSimpleDetailView.EventType.EVENT_MICRO
                //未知
                14 -> type = OtdrSimpleDetailView.EventType.EVENT_UNKNOW
            }
            // The first argument is an HTML snippet showing the selected number over the event
            // count, e.g. 2/7.
            mBinding.osDetail.setData(
                "<font color='#5F9DDC'>" + (index + 1) + "</font>" + "/<font color='#5F9DDC'>" + dataResult[wavelengthIndex].eventNum + "</font>",
                preDistance,
                nextDistance,
                0, type
            )
        } else {
            // With an empty result list the card is blanked and the method returns before the
            // chart code, which indexes dataResult.
            if (dataResult.size == 0) {
                mBinding.osDetail.setData("", "", "", -1, OtdrSimpleDetailView.EventType.EVENT_START)
                return
            }
        }

        //设置选中指示点
        var endPosition = 0f
        // The loop keeps the position of the last event with code 4, which is used as the 100%
        // mark of the chart.
        for (event in dataResult[wavelengthIndex].eventsList) {
            if (event.type == 4) {
                endPosition = event.position
            }
        }
        if (endPosition > 0) {
            var points = IntArray(dataResult[wavelengthIndex].eventsList.size)
            var errorPoint = IntArray(points.size)
            dataResult[wavelengthIndex].eventsList.size?.let {
                for (i in 0 until it) {
                    // Each event becomes a whole percentage of the end position, truncated: at 2.5
                    // with the end at 10.0 it gives 25.
                    points[i] =
                        (dataResult[wavelengthIndex].eventsList[i].position * 100 / endPosition).toInt()
                    errorPoint[i] = 0
                    // eventList needs at least as many rows as this block has events, as it has
                    // when showData built it for the same block.
                    if (eventList[i].errorIndex > 1) {
                        errorPoint[i] = 1
                    }
                }
            }
            mBinding.osLine.setPonitByProgress(points, errorPoint)
        } else {
            // Without an end event, a single marker at progress 1 with no error is drawn.
            val points = intArrayOf(1)
            val errorPoint = intArrayOf(0)
            mBinding.osLine.setPonitByProgress(points, errorPoint)
        }

        mBinding.osLine.setSelectByIndex(index)
        // numbered list of the detail codes of the selected event
        var detailStr = ""
        // Each detail code maps to a text resource, numbered by its slot in the details array;
        // codes without a branch add nothing, so numbering can skip, e.g. details [0, 99, 16] give
        // lines numbered 1 and 3. Several codes share a text, such as 17, 32 and 35.
        for (i in dataResult[wavelengthIndex].eventsList[index].details.indices) {
            when (dataResult[wavelengthIndex].eventsList[index].details[i]) {
                0 -> detailStr += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail1)}" + "\n"
                1 -> detailStr += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail2)}" + "\n"
                2 -> detailStr += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail3)}" + "\n"
                3 -> detailStr+="${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail10)}"+"\n"
                16 -> detailStr += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail4)}" + "\n"
                17 -> detailStr += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail5)}" + "\n"
                18 -> detailStr += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail6)}" + "\n"
                19 -> detailStr += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail7)}" + "\n"
                20 -> detailStr += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail8)}" + "\n"
                21 -> detailStr += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail9)}" + "\n"
                32 -> detailStr += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail5)}" + "\n"
                33 -> detailStr += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail7)}" + "\n"
                34 -> detailStr += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail34)}" + "\n"
                35 -> detailStr += "${i + 1} ${applicationContext.getString(R.string.fho1000_eye_test_detail5)}" + "\n"
            }
        }
        // Drops the trailing newline of the last line.
        if (detailStr.length > 0) {
            detailStr = detailStr.substring(0, detailStr.length - 1)
        }
        mBinding.tvDetail.text = detailStr

    }

    /**
     * Packs the four bytes in the given order for CalculationUtil.byteTofloat; callers pass them
     * in stream order.
     */
    private fun parseFloat(data0: Byte, data1: Byte, data2: Byte, data3: Byte): Float {
        val b = byteArrayOf(data0, data1, data2, data3)
        return CalculationUtil.byteTofloat(b)
    }

    /**
     * Same as parseFloat but for byteArrayToInt; praseData calls it with the four stream bytes
     * reversed, so integer fields are read in the opposite byte order to float fields.
     */
    private fun parseInt(data0: Byte, data1: Byte, data2: Byte, data3: Byte): Int {
        val b = byteArrayOf(data0, data1, data2, data3)
        return CalculationUtil.byteArrayToInt(b)
    }

    /**
     * Decodes one block at praseIndex into dataResult, then calls itself while at least three
     * bytes remain. A block is a 4-byte wavelength text, a 4-byte event count and 52 bytes per
     * event; starting at 14 with 3 events it ends at 14 + 8 + 3 × 52 = 178, so a 180-byte reply
     * stops there while a 181-byte one goes on.
     */
    fun praseData(value: List<Byte>) {
        val result = EyeResultModel()
        result.waveLength =
            StringUtils.bytesToString(value.subList(praseIndex, praseIndex + 4).toByteArray())
        praseIndex += 4
        // A count of 0 or less leaves the event loop empty, giving a block with no events.
        result.eventNum =
            parseInt(
                value[praseIndex + 3],
                value[praseIndex + 2],
                value[praseIndex + 1],
                value[praseIndex]
            )
        praseIndex += 4
        val eventList = mutableListOf<EyeEvent>()
        for (i in 0..result.eventNum - 1) {
            val event = EyeEvent()
            event.position =
                parseFloat(
                    value[praseIndex],
                    value[praseIndex + 1],
                    value[praseIndex + 2],
                    value[praseIndex + 3]
                )
            // Truncates the position to four decimals: 1.234567 becomes 1.2345.
            event.position = (event.position * 10000).toInt() / 10000f
            praseIndex += 4
            event.type =
                parseInt(
                    value[praseIndex + 3],
                    value[praseIndex + 2],
                    value[praseIndex + 1],
                    value[praseIndex]
                )
            praseIndex += 4
            event.loss =
                parseFloat(
                    value[praseIndex],
                    value[praseIndex + 1],
                    value[praseIndex + 2],
                    value[praseIndex + 3]
                )
            praseIndex += 4
            event.reflect =
                parseFloat(
                    value[praseIndex],
                    value[praseIndex + 1],
                    value[praseIndex + 2],
                    value[praseIndex + 3]
                )
            praseIndex += 4
            event.line_k =
                parseFloat(
                    value[praseIndex],
                    value[praseIndex + 1],
                    value[praseIndex + 2],
                    value[praseIndex + 3]
                )
            praseIndex += 4
            event.total_loss =
                parseFloat(
                    value[praseIndex],
                    value[praseIndex + 1],
                    value[praseIndex + 2],
                    value[praseIndex + 3]
                )
            praseIndex += 4
            event.pulse_width =
                parseInt(
                    value[praseIndex + 3],
                    value[praseIndex + 2],
                    value[praseIndex + 1],
                    value[praseIndex]
                )
            praseIndex += 4
            event.event_dz =
                parseInt(
                    value[praseIndex + 3],
                    value[praseIndex + 2],
                    value[praseIndex + 1],
                    value[praseIndex]
                )
            praseIndex += 4
            val detailList = mutableListOf<Int>()
            // Each event ends with exactly five 4-byte detail codes, 20 of its 52 bytes.
            for (j in 0..4) {
                val detail =
                    parseInt(
                        value[praseIndex + 3],
                        value[praseIndex + 2],
                        value[praseIndex + 1],
                        value[praseIndex]
                    )
                praseIndex += 4
                detailList.add(detail)
            }
            event.details = detailList.toIntArray()
            eventList.add(event)
        }
        result.eventsList = eventList
        dataResult.add(result)
        // Fewer than three remaining bytes are left unread.
        if (praseIndex + 2 < value.size) {
            praseData(value)
        }
    }

    /**
     * Reloads settings each time the screen comes to the front. When no OptionsParams value is
     * stored the defaults are rebuilt; otherwise both arrays are decoded from the stored JSON as
     * arrays of string arrays, replacing the defaults set in initView.
     */
    override fun onResume() {
        super.onResume()
        params = PreferenceManager.getInstance().getValue("EyeParams")
        val values = PreferenceManager.getInstance().getValue("OptionsParams")
        val waves = PreferenceManager.getInstance().getValue("WavelengthsParams")
        if (values == "") {
            getDefaultParams()
        } else {
            val gson = Gson()
            val listType = object : TypeToken<Array<Array<String>>>() {}.type
            optionArray = gson.fromJson(values, listType)
            waveArray = gson.fromJson(waves, listType)
        }
    }

     /**
      * Rebuilds params, waveArray and optionArray from fixed values; waveArray[1][1], 3 here, is
      * the threshold showData compares the last total loss against. Row titles come from string
      * resources.
      */
     fun getDefaultParams() {
        params = "1550 0 0 1 1 1"
        optionArray = Array(6) { Array(3) { "" } }
        waveArray = Array(2) { Array(3) { "" } }
        // Row 0 holds the segment title with two values, row 1 the total-loss title with two
        // values.
        for (j in 0..1) {
            when (j) {
                0 -> {
                    waveArray[j] =
                        arrayOf(resources.getString(R.string.fho1000_eye_title_segment), "0.182", "0.320")
                }
                1 -> {
                    waveArray[j] =
                        arrayOf(resources.getString(R.string.fho1000_backclip_total_loss) + "(dB)", "3", "3")
                }
            }
        }
        var connector = "0.8"
        var firstConnector = "0.8"
        var lastConnector = "0.8"
        val firstSplitter = "18.4"
        val secondSplitter = "18.4"
        val thirdSplitter = "18.4"
        var connectorReflect = "---"
        var fisrtConnectorReflect = "-40"
        var lastConnectorReflect = "-40"
        val firstSplitterReflect = "-40"
        val secondSplitterReflect = "-40"
        val thirdSplitterReflect = "-40"
        //init
        val arr = arrayOf(
            resources.getString(R.string.fho1000_eye_title_connector),
            resources.getString(R.string.fho1000_eye_title_first_connector),
            resources.getString(R.string.fho1000_eye_title_last_connector),
            resources.getString(R.string.fho1000_eye_title_first_splitter),
            resources.getString(R.string.fho1000_eye_title_second_splitter),
            resources.getString(R.string.fho1000_eye_title_third_splitter)
        )
        // Each of the six rows is [title, value, reflect value], in the order of the titles in
        // arr.
        for (j in 0..5) {
            when (j) {
                0 -> {
                    optionArray[j] = arrayOf(arr[j], connector, connectorReflect)
                }
                1 -> {
                    optionArray[j] = arrayOf(arr[j], firstConnector, fisrtConnectorReflect)
                }
                2 -> {
                    optionArray[j] = arrayOf(arr[j], lastConnector, lastConnectorReflect)
                }
                3 -> {
                    optionArray[j] = arrayOf(arr[j], firstSplitter,firstSplitterReflect)
                }
                4 -> {
                    optionArray[j] = arrayOf(arr[j], secondSplitter, secondSplitterReflect)
                }
                5 -> {
                    optionArray[j] = arrayOf(arr[j], thirdSplitter, thirdSplitterReflect)
                }
            }
        }
    }
}
