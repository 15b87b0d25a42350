/*
 * Robolectric test that the light-eye settings screen keeps its choices. It changes a mode box,
 * the resolution spinner and the connector loss limit, goes back, waits for the save in
 * PreferenceManager, and reopens the screen to read the choices again. Reset is then shown to
 * restore the limit while the saved mode and resolution stay.
 */
package com.brarero.lighteye_1000;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.brarero.appmerge.host.Host;
import com.brarero.otdr_1000.R;
import com.dalrevex.sdk_1000.util.PreferenceManager;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void reset() {
        System.clearProperty("standin.instrument.dir");
    }

    private static Activity openSettings(Activity screen) {
        screen.findViewById(R.id.btn_setting).performClick();
        return Host.next();
    }

    /** The mode boxes checked, the resolution chosen, the connector loss limit shown. */
    private static List<Object> shown(Activity settings) {
        // The first child of ll_loss is read here, the same row whose picker the test edits.
        ViewGroup connector = (ViewGroup) ((ViewGroup) settings.findViewById(R.id.ll_loss)).getChildAt(0);
        return Arrays.asList(((CheckBox) settings.findViewById(R.id.cb_option1)).isChecked(),
                ((CheckBox) settings.findViewById(R.id.cb_option3)).isChecked(),
                ((Spinner) settings.findViewById(R.id.sp_ref)).getSelectedItemPosition(),
                EyeScreens.text(connector, R.id.tv_text1));
    }

    @Test
    public void choicesComeBackWhenReopenedAndResetRestoresTheDefaults() throws Exception {
        EyeScreens.storage();
        Host.prepare();
        Activity screen = EyeScreens.open(1);
        Activity settings = openSettings(screen);
        // A lone ACTION_DOWN event toggles the box through its touch handling instead of
        // performClick.
        settings.findViewById(R.id.cb_option3).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ((Spinner) settings.findViewById(R.id.sp_ref)).setSelection(1);
        // tv_more is clicked before ll_loss is read and its picker opened.
        settings.findViewById(R.id.tv_more).performClick();
        ViewGroup connector = (ViewGroup) ((ViewGroup) settings.findViewById(R.id.ll_loss)).getChildAt(0);
        connector.findViewById(R.id.tv_text1).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.number_picker2)).setValue(5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog's button before the screen is
        // closed.
        shadowOf(Looper.getMainLooper()).idle();
        Host.back(settings);
        Host.waitFor(() -> PreferenceManager.getInstance().getValue("OptionsParams").contains("\"0.5\""));
        // EyeParams is written by the same save, and the wait above already covered it.
        assertEquals("1550 0 0 1 2 1", PreferenceManager.getInstance().getValue("EyeParams"));

        settings = openSettings(screen);
        // In order: option1 unchecked, option3 checked, spinner position 1 and the limit "0.5".
        assertEquals(Arrays.asList(false, true, 1, "0.5"), shown(settings));
        settings.findViewById(R.id.tv_reset).performClick();
        // Reset changes the shown limit to 0.8 at once, before any save.
        assertEquals("0.8", shown(settings).get(3));
        Host.back(settings);
        // This waits for the save that drops the 0.5 limit.
        Host.waitFor(() -> !PreferenceManager.getInstance().getValue("OptionsParams").contains("\"0.5\""));
        // closed untouched, the mode stays
        assertEquals("1550 0 0 1 2 1", PreferenceManager.getInstance().getValue("EyeParams"));
        // After reopening, the boxes and the spinner keep the first session's choices while the
        // limit stays at the reset value.
        assertEquals(Arrays.asList(false, true, 1, "0.8"), shown(openSettings(screen)));
    }
}
