/*
 * Builds and shows each dialog in a single call without returning it, so callers can react only
 * through the listeners they pass. Button texts and most titles come from the module's string
 * resources; the ok/cancel dialog takes its title and message from the caller. The number picker
 * dialog splits a decimal string into four digit wheels and joins them back into one integer.
 */
package com.brarero.otdr_1000.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.brarero.otdr_1000.R;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * The module's plain dialogs. OK and cancel listeners may be null.
 */
public class DialogUtil {

    /**
     * A tip before the firmware upgrade; OK goes on.
     */
    public static void showTipUpgradeDialog(Context context, String msg, DialogInterface.OnClickListener ok) {
        // Cancel has no listener, so it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.fho1000_tip))
                .setMessage(msg)
                .setPositiveButton(context.getString(R.string.fho1000_ok), ok)
                .setNegativeButton(context.getString(R.string.fho1000_server_cancelbtn), null)
                .show();
    }

    /**
     * Shown while a real-time test runs: its only button stops the test and closes the dialog.
     */
    public static void showOTDRStopDialog(Context context, View.OnClickListener onStop) {
        // This button is the dialog's whole content, as no positive or negative button is set.
        Button stop = new Button(context);
        stop.setText(context.getString(R.string.fho1000_stop));
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.fho1000_tip))
                .setView(stop)
                .setCancelable(false)
                .show();
        // Attached after show() because the listener needs the dialog to dismiss it. With
        // setCancelable(false), this button is the only way the dialog closes.
        stop.setOnClickListener(v -> {
            dialog.dismiss();
            onStop.onClick(v);
        });
    }

    public static void showCommonOkCancelAlertDialog(Context context, String title, String msg,
                                                     DialogInterface.OnClickListener ok,
                                                     DialogInterface.OnClickListener cancel) {
        // Delegates with the standard OK text as the positive button.
        showCommonOkCancelAlertDialog(context, title, msg, context.getString(R.string.fho1000_ok), ok, cancel);
    }

    public static void showCommonOkCancelAlertDialog(Context context, String title, String msg, String okText,
                                                     DialogInterface.OnClickListener ok,
                                                     DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okText, ok)
                .setNegativeButton(context.getString(R.string.fho1000_server_cancelbtn), cancel)
                .show();
    }

    /**
     * A picker for the refraction index, one digit before the point and three after it
     * ("1.4685" shows 1.468). OK hands the chosen index times 1000 as which, e.g. 1468.
     */
    public static void showNumberPickerDialog(Context context, String current,
                                              DialogInterface.OnClickListener ok,
                                              DialogInterface.OnClickListener cancel) {
        View view = LayoutInflater.from(context).inflate(R.layout.fho1000_dialog_number_picker, null);
        NumberPicker[] digits = {view.findViewById(R.id.number_picker), view.findViewById(R.id.number_picker1),
                view.findViewById(R.id.number_picker2), view.findViewById(R.id.number_picker3)};
        // Dropping the point and padding with zeros gives at least four digits: "1.4685" becomes
        // "14685" + "0000" and the wheels take 1, 4, 6, 8; "1.5" becomes "150000" and gives 1, 5,
        // 0, 0.
        String text = current.replace(".", "") + "0000";
        for (int i = 0; i < digits.length; i++) {
            // Character.digit turns the character into its value in base 10.
            digits[i].setValue(Character.digit(text.charAt(i), 10));
        }
        new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(context.getString(R.string.fho1000_ok), (dialog, which) -> {
                    // Reads the wheels back, most significant first: 1, 4, 6, 8 gives
                    // ((1*10+4)*10+6)*10+8 = 1468.
                    int value = 0;
                    for (NumberPicker digit : digits) {
                        value = value * 10 + digit.getValue();
                    }
                    // ok may be null; the positive button still closes the dialog, as AlertDialog
                    // buttons do by default.
                    if (ok != null) {
                        ok.onClick(dialog, value);
                    }
                })
                .setNegativeButton(context.getString(R.string.fho1000_server_cancelbtn), cancel)
                .show();
    }
}
