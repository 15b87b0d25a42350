/*
 * Converts a parsed SOR trace into chart data and a display model. parseDataToChart reads the raw
 * points of the first trace from CSorFileBase and turns each one into an (x, y) pair. It hands
 * these to MyLineChart twice: once as raw arrays and once as a styled LineDataSet. It then walks
 * the key events to fill a SorParseModel, appending one entry per event to each parallel list, so
 * index k in dataList, eventArray, eventList and refList all describe the same event.
 */
package com.brarero.otdr_1000.util

import android.graphics.Color
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.brarero.otdr_1000.model.otdr.OTDREvents
import com.brarero.otdr_1000.widget.MyLineChart
import com.brarero.otdr_1000.widget.OtdrEventScrollView.EventType
import com.dalrevex.sdk_1000.util.OTDRUtil.getDSP
import com.dalrevex.sdk_1000.util.OTDRUtil.getDSPNew
import com.dalrevex.sdk_1000.util.SORFileUtils.CSorFileBase
import java.math.BigDecimal
import kotlin.math.roundToInt

object SorDataUtil {

  fun parseDataToChart(
    cSorFileBase: CSorFileBase,
    mLineChart: MyLineChart
  ): SorParseModel {
    val module = SorParseModel()

    var xLine = cSorFileBase.dataPoints.vAllData[0].vPoint.size *
        getDSPNew(cSorFileBase.fixedParas.groupIndex, cSorFileBase.fixedParas.vDataSpacing[0]) * 1000f
    // Above 1000 the length is divided back by 1000 and the label switches from "m" to "Km". For
    // example, 1500 becomes 1.5, which rounds to "2Km".
    var isKeToChang = false
    if (xLine > 1000) {
      xLine /= 1000
      isKeToChang = true
    }
    val mPointValues: MutableList<Array<Float?>> = ArrayList()
    val mLineEntries: MutableList<Entry> = ArrayList()

    var i = 0
    for (i_ in cSorFileBase.dataPoints.vAllData[0].vPoint) {
      // y subtracts the raw sample from 65536 and scales by 1000, so raw 60536 gives 5.0. x is the
      // sample index times the step from getDSP, so x grows linearly with the index.
      mPointValues.add(
        arrayOf<Float?> (
          i * getDSP(
            299792458L,
            cSorFileBase.fixedParas.groupIndex / 10,
            100000000 / (cSorFileBase.fixedParas.vDataSpacing[0] * 2)
          ),
          (65536 - i_) / 1000f,
        ),
      )
      val pointValue = mPointValues[i]
      mLineEntries.add(Entry(pointValue[0]?: 0f, pointValue[1]?: 0f))
      i++
    }

    val loss = OTDRUtil.getTLoss(cSorFileBase)

    val mXRange = xLine / 1

    if (isKeToChang) module.range = mXRange.roundToInt().toString() + "Km" else module.range =
      mXRange.roundToInt().toString() +
          "m"

    module.wavelength = (cSorFileBase.fixedParas.actualWavelength / 10).toString() + " nm"

    // The microsecond branch uses integer division, so fractions drop: 2500 gives "2 us". Values
    // below 1000 are shown as they are with "ns".
    if (cSorFileBase.fixedParas.vPulseWidth[0] >= 1000) module.pulseWidth =
      (cSorFileBase.fixedParas.vPulseWidth[0].toInt() / 1000).toString() + " us" else module.pulseWidth =
      cSorFileBase.fixedParas.vPulseWidth[0].toString() + " ns"

    mLineChart.setData(mPointValues)
    val mLineDataSet = LineDataSet(mLineEntries,"")
    mLineDataSet.setDrawCircles(false)
    mLineDataSet.setColor(Color.parseColor("#00FF00"))
    mLineDataSet.setDrawValues(false)
    mLineDataSet.setLineWidth(0.8f)
    mLineDataSet.setHighLightColor(Color.RED)
    mLineDataSet.setDrawHighlightIndicators(false)

    val mLineData = LineData(mLineDataSet)

    mLineChart.setData( mLineData )

    // Receives the same two derived values that were passed to getDSP for the x step.
    mLineChart.setParams(
      cSorFileBase.fixedParas.groupIndex / 10,
      100000000 / (cSorFileBase.fixedParas.vDataSpacing[0] * 2)
    )

    // 各点的详细信息
    module.eventList = arrayOfNulls(cSorFileBase.keyEvent.keyEventNum)

    // Set when any event code contains "E". It decides how F events are classified in the loop
    // below.
    var isTWOE = false
    for (i_ in 0 until cSorFileBase.keyEvent.keyEventNum) {
      if (cSorFileBase.keyEvent.vEvent[i_].code.contains("E")) {
        isTWOE = true
        break
      }
    }

    // 输出各点的详细信息
    var E_NUM = 0
    var HaveSorFileBeginToEnd = 0
    for (i_ in 0 until cSorFileBase.keyEvent.keyEventNum) {
      val count: Int = i_ + 1


      val Node_Detailed = count.toString() + ""
      val Node_Type: String

      // Checks run in S, E, F, G order, so a code containing several of these letters takes the
      // first match. An S event resets endDistance and endTloss.
      if (cSorFileBase.keyEvent.vEvent[i_].code.contains("S")) {
        Node_Type = "S"
        module.endDistance =
          0.0F.toString() + "m"
        module.endTloss = 0.0f.toString() + "dB"

      } else if (cSorFileBase.keyEvent.vEvent[i_].code.contains("E")) {
        Node_Type = "E"
        // E_NUM counts E events plus qualifying F events and ends up as endEvents.
        E_NUM++
        HaveSorFileBeginToEnd = 1
      } else if (cSorFileBase.keyEvent.vEvent[i_].code.contains("F")) {
        // An F event counts as an end only while no E event has been passed yet
        Node_Type = if (isTWOE && HaveSorFileBeginToEnd == 0) {
          E_NUM++
          "F"
        } else {
          "G"
        }
      } else if (cSorFileBase.keyEvent.vEvent[i_].code.contains("G")) {
        Node_Type = "G"
      } else {
        Node_Type = ""
      }

      val fDist: Float
      // Start events get distance 0. Other events convert propagationTime using groupIndex and
      // round to four decimals.
      if (!cSorFileBase.keyEvent.vEvent[i_].code.contains("S")) {
        fDist = getFloat4(cSorFileBase.keyEvent.vEvent[i_].propagationTime * 299792.47f / cSorFileBase.fixedParas.groupIndex / 100000.0f)
      }else {
        fDist = 0f
      }

      val Distance = fDist.toString()
      val Loss = cSorFileBase.keyEvent.vEvent[i_].eventLoss / 1000f
      val LossStr = Loss.toString() + ""
      val AtLoss = cSorFileBase.keyEvent.vEvent[i_].attenCoefficent / 1000f
      val AtLossStr = AtLoss.toString() + ""
      val ReFloss: Float
      val ReFlossStr: String
      if (cSorFileBase.keyEvent.vEvent[i_].reflectance == 0) {
        ReFlossStr = "0.0"
      } else {
        // Non-zero reflectance is divided by -1000, which flips its sign: 45000 becomes -45.0.
        // Zero is written as the literal "0.0".
        ReFloss = cSorFileBase.keyEvent.vEvent[i_].reflectance / -1000f
        ReFlossStr = ReFloss.toString() + ""
      }
      val TLossStr: String
      // Both branches format loss the same way. The last event also overwrites endTloss, so
      // endTloss finishes as the last event's total loss whenever there is at least one event.
      if (i_ == cSorFileBase.keyEvent.keyEventNum - 1) {
        TLossStr = getFloat(loss[i_]).toString() + ""
        module.endTloss = TLossStr + "dB"
        module.tloss = ""
        module.distance = ""
      } else {
        TLossStr = getFloat(loss[i_]).toString() + ""
      }

      // Only an E type updates endDistance, rounded to two decimals. An F that was counted as an
      // end does not update it.
      if (Node_Type.contains("E")) {
        module.endTloss = TLossStr + "dB"
        module.endDistance = getFloat(fDist).toString() + "Km"
      }

      val dataLog = OTDREvents(
        Node_Detailed,
        Node_Type,
        Distance,
        LossStr,
        AtLossStr,
        ReFlossStr,
        TLossStr
      )

      module.dataList.add(dataLog);

      // Index into mLineEntries so the event marker sits on a trace point. For example,
      // propagationTime 500 with spacing 1000 gives 5000 + 1 = 5001. An index at or past the point
      // count throws IndexOutOfBoundsException.
      val x: Int =
        if (!cSorFileBase.keyEvent.vEvent[i_].code.contains("S")) ((cSorFileBase.keyEvent.vEvent[i_].propagationTime * 10000.0f / cSorFileBase.fixedParas.vDataSpacing[0]).toInt() + 1) else 0
      module.eventArray.add(
        arrayOf<Float?>(
          mLineEntries[x].x,
          mLineEntries[x].y
        )
      )

      module.eventList[i_] = Node_Type

      var refType : EventType = EventType.EVENT_CONNECT

      // dataList[i_] is the entry appended above, since exactly one is added per event.
      if(module.dataList[i_].type.contains("S")) {
        refType = EventType.EVENT_START
      }else if(module.dataList[i_].type.contains("E")){
        refType = EventType.EVENT_END
      }else {
        // The first code character must be a digit. 1 maps to EVENT_CONNECT, 0 to EVENT_WELD, and
        // other digits keep the EVENT_CONNECT default. A non-digit throws NumberFormatException.
        when (cSorFileBase.keyEvent.vEvent[i_].code[0].toString().toInt()) {
          1 -> {
            refType = EventType.EVENT_CONNECT
          }

          0 -> {
            refType = EventType.EVENT_WELD
          }
        }

      }
      module.refList.add(refType)

    }

    module.endEvents = E_NUM.toString() + ""
    return module
  }

  /**
   * Rounds half-up to two decimals from the float's exact binary value, so 0.125 becomes 0.13.
   */
  private fun getFloat(f: Float): Float {
    var bd = BigDecimal(f.toDouble())
    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP)
    return bd.toFloat()
  }

  /**
   * Rounds half-up to four decimals, so 1.23456 becomes 1.2346.
   */
  private fun getFloat4(f: Float): Float {
    var bd = BigDecimal(f.toDouble())
    bd = bd.setScale(4, BigDecimal.ROUND_HALF_UP)
    return bd.toFloat()
  }


  /**
   * Holds the display strings and per-event lists filled by parseDataToChart. There, distance and
   * tloss are only ever set to empty strings.
   */
  class SorParseModel {

    var range = ""
    var wavelength = ""
    var pulseWidth = ""

    var endDistance = ""
    var endTloss = ""
    var endEvents = ""
    var distance = ""
    var tloss = ""

    val dataList = mutableListOf<OTDREvents>()

    val eventArray = mutableListOf<Array<Float?>>()

    /**
     * Replaced during parsing with an array sized to the event count, holding each event's type
     * letter.
     */
    var eventList = arrayOfNulls<String>(0)

    var refList = mutableListOf<EventType>()

  }

}
