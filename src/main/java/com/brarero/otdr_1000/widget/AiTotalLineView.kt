/*
 * Draws thin markers along a whole-line bar at positions given as percentages of the measured
 * width, plus start and end labels. onMeasure saves the track width. setPonitByProgress removes
 * the markers from the previous call and places one per entry, and setStartEnd sets the labels on
 * their own. Markers are tracked in viewList, so clearAll or the next call can remove them.
 */
package com.brarero.otdr_1000.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ConvertUtils
import com.brarero.otdr_1000.R
import com.brarero.otdr_1000.databinding.Fho1000BackclipItemAiLineBinding
import com.brarero.otdr_1000.databinding.Fho1000BackclipLayoutAiTotalLineBinding
import java.util.ArrayList

class AiTotalLineView : LinearLayout {


    private lateinit var mBinding: Fho1000BackclipLayoutAiTotalLineBinding
    var totalWidth = 0
    var totalHeight = 0
    var widthMeasureSpec = 0


    var viewList: MutableList<View> = ArrayList<View>()
    var selectIndex = 0
    var progressArray: Array<Float> = emptyArray()

    var typeArray: Array<Int> = emptyArray()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view: View = LayoutInflater.from(context).inflate(R.layout.fho1000_backclip_layout_ai_total_line, null)
        addView(view)
        mBinding= Fho1000BackclipLayoutAiTotalLineBinding.bind(view)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        val view: View = LayoutInflater.from(context).inflate(R.layout.fho1000_backclip_layout_ai_total_line, null)
        addView(view)
        mBinding= Fho1000BackclipLayoutAiTotalLineBinding.bind(view)
        initView()
    }

    public fun initView() {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        this.widthMeasureSpec = widthMeasureSpec
        // Reserves 15dp on each side: progress 0 maps to 15dp and progress 100 to the width minus
        // 15dp; totalWidth is 0 before onMeasure runs.
        totalWidth = MeasureSpec.getSize(widthMeasureSpec) - ConvertUtils.dp2px(30f)
        totalHeight = MeasureSpec.getSize(heightMeasureSpec)
    }


    fun clearAll() {
        if (viewList.size > 0) {
            for (mView in viewList) {
                mBinding.rlRoot.removeView(mView)
            }
            viewList.clear()
        }
    }

    fun setPonitByProgress(progressArray: Array<Float>, typeArray: Array<Int>) {
        this.progressArray = progressArray
        this.typeArray = typeArray
        if (viewList.size > 0) {
            for (mView in viewList) {
                mBinding.rlRoot.removeView(mView)
            }
            viewList.clear()
        }
        // One dp in px plus one pixel, e.g. 3px at 2px per dp; this is the smallest step between
        // markers and from the left edge.
        val min = ConvertUtils.dp2px(1f) + 1
        var x = 0f
        // A single entry always sits at 15dp whatever its progress value; an empty progressArray
        // places nothing.
        if (progressArray.size == 1) {
            x = ConvertUtils.dp2px(15f) + 0f
            if (x - 0 < min) x = min.toFloat()
            addView(context,typeArray[0], x)
            return
        }
        // For i = 0, lastX is 0, so the first marker is also kept at least min from the left edge;
        // with min 3, markers computed at 100 and 101 end at 100 and 103.
        for (i in progressArray.indices) {
            val lastX = x
            x = ConvertUtils.dp2px(15f) + totalWidth * progressArray[i] / 100
            // keep a minimum gap between neighbouring markers
            if (x - lastX < min) {
                x = lastX + min
            }
            addView(context,typeArray[i], x)
        }
    }

    fun setStartEnd(startText:String,endText:String){
        mBinding.tvStart.setText(startText)
        mBinding.tvEnd.setText(endText)
    }

    private fun addView(context:Context,state: Int, x: Float) {
        //state:0-PASS；1-FAIL
        val view: View = LayoutInflater.from(context).inflate(R.layout.fho1000_backclip_item_ai_line, null)
        viewList.add(view)
        val binding=Fho1000BackclipItemAiLineBinding.bind(view)
        mBinding.rlRoot.addView(binding.root)
        // Only state 1 turns the marker red; other states keep the colour from the item layout.
        if (state == 1) {
            binding.viewState.setBackgroundColor(context.resources.getColor(R.color.fho1000_red))
        }
        val rlParams = view.getLayoutParams() as RelativeLayout.LayoutParams
        // Shifts the marker left by half of 0.5dp in px, using integer division, so x acts as its
        // centre.
        rlParams.setMargins(Math.round(x - ConvertUtils.dp2px(0.5f) / 2), 0, 0, 0)
        rlParams.addRule(RelativeLayout.CENTER_VERTICAL)
        view.setLayoutParams(rlParams)
    }

}
