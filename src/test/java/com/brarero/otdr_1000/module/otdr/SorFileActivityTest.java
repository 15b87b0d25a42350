/*
 * Tests the trace screen for .sor files under Robolectric. It covers loading local files, with
 * checks on the summary fields, event table, chart points and A/B markers. It also covers refusing
 * a non-trace and an empty file, browsing and downloading from the connected instrument, and
 * opening a file sent by another app. Each test writes its input files before opening the screen
 * through OtdrScreens. The text and summary helpers read the screen's TextViews back as plain
 * strings for the comparisons.
 */
package com.brarero.otdr_1000.module.otdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarero.appmerge.host.Host;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.widget.MyLineChart;
import com.dalrevex.sdk_1000.util.SORFileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SorFileActivityTest {

    /**
     * Each test instance gets this path, but the folder itself is made inside each test with
     * mkdirs before any write.
     */
    private final File local = new File(Environment.getExternalStorageDirectory(), "Download/SorFiles");

    @After
    public void reset() {
        OtdrScreens.reset();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and gives "" for a field the screen
     * never filled.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The order is range, wavelength, pulse width and end distance, matching the expected lists in
     * the tests.
     */
    private static List<String> summary(Activity screen) {
        return Arrays.asList(text(screen, R.id.tv_range), text(screen, R.id.tv_wavelength),
                text(screen, R.id.tv_pulseWidth), text(screen, R.id.tv_end_distance));
    }

    @Test
    public void twoLocalFilesEachShowTheirOwnTrace() throws Exception {
        OtdrScreens.connectedInstrument();
        local.mkdirs();
        Files.write(new File(local, "fibre_1310.sor").toPath(), OtdrScreens.sor("fibre_1310.sor"));
        Files.write(new File(local, "fibre_1550.sor").toPath(), OtdrScreens.sor("fibre_1550.sor"));
        Activity screen = OtdrScreens.openRow("FHO1000", 1);
        MyLineChart chart = screen.findViewById(R.id.otdr_chart);
        ListView table = screen.findViewById(R.id.lv_list);

        OtdrScreens.pickLocal(screen, "fibre_1310.sor");
        assertEquals(Arrays.asList("6Km", "1310 nm", "100 ns", "5.1Km"), summary(screen));
        // The table's first row is the column header, and each later row is one event's distance.
        assertEquals(Arrays.asList("Distance(km)", "0.0", "1.2", "3.0", "5.1"), OtdrScreens.names(table));
        // Only the first data set is read, and 6300 is the point count expected for this trace.
        assertEquals(6300, chart.getData().getDataSets().get(0).getEntries().size());
        // Row 2 is the second event after the header (1.2), so its distance shows in the distance
        // field.
        Host.tap(table, 2);
        assertEquals("1.2Km", text(screen, R.id.tv_distance));
        screen.findViewById(R.id.bt_A).performClick();
        OtdrScreens.touch(chart, 1.0f);
        // With only marker A placed the A–B distance stays empty, because both markers are needed.
        assertEquals("", text(screen, R.id.tv_ab_distance));
        screen.findViewById(R.id.bt_B).performClick();
        // A at 1.0 and B at 4.0 give the 3.0Km asserted below.
        OtdrScreens.touch(chart, 4.0f);
        // The file is parsed again on its own to get the raw samples the screen's loss figure
        // should come from.
        int[] trace = SORFileUtils.getInstance().parseSorFile(OtdrScreens.sor("fibre_1310.sor")).dataPoints.vAllData.get(0).vPoint;
        assertEquals("3.0Km", text(screen, R.id.tv_ab_distance));
        // The samples at indexes 999 and 3997, at the A and B positions, are subtracted and
        // divided by 1000. The result must match the dB value shown, within a 0.051 tolerance for
        // the screen's rounding.
        assertEquals((trace[999] - trace[3997]) / 1000f, Float.parseFloat(text(screen, R.id.tv_ab_loss).replace("dB", "")), 0.051);

        // A second file on the same screen must replace the summary, table and chart, leaving
        // nothing of the first.
        OtdrScreens.pickLocal(screen, "fibre_1550.sor");
        assertEquals(Arrays.asList("14Km", "1550 nm", "1 us", "12.4Km"), summary(screen));
        assertEquals(Arrays.asList("Distance(km)", "0.0", "4.5", "8.0", "12.4"), OtdrScreens.names(table));
        assertEquals(14000, chart.getData().getDataSets().get(0).getEntries().size());
    }

    @Test
    public void aFileThatIsNotSorOrCannotBeReadIsRefused() throws Exception {
        OtdrScreens.connectedInstrument();
        local.mkdirs();
        Files.write(new File(local, "notes.txt").toPath(), "not a trace".getBytes());
        Files.write(new File(local, "empty.sor").toPath(), new byte[0]);
        Activity screen = OtdrScreens.openRow("FHO1000", 1);

        // Neither file shows anything: each gets its own tip, and the range field stays empty.
        OtdrScreens.pickLocal(screen, "notes.txt");
        assertEquals(screen.getString(R.string.fho1000_tip_no_sor), ShadowToast.getTextOfLatestToast());
        OtdrScreens.pickLocal(screen, "empty.sor");
        assertEquals(screen.getString(R.string.fho1000_tip_file_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.tv_range));
    }

    @Test
    public void instrumentFilesAreBrowsedAndAPickedTraceIsDownloadedAndShown() throws Exception {
        // The root listing expected below holds this file name beside the "site" folder written
        // next.
        OtdrScreens.connectedInstrument("fibre_1310.sor");
        // The folder named by the standin.instrument.dir property is where the instrument's files
        // are written.
        File site = new File(System.getProperty("standin.instrument.dir"), "site");
        site.mkdirs();
        Files.write(new File(site, "fibre_1550.sor").toPath(), OtdrScreens.sor("fibre_1550.sor"));
        Activity screen = OtdrScreens.openRow("FHO1000", 1);

        screen.findViewById(R.id.otdr_device).performClick();
        Activity device = Host.next();
        ListView files = device.findViewById(R.id.listview);
        // The listing arrives asynchronously, so the test polls until the rows match instead of
        // asserting at once.
        Host.waitFor(() -> OtdrScreens.names(files).equals(Arrays.asList("fibre_1310.sor", "site")));
        // Row 1 is the "site" folder, so tapping it opens that folder, and the path label shows
        // "site>".
        Host.tap(files, 1);
        Host.waitFor(() -> OtdrScreens.names(files).equals(Arrays.asList("fibre_1550.sor")));
        assertEquals("site>", text(device, R.id.tv_filepath));
        // Back on the file screen moves up one folder rather than closing, restoring the root rows
        // and clearing the path.
        device.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("fibre_1310.sor", "site"), OtdrScreens.names(files));
        assertEquals("", text(device, R.id.tv_filepath));

        Host.tap(files, 1);
        Host.waitFor(() -> OtdrScreens.names(files).equals(Arrays.asList("fibre_1550.sor")));
        Host.tap(files, 0);
        // The download is done once the dialog offering to view the file now appears. The file's
        // bytes must then equal the source exactly.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && OtdrScreens.dialogTexts().contains(device.getString(R.string.fho1000_tip_view_now)));
        // Instrument downloads land in a "device" folder under the local trace folder.
        File downloaded = new File(Environment.getExternalStorageDirectory(), "Download/SorFiles/device/fibre_1550.sor");
        assertTrue(Arrays.equals(OtdrScreens.sor("fibre_1550.sor"), Files.readAllBytes(downloaded.toPath())));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Host.returnResult(device, screen);

        assertEquals(Arrays.asList("14Km", "1550 nm", "1 us", "12.4Km"), summary(screen));
    }

    @Test
    public void aSorFileOpenedFromAnotherAppIsShown() throws Exception {
        OtdrScreens.connectedInstrument();
        local.mkdirs();
        File trace = new File(local, "fibre_1550.sor");
        Files.write(trace.toPath(), OtdrScreens.sor("fibre_1550.sor"));
        // One intent has only the URI and the other also has a generic binary MIME type. The
        // package manager must route both to SorFileActivity.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(trace));
        Intent typed = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(trace), "application/octet-stream");

        for (Intent intent : new Intent[]{view, typed}) {
            ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertEquals(SorFileActivity.class.getName(), handler.activityInfo.name);
        }
        // setup runs create, start and resume, so the trace from the intent must already be shown
        // when it returns.
        Activity screen = Robolectric.buildActivity(SorFileActivity.class, view).setup().get();
        assertEquals(Arrays.asList("14Km", "1550 nm", "1 us", "12.4Km"), summary(screen));
    }
}
