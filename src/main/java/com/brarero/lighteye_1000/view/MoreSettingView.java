/*
 * Builds a settings panel from two string tables: optionArray, six rows of a title plus two
 * values, and waveArray, two rows of a title plus three values. init inflates the layout, fills
 * both tables through getParams (stored JSON, or defaults from getDefaultParams), then draws one
 * row view per table row through setOption. Tapping an underlined value opens a DialogUtil number
 * picker, and the picked integer, divided by 1000, is written back into the table cell and its
 * label. Edits stay in memory until saveSettingParams stores both tables; initData reloads them
 * from preferences and the reset button replaces them with defaults.
 */
package com.brarero.lighteye_1000.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarero.lighteye_1000.dialog.DialogUtil;
import com.brarero.otdr_1000.R;
import com.dalrevex.sdk_1000.util.PreferenceManager;

import java.lang.reflect.Type;

public class MoreSettingView extends LinearLayout  {

    /**
     * Container that setOption fills with one inflated row per optionArray entry; ll_wave gets one
     * row per waveArray entry.
     */
    LinearLayout ll_loss;
    LinearLayout ll_wave;

    // Connector,event group
    String optionArray[][] = new String[6][3];
    // 0 row : Segment, 1 row : Total
    String waveArray[][] = new String[2][4];
    // all or short setting
    boolean isShowAll = true;
    private Context context;

    /**
     * Each constructor stores the context before calling init, because init inflates views through
     * it.
     */
    public MoreSettingView(Context _context) {
        super(_context);
        context = _context;
        init();
    }

    public MoreSettingView(Context _context, AttributeSet _set) {
        super(_context, _set);
        context = _context;
        init();
    }

    public MoreSettingView(Context _context, AttributeSet _set, int _defStyleAttr) {
        super(_context, _set, _defStyleAttr);
        context = _context;
        init();
    }

    void init(){
        // The layout is inflated without a parent and attached only at the end of init through
        // addView.
        View view = LayoutInflater.from(context).inflate(R.layout.fho1000_view_more_setting, null);

        ll_loss = view.findViewById(R.id.ll_loss);
        ll_wave = view.findViewById(R.id.ll_wave);

        // Reset swaps both tables for defaults and redraws the rows; nothing is written to
        // preferences until saveSettingParams runs.
        view.findViewById(R.id.tv_reset).setOnClickListener((v)->{
            getDefaultParams();
            setOption();
        });

        // getParams must run before setOption, since setOption reads every cell of both tables to
        // build its rows.
        getParams();
        setOption();

        addView(view);
    }

    /**
     * isShowAll is set before init, so the rebuilt option rows use the new mode; removeAllViews
     * drops the old panel so views are not stacked, and getParams reloads the stored tables,
     * replacing any unsaved edits.
     */
    public void initData(boolean isShowAll){
        this.isShowAll = isShowAll;
        removeAllViews();

        init();
    }

    public void saveSettingParams(){
        // Both tables are serialized whole, titles included, under the same keys that getParams
        // reads back.
        String optionParams = new Gson().toJson(optionArray);
        String waveParams = new Gson().toJson(waveArray);
        PreferenceManager.getInstance().setValue("OptionsParams", optionParams);
        PreferenceManager.getInstance().setValue("WavelengthsParams", waveParams);
    }

    void setOption(){
        // Both containers are emptied first so that redrawing after a reset or a value change does
        // not duplicate rows.
        ll_loss.removeAllViews();
        ll_wave.removeAllViews();

        for(int i =0; i < optionArray.length; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.fho1000_item_setting_option, null);
            LinearLayout ll_root = view.findViewById(R.id.ll_root);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_text1 = view.findViewById(R.id.tv_text1);
            TextView tv_text2 = view.findViewById(R.id.tv_text2);

            // In short mode, every row after the first two is drawn grey with plain white text and
            // gets no click listeners, so it cannot be edited.
            if(i > 1 && !isShowAll){
                ll_root.setBackgroundColor(Color.parseColor("#AAAAAA"));
                tv_title.setBackgroundColor(Color.parseColor("#AAAAAA"));

                tv_text1.setText(optionArray[i][1]);
                tv_text1.setTextColor(Color.parseColor("#FFFFFF"));

                tv_text2.setText(optionArray[i][2]);
                tv_text2.setTextColor(Color.parseColor("#FFFFFF"));
            }else {
                ll_root.setBackgroundColor(Color.WHITE);
                tv_title.setBackgroundColor(getResources().getColor(R.color.fho1000_blue_list));

                // The text "---" marks a cell with no value: it is shown grey and not underlined,
                // and its click handler does nothing.
                if (!optionArray[i][1].equals("---")) {
                    tv_text1.setText(Html.fromHtml("<u>" + optionArray[i][1] + "</u>"));
                    tv_text1.setTextColor(Color.parseColor("#0000FF"));
                } else {
                    tv_text1.setText(optionArray[i][1]);
                    tv_text1.setTextColor(Color.parseColor("#A9A9A9"));
                }

                if (!optionArray[i][2].equals("---")) {
                    tv_text2.setText(Html.fromHtml("<u>" + optionArray[i][2] + "</u>"));
                    tv_text2.setTextColor(Color.parseColor("#0000FF"));
                } else {
                    tv_text2.setText(optionArray[i][2]);
                    tv_text2.setTextColor(Color.parseColor("#A9A9A9"));
                }
                // The loop index is copied into a final local so the listeners can capture it;
                // they read the table cell at click time, not the value drawn here.
                final int finalI = i;

                tv_text1.setOnClickListener((clicked)->{
                        if (!optionArray[finalI][1].equals("---")) {
                            String value = optionArray[finalI][1];
                            // A three-character value is padded with a leading zero before it goes
                            // to the picker, for example "0.8" becomes "00.8".
                            value = value.length() == 3 ? "0"+value : value;

                            DialogUtil.showNumberPickerDialogSet(context, "", value, false, (dialog, wich) -> {
                                // The picker result is divided as a float, so a pick of 800 is
                                // stored as "0.8".
                                optionArray[finalI][1] = "" + Float.valueOf(wich) / 1000;
                                tv_text1.setText(Html.fromHtml("<u>" + optionArray[finalI][1] + "</u>"));
                            }, (dialog, wich)->{});
                        }
                });


                tv_text2.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View clicked) {
                        if (!optionArray[finalI][2].equals("---")) {
                            String value = optionArray[finalI][2];
                            // For negative values the sign is removed, the digits are padded to at
                            // least two, and the sign is put back: "-5" becomes "-05", while "-40"
                            // stays "-40".
                            if( optionArray[finalI][2].contains("-") ){
                                value = value.replace("-", "");
                                value = value.length() < 2 ? "0"+value : value;
                                value = "-"+value;
                            }else{
                                value = optionArray[finalI][2].length() < 2 ? "0"+value : value;
                            }

                            // This column passes true as the fourth picker argument, where the
                            // first value column passes false.
                            DialogUtil.showNumberPickerDialogSet(context, "", value, true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int _int) {
                                    // Here the division is between ints, so the fraction is
                                    // dropped: a pick of -40000 is stored as "-40", and -40500 is
                                    // also stored as "-40".
                                    optionArray[finalI][2] = "" + _int / 1000;
                                    tv_text2.setText(Html.fromHtml("<u>" + optionArray[finalI][2] + "</u>"));
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int _int) {
                                }
                            });
                        }
                    }
                });
            }

            // The title is set after both branches, so greyed rows and editable rows both show
            // their label.
            tv_title.setText(optionArray[i][0]);
            ll_loss.addView(view);
        }

        for(int i=0; i<waveArray.length; i++){
            // Wave rows use a different item layout with three value cells instead of two.
            View view = LayoutInflater.from(context).inflate(R.layout.fho1000_item_setting_option2, null);

            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(waveArray[i][0]);

            TextView tv_text1 = view.findViewById(R.id.tv_text1);
            if (!waveArray[i][1].equals("---")) {
                tv_text1.setText(Html.fromHtml("<u>" + waveArray[i][1] + "</u>"));
                tv_text1.setTextColor(Color.parseColor("#0000FF"));
            } else {
                tv_text1.setText(waveArray[i][1]);
                tv_text1.setTextColor(Color.parseColor("#A9A9A9"));
            }

            final int finalI1 = i;
            tv_text1.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View clicked) {
                    if (!waveArray[finalI1][1].equals("---")) {
                        String value = waveArray[finalI1][1];
                        // A single-character value is padded to two characters before it goes to
                        // the picker, for example "3" becomes "03".
                        value = value.length() == 1 ? "0"+value : value;
                        DialogUtil.showNumberPickerDialogSet(context, "", value, false, (dialog, wich) -> {
                            // The segment row keeps three decimals, so 182 becomes "0.182"; the
                            // total row uses int division, so 3000 becomes "3".
                            if( finalI1 == 0 )
                                waveArray[finalI1][1] = String.format("%.3f",(Float.valueOf(wich) / 1000));
                            else
                                waveArray[finalI1][1] = "" + wich / 1000;

                            tv_text1.setText(Html.fromHtml("<u>" + waveArray[finalI1][1] + "</u>"));
                        }, (dialog, wich)->{});
                    }
                }
            });

            TextView tv_text2 = view.findViewById(R.id.tv_text2);
            if (!waveArray[i][2].equals("---")) {
                tv_text2.setText(Html.fromHtml("<u>" + waveArray[i][2] + "</u>"));
                tv_text2.setTextColor(Color.parseColor("#0000FF"));
            } else {
                tv_text2.setText(waveArray[i][2]);
                tv_text2.setTextColor(Color.parseColor("#A9A9A9"));
            }

            final int finalI = i;
            tv_text2.setOnClickListener((clicked)->{
                        if (!waveArray[finalI][2].equals("---")) {
                            String value = waveArray[finalI][2];
                            // Same padding and per-row conversion as the first wave cell, applied
                            // to column 2.
                            value = value.length() == 1 ? "0"+value : value;
                            DialogUtil.showNumberPickerDialogSet(context, "", value, false, (dialog, wich) -> {
                                if( finalI == 0 )
                                    waveArray[finalI][2] = String.format("%.3f",(Float.valueOf(wich) / 1000));
                                else
                                    waveArray[finalI][2] = "" + wich / 1000;

                                tv_text2.setText(Html.fromHtml("<u>" + waveArray[finalI][2] + "</u>"));
                            }, (dialog, wich)->{});
                        }
                    });

                    // Column 3 follows the same pattern; rows loaded with only three columns have
                    // already been widened by getParams, so this index exists.
                    TextView tv_text3 = view.findViewById(R.id.tv_text3);

                    if (!waveArray[i][3].equals("---")){
                        tv_text3.setText(Html.fromHtml("<u>" + waveArray[i][3] + "</u>"));
                        tv_text3.setTextColor(Color.parseColor("#0000FF"));
                    } else {
                        tv_text3.setText(waveArray[i][3]);
                        tv_text3.setTextColor(Color.parseColor("#A9A9A9"));
                    }

                    final int finalI2 = i;
                    tv_text3.setOnClickListener((clicked)->{
                                if (!waveArray[finalI2][3].equals("---")) {
                                    String value = waveArray[finalI2][3];
                                    value = value.length() == 1 ? "0"+value : value;
                                    DialogUtil.showNumberPickerDialogSet(context, "", value, false, (dialog, wich) -> {
                                        if( finalI2 == 0 )
                                            waveArray[finalI2][3] = String.format("%.3f",(Float.valueOf(wich) / 1000));
                                        else
                                            waveArray[finalI2][3] = "" + wich / 1000;

                                        tv_text3.setText(Html.fromHtml("<u>" + waveArray[finalI2][3] + "</u>"));
                                    }, (dialog, wich)->{});
                                }
                            });

                            // The wave rows are not affected by isShowAll; both are always
                            // editable unless a cell holds "---".
                            ll_wave.addView(view);
                        }
                    }

    // get params from preferencemanager
    void getParams(){
        // Reads the same two keys that saveSettingParams writes.
        String optionParams = PreferenceManager.getInstance().getValue("OptionsParams");
        String waveParams = PreferenceManager.getInstance().getValue("WavelengthsParams");

        if( optionParams == "" ) {
            // set default variable
            getDefaultParams();
        }else{
            // Both strings are parsed with the same String[][] type, so each table takes whatever
            // row and column counts were stored.
            Type paramsType = new TypeToken<String[][]>() {}.getType();
            optionArray = new Gson().fromJson(optionParams, paramsType);
            waveArray = new Gson().fromJson(waveParams, paramsType);

            // Wave row titles are replaced with the current resource strings, so a title saved
            // under another language is not shown.
            waveArray[0][0] = getResources().getString(R.string.fho1000_eye_title_segment);
            waveArray[1][0] = getResources().getString(R.string.fho1000_eye_title_total);

            if( waveArray[0].length < 4 ){// saved rows have fewer columns, expand to 4
                String[][] upgraded = new String[2][4];

                upgraded[0][0] = getResources().getString(R.string.fho1000_eye_title_segment);
                upgraded[0][1] = waveArray[0][1];
                upgraded[0][2] = waveArray[0][2];
                // The added column gets the same values the defaults use: "0.320" for the segment
                // row and "3" for the total row.
                upgraded[0][3] = "0.320";
                upgraded[1][0] = getResources().getString(R.string.fho1000_eye_title_total);
                upgraded[1][1] = waveArray[1][1];
                upgraded[1][2] = waveArray[1][2];
                upgraded[1][3] = "3";
                waveArray = upgraded;
            }

            // refresh titles in the current language
            optionArray[0][0] = getResources().getString(R.string.fho1000_eye_title_connector);
            optionArray[1][0] = getResources().getString(R.string.fho1000_eye_title_first_connector);
            optionArray[2][0] = getResources().getString(R.string.fho1000_eye_title_last_connector);
            optionArray[3][0] = getResources().getString(R.string.fho1000_eye_title_first_splitter);
            optionArray[4][0] = getResources().getString(R.string.fho1000_eye_title_second_splitter);
            optionArray[5][0] = getResources().getString(R.string.fho1000_eye_title_third_splitter);
        }
    }


    // get Default Params(factory value)
    void getDefaultParams(){
        // New arrays replace the old ones, so every cell, including edited ones, is reset.
        optionArray = new String[6][3];
        waveArray = new String[2][4];

        // EyeParams is split on single spaces; it is used only when it has more than 13 tokens, so
        // indices 11, 12 and 13 exist, and otherwise the empty array makes all three splitter rows
        // default to "---".
        String eyeBundleString = PreferenceManager.getInstance().getValue("EyeParams");
        String[] eyeBundle = new String[0];
        if( eyeBundleString.split(" ").length > 13 )
            eyeBundle = eyeBundleString.split(" ");

        for(int i = 0; i < waveArray.length; i++){
            if(i == 0){//segment
                // Segment defaults are "0.182", "0.320" and "0.320"; total defaults are "3" in all
                // three columns.
                String[] segment ={getResources().getString(R.string.fho1000_eye_title_segment), "0.182", "0.320", "0.320"};
                waveArray[i] = segment;
            }else if(i == 1){//total
                String[] total ={getResources().getString(R.string.fho1000_eye_title_total), "3", "3", "3"};
                waveArray[i] = total;
            }
        }

        for(int i =0; i < optionArray.length; i++) {
            if(i == 0){
                // The connector row's second value is "---", so that cell starts out non-editable.
                String[] temp = {getResources().getString(R.string.fho1000_eye_title_connector),"0.8", "---"};
                optionArray[i] = temp;
            }else if(i == 1){
                // default value 0.8 & -40
                String[] temp = {getResources().getString(R.string.fho1000_eye_title_first_connector), "0.8", "-40"};
                optionArray[i] = temp;
            }else if(i == 2){
                // default value 0.8 & -40
                String[] temp = {getResources().getString(R.string.fho1000_eye_title_last_connector), "0.8", "-40"};
                optionArray[i] = temp;
            }else if(i == 3){
                // --- & --- unless EyeParams marks the splitter
                if( eyeBundle.length > 0 ) {
                    // Token 11 of EyeParams controls the first splitter row: "0" gives "---" in
                    // both cells, and any other token gives "18.4" and "-40".
                    boolean isSplitter1_Check = eyeBundle[11].equals("0") ? true : false;
                    // default value ---
                    if(isSplitter1_Check){
                        String[] temp = {getResources().getString(R.string.fho1000_eye_title_first_splitter), "---", "---"};
                        optionArray[i] = temp;
                    }else{
                    // default value 18.4 & -40
                        String[] temp = {getResources().getString(R.string.fho1000_eye_title_first_splitter), "18.4", "-40"};
                        optionArray[i] = temp;
                    }
                }else{
                    String[] temp = {getResources().getString(R.string.fho1000_eye_title_first_splitter), "---", "---"};
                    optionArray[i] = temp;
                }
            }else if(i == 4){
                // --- & --- unless EyeParams marks the splitter
                if( eyeBundle.length > 0 ) {
                    // Token 12 of EyeParams controls the second splitter row in the same way.
                    boolean isSplitter2_Check = eyeBundle[12].equals("0") ? true : false;
                    // default value ---
                    if(isSplitter2_Check){
                        String[] temp = {getResources().getString(R.string.fho1000_eye_title_second_splitter), "---", "---"};
                        optionArray[i] = temp;
                    }else{
                        // default value 18.4 & -40
                        String[] temp = {getResources().getString(R.string.fho1000_eye_title_second_splitter), "18.4", "-40"};
                        optionArray[i] = temp;
                    }
                }else{
                    String[] temp = {getResources().getString(R.string.fho1000_eye_title_second_splitter), "---", "---"};
                    optionArray[i] = temp;
                }
            }else if(i == 5){
                // --- & --- unless EyeParams marks the splitter
                if( eyeBundle.length > 0 ) {
                    // Token 13 of EyeParams controls the third splitter row in the same way.
                    boolean isSplitter3_Check = eyeBundle[13].equals("0") ? true : false;
                    // default value ---
                    if(isSplitter3_Check){
                        String[] temp = {getResources().getString(R.string.fho1000_eye_title_third_splitter), "---", "---"};
                        optionArray[i] = temp;
                    }else{
                        // default value 18.4 & -40
                        String[] temp = {getResources().getString(R.string.fho1000_eye_title_third_splitter), "18.4", "-40"};
                        optionArray[i] = temp;
                    }
                }else{
                    String[] temp = {getResources().getString(R.string.fho1000_eye_title_third_splitter), "---", "---"};
                    optionArray[i] = temp;
                }
            }
        }
    }
}
