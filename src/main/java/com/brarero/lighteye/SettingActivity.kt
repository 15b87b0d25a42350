/*
 * Runs a settings screen for a test setup: one or two wavelength checkboxes, up to three cascaded
 * splitter levels, and two editable threshold tables. onCreate calls initView, which attaches
 * every listener first, then restores saved values through getParams_2 and draws the tables with
 * setOption. Splitter clicks update splNum, spl1 to spl3 and rows 3 to 5 of optionArray, then
 * redraw. Number-picker callbacks write straight into optionArray and waveArray, which act as
 * shared mutable state. finish starts saveParams on a new thread, which stores a space-separated
 * parameter string and two Gson JSON arrays through PreferenceManager.
 */
package com.brarero.lighteye

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox

import com.donkingliang.labels.LabelsView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brarero.lighteye.dialog.DialogUtil
import com.dalrevex.sdk.util.PreferenceManager

import java.lang.reflect.Type

class SettingActivity : AppCompatActivity() {

    /**
     * Only the first checkbox listener sets this. Together with wavelength1310 it picks one of
     * four header layouts in saveParams and getParams_2.
     */
    var wavelength1550 = false;
    var wavelength1310 = false;

    /**
     * saveParams writes ior for 1550 and ior1 for 1310. Nothing on this screen edits either value.
     */
    var ior = 1.468;
    var ior1 = 1.465;

    /**
     * saveParams writes this once for each checked wavelength and writes 0 otherwise.
     */
    var scc = -81;

    /**
     * saveParams appends this as the last token of the saved parameter string.
     */
    var macrobend = 0.5;

    /**
     * splNum is the number of active splitter levels, from 0 to 3. spl1, spl2 and spl3 hold the
     * selected label index for each level: 0 means "NULL", and 1 to 7 mean 1:2 to 1:128. They are
     * saved as tokens 10 to 13.
     */
    var splNum = 0;
    var spl1 = 0;
    var spl2 = 0;
    var spl3 = 0;

    /**
     * Each row is [title, setting, reference]. Rows 3 to 5 belong to splitter levels one to three.
     * The value "---" marks a cell that is drawn grey and ignores clicks.
     */
    var optionArray: Array<Array<String>> = Array(6,{Array(3,{""})});
    /**
     * Has the same row shape as optionArray. Row 0 is edited with three decimals and row 1 as a
     * whole number.
     */
    var waveArray: Array<Array<String>> = Array(2,{Array(3,{""})});

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        initView()
    }

    fun initView() {
        // The position of each label in this list is the value stored in spl1 to spl3 and saved,
        // so reordering the list would change what the saved data means.
        var labels = ArrayList<String>()
        labels.add("NULL")
        labels.add("1:2")
        labels.add("1:4")
        labels.add("1:8")
        labels.add("1:16")
        labels.add("1:32")
        labels.add("1:64")
        labels.add("1:128")
        // All three levels share one label list, so one saved index means the same ratio at every
        // level.
        findViewById<LabelsView>(R.id.labels_splitter).setLabels(labels)
        findViewById<LabelsView>(R.id.labels_splitter2).setLabels(labels)
        findViewById<LabelsView>(R.id.labels_splitter3).setLabels(labels)

        // 波长选择
        findViewById<AppCompatCheckBox>(R.id.cb_wavelength1).setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // getParams_2 sets isChecked after these listeners are attached, so restoring the
                // checkboxes also restores this field.
                wavelength1550 = isChecked;
            }

        })

        findViewById<AppCompatCheckBox>(R.id.cb_wavelength2).setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                wavelength1310 = isChecked;
            }

        })

        // 分光比例
        findViewById<LabelsView>(R.id.labels_splitter).setOnLabelClickListener(object : LabelsView.OnLabelClickListener{
            override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
                // Choosing "NULL" at level one turns off every level. It hides both deeper rows,
                // resets their selections, and greys out rows 3 to 5.
                if (position == 0) {
                    splNum = 0;
                    spl1 = 0;
                    spl2 = 0;
                    spl3 = 0;
                    findViewById<LinearLayout>(R.id.ll_splitter2).visibility = View.GONE;
                    findViewById<LabelsView>(R.id.labels_splitter2).setSelects(0);
                    findViewById<LinearLayout>(R.id.ll_splitter3).visibility = View.GONE;
                    findViewById<LabelsView>(R.id.labels_splitter3).setSelects(0);
                    optionArray[3][1] = "---";
                    optionArray[3][2] = "---";
                    optionArray[4][1] = "---";
                    optionArray[4][2] = "---";
                    optionArray[5][1] = "---";
                    optionArray[5][2] = "---";
                } else {
                    // Only the first non-null choice from the empty state shows the level-two row.
                    // Choosing a different ratio later does not change its visibility.
                    if (splNum == 0) {
                        splNum = 1;
                        findViewById<LinearLayout>(R.id.ll_splitter2).visibility = View.VISIBLE;
                    }
                    spl1 = position;
                    // Choosing a new level-one ratio zeroes the stored deeper ratios and clears
                    // their selections, so only level one stays active.
                    splNum = 1;
                    spl2 = 0;
                    spl3 = 0;
                    findViewById<LabelsView>(R.id.labels_splitter2).setSelects(0);
                    findViewById<LinearLayout>(R.id.ll_splitter3).visibility = View.GONE;
                    findViewById<LabelsView>(R.id.labels_splitter3).setSelects(0);
                    optionArray[4][1] = "---";
                    optionArray[4][2] = "---";
                    optionArray[5][1] = "---";
                    optionArray[5][2] = "---";
                    // An active splitter gets the splitter limits 18.4 dB and -40 dB, whatever its
                    // ratio.
                    optionArray[3][1] = "18.4";
                    optionArray[3][2] = "-40";
                }
                // Rebuilds every row so that the grey or blue state matches the optionArray values
                // just changed.
                setOption();
            }
        })

        findViewById<LabelsView>(R.id.labels_splitter2).setOnLabelClickListener(object : LabelsView.OnLabelClickListener{
            override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
                // Choosing "NULL" at level two drops back to one active level. It hides level
                // three and greys out rows 4 and 5, but keeps level one.
                if (position == 0) {
                    splNum = 1;
                    spl2 = 0;
                    spl3 = 0;
                    findViewById<LinearLayout>(R.id.ll_splitter3).visibility = View.GONE;
                    findViewById<LabelsView>(R.id.labels_splitter3).setSelects(0);
                    optionArray[4][1] = "---";
                    optionArray[4][2] = "---";
                    optionArray[5][1] = "---";
                    optionArray[5][2] = "---";
                } else {
                    // splNum goes up only from exactly 1. Choosing another ratio while already at
                    // two or three levels leaves the count unchanged.
                    if (splNum == 1) {
                        splNum = 2;
                        findViewById<LinearLayout>(R.id.ll_splitter3).visibility = View.VISIBLE;
                    }
                    spl2 = position;
                    spl3 = 0;
                    // Row 4 gets the same 18.4 and -40 limits as the other active splitter rows.
                    optionArray[4][1] = "18.4";
                    optionArray[4][2] = "-40";
                }
                setOption();
            }
        })

        findViewById<LabelsView>(R.id.labels_splitter3).setOnLabelClickListener(object : LabelsView.OnLabelClickListener{
            override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
                // Choosing "NULL" at level three leaves two levels active and greys out only row
                // 5.
                if (position == 0) {
                    splNum = 2;
                    spl3 = 0;
                    optionArray[5][1] = "---";
                    optionArray[5][2] = "---";
                } else {
                    // Once level three is active, splNum stays at 3 when a different ratio is
                    // chosen.
                    if (splNum == 2) {
                        splNum = 3;
                    }
                    spl3 = position;
                    optionArray[5][1] = "18.4";
                    optionArray[5][2] = "-40";
                }
                setOption();
            }
        })

        // 更多选项
        findViewById<TextView>(R.id.tv_more).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Clicking tv_more shows or hides the extra section and its title together.
                if (findViewById<LinearLayout>(R.id.ll_more).visibility == View.VISIBLE) {
                    findViewById<LinearLayout>(R.id.ll_more).visibility = View.GONE;
                    findViewById<TextView>(R.id.tv_more_title).visibility = View.GONE;
                } else {
                    findViewById<LinearLayout>(R.id.ll_more).visibility = View.VISIBLE;
                    findViewById<TextView>(R.id.tv_more_title).visibility = View.VISIBLE;
                }
            }
        })

        findViewById<TextView>(R.id.tv_reset).setOnClickListener(View.OnClickListener {
            // getDefaultParams reads the current splitter selections, so reset keeps each splitter
            // row active or grey to match the chosen levels. setOption then redraws.
            getDefaultParams();
            setOption();
        })

        // Runs after all listeners are attached, so the isChecked changes it makes also update
        // wavelength1550 and wavelength1310.
        getParams_2();
        setOption();
    }

    override fun finish() {
        super.finish()

        // Saving starts on a separate thread after super.finish. It reads the fields and arrays as
        // they are at that moment.
        object : Thread() {
            override fun run() {
                saveParams();
            }
        }.start()
    }

    /**
     * 计算结果选项，每项为 标题、设定值、参考值
     */
    fun setOption() {
        // Clearing both containers first stops repeated calls from adding duplicate rows.
        findViewById<LinearLayout>(R.id.ll_loss).removeAllViews();
        findViewById<LinearLayout>(R.id.ll_wave).removeAllViews();
        // Each row is a new inflated item. Its click handlers capture the row index i and read the
        // array when clicked, not when the row was built.
        for (i in optionArray.indices) {
            val itemView = LayoutInflater.from(applicationContext).inflate(R.layout.item_setting_option, null)
            itemView.findViewById<TextView>(R.id.tv_title).text = optionArray[i][0]
            // Values other than "---" are shown underlined in blue to mark them as editable. "---"
            // is shown grey as plain text.
            if (optionArray[i][1] != "---") {
                itemView.findViewById<TextView>(R.id.tv_text1).text = Html.fromHtml("<u>" + optionArray[i][1] + "</u>")
                itemView.findViewById<TextView>(R.id.tv_text1).setTextColor(Color.parseColor("#0000FF"))
            } else {
                itemView.findViewById<TextView>(R.id.tv_text1).text = optionArray[i][1]
                itemView.findViewById<TextView>(R.id.tv_text1).setTextColor(Color.parseColor("#A9A9A9"))
            }
            itemView.findViewById<TextView>(R.id.tv_text1).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // The check runs again at click time, so a row greyed out after drawing would
                    // not open the picker.
                    if (optionArray[i][1] != "---") {
                        var ref = optionArray[i][1]
                        // A three-character value is padded with one leading zero before going to
                        // the picker. For example, "0.8" becomes "00.8", while "18.4" is left as
                        // is.
                        if (optionArray[i][1].length == 3) ref = "0" + ref
                        // The accept callback divides the picked integer by 1000 as a float and
                        // stores the result. For example, 800 becomes "0.8" and 18400 becomes
                        // "18.4". The second callback does nothing.
                        DialogUtil.showNumberPickerDialogSet(this@SettingActivity, "", ref, false, { dialog, which ->
                            optionArray[i][1] = ((which).toFloat() / 1000).toString();

                            itemView.findViewById<TextView>(R.id.tv_text1).text = Html.fromHtml("<u>" + optionArray[i][1] + "</u>")
                        },{ dialog, which ->

                        })
                    }
                }

            })

            // The reference column uses the same grey-or-blue rule as the setting column.
            if (optionArray[i][2] != "---") {
                itemView.findViewById<TextView>(R.id.tv_text2).text = Html.fromHtml("<u>" + optionArray[i][2] + "</u>")
                itemView.findViewById<TextView>(R.id.tv_text2).setTextColor(Color.parseColor("#0000FF"))
            } else {
                itemView.findViewById<TextView>(R.id.tv_text2).text = optionArray[i][2]
                itemView.findViewById<TextView>(R.id.tv_text2).setTextColor(Color.parseColor("#A9A9A9"))
            }
            itemView.findViewById<TextView>(R.id.tv_text2).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (optionArray[i][2] != "---") {
                        var real = optionArray[i][2]
                        // A negative value is padded to at least two digits after its minus sign.
                        // For example, "-40" stays "-40" and "-5" becomes "-05". A positive "3"
                        // becomes "03".
                        if (optionArray[i][2].contains("-")) {
                            real = optionArray[i][2].replace("-", "")
                            if (real.length < 2) real = "0$real"
                            real = "-$real"
                        } else {
                            if (optionArray[i][2].length < 2) real = "0$real"
                        }
                        // Here the result uses integer division, so the fraction is dropped toward
                        // zero. For example, -40000 becomes "-40" and -40999 also becomes "-40".
                        DialogUtil.showNumberPickerDialogSet(this@SettingActivity, "", real, true, { dialog, which ->
                            optionArray[i][2] = (which / 1000).toString()
                            itemView.findViewById<TextView>(R.id.tv_text2).text = Html.fromHtml("<u>" + optionArray[i][2] + "</u>")
                        },{ dialog, which ->

                        })
                    }
                }

            })

            findViewById<LinearLayout>(R.id.ll_loss).addView(itemView)
        }

        // The wave table is built the same way but goes into ll_wave, and its values are scaled
        // differently per row.
        for (i in waveArray.indices) {
            val itemView = LayoutInflater.from(applicationContext).inflate(R.layout.item_setting_option, null)
            itemView.findViewById<TextView>(R.id.tv_title).text = waveArray[i][0]
            if (waveArray[i][1] != "---") {
                itemView.findViewById<TextView>(R.id.tv_text1).text = Html.fromHtml("<u>" + waveArray[i][1] + "</u>")
                itemView.findViewById<TextView>(R.id.tv_text1).setTextColor(Color.parseColor("#0000FF"))
            } else {
                itemView.findViewById<TextView>(R.id.tv_text1).text = waveArray[i][1]
                itemView.findViewById<TextView>(R.id.tv_text1).setTextColor(Color.parseColor("#A9A9A9"))
            }
            itemView.findViewById<TextView>(R.id.tv_text1).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (waveArray[i][1] != "---") {
                        var ref = waveArray[i][1]
                        // Only single-character values are padded. For example, "3" becomes "03",
                        // while "0.182" goes through unchanged.
                        if (ref.length == 1) ref = "0$ref"
                        // In the callback, row 0 keeps three decimals, so 182 becomes "0.182". Row
                        // 1 uses integer division, so 3000 becomes "3".
                        DialogUtil.showNumberPickerDialogSet(this@SettingActivity, "", ref, false, { dialog, which ->
                            if (i == 0) {
                                waveArray[i][1] = String.format("%.3f", (which).toFloat() / 1000)
                            } else {
                                waveArray[i][1] = (which / 1000).toString()
                            }
                            itemView.findViewById<TextView>(R.id.tv_text1).text = Html.fromHtml("<u>" + waveArray[i][1] + "</u>")
                        },{ dialog, which ->

                        })
                    }
                }

            })

            if (waveArray[i][2] != "---") {
                itemView.findViewById<TextView>(R.id.tv_text2).text = Html.fromHtml("<u>" + waveArray[i][2] + "</u>")
                itemView.findViewById<TextView>(R.id.tv_text2).setTextColor(Color.parseColor("#0000FF"))
            } else {
                itemView.findViewById<TextView>(R.id.tv_text2).text = waveArray[i][2]
                itemView.findViewById<TextView>(R.id.tv_text2).setTextColor(Color.parseColor("#A9A9A9"))
            }
            itemView.findViewById<TextView>(R.id.tv_text2).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (waveArray[i][2] != "---") {
                        var ref = waveArray[i][2];
                        // The reference column of the wave table is padded the same way as its
                        // setting column.
                        if (ref.length == 1) ref = "0$ref"
                        // Uses the same per-row scaling as the setting column: three decimals for
                        // row 0 and a whole number for row 1.
                        DialogUtil.showNumberPickerDialogSet(this@SettingActivity, "", ref, false, { dialog, which ->
                            if (i == 0) {
                                waveArray[i][2] = String.format("%.3f", (which).toFloat() / 1000)
                            } else {
                                waveArray[i][2] = (which / 1000).toString()
                            }
                            itemView.findViewById<TextView>(R.id.tv_text2).text = Html.fromHtml("<u>" + waveArray[i][2] + "</u>")
                        },{ dialog, which ->

                        })
                    }
                }

            })

            // The order rows are added matches the array index, so row 0 shows first.
            findViewById<LinearLayout>(R.id.ll_wave).addView(itemView)
        }
    }

    /**
     * Replaces both arrays with new default tables instead of editing them in place. Rows 0 to 2
     * and both wave rows are fixed values. Rows 3 to 5 depend on the splitter labels selected
     * right now.
     */
    fun getDefaultParams() {
        optionArray = Array(6,{Array(3,{""})});
        waveArray = Array(2,{Array(3,{""})})

        for (i in 0 until 2) {
            if (i == 0) {
                waveArray[i] = arrayOf("区段衰减(dB/km)","0.182", "0.320");
            } else if (i == 1) {
                waveArray[i] = arrayOf("总损耗(dB)", "3", "3");
            }
        }

        for (i in 0 until 6) {
            if (i == 0) {
                optionArray[i] = arrayOf("接头", "0.8", "---");
            } else if (i == 1) {
                optionArray[i] = arrayOf("第一连接器", "0.8", "-40");
            } else if (i == 2) {
                optionArray[i] = arrayOf("最后连接器", "0.8", "-40");
            } else if (i == 3) {
                // This local splNum hides the field of the same name. It holds the selected label
                // position, not the level count, and 0 means "NULL".
                val splNum = findViewById<LabelsView>(R.id.labels_splitter).selectLabels[0];
                if (splNum == 0) {
                    optionArray[i] = arrayOf("一级分光器", "---", "---");
                } else {
                    optionArray[i] = arrayOf("一级分光器", "18.4", "-40");
                }
            } else if (i == 4) {
                val splNum = findViewById<LabelsView>(R.id.labels_splitter2).selectLabels[0];
                if (splNum == 0) {
                    optionArray[i] = arrayOf("二级分光器", "---", "---");
                } else {
                    optionArray[i] = arrayOf("二级分光器", "18.4", "-40");
                }
            } else if (i == 5) {
                val splNum = findViewById<LabelsView>(R.id.labels_splitter3).selectLabels[0];
                if (splNum == 0) {
                    optionArray[i] = arrayOf("三级分光器", "---", "---");
                } else {
                    optionArray[i] = arrayOf("三级分光器", "18.4", "-40");
                }
            }
        }
    }

    /**
     * Restores state from the saved strings. Index 0 of EyeParams is the first wavelength, index 3
     * is the wavelength count, index 10 is the level count, and indexes 11 to 13 are the ratios.
     * This matches the order saveParams writes.
     */
    fun getParams_2() {
        // 设定值
        val eyeParams = PreferenceManager.getInstance().getValue("EyeParams");
        // An empty value means nothing was saved yet. The fields then keep their declared starting
        // values.
        if (eyeParams != "") {
            val params = eyeParams.split(" ");
            // A count of "0" unchecks both boxes. A count of "1" checks only the box named by
            // token 0, either 1550 or another value. Any other count checks both.
            if (params[3] == "0") {
                findViewById<AppCompatCheckBox>(R.id.cb_wavelength1).isChecked = false
                findViewById<AppCompatCheckBox>(R.id.cb_wavelength2).isChecked = false
            } else if (params[3] == "1") {
                if (params[0] == "1550") {
                    findViewById<AppCompatCheckBox>(R.id.cb_wavelength1).isChecked = true
                } else {
                    findViewById<AppCompatCheckBox>(R.id.cb_wavelength2).isChecked = true
                }
            } else {
                findViewById<AppCompatCheckBox>(R.id.cb_wavelength1).isChecked = true
                findViewById<AppCompatCheckBox>(R.id.cb_wavelength2).isChecked = true
            }

            // The level count comes straight from token 10. Each branch then restores as many
            // label selections and rows as that count needs.
            splNum = params[10].toInt();
            if (params[10] == "0") {
                findViewById<LabelsView>(R.id.labels_splitter).setSelects(0);
            } else if (params[10] == "1") {
                findViewById<LabelsView>(R.id.labels_splitter).setSelects(params[11].toInt());
                spl1 = params[11].toInt()
                // At one level, the level-two row appears only if the saved ratio is not 0.
                if (spl1 != 0) {
                    findViewById<LinearLayout>(R.id.ll_splitter2).visibility = View.VISIBLE
                }
            } else if (params[10] == "2") {
                findViewById<LabelsView>(R.id.labels_splitter).setSelects(params[11].toInt());
                findViewById<LabelsView>(R.id.labels_splitter2).setSelects(params[12].toInt());
                findViewById<LinearLayout>(R.id.ll_splitter2).visibility = View.VISIBLE
                spl1 = params[11].toInt()
                spl2 = params[12].toInt()
                // At two levels, the level-three row appears only if the saved second ratio is not
                // 0.
                if (spl2 != 0) {
                    findViewById<LinearLayout>(R.id.ll_splitter3).visibility = View.VISIBLE
                }
            } else if (params[10] == "3") {
                findViewById<LabelsView>(R.id.labels_splitter).setSelects(params[11].toInt());
                findViewById<LabelsView>(R.id.labels_splitter2).setSelects(params[12].toInt());
                findViewById<LabelsView>(R.id.labels_splitter3).setSelects(params[13].toInt());
                findViewById<LinearLayout>(R.id.ll_splitter2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_splitter3).visibility = View.VISIBLE
                spl1 = params[11].toInt()
                spl2 = params[12].toInt()
                spl3 = params[13].toInt()
            }
        }

        // 计算结果选项
        val optionParams = PreferenceManager.getInstance().getValue("OptionsParams");
        val wavelengthParams = PreferenceManager.getInstance().getValue("WavelengthsParams");
        // Only OptionsParams is checked for being empty. When it is present, both strings are
        // parsed with the same array-of-string-arrays type. The defaults path reads the splitter
        // selections just restored above.
        if (optionParams == "") {
            getDefaultParams();
        } else {
            val nameToken: Type = object : TypeToken<Array<Array<String>>>() {}.type
            optionArray = Gson().fromJson(optionParams, nameToken)
            waveArray = Gson().fromJson(wavelengthParams, nameToken)
        }
    }

    /**
     * Builds 15 space-separated tokens: header (4), ior (3), scc (3), level count, three ratios,
     * and macrobend. For example, with only 1550 checked and no splitter, the result is "1550 0 0
     * 1 1.468 0 0 -81 0 0 0 0 0 0 0.5".
     */
    fun saveParams() {
        var eyeParams = "";
        var ior_ = "";
        var scc_ = "";

        // With both wavelengths checked, the string lists 1550 before 1310, writes ior and ior1 in
        // that order, and repeats scc. The final count token is 2.
        if (wavelength1550 && wavelength1310) {
            eyeParams += "1550 1310 0 2";
            ior_ = "${ior} ${ior1} 0";
            scc_ = "${scc} ${scc} 0";
        } else if (wavelength1550) {
            eyeParams += "1550 0 0 1";
            ior_ = "${ior} 0 0";
            scc_ = "${scc} 0 0";
        } else if (wavelength1310) {
            eyeParams += "1310 0 0 1";
            ior_ = "${ior1} 0 0";
            scc_ = "${scc} 0 0";
        } else {
            eyeParams += "0 0 0 0";
            ior_ = "0 0 0";
            scc_ = "0 0 0";
        }
        // Every branch fills ior_ and scc_ with three values, so the token positions that
        // getParams_2 reads never move.
        eyeParams += " ${ior_}";
        eyeParams += " ${scc_}";
        eyeParams += " ${splNum}"; // 分光模式 0无、1一级、2二级、3三级
        eyeParams += " ${spl1}"; // 一级分光比例
        eyeParams += " ${spl2}"; // 二级分光比例
        eyeParams += " ${spl3}"; // 三级分光比例
        eyeParams += " ${macrobend}";

        // Stored under EyeParams. getParams_2 reads it back by splitting on single spaces.
        PreferenceManager.getInstance().setValue("EyeParams", eyeParams);
        println("save>>>>>>${eyeParams}");

        // Both tables are saved as JSON arrays of string arrays, titles and "---" markers
        // included, so they come back unchanged in getParams_2.
        val json1 = Gson().toJson(optionArray)
        val json2 = Gson().toJson(waveArray)
        PreferenceManager.getInstance().setValue("OptionsParams", json1);
        PreferenceManager.getInstance().setValue("WavelengthsParams", json2);
    }
}
