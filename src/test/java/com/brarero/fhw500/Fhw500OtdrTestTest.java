/*
 * Drives an OTDR test end to end against OtdrInstrument. The instrument's storage folder is seeded
 * with a SOR trace, and the first row of the FHW500 home opens OTDRDetailsActivity. Each run goes
 * out to OTDRSettingActivity and back, then waits until the expected pulse width shows. The test
 * then reads the chart, the event table and the summary, and steps through the events with next,
 * previous and a table tap. It checks that the marker sits over the chosen point, that the check
 * button swaps the strip for the detail view, and saves a PNG.
 */
package com.brarero.fhw500;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brarero.appmerge.host.Host;
import com.brarero.appmerge.host.Screen;
import com.brarero.fhw500.otdr.OTDRDetailsActivity;
import com.brarero.fhw500.otdr.OTDRSettingActivity;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.model.otdr.OTDREvents;
import com.brarero.otdr_1000.widget.MyLineChart;
import com.donkingliang.labels.LabelsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.OtdrInstrument;

/**
 * Native graphics give real pixels for the PNG, and a fixed screen size keeps the view positions
 * that the test compares the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Fhw500OtdrTestTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Clicks each label whose text equals the given one; when none matches nothing is clicked, so
     * that setting keeps its default.
     */
    private static void pick(Activity screen, int labels, String label) {
        LabelsView view = screen.findViewById(labels);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (((TextView) view.getChildAt(i)).getText().toString().equals(label)) {
                view.getChildAt(i).performClick();
            }
        }
    }

    /** Settings, Start there: the test runs on the instrument and its trace with that pulse comes back. */
    private static void runTest(Activity screen, String pulse, String... labels) {
        screen.findViewById(R.id.otdr_start).performClick();
        Activity settings = Host.next();
        assertTrue(settings instanceof OTDRSettingActivity);
        // The labels array alternates a LabelsView id, written as a decimal string, and the label
        // text to pick in it; an odd count runs past the end of the array.
        for (int i = 0; i < labels.length; i += 2) {
            pick(settings, Integer.parseInt(labels[i]), labels[i + 1]);
        }
        settings.findViewById(R.id.btn_start).performClick();
        // The settings screen's result goes back to the details screen, and the wait holds until
        // the new trace shows its pulse width, for example "500 ns" after 500ns is picked.
        Host.returnResult(settings, screen);
        Host.waitFor(() -> text(screen, R.id.tv_pulseWidth).equals(pulse));
    }

    private static List<String> distances(ListView table) {
        List<String> distances = new ArrayList<>();
        // Row 0 is skipped, so only rows from 1 on are read as events.
        for (int i = 1; i < table.getCount(); i++) {
            distances.add(((OTDREvents) table.getItemAtPosition(i)).distance);
        }
        return distances;
    }

    @Test
    public void otdrTestShowsTheInstrumentsTraceAndStepsThroughItsEvents() throws Exception {
        File storage = Files.createTempDirectory("instrument").toFile();
        Files.copy(getClass().getResourceAsStream("/sor/fibre_1310.sor"), new File(storage, "fibre_1310.sor").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The folder is named through this property before Host.prepare, so the instrument reads
        // its trace from there.
        System.setProperty("standin.instrument.dir", storage.getPath());
        OtdrInstrument instrument = Host.prepare();
        Activity home = Host.openDevice("FHW500");
        Host.connect(instrument);
        Host.tap(home.findViewById(R.id.listView), 0);
        Activity screen = Host.next();
        assertTrue(screen instanceof OTDRDetailsActivity);

        // The first run keeps every default setting and expects 100 ns.
        runTest(screen, "100 ns");
        assertEquals(Arrays.asList("1550 nm", "100 ns", "5.1Km"), Arrays.asList(text(screen, R.id.tv_wavelength),
                text(screen, R.id.tv_pulseWidth), text(screen, R.id.tv_end_distance)));
        // The ids become strings so they can share the varargs with the label texts: the manual
        // type, the 10Km range and the 500ns pulse.
        runTest(screen, "500 ns", "" + R.id.labels_type, "Manual", "" + R.id.labels_range, "10Km", "" + R.id.labels_plusWidth, "500ns");
        MyLineChart chart = screen.findViewById(R.id.otdr_chart);
        assertEquals(6300, chart.getData().getDataSets().get(0).getEntries().size());
        ListView table = screen.findViewById(R.id.lv_list);
        assertEquals(Arrays.asList("0.0", "1.2", "3.0", "5.1"), distances(table));
        assertEquals(Arrays.asList("PASS", "1550", "4", "5.1"), Arrays.asList(text(screen, R.id.tv_state),
                text(screen, R.id.tv_wavelength1), text(screen, R.id.tv_event), text(screen, R.id.tv_distance)));

        View strip = screen.findViewById(R.id.osv_view);
        View detail = screen.findViewById(R.id.osd_view);
        // Two steps forward reach event 2 of 4, and one step back then reaches event 1; each time
        // the table marks the row with the same number.
        screen.findViewById(R.id.iv_next).performClick();
        screen.findViewById(R.id.iv_next).performClick();
        assertEquals("2/4", text(detail, R.id.tv_index));
        assertTrue(((OTDREvents) table.getItemAtPosition(2)).isSelected);
        screen.findViewById(R.id.iv_per).performClick();
        assertEquals("1/4", text(detail, R.id.tv_index));
        assertTrue(((OTDREvents) table.getItemAtPosition(1)).isSelected);
        Host.tap(table, 4);
        assertEquals("4/4", text(detail, R.id.tv_index));
        // The idle lets the strip's posted marker move run before any positions are compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View selected = strip.findViewById(R.id.iv_select);
        View lastPoint = ((ViewGroup) selected.getParent()).getChildAt(4);
        // After the tap on table row 4, the marker's centre must line up with the centre of the
        // strip's child at index 4.
        assertEquals(lastPoint.getLeft() + lastPoint.getWidth() / 2, selected.getLeft() + selected.getWidth() / 2);
        screen.findViewById(R.id.btn_check).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, strip.getVisibility());
        // The PNG is written under target/screens before the detail view's visibility is checked.
        Screen.png(screen, new File("target/screens/fhw500_otdr_result.png"));
        assertEquals(View.VISIBLE, detail.getVisibility());
    }
}
