/*
 * Edits the "EyeParams" preference, a string of six space-separated fields, and the separate
 * settings kept by msSetting. On create it fills both spinners from string arrays. It then
 * restores the mode checkboxes and spRef from fields 4 and 5, but only when the stored string
 * splits into exactly six parts. The four option checkboxes act as a single-choice group: each
 * one's touch listener checks itself, clears the others and sets modeIndex. Finishing, including
 * through the home button, starts a thread that runs saveParams, writing modeIndex and the spRef
 * choice back and then calling msSetting.saveSettingParams.
 */
package com.brarero.lighteye_1000

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.brarero.otdr_1000.R
import com.brarero.otdr_1000.databinding.Fho1000ActivitySettingBinding
import com.dalrevex.sdk_1000.util.PreferenceManager

class SettingActivity : AppCompatActivity() {
    lateinit var mBinding : Fho1000ActivitySettingBinding


    /**
     * Holds 0 to 3 for cbOption1 to cbOption4, and is saved as field 4 of EyeParams.
     */
    var modeIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = Fho1000ActivitySettingBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        initView()
    }

    fun initView() {
        mBinding.apply {

            // Re-checks the box on every change, so a user tap can never leave it unchecked.
            cbWavelength.setOnCheckedChangeListener { buttonView, isChecked ->
                cbWavelength.isChecked = true
            }
        }
        mBinding.msSetting.initData(false)
        var spinnerArray = resources.getStringArray(R.array.fho1000_end_threahold)
        var spinnerArrayAdapter = ArrayAdapter(this, R.layout.fho1000_item_spinner_item, spinnerArray)
        mBinding.spSpinner.adapter = spinnerArrayAdapter

        spinnerArray = resources.getStringArray(R.array.fho1000_array_res)
        spinnerArrayAdapter = ArrayAdapter(this, R.layout.fho1000_item_spinner_item, spinnerArray)
        mBinding.spRef.adapter = spinnerArrayAdapter

        // Example: "1550 0 0 1 2 1" splits into six parts, giving modeIndex 2, cbOption3 checked
        // and spRef at position 1; any other part count keeps modeIndex 0 with no option checked.
        val strInfo = PreferenceManager.getInstance().getValue("EyeParams")
        val list = strInfo.split(" ")
        if(list.size == 6) {
            // A non-numeric field 4 throws NumberFormatException; a number outside 0 to 3 sets
            // modeIndex but checks no box.
            modeIndex = list[4].toInt()
            if(list[4].equals("0")){
                mBinding.cbOption1.isChecked = true
            }else if(list[4].equals("1")){
                mBinding.cbOption2.isChecked = true
            }else if(list[4].equals("2")){
                mBinding.cbOption3.isChecked = true
            }else if(list[4].equals("3")){
                mBinding.cbOption4.isChecked = true
            }
            // Any value other than "0", not just "1", selects position 1.
            if(list[5]=="0"){
                mBinding.spRef.setSelection(0,true)
            }else{
                mBinding.spRef.setSelection(1,true)
            }
        }

        mBinding.tvMore.setOnClickListener {
            if(mBinding.msSetting.visibility == View.VISIBLE) {
                mBinding.msSetting.visibility = View.GONE
            } else {
                mBinding.msSetting.visibility = View.VISIBLE
            }
        }
        // Returning true consumes the touch, so the checkbox's own toggle never runs; each event
        // in a gesture just reapplies the same checked state.
        mBinding.cbOption1.setOnTouchListener { view, motionEvent ->
            mBinding.cbOption1.isChecked = true
            mBinding.cbOption2.isChecked = false
            mBinding.cbOption3.isChecked = false
            mBinding.cbOption4.isChecked = false
            modeIndex = 0
            return@setOnTouchListener true
        }
        mBinding.cbOption2.setOnTouchListener { view, motionEvent ->
            mBinding.cbOption2.isChecked = true
            mBinding.cbOption1.isChecked = false
            mBinding.cbOption3.isChecked = false
            mBinding.cbOption4.isChecked = false
            modeIndex = 1
            return@setOnTouchListener true
        }
        mBinding.cbOption3.setOnTouchListener { view, motionEvent ->
            mBinding.cbOption3.isChecked = true
            mBinding.cbOption1.isChecked = false
            mBinding.cbOption2.isChecked = false
            mBinding.cbOption4.isChecked = false
            modeIndex = 2
            return@setOnTouchListener true
        }
        mBinding.cbOption4.setOnTouchListener { view, motionEvent ->
            mBinding.cbOption4.isChecked = true
            mBinding.cbOption1.isChecked = false
            mBinding.cbOption2.isChecked = false
            mBinding.cbOption3.isChecked = false
            modeIndex = 3
            return@setOnTouchListener true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The save is started after super.finish and runs off the main thread, reading the current
     * views through mBinding.
     */
    override fun finish() {
        super.finish()
        Thread(Runnable { this.saveParams() }).start()
    }

    fun saveParams() {
        // EyeParams is space-separated: position 4 holds the mode index, position 5 the "高" flag
        var iHigh = 0
        // Only position 1 maps to 1; every other position saves 0.
        if(mBinding.spRef.selectedItemPosition == 1) {
            iHigh = 1
        }
        // The first four fields are fixed. Example: modeIndex 2 with spRef at position 1 gives
        // "1550 0 0 1 2 1", which initView reads back to the same choices.
        val strParams = "1550 0 0 1 " + modeIndex + " " + iHigh
        PreferenceManager.getInstance().setValue("EyeParams", strParams)

        mBinding.msSetting.saveSettingParams()
    }
}
