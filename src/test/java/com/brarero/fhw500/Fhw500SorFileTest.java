/*
 * Loads a SOR file from Download/SorFiles on external storage through the file selector, then
 * checks the event distances, each event's colour and the summary verdict. It then changes two
 * thresholds in ModifyThresholdActivity and checks that the same events are judged again. verdicts
 * reads each row's colour from a fresh row view built by the adapter. setThreshold drives the
 * number picker dialog that a threshold tap opens.
 */
package com.brarero.fhw500;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarero.appmerge.host.Host;
import com.brarero.fhw500.otdr.ModifyThresholdActivity;
import com.brarero.fhw500.otdr.SorFileActivity;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.model.otdr.OTDREvents;
import com.brarero.otdr_1000.widget.MyLineChart;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Fhw500SorFileTest {

    /** Pass (0) or fail (1) of each event, as the event table colours its row. */
    private static List<Integer> verdicts(ListView table) {
        List<Integer> verdicts = new ArrayList<>();
        for (int i = 1; i < table.getCount(); i++) {
            // The adapter is asked with no view to reuse, so the row is built as it would be
            // shown, whether or not the ListView has laid it out.
            TextView cell = table.getAdapter().getView(i, null, table).findViewById(R.id.tv_1);
            verdicts.add(cell.getCurrentTextColor() == Color.RED ? 1 : 0);
        }
        return verdicts;
    }

    /** A tap on a threshold, the number picker's digit at that id set, OK. */
    private static void setThreshold(View cell, int digit, int value) {
        cell.performClick();
        // The latest dialog is the picker the tap just opened; setValue changes only the picker
        // whose id is given as digit.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(digit)).setValue(value);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever OK posted to the main looper before the next step reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLocalSorShowsItsEventsAndNewThresholdsRecolourThem() throws Exception {
        // HostReset mounts external storage before the app starts, so this folder can be made
        // there.
        File folder = new File(Environment.getExternalStorageDirectory(), "Download/SorFiles");
        folder.mkdirs();
        Files.copy(getClass().getResourceAsStream("/sor/fibre_1550.sor"), new File(folder, "fibre_1550.sor").toPath());
        Host.prepare();
        Activity home = Host.openDevice("FHW500");
        Host.tap(home.findViewById(R.id.listView), 3);
        Activity screen = Host.next();
        assertTrue(screen instanceof SorFileActivity);

        screen.findViewById(R.id.otdr_local).performClick();
        Activity selector = Host.next();
        // Row 0 of the selector's list is picked, and tv_right confirms the choice.
        Host.tap(selector.findViewById(com.android.king.fileselector2.R.id.listview), 0);
        selector.findViewById(com.android.king.fileselector2.R.id.tv_right).performClick();
        Host.returnResult(selector, screen);
        MyLineChart chart = screen.findViewById(R.id.otdr_chart);
        assertEquals(14000, chart.getData().getDataSets().get(0).getEntries().size());
        ListView table = screen.findViewById(R.id.lv_list);
        List<String> distances = new ArrayList<>();
        for (int i = 1; i < table.getCount(); i++) {
            distances.add(((OTDREvents) table.getItemAtPosition(i)).distance);
        }
        assertEquals(Arrays.asList("0.0", "4.5", "8.0", "12.4"), distances);
        // With the default thresholds, events 1, 3 and 4 show red, and the summary reads FAIL.
        assertEquals(Arrays.asList(1, 0, 1, 1), verdicts(table));
        TextView state = screen.findViewById(R.id.tv_state);
        assertEquals("FAIL", state.getText().toString());

        screen.findViewById(R.id.otdr_setting).performClick();
        Activity thresholds = Host.next();
        assertTrue(thresholds instanceof ModifyThresholdActivity);
        ViewGroup losses = thresholds.findViewById(R.id.ll_loss);
        ViewGroup limits = thresholds.findViewById(R.id.ll_wave);
        // The first loss row gets 0 on number_picker2, and the second limit row gets 4 on
        // number_picker1.
        setThreshold(losses.getChildAt(0).findViewById(R.id.tv_text1), R.id.number_picker2, 0);
        setThreshold(limits.getChildAt(1).findViewById(R.id.tv_text1), R.id.number_picker1, 4);
        thresholds.findViewById(R.id.btn_ok).performClick();
        Host.returnResult(thresholds, screen);

        // With the new thresholds, events 1 to 3 show red and the last passes, and the summary now
        // reads PASS.
        assertEquals(Arrays.asList(1, 1, 1, 0), verdicts(table));
        assertEquals("PASS", state.getText().toString());
    }
}
