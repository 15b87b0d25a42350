/*
 * Shows an editable settings panel of two tables of string values, a six-row loss table and a
 * two-row wavelength table, each row holding a title and two value cells. Values load from
 * preferences as JSON, or fall back to built-in defaults plus three flags from a space-separated
 * stored string. setOption rebuilds every row from the two arrays, and each clickable cell opens a
 * number picker whose result is written back into the array and the cell. The arrays are shared
 * state between loading, drawing, editing and saveSettingParams, which the host must call to
 * persist edits.
 */
package com.brarero.lighteye.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarero.lighteye.R;
import com.brarero.lighteye.dialog.DialogUtil;
import com.dalrevex.sdk.util.PreferenceManager;

import java.lang.reflect.Type;

/**
 * Compound view that inflates its own layout and adds it as its only child, so each rebuild must
 * first remove all child views.
 */
public class MoreSettingView extends LinearLayout {

    Context context;
    /**
     * Rows of title, first value and second value; a value of "---" is drawn grey and ignores
     * clicks. getParams or getDefaultParams replaces this array.
     */
    String[][] optionArray = new String[6][3];
    /**
     * Same three-column shape as optionArray, with two rows; column 0 of row 0 gets a
     * three-decimal value when edited, row 1 a whole number.
     */
    String[][] waveArray = new String[2][3];

    LinearLayout ll_loss, ll_wave;

    /**
     * When false, loss rows from index 2 onward are drawn grey and get no click listeners.
     */
    boolean isShowAll = true;

    /**
     * Every constructor stores the context before init, because init inflates with it.
     */
    public MoreSettingView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MoreSettingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MoreSettingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Builds the whole panel: inflate, wire the reset button, load values, draw rows, then attach
     * the inflated tree.
     */
    void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_more_setting, null);

        ll_loss = view.findViewById(R.id.ll_loss);
        ll_wave = view.findViewById(R.id.ll_wave);

        // Reset restores defaults in memory and redraws, but writes nothing to preferences until
        // saveSettingParams runs.
        view.findViewById(R.id.tv_reset).setOnClickListener(view1 -> {
            getDefaultParams();
            setOption();
        });

        // Must run before setOption, which reads every cell of both arrays.
        getParams();
        setOption();

        this.addView(view);
    }

    /**
     * Rebuilds from scratch; since init reloads from preferences, any edits not yet saved are
     * discarded.
     */
    public void initData(boolean isShowAll) {
        this.isShowAll = isShowAll;
        this.removeAllViews();
        init();
    }

    /**
     * Stores both arrays, titles included, under the two keys getParams reads back.
     */
    public void saveSettingParams() {
        String optionString = new Gson().toJson(optionArray);
        String waveString = new Gson().toJson(waveArray);

        PreferenceManager.getInstance().setValue("OptionsParams", optionString);
        PreferenceManager.getInstance().setValue("WavelengthsParams", waveString);
    }

    void setOption() {

        // Clearing first keeps repeated calls, such as after a reset, from appending duplicate
        // rows.
        ll_loss.removeAllViews();
        ll_wave.removeAllViews();
        //Loss option values
        for (int i = 0; i < optionArray.length; i++) {
            // One row view per loss entry, inflated from the same item layout the wavelength rows
            // use.
            View view = LayoutInflater.from(context).inflate(R.layout.item_setting_option, null);

            LinearLayout ll_root = view.findViewById(R.id.ll_root);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_text1 = view.findViewById(R.id.tv_text1);
            TextView tv_text2 = view.findViewById(R.id.tv_text2);

            // Read-only branch: shows raw values in white on grey and attaches no listeners.
            if (i > 1 && !isShowAll) {
                ll_root.setBackgroundColor(Color.parseColor("#AAAAAA"));
                tv_title.setBackgroundColor(Color.parseColor("#AAAAAA"));


                tv_text1.setText(optionArray[i][1]);
                tv_text1.setTextColor(Color.parseColor("#FFFFFF"));

                tv_text2.setText(optionArray[i][2]);
                tv_text2.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                // Editable branch: real values are underlined blue, and "---" is grey text whose
                // click handler does nothing.
                ll_root.setBackgroundColor(Color.WHITE);
                tv_title.setBackgroundColor(getResources().getColor(R.color.blue_list));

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

                // Copy of the loop index so each listener edits its own row.
                int finalIndex = i;
                tv_text1.setOnClickListener(view12 -> {
                    if (!optionArray[finalIndex][1].equals("---")) {
                        String loss = optionArray[finalIndex][1];

                        // Pads three-character values on the left, so "0.8" reaches the picker as
                        // "00.8".
                        if (optionArray[finalIndex][1].length() == 3) {
                            loss = "0" + loss;
                        }
                        // The second callback is empty, so that button leaves the cell unchanged.
                        DialogUtil.showNumberPickerDialogSet(context, "", loss, false, (dialog, which) -> {
                            // The picked integer is divided by 1000 as a float, so 800 is stored
                            // as "0.8".
                            optionArray[finalIndex][1] = (Float.valueOf(which) / 1000) + "";
                            tv_text1.setText(Html.fromHtml("<u>" + optionArray[finalIndex][1] + "</u>"));
                        }, (dialog, which) -> {

                        });
                    }
                });

                tv_text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!optionArray[finalIndex][2].equals("---")) {
                            String txt = optionArray[finalIndex][2];
                            // Keeps the minus sign in front while padding the digits to two
                            // places: "-5" becomes "-05", "-40" stays "-40".
                            if (optionArray[finalIndex][2].contains("-")) {
                                txt = txt.replace("-", "");
                                txt = txt.length() < 2 ? "0" + txt : txt;
                                txt = "-" + txt;
                            } else {
                                txt = optionArray[finalIndex][2].length() < 2 ? "0" + txt : txt;
                            }
                            // Unlike the first cell, this picker is opened with true for its
                            // boolean argument.
                            DialogUtil.showNumberPickerDialogSet(context, "", txt, true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Integer division drops any fraction, so -40000 is stored as
                                    // "-40" and -40500 also as "-40".
                                    optionArray[finalIndex][2] = (i / 1000) + "";
                                    tv_text2.setText(Html.fromHtml("<u>" + optionArray[finalIndex][2] + "</u>"));

                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                        }
                    }
                });
            }


            // Title is set for both branches, grey or editable.
            tv_title.setText(optionArray[i][0]);
            ll_loss.addView(view);
        }

        //Wavelengths values
        for (int i = 0; i < waveArray.length; i++) {
            // Wavelength rows are never greyed, whatever isShowAll says.
            View view = LayoutInflater.from(context).inflate(R.layout.item_setting_option, null);

            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(waveArray[i][0]);
            TextView tv_text1 = view.findViewById(R.id.tv_text1);

            // Same underline-or-grey rule as the loss cells.
            if (!waveArray[i][1].equals("---")) {
                tv_text1.setText(Html.fromHtml("<u>" + waveArray[i][1] + "</u>"));
                tv_text1.setTextColor(Color.parseColor("#0000FF"));
            } else {
                tv_text1.setText(waveArray[i][1]);
                tv_text1.setTextColor(Color.parseColor("#A9A9A9"));
            }
            int waveIndex = i;
            tv_text1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!waveArray[waveIndex][1].equals("---")) {
                        String txt = waveArray[waveIndex][1];
                        // Pads single characters, so "3" reaches the picker as "03".
                        if (txt.length() == 1) {
                            txt = "0" + txt;
                        }
                        DialogUtil.showNumberPickerDialogSet(context, "", txt, false, (dialogInterface, i) -> {
                            // Row 0 keeps three decimals (182 gives "0.182"); row 1 uses integer
                            // division (3000 gives "3").
                            if (waveIndex == 0)
                                waveArray[waveIndex][1] = String.format("%.3f", Float.valueOf(Float.valueOf(i) / 1000.0f));
                            else
                                waveArray[waveIndex][1] = ((int) i / 1000) + "";

                            tv_text1.setText(Html.fromHtml("<u>" + waveArray[waveIndex][1] + "</u>"));
                        }, (dialogInterface, i) -> {

                        });
                    }
                }
            });


            TextView tv_text2 = view.findViewById(R.id.tv_text2);

            // Second column follows the same display rule as the first.
            if (!waveArray[i][2].equals("---")) {
                tv_text2.setText(Html.fromHtml("<u>" + waveArray[i][2] + "</u>"));
                tv_text2.setTextColor(Color.parseColor("#0000FF"));
            } else {
                tv_text2.setText(waveArray[i][2]);
                tv_text2.setTextColor(Color.parseColor("#A9A9A9"));
            }

            int finalIndex1 = i;
            // Same padding and per-row format as the first column, applied to column 2.
            tv_text2.setOnClickListener(view12 -> {
                if (!waveArray[finalIndex1][2].equals("---")) {
                    String txt = waveArray[finalIndex1][2];
                    if (txt.length() == 1) {
                        txt = "0" + txt;
                    }
                    DialogUtil.showNumberPickerDialogSet(context, "", txt, false, (dialogInterface, which) -> {
                        // The format follows the row index: row 0 as three decimals, row 1 as a
                        // whole number.
                        if (finalIndex1 == 0)
                            waveArray[finalIndex1][2] = String.format("%.3f", Float.valueOf(Float.valueOf(which) / 1000.0f));
                        else
                            waveArray[finalIndex1][2] = ((int) which / 1000) + "";
                        tv_text2.setText(Html.fromHtml("<u>" + waveArray[finalIndex1][2] + "</u>"));
                    }, (dialogInterface, which) -> {

                    });
                }
            });

            ll_wave.addView(view);
        }
    }

    /**
     * Loads the saved arrays, or falls back to defaults when the option key comes back empty.
     */
    void getParams() {
        String optionString = PreferenceManager.getInstance().getValue("OptionsParams");
        String waveString = PreferenceManager.getInstance().getValue("WavelengthsParams");

        // Only the option key is checked; the wavelength string is parsed whenever options exist.
        if (optionString == "") {
            getDefaultParams();
        } else {
            // Anonymous TypeToken subclass captures String[][] so Gson can rebuild the nested
            // array.
            Type type = new TypeToken<String[][]>() {
            }.getType();

            // The parsed arrays replace the fields, so their sizes come from the stored JSON
            // rather than the field initializers.
            optionArray = new Gson().fromJson(optionString, type);
            waveArray = new Gson().fromJson(waveString, type);

            // Titles are overwritten from string resources, so saved title text never reaches the
            // screen.
            waveArray[0][0] = getResources().getString(R.string.eye_title_segment);
            waveArray[1][0] = getResources().getString(R.string.eye_title_total);

            optionArray[0][0] = getResources().getString(R.string.eye_title_connector);
            optionArray[1][0] = getResources().getString(R.string.eye_title_first_connector);
            optionArray[2][0] = getResources().getString(R.string.eye_title_last_connector);
            optionArray[3][0] = getResources().getString(R.string.eye_title_first_splitter);
            optionArray[4][0] = getResources().getString(R.string.eye_title_second_splitter);
            optionArray[5][0] = getResources().getString(R.string.eye_title_third_splitter);
        }
    }

    /**
     * Rebuilds both arrays from constants; only the three splitter rows depend on stored data.
     */
    void getDefaultParams() {
        optionArray = new String[6][3];
        waveArray = new String[2][3];

        // Space-separated string whose entries 11, 12 and 13 decide whether the splitter rows are
        // editable.
        String paramString = PreferenceManager.getInstance().getValue("EyeParams");
        String[] paramArray = new String[]{};
        // When the value equals the empty string literal, paramArray stays empty and every
        // splitter row becomes "---".
        if (paramString != "") {
            paramArray = paramString.split(" ");
        }

        // Row 0 defaults to two decimal values, row 1 to two whole numbers.
        for (int i = 0; i < 2; i++) {
            if (i == 0)
                waveArray[i] = new String[]{getResources().getString(R.string.eye_title_segment), "0.182", "0.320"};
            else if (i == 1)
                waveArray[i] = new String[]{getResources().getString(R.string.eye_title_total), "3", "3"};
        }

        // Rows 0 to 2 always get editable defaults, row 0 with no second value. Rows 3 to 5 use
        // entries 11 to 13 of the stored string: "0" gives "---" in both cells, any other entry
        // gives "18.4" and "-40", and no stored string gives "---".
        for (int i = 0; i < 6; i++) {
            if (i == 0)
                optionArray[i] = new String[]{getResources().getString(R.string.eye_title_connector), "0.8", "---"};
            else if (i == 1)
                optionArray[i] = new String[]{getResources().getString(R.string.eye_title_first_connector), "0.8", "-40"};
            else if (i == 2)
                optionArray[i] = new String[]{getResources().getString(R.string.eye_title_last_connector), "0.8", "-40"};
            else if (i == 3)
                if (paramArray.length > 0)
                    if (paramArray[11].equals("0"))
                        optionArray[i] = new String[]{getResources().getString(R.string.eye_title_first_splitter), "---", "---"};
                    else
                        optionArray[i] = new String[]{getResources().getString(R.string.eye_title_first_splitter), "18.4", "-40"};
                else
                    optionArray[i] = new String[]{getResources().getString(R.string.eye_title_first_splitter), "---", "---"};
            else if (i == 4)
                if (paramArray.length > 0)
                    if (paramArray[12].equals("0"))
                        optionArray[i] = new String[]{getResources().getString(R.string.eye_title_second_splitter), "---", "---"};
                    else
                        optionArray[i] = new String[]{getResources().getString(R.string.eye_title_second_splitter), "18.4", "-40"};
                else
                    optionArray[i] = new String[]{getResources().getString(R.string.eye_title_second_splitter), "---", "---"};
            else if (i == 5)
                if (paramArray.length > 0)
                    if (paramArray[13].equals("0"))
                        optionArray[i] = new String[]{getResources().getString(R.string.eye_title_third_splitter), "---", "---"};
                    else
                        optionArray[i] = new String[]{getResources().getString(R.string.eye_title_third_splitter), "18.4", "-40"};
                else
                    optionArray[i] = new String[]{getResources().getString(R.string.eye_title_third_splitter), "---", "---"};
        }
    }
}
