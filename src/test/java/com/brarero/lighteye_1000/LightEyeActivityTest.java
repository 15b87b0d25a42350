/*
 * Robolectric tests of the light-eye screen, which put .sor traces in the instrument's storage
 * folder through EyeScreens, connect, open the screen, run a test and then read the event list,
 * its red cells, the row highlights and the index text. The first test first saves settings
 * through the settings screen. It waits for them to reach PreferenceManager before testing,
 * because the screen rereads them when it comes back. The second test edits a trace's splice loss
 * bytes before the run. The system property naming the storage folder is cleared after each test.
 */
package com.brarero.lighteye_1000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarero.appmerge.host.Host;
import com.brarero.appmerge.host.Screen;
import com.brarero.otdr_1000.R;
import com.dalrevex.sdk_1000.util.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native graphics and a fixed 411x891 dp configuration set the size at which the screen lays out
 * its views and at which Screen.png renders the image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class LightEyeActivityTest {

    @After
    public void reset() {
        // Runs after every test, passed or failed, so a folder set through this JVM-wide property
        // in one test does not carry over into the next.
        System.clearProperty("standin.instrument.dir");
    }

    /** The cells of the event list written in red, as "row:column". */
    private static List<String> redCells(Activity screen) {
        ViewGroup list = screen.findViewById(R.id.el_list);
        int[] cells = {R.id.tv_no, R.id.tv_type, R.id.tv_distance, R.id.tv_loss, R.id.tv_linek, R.id.tv_ref, R.id.tv_tloss};
        // Colours are compared as exact ints, so a cell counts as red only when its text colour
        // equals this resource colour exactly.
        int red = screen.getResources().getColor(R.color.fho1000_red);
        List<String> found = new ArrayList<>();
        // Child 0 is never checked, so row numbers in the result are child positions from 1, the
        // same numbering that highlighted() and getChildAt(3) use; "3:4" means child 3, index 4 of
        // cells, which is R.id.tv_linek.
        for (int row = 1; row < list.getChildCount(); row++) {
            for (int cell = 0; cell < cells.length; cell++) {
                // Each id is assumed to be a TextView in every row; a row lacking one gives null
                // here and the test fails with an exception.
                if (((TextView) list.getChildAt(row).findViewById(cells[cell])).getCurrentTextColor() == red) {
                    found.add(row + ":" + cell);
                }
            }
        }
        return found;
    }

    private static boolean highlighted(Activity screen, int row) {
        View view = ((ViewGroup) screen.findViewById(R.id.el_list)).getChildAt(row);
        // Robolectric's shadow records the resource a drawable was inflated from, so the selection
        // is checked by resource id rather than by pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId() == R.drawable.fho1000_eye_otdr_event_selected;
    }

    @Test
    public void afterSavingSettingsTestShowsEachWavelengthsEventsAndStepsThroughThem() throws Exception {
        File storage = EyeScreens.storage();
        Files.write(new File(storage, "fibre_1310.sor").toPath(), EyeScreens.trace("fibre_1310.sor"));
        Files.write(new File(storage, "fibre_1550.sor").toPath(), EyeScreens.trace("fibre_1550.sor"));
        EyeScreens.connect();
        Activity screen = EyeScreens.open(1);

        screen.findViewById(R.id.btn_setting).performClick();
        Activity settings = Host.next();
        // The option box gets a single ACTION_DOWN event, so the change goes through the view's
        // touch handling rather than performClick.
        settings.findViewById(R.id.cb_option4).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ((Spinner) settings.findViewById(R.id.sp_ref)).setSelection(1);
        // back ends in finish(), which saves on a thread of its own; the screen below rereads the
        // settings when it comes back, so the whole save (EyeParams, then the options and the
        // wavelengths last) lands first here
        settings.finish();
        Host.waitFor(() -> PreferenceManager.getInstance().getValue("EyeParams").equals("1550 0 0 1 3 1")
                && !PreferenceManager.getInstance().getValue("WavelengthsParams").isEmpty());
        Host.closed(settings);

        screen.findViewById(R.id.btn_test).performClick();
        // The test runs asynchronously; the result counts as shown once the first total entry
        // reads FAIL, and only then are the screenshot taken and the asserts made.
        Host.waitFor(() -> EyeScreens.total(screen).get(0).equals("FAIL"));
        Screen.png(screen, new File("target/lighteye/light_eye.png"));

        // 1550 nm, asked by the settings, comes first: start, splice, connector, end at 12.4 km
        assertEquals(Arrays.asList("FAIL", "1550nm", "12.3999", "3.0799994", "4"), EyeScreens.total(screen));
        // the start's unmeasured reflectance, the sections' 0.2 dB/km over 0.182 and 3.08 dB over 3
        assertEquals(Arrays.asList("1:5", "2:4", "3:4", "4:6"), redCells(screen));
        assertEquals(4, ((ViewGroup) screen.findViewById(R.id.rl_root)).getChildCount());
        // The index is written as position over event count, and a fresh result starts at the
        // first event.
        assertEquals("1/4", EyeScreens.text(screen, R.id.tv_index));
        assertTrue(highlighted(screen, 1));

        screen.findViewById(R.id.ri_next).performClick();
        assertEquals("2/4", EyeScreens.text(screen, R.id.tv_index));
        assertEquals("1 Section attenuation over the limit", EyeScreens.text(screen, R.id.tv_detail));
        assertTrue(highlighted(screen, 2));
        // From 2/4, one step back gives 1/4 and the second wraps to 4/4, so ri_pre goes around
        // past the first event.
        screen.findViewById(R.id.ri_pre).performClick();
        screen.findViewById(R.id.ri_pre).performClick();
        assertEquals("4/4", EyeScreens.text(screen, R.id.tv_index));
        assertEquals("1 Reflectance over the limit\n2 Total loss over the limit", EyeScreens.text(screen, R.id.tv_detail));
        ((ViewGroup) screen.findViewById(R.id.el_list)).getChildAt(3).performClick();
        assertEquals("3/4", EyeScreens.text(screen, R.id.tv_index));
        assertTrue(highlighted(screen, 3));

        // btn_switch alternates the wavelengths: the first click shows 1310 nm with the index back
        // at 1/4, and the second returns to 1550 nm.
        screen.findViewById(R.id.btn_switch).performClick();
        // Only the verdict, wavelength and length are compared for 1310 nm.
        assertEquals(Arrays.asList("FAIL", "1310nm", "5.1"), EyeScreens.total(screen).subList(0, 3));
        assertEquals("1/4", EyeScreens.text(screen, R.id.tv_index));
        screen.findViewById(R.id.btn_switch).performClick();
        assertEquals("1550nm", EyeScreens.total(screen).get(1));
    }

    /** A 1:8 splitter's 10 dB loss is within the splitter limit (18.4 dB), not over the splice limit. */
    @Test
    public void aSplitterIsJudgedByTheSplitterLimit() throws Exception {
        byte[] sor = EyeScreens.trace("fibre_1550.sor");
        // the splice loss (0.001 dB, low byte first) is the 2 bytes 6 before the splice's code
        int splice = new String(sor, StandardCharsets.ISO_8859_1).indexOf("0F9999");
        // The cast to byte keeps the low 8 bits and the shift gives the next 8, so the two bytes
        // hold 10000 low byte first; at 0.001 dB per unit that is 10.0 dB, the loss asserted for
        // row 2.
        sor[splice - 6] = (byte) 10000;
        sor[splice - 5] = (byte) (10000 >> 8);
        // Only the 1550 nm trace is written, and it is the edited copy.
        Files.write(new File(EyeScreens.storage(), "fibre_1550.sor").toPath(), sor);
        EyeScreens.connect();
        Activity screen = EyeScreens.open(1);

        screen.findViewById(R.id.btn_test).performClick();
        // The wait ends when the total's fifth entry, which read "4" in the first test's result,
        // reads 4 here.
        Host.waitFor(() -> EyeScreens.total(screen).get(4).equals("4"));

        View row = ((ViewGroup) screen.findViewById(R.id.el_list)).getChildAt(2);
        assertEquals("10.0", EyeScreens.text(row, R.id.tv_loss));
        // "2:3" is row 2's tv_loss cell, and it is not red, so 10 dB stays inside the limit
        // applied to this event.
        assertFalse(redCells(screen).contains("2:3"));
    }
}
