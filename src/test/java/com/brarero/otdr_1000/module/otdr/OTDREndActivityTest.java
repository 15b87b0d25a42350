/*
 * Robolectric tests of the link-end screen, started by its intent. A Start click runs a test on
 * the connected instrument, whose storage holds fibre_1310.sor, and tv_name then holds three lines
 * matched by a pattern whose two groups are read as numbers. With the crc fault set, a toast with
 * a fixed text is shown, the text stays empty and the dialog is closed.
 */
package com.brarero.otdr_1000.module.otdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.brarero.appmerge.host.Host;
import com.brarero.otdr_1000.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class OTDREndActivityTest {

    @After
    public void reset() {
        OtdrScreens.reset();
    }

    /** The link-end screen, started by its intent as Android starts a declared activity. */
    private static Activity open() {
        Application app = RuntimeEnvironment.getApplication();
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the Application
        // context rather than from an activity.
        Intent intent = new Intent(app, OTDREndActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity finds the activity only through the manifest, so this fails unless the
        // intent resolves to OTDREndActivity itself.
        assertEquals(OTDREndActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        app.startActivity(intent);
        return Host.next();
    }

    @Test
    public void startShowsTheEndTypeDistanceAndLinkLossOfTheTrace() throws Exception {
        OtdrScreens.connectedInstrument("fibre_1310.sor");
        Activity screen = open();
        TextView text = screen.findViewById(R.id.tv_name);

        screen.findViewById(R.id.bt_start).performClick();
        // The run is asynchronous, and the wait ends once tv_name has text.
        Host.waitFor(() -> !text.getText().toString().isEmpty());

        // the trace ends at 5.1 km in an open connector (reflection -14 dB); 0.35 dB/km, events of
        // 0.45 and 0.12 dB before it
        Matcher shown = Pattern.compile("状态：脱落type:0\n距离（m）：(.+)\n链路损耗（dB）：(.+)").matcher(text.getText());
        assertTrue(text.getText().toString(), shown.matches());
        // The first group must be within 1.1 of 5100, the 5.1 km end in metres.
        assertEquals(5100, Double.parseDouble(shown.group(1)), 1.1);
        // The expected loss works out to 5.1 × 0.35 + 0.45 + 0.12 = 1.785 + 0.57 = 2.355 dB, to
        // within 0.001.
        assertEquals(5.1 * 0.35 + 0.45 + 0.12, Double.parseDouble(shown.group(2)), 0.001);
        // The dialog shown during the run is closed once the result is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFrameThatFailsItsCheckIsReported() throws Exception {
        OtdrScreens.connectedInstrument("fibre_1310.sor");
        // The fault is set before the screen opens, so its first run already gets the failing
        // frame.
        System.setProperty("standin.instrument.fault", "crc");
        Activity screen = open();

        screen.findViewById(R.id.bt_start).performClick();
        Host.waitFor(() -> "蓝牙数据包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the failed check, no result text is written.
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
    }
}
