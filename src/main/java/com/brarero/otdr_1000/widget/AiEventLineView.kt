/*
 * Lays out a horizontal strip of event boxes and the spans between them. setPonitByProgress turns
 * each percentage in progressArray into a pixel x, using the width that onMeasure saved. It pushes
 * boxes apart to a 36dp minimum gap. For every event after the first it adds an interval view to
 * rlInterval: its width is the pixel gap from the previous box and its text is the difference
 * between the two parsed distances. Created views are tracked in viewList and viewIntervalList, so
 * the next call or clearAll can remove them from their containers.
 */
package com.brarero.otdr_1000.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ConvertUtils
import com.brarero.otdr_1000.R
import com.brarero.otdr_1000.databinding.Fho1000BackclipItemAiEventBinding
import com.brarero.otdr_1000.databinding.Fho1000BackclipItemAiEventIntervalBinding
import com.brarero.otdr_1000.databinding.Fho1000BackclipLayoutAiEventLineBinding
import com.brarero.otdr_1000.widget.OtdrEventScrollView.EventType
import java.util.ArrayList
import java.util.Locale

class AiEventLineView : LinearLayout {


    private lateinit var mBinding: Fho1000BackclipLayoutAiEventLineBinding
    /**
     * Stays 0 until the first onMeasure, so positions computed before that all start at 27dp and
     * are spread only by the minimum gap.
     */
    var totalWidth = 0
    var totalHeight = 0
    var widthMeasureSpec = 0


    /**
     * viewList holds event boxes added to rlRoot and viewIntervalList holds interval views added
     * to rlInterval; both are emptied and refilled on each setPonitByProgress call.
     */
    var viewList: MutableList<View> = ArrayList<View>()
    var viewIntervalList: MutableList<View> = ArrayList<View>()
    var selectIndex = 0
    var progressArray: Array<Float> = emptyArray()

    var typeArray: Array<Int> = emptyArray()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view: View = LayoutInflater.from(context).inflate(R.layout.fho1000_backclip_layout_ai_event_line, null)
        addView(view)
        mBinding= Fho1000BackclipLayoutAiEventLineBinding.bind(view)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        val view: View = LayoutInflater.from(context).inflate(R.layout.fho1000_backclip_layout_ai_event_line, null)
        addView(view)
        mBinding= Fho1000BackclipLayoutAiEventLineBinding.bind(view)
        initView()
    }

    public fun initView() {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        this.widthMeasureSpec = widthMeasureSpec
        // Reserves 27dp on each side: with the 27dp offset in setPonitByProgress, progress 0 lands
        // at 27dp and progress 100 lands at the measured width minus 27dp.
        totalWidth = MeasureSpec.getSize(widthMeasureSpec) - ConvertUtils.dp2px(54f)
        totalHeight = MeasureSpec.getSize(heightMeasureSpec)
        val rlParams = mBinding.viewLine.getLayoutParams()
        // The line behind the boxes is resized to 20dp narrower than the view on every measure
        // pass.
        rlParams.width = MeasureSpec.getSize(widthMeasureSpec) - ConvertUtils.dp2px(20f)
        mBinding.viewLine.setLayoutParams(rlParams)
    }


    /**
     * Removes only the views listed in viewList and viewIntervalList, so any other children of
     * rlRoot and rlInterval stay.
     */
    fun clearAll() {
        if (viewList.size > 0) {
            for (mView in viewList) {
                mBinding.rlRoot.removeView(mView)
            }
            viewList.clear()
        }
        if (viewIntervalList.size > 0) {
            for (mView in viewIntervalList) {
                mBinding.rlInterval.removeView(mView)
            }
            viewIntervalList.clear()
        }
    }

    var lastEventPosition = 0f//上一个事件的所在距离
    var eventPxDistance = 0f//用来计算下一个事件和上一个事件的距离

    fun setPonitByProgress(progressArray: Array<Float>, typeArray: Array<Int>, refList: List<EventType>, distanceArray: Array<String>) {
        this.progressArray = progressArray
        this.typeArray = typeArray
        // Events and intervals live in different containers and are removed separately. clearAll
        // removes both.
        if (viewList.size > 0) {
            for (mView in viewList) {
                mBinding.rlRoot.removeView(mView)
            }
            viewList.clear()
        }
        if (viewIntervalList.size > 0) {
            for (mView in viewIntervalList) {
                mBinding.rlInterval.removeView(mView)
            }
            viewIntervalList.clear()
        }
        val w = ConvertUtils.dp2px(36f)
        var x = 0f
        // -1 means no previous event, so the first iteration creates no interval; both trackers
        // are reset on each call so a new data set never measures from the old one.
        lastEventPosition=-1f
        eventPxDistance=0f
        // Each index is also read from typeArray, refList and distanceArray, so each must be at
        // least as long as progressArray; each distance string must parse with toFloat, or a
        // NumberFormatException is thrown.
        for (i in progressArray.indices) {
            val lastX = x
            // Example: at one px per dp and a 400px-wide view, totalWidth is 346, so progress 50
            // gives 27 + 173 = 200.
            x = ConvertUtils.dp2px(27f) + totalWidth * progressArray[i] / 100
            if (i > 0) {
                // keep a minimum gap between neighbouring event boxes
                if (x - lastX < w) {
                    // Example: a previous x of 200 and a computed 220 become 236; a shifted box
                    // also pushes later ones, so a dense cluster can end beyond totalWidth.
                    x = lastX + w
                }
            }
            var eventLength=-1f
            if (lastEventPosition!=-1f){
                // Example: distances "1.5" then "2.7" give an eventLength of about 1.2, shown as
                // 1.2000.
                eventLength=distanceArray[i].toFloat()-lastEventPosition
            }
            lastEventPosition=distanceArray[i].toFloat()
            // The pixel gap from the previous box; for the first event it equals x, but it goes
            // unused because eventLength is still -1.
            val eventPx=x-eventPxDistance
            eventPxDistance=x
            addView(context,typeArray[i], x,refList[i],distanceArray[i],eventLength,eventPx)
        }
    }

    /**
     * eventLength 事件向的长度
     * eventPx 事件向占据的px
     */
    private fun addView(context: Context,state: Int, x: Float, type: EventType,distance:String,eventLength:Float,eventPx:Float) {
        //state:0-PASS；1-FAIL
        val view: View = LayoutInflater.from(context).inflate(R.layout.fho1000_backclip_item_ai_event, null)
        viewList.add(view)
        val binding=Fho1000BackclipItemAiEventBinding.bind(view)
        mBinding.rlRoot.addView(binding.root)
        // Only 0 gets the green background; any other state, not just 1, gets red.
        if (state == 0) {
            binding.rlContent.setBackgroundDrawable(context.resources.getDrawable(R.drawable.fho1000_backclip_bg_spl_list_green))
        } else {
            binding.rlContent.setBackgroundDrawable(context.resources.getDrawable(R.drawable.fho1000_backclip_bg_spl_list_red))
        }

        binding.tvDistance.setText(distance)
        setImage(type, binding.ivType)
        val rlParams = view.getLayoutParams() as RelativeLayout.LayoutParams
        // The left edge is placed 17dp (half of 34dp) before x, so a 34dp-wide box would be
        // centred on x.
        rlParams.setMargins(Math.round(x - ConvertUtils.dp2px(34f) / 2), 0, 0, 0)
        rlParams.addRule(RelativeLayout.CENTER_VERTICAL)
        view.setLayoutParams(rlParams)

        // Skipped for the first event, whose eventLength is the -1 sentinel.
        if (eventLength!=-1f){
            addDistanceView(context,eventLength,eventPx)
        }
    }


    /**
     * Appends one interval view per consecutive pair, in event order; each width is pxSize
     * rounded, so the widths sum to roughly the last box x minus the first.
     */
    private fun addDistanceView(context: Context,distance:Float,pxSize:Float){
        val view: View = LayoutInflater.from(context).inflate(R.layout.fho1000_backclip_item_ai_event_interval, null)
        viewIntervalList.add(view)
        val binding=Fho1000BackclipItemAiEventIntervalBinding.bind(view)
        mBinding.rlInterval.addView(binding.root)
        // Locale.US keeps a dot as the decimal separator regardless of device locale.
        binding.tvText.setText(String.format(Locale.US,"%.4f",distance))
        val params=view.layoutParams
        params.width= Math.round(pxSize)
        view.layoutParams=params
    }


    private fun setImage(refType: EventType, ivState: ImageView) {


        // Maps each event type to its icon; any type not listed leaves the image from the item
        // layout unchanged.
        when (refType) {
            EventType.EVENT_START -> ivState.setImageDrawable(context.resources.getDrawable(R.mipmap.fho1000_backclip_icon_ai_start))
            EventType.EVENT_CONNECT -> ivState.setImageDrawable(context.resources.getDrawable(R.mipmap.fho1000_backclip_icon_ai_connector))
            EventType.EVENT_WELD -> ivState.setImageDrawable(context.resources.getDrawable(R.mipmap.fho1000_backclip_icon_ai_connect))
            EventType.EVENT_BEND -> ivState.setImageDrawable(context.resources.getDrawable(R.mipmap.fho1000_backclip_icon_ai_split))
            EventType.EVENT_END -> ivState.setImageDrawable(context.resources.getDrawable(R.mipmap.fho1000_backclip_icon_ai_end))
            EventType.EVENT_SPLITTER -> ivState.setImageDrawable(context.resources.getDrawable(R.mipmap.fho1000_backclip_icon_ai_splitter))
            EventType.EVENT_DYNAMIC -> ivState.setImageDrawable(context.resources.getDrawable(R.mipmap.fho1000_backclip_icon_ai_outrange))
            EventType.EVENT_MICRO -> ivState.setImageDrawable(context.resources.getDrawable(R.mipmap.fho1000_backclip_icon_ai_smallbend))
            EventType.EVENT_UNKNOW -> ivState.setImageDrawable(context.resources.getDrawable(R.mipmap.fho1000_backclip_icon_ai_unknow))
            EventType.EVENT_ONU -> {
                ivState.setImageDrawable(context.resources.getDrawable(R.mipmap.fho1000_backclip_icon_ai_onu))
            }
            else -> {
            }
        }
    }
}
