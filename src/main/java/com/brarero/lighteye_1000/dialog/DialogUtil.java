/*
 * Shows pickers that let the user edit a decimal number digit by digit and hands the result back
 * as an integer scaled by 1000. showNumberPickerDialogSet reads the starting string, chooses which
 * of the five digit pickers, the decimal point and the sign controls are visible, and presets
 * their values. On OK it rebuilds the number only from the pickers that are still visible and
 * passes it to the OK listener in place of the button id. The second method forwards to a helper
 * of the same name in another package.
 */
package com.brarero.lighteye_1000.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarero.otdr_1000.R;
import com.shawnlin.numberpicker.NumberPicker;

public abstract class DialogUtil {

    /**
     * 展示设置值的   观察者模式，都用回调解决
     */
    public static void showNumberPickerDialogSet(Context context, String title,
                                                 String initValue, boolean hasPersonty,
                                                 DialogInterface.OnClickListener okclick,
                                                 DialogInterface.OnClickListener calcel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        View view = LayoutInflater.from(context).inflate(R.layout.fho1000_dialog_number_picker_set, null);

        // numberPicker and numberPicker1 hold the tens and ones digits, and numberPicker2 to
        // numberPicker4 hold the first three decimal places, matching the weights 10000, 1000,
        // 100, 10 and 1 used on OK.
        NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.number_picker);
        NumberPicker numberPicker1 = (NumberPicker) view.findViewById(R.id.number_picker1);
        NumberPicker numberPicker2 = (NumberPicker) view.findViewById(R.id.number_picker2);
        NumberPicker numberPicker3 = (NumberPicker) view.findViewById(R.id.number_picker3);
        NumberPicker numberPicker4 = (NumberPicker) view.findViewById(R.id.number_picker4);
        NumberPicker numberPicker11 = (NumberPicker) view.findViewById(R.id.number_picker11);
        // numberPicker11 is the sign picker and is shown only when hasPersonty is true; its value
        // 1 means minus, both when it is preset and when OK reads it.
        numberPicker11.setDisplayedValues(new String[]{"+", "-"});
        // When there is no sign picker, a visible tv_pre is what makes OK return a negative
        // result.
        TextView tv_pre = view.findViewById(R.id.tv_pre);
        TextView tv_point = view.findViewById(R.id.tv_point);
        if (!hasPersonty) {
            numberPicker11.setVisibility(View.GONE);
            tv_pre.setVisibility(View.VISIBLE);
        } else {
            numberPicker11.setVisibility(View.VISIBLE);
            tv_pre.setVisibility(View.GONE);
        }

        // The minus is stripped before the digits are parsed; after that the sign is carried only
        // by tv_pre or the sign picker.
        if (initValue.contains("-")) {
            initValue = initValue.replace("-", "");
            if (!hasPersonty) {
                tv_pre.setVisibility(View.VISIBLE);
            } else {
                //初始化后的数值
                numberPicker11.setValue(1);
            }
        } else {
            if (!hasPersonty) {
                tv_pre.setVisibility(View.GONE);
            } else {
                //初始化后的数值
                numberPicker11.setValue(0);
            }
        }

        // initValue must be digits with at most one point: the whole part is read as one or two
        // digits and the fraction as one to three, each char parsed into its own picker.
        if (initValue.contains(".")) {
            tv_point.setVisibility(View.VISIBLE);
            String[] split = initValue.split("\\.");
            // The fraction length decides how many decimal pickers show: one digit shows
            // numberPicker2, two also show numberPicker3, and three or more also show
            // numberPicker4, with only the first three read.
            if (split[1].length() > 1) {
                if (split[1].length() == 2) {
                    //显示两个数值
                    numberPicker2.setVisibility(View.VISIBLE);
                    numberPicker3.setVisibility(View.VISIBLE);
                    numberPicker4.setVisibility(View.GONE);
                    char[] chars = split[1].toCharArray();
                    //初始化后的数值
                    numberPicker2.setValue(Integer.valueOf(String.valueOf(chars[0])));
                    numberPicker3.setValue(Integer.valueOf(String.valueOf(chars[1])));

                } else {
                    numberPicker2.setVisibility(View.VISIBLE);
                    numberPicker3.setVisibility(View.VISIBLE);
                    numberPicker4.setVisibility(View.VISIBLE);
                    char[] chars = split[1].toCharArray();
                    //初始化后的数值
                    numberPicker2.setValue(Integer.valueOf(String.valueOf(chars[0])));
                    numberPicker3.setValue(Integer.valueOf(String.valueOf(chars[1])));
                    numberPicker4.setValue(Integer.valueOf(String.valueOf(chars[2])));
                }
            } else {
                //显示一个数值
                numberPicker2.setVisibility(View.VISIBLE);
                numberPicker3.setVisibility(View.GONE);
                numberPicker4.setVisibility(View.GONE);
                //初始化后的数值
                numberPicker2.setValue(Integer.valueOf(split[1]));
            }
            String str = split[0];
            // A one-digit whole part hides the tens picker, so for "0.5" only numberPicker1 (0)
            // and numberPicker2 (5) count, and OK yields 500.
            if (split[0].length() > 1) {
                numberPicker.setVisibility(View.VISIBLE);
                numberPicker1.setVisibility(View.VISIBLE);

                char[] chars = str.toCharArray();
                //初始化后的数值
                numberPicker.setValue(Integer.valueOf(String.valueOf(chars[0])));
                numberPicker1.setValue(Integer.valueOf(String.valueOf(chars[1])));
            } else {
                numberPicker.setVisibility(View.GONE);
                numberPicker1.setVisibility(View.VISIBLE);
                //初始化后的数值
                numberPicker1.setValue(Integer.valueOf(str));
            }
        } else {
            // Without a point all decimal pickers are hidden, so "7" yields 7000, and "-12" with
            // hasPersonty false yields -12000.
            tv_point.setVisibility(View.GONE);
            numberPicker2.setVisibility(View.GONE);
            numberPicker3.setVisibility(View.GONE);
            numberPicker4.setVisibility(View.GONE);

            if (initValue.length() > 1) {
                numberPicker.setVisibility(View.VISIBLE);
                numberPicker1.setVisibility(View.VISIBLE);

                char[] chars = initValue.toCharArray();
                //初始化后的数值
                numberPicker.setValue(Integer.valueOf(String.valueOf(chars[0])));
                numberPicker1.setValue(Integer.valueOf(String.valueOf(chars[1])));
            } else {
                numberPicker.setVisibility(View.GONE);
                numberPicker1.setVisibility(View.VISIBLE);
                //初始化后的数值
                numberPicker1.setValue(Integer.valueOf(initValue));
            }

        }

        builder.setView(view);
        // OK dismisses first and then computes the value as the shown number times 1000; for
        // example, "12.34" gives 1*10000 + 2*1000 + 3*100 + 4*10 = 12340.
        builder.setPositiveButton(context.getString(R.string.fho1000_ok), (dialog, which) -> {
            dialog.dismiss();
            int pre;
            if (tv_pre.getVisibility() == View.VISIBLE) {
                pre = -1;
            } else {
                pre = 1;
            }

            // Hidden pickers add nothing, so a weight counts only when initValue gave that picker
            // a digit.
            int value = 0;
            if (numberPicker.getVisibility() == View.VISIBLE) {
                value += numberPicker.getValue() * 10000;
            }

            if (numberPicker1.getVisibility() == View.VISIBLE) {
                value += numberPicker1.getValue() * 1000;
            }

            if (numberPicker2.getVisibility() == View.VISIBLE) {
                value += numberPicker2.getValue() * 100;
            }

            if (numberPicker3.getVisibility() == View.VISIBLE) {
                value += numberPicker3.getValue() * 10;
            }

            if (numberPicker4.getVisibility() == View.VISIBLE) {
                value += numberPicker4.getValue();
            }

            // A visible sign picker set to minus negates the value. Otherwise pre decides, and it
            // is +1 whenever tv_pre is hidden, which includes every case where the sign picker is
            // set to plus.
            if (numberPicker11.getVisibility() == View.VISIBLE && numberPicker11.getValue() == 1) {
                value *= -1;
            } else {
                value *= pre;
            }

            // The scaled value reaches the listener as its which argument; with no listener the
            // result is dropped.
            if (okclick != null) {
                okclick.onClick(dialog, value);
            }
        });

        // Cancel dismisses and forwards the real button id unchanged.
        builder.setNegativeButton(context.getString(R.string.fho1000_server_cancelbtn), (dialog, which) -> {
            dialog.dismiss();
            if (calcel != null) {
                calcel.onClick(dialog, which);
            }
        });

        builder.show();
    }

    /**
     * The refraction index picker; the OK callback gets the index times 1000.
     */
    public static void showNumberPickerDialog(Context context, String initValue,
                                              DialogInterface.OnClickListener okclick,
                                              DialogInterface.OnClickListener calcel) {
        // Fully qualified because that helper has the same simple name as this class.
        com.brarero.otdr_1000.util.DialogUtil.showNumberPickerDialog(context, initValue, okclick, calcel);
    }

}
