/*
 * Robolectric tests of the OTDR result screen opened from the FHO1000 or FHO1500 home. OtdrScreens
 * connects the instrument with fibre_1310.sor in its storage. Each test then starts a run through
 * the settings screen, the auto button or real-time mode, and waits until tv_range has text, which
 * marks a result as shown. The tests check the summary texts, the event table, the chart points,
 * the A-B marker readings, where the .sor file is saved and the error tips. The @After method
 * clears the instrument's storage folder and fault properties.
 */
package com.brarero.otdr_1000.module.otdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarero.appmerge.host.Host;
import com.brarero.appmerge.host.Screen;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.model.otdr.OTDREvents;
import com.brarero.otdr_1000.widget.MyLineChart;
import com.dalrevex.sdk_1000.util.SORFileUtils;
import com.donkingliang.labels.LabelsView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class OTDRDetailsActivityTest {

    @After
    public void reset() {
        OtdrScreens.reset();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The first child of the LabelsView whose text equals the label is clicked; when none matches,
     * the AssertionError names the label.
     */
    private static void pick(Activity screen, int labels, String label) {
        LabelsView view = screen.findViewById(labels);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (((TextView) view.getChildAt(i)).getText().toString().equals(label)) {
                view.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no label " + label);
    }

    /** Start, the settings of the OEM, Start there: the trace comes back with those settings. */
    private static Activity startTest(Activity screen, String... labels) {
        screen.findViewById(R.id.otdr_start).performClick();
        Activity settings = Host.next();
        // Labels alternate a view id written as a string and a label text, so i steps by 2; for
        // example, "" + R.id.labels_range, "10Km" picks 10Km in the range labels. An odd count
        // throws ArrayIndexOutOfBoundsException on the last id.
        for (int i = 0; i < labels.length; i += 2) {
            pick(settings, Integer.parseInt(labels[i]), labels[i + 1]);
        }
        settings.findViewById(R.id.btn_start).performClick();
        // The result set by the settings screen is delivered back to the result screen, which
        // starts the run from it.
        Host.returnResult(settings, screen);
        // The settings screen is returned so a caller can check which settings class opened.
        return settings;
    }

    @Test
    public void testShowsAndSavesTheInstrumentsTraceWithTheChosenSettings() throws Exception {
        OtdrScreens.connectedInstrument("fibre_1310.sor");
        Activity screen = OtdrScreens.openRow("FHO1000", 0);

        Activity settings = startTest(screen, "" + R.id.labels_type, "Manual", "" + R.id.labels_range, "10Km",
                "" + R.id.labels_plusWidth, "500ns", "" + R.id.labels_wavelength, "1550nm");
        assertEquals(OTDRSettingActivity.class, settings.getClass());
        // The run is asynchronous; an empty tv_range means no result has been shown yet.
        Host.waitFor(() -> !text(screen, R.id.tv_range).isEmpty());
        Screen.png(screen, new File("target/screens/otdr_result.png"));

        // The wavelength and pulse width follow the chosen labels, while the end distance and
        // event count come from the trace.
        assertEquals(Arrays.asList("6Km", "1550 nm", "500 ns", "5.1Km", "3"), Arrays.asList(text(screen, R.id.tv_range),
                text(screen, R.id.tv_wavelength), text(screen, R.id.tv_pulseWidth), text(screen, R.id.tv_end_distance),
                text(screen, R.id.tv_end_events)));
        assertTrue(text(screen, R.id.tv_end_tloss).endsWith("dB"));
        ListView table = screen.findViewById(R.id.lv_list);
        List<String> distances = new ArrayList<>();
        // Position 0 is skipped and never cast, so only the items from position 1 on are read as
        // OTDREvents.
        for (int i = 1; i < table.getCount(); i++) {
            distances.add(((OTDREvents) table.getItemAtPosition(i)).distance);
        }
        assertEquals(Arrays.asList("0.0", "1.2", "3.0", "5.1"), distances);
        MyLineChart chart = screen.findViewById(R.id.otdr_chart);
        // The first dataset of the chart is checked to hold 6300 points.
        assertEquals(6300, chart.getData().getDataSets().get(0).getEntries().size());

        // The date folder name comes from the screen's own getNowDateShort, so the test looks
        // where the screen saved.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Download/SorFiles/"
                + OTDRDetailsActivity.Companion.getNowDateShort()).listFiles();
        // The name joins the wavelength, pulse width and range shown above with the counter 0000.
        assertEquals("sor_1550_500ns_6Km_0000.sor", saved[0].getName());
        SORFileUtils.CSorFileBase sor = SORFileUtils.getInstance().parseSorFile(Files.readAllBytes(saved[0].toPath()));
        // The parsed file holds 15500 for the 1550 nm chosen, ten times the wavelength, and the
        // 500 ns pulse width as 500.
        assertEquals(15500, sor.fixedParas.actualWavelength);
        assertEquals(500, sor.fixedParas.vPulseWidth[0]);
    }

    /**
     * A depth-first search returns the first Button whose text equals the given text, or null; for
     * a view that is not a ViewGroup, the instanceof check in the loop condition ends the search
     * of that branch.
     */
    private static View button(View root, String text) {
        if (root instanceof Button && ((Button) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = button(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void realTimeTestRunsUntilStoppedThenShowsItsResult() throws Exception {
        OtdrScreens.connectedInstrument("fibre_1310.sor");
        Activity screen = OtdrScreens.openRow("FHO1000", 0);

        startTest(screen, "" + R.id.labels_model, "Real-time");
        // A real-time run keeps going until stopped, so the wait is for the dialog that offers
        // Stop.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && OtdrScreens.dialogTexts().contains("Stop"));
        // No result is shown while the run continues.
        assertEquals("", text(screen, R.id.tv_range));
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Stop").performClick();

        // Clicking Stop ends the run, and the result then appears with the trace's defaults rather
        // than chosen labels.
        Host.waitFor(() -> !text(screen, R.id.tv_range).isEmpty());
        assertEquals(Arrays.asList("1310 nm", "100 ns", "5.1Km"), Arrays.asList(text(screen, R.id.tv_wavelength),
                text(screen, R.id.tv_pulseWidth), text(screen, R.id.tv_end_distance)));
    }

    @Test
    public void markersAAndBGiveTheirDistanceAndLoss() throws Exception {
        OtdrScreens.connectedInstrument("fibre_1310.sor");
        Activity screen = OtdrScreens.openRow("FHO1000", 0);
        screen.findViewById(R.id.otdr_auto).performClick();
        Host.waitFor(() -> !text(screen, R.id.tv_range).isEmpty());
        MyLineChart chart = screen.findViewById(R.id.otdr_chart);

        screen.findViewById(R.id.bt_A).performClick();
        // touch turns the distance into chart pixels at a y value of 20 and sends a DOWN then UP
        // at that point.
        OtdrScreens.touch(chart, 1.0f);
        screen.findViewById(R.id.bt_B).performClick();
        OtdrScreens.touch(chart, 4.0f);

        int[] trace = SORFileUtils.getInstance().parseSorFile(OtdrScreens.sor("fibre_1310.sor")).dataPoints.vAllData.get(0).vPoint;
        // The expected A-B loss comes straight from the parsed trace: points 999 and 3997, with
        // their difference divided by 1000.
        float loss = (trace[999] - trace[3997]) / 1000f;
        assertEquals("3.0Km", text(screen, R.id.tv_ab_distance));
        assertEquals(loss, Float.parseFloat(text(screen, R.id.tv_ab_loss).replace("dB", "")), 0.051);
        // With the loss below -1.5, a reading near zero cannot pass within the 0.051 tolerance.
        assertTrue(loss < -1.5);
    }

    private static File[] saved(String folder) {
        File[] files = new File(Environment.getExternalStorageDirectory(), folder
                + OTDRDetailsActivity.Companion.getNowDateShort()).listFiles();
        // listFiles gives null for a folder that does not exist, so a folder never created counts
        // as zero files.
        return files == null ? new File[0] : files;
    }

    @Test
    public void saveSettingsStopTheSavingOrChooseItsFolder() throws Exception {
        OtdrScreens.connectedInstrument("fibre_1310.sor");
        Activity screen = OtdrScreens.openRow("FHO1000", 0);
        screen.findViewById(R.id.btn_save).performClick();
        Activity save = Host.next();
        // switch1 is clicked on the save screen, and after back the auto run writes nothing to
        // SorFiles.
        save.findViewById(R.id.switch1).performClick();
        save.findViewById(R.id.btn_back).performClick();
        screen.findViewById(R.id.otdr_auto).performClick();
        Host.waitFor(() -> !text(screen, R.id.tv_range).isEmpty());
        assertEquals(0, saved("Download/SorFiles/").length);

        File traces = new File(Environment.getExternalStorageDirectory(), "Download/Traces");
        // The folder is created before the selector opens so that it can be listed and chosen.
        traces.mkdirs();
        screen.findViewById(R.id.btn_save).performClick();
        Activity save2 = Host.next();
        save2.findViewById(R.id.switch1).performClick();
        save2.findViewById(R.id.tv_select).performClick();
        Activity selector = Host.next();
        selector.findViewById(com.android.king.fileselector2.R.id.btn_back_img).performClick();
        ListView folders = selector.findViewById(com.android.king.fileselector2.R.id.listview);
        // The last folder entry is tapped, and the path assert below shows it is Download/Traces.
        Host.tap(folders, folders.getCount() - 1);
        selector.findViewById(com.android.king.fileselector2.R.id.tv_right).performClick();
        // The selector's result is delivered to the save screen, which then shows the chosen path.
        Host.returnResult(selector, save2);
        assertEquals("/Download/Traces/", text(save2, R.id.tv_filepath));
        save2.findViewById(R.id.btn_back).performClick();
        screen.findViewById(R.id.otdr_auto).performClick();
        // Saving is asynchronous, so the wait ends only once exactly one file is in the chosen
        // folder and none are in SorFiles.
        Host.waitFor(() -> saved("Download/Traces/").length == 1);

        assertEquals(0, saved("Download/SorFiles/").length);
    }

    @Test
    public void aBusyInstrumentAndAMissingSdCardEndInTheScreensMessages() throws Exception {
        OtdrScreens.connectedInstrument("fibre_1310.sor");
        Activity screen = OtdrScreens.openRow("FHO1000", 0);

        System.setProperty("standin.instrument.fault", "wrong");
        // Calling startTest with no labels starts with whatever the settings screen already shows.
        startTest(screen);
        Host.waitFor(() -> OtdrScreens.dialogTexts().contains(screen.getString(R.string.fho1000_tip_testing_wait)));

        System.setProperty("standin.instrument.fault", "no sd");
        startTest(screen);
        Host.waitFor(() -> OtdrScreens.dialogTexts().stream().anyMatch(t -> t.contains("SD")));
        // After the SD-card tip no result is shown, and the screen stays open.
        assertEquals("", text(screen, R.id.tv_range));
        assertTrue(!screen.isFinishing());
    }

    /**
     * Clicks the setting, confirms the dialog it opens with its current value, and idles the main
     * looper so the work posted by the button runs before the shown value is read.
     */
    private static void pickAndConfirm(Activity settings, int button) {
        settings.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anFho1500OpensItsOwnSettingsWhoseThresholdsKeepTheirDecibels() throws Exception {
        OtdrScreens.connectedInstrument("fibre_1310.sor");
        Activity screen = OtdrScreens.openRow("FHO1500", 0);
        screen.findViewById(R.id.otdr_start).performClick();
        Activity settings = Host.next();
        // The FHO1500 home opens the settings class of the fho1500 package, not the one in this
        // package.
        assertEquals(com.brarero.otdr_1000.fho1500.OTDRSettingActivity.class, settings.getClass());

        pickAndConfirm(settings, R.id.tv_set1);
        pickAndConfirm(settings, R.id.tv_set3);
        assertEquals("0.8 dB", text(settings, R.id.tv_setNumber1));
        assertEquals("-40 dB", text(settings, R.id.tv_setNumber3));
        settings.findViewById(R.id.btn_start).performClick();
        // The result intent carries the settings as a space-separated params string, and its last
        // four fields are checked after the two thresholds were confirmed.
        assertTrue(shadowOf(settings).getResultIntent().getStringExtra("params").endsWith(" 8 8 -40 3"));
    }
}
