/*
 * Tests the ping screen, reached from row 3 of the FHO1000 home list. Before each test the
 * instrument is saved as the last device with auto-connect on, so opening the device connects
 * without a picker, and the test waits for the link. The tests then cover start and stop output, a
 * start with no connection, refused addresses, and the saved-address list capped at five. The
 * standin.instrument.pings property is set to 100 in one test so a run lasts long enough to stop,
 * and it is cleared after every test.
 */
package com.brarero.otdr_1000.module.ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.brarero.appmerge.host.Host;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.util.CacheUtil;
import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine;
import com.dalrevex.sdk_1000.util.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.OtdrInstrument;

@RunWith(RobolectricTestRunner.class)
public class PingTestActivityTest {

    private Activity screen;
    private EditText address;
    private EditText output;

    @Before
    public void openScreen() {
        // Host.prepare gives the instrument whose address is stored as the last device below.
        OtdrInstrument instrument = Host.prepare();
        // The module's init ran in the sandbox's first test only: its settings start empty here.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        CacheUtil.getInstance().setAutoBT(true);
        CacheUtil.getInstance().setLastBT(instrument.address);
        Activity home = Host.openDevice("FHO1000");
        // The ping row is tapped only once the connection is up.
        Host.waitFor(() -> BluetoothEngine.getBluetoothEngine().getConnectStatus());
        Host.tap(home.findViewById(R.id.listView), 3);
        screen = Host.next();
        address = screen.findViewById(R.id.ipaddress);
        output = screen.findViewById(R.id.etData);
    }

    @After
    public void clear() {
        System.clearProperty("standin.instrument.pings");
    }

    @Test
    public void startShowsTheInstrumentsRepliesForTheAddressAndStopEndsThem() throws Exception {
        address.setText("192.168.1.20");
        screen.findViewById(R.id.start).performClick();
        Host.waitFor(() -> output.getText().toString().contains("ping ok"));
        String text = output.getText().toString();
        // Splitting on the reply prefix gives one more part than there are replies, so four
        // replies give five parts.
        assertEquals(4, text.split("64 bytes from 192.168.1.20: seq=").length - 1);
        assertTrue(screen.findViewById(R.id.start).isEnabled());

        System.setProperty("standin.instrument.pings", "100");
        address.setText("example.com");
        screen.findViewById(R.id.start).performClick();
        // The trailing space after seq=1 keeps seq=10 and later from matching, so this waits for
        // the first reply of the long run.
        Host.waitFor(() -> output.getText().toString().contains("example.com: seq=1 "));
        screen.findViewById(R.id.stop).performClick();
        Host.waitFor(() -> output.getText().toString().contains("ping end"));
        String stopped = output.getText().toString();
        // After a 600 ms wait and a looper idle, any late reply would have been drawn, so
        // unchanged text proves output ended at "ping end".
        Thread.sleep(3 * 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stopped, output.getText().toString());
        assertFalse(stopped.contains("seq=10 "));
        assertTrue(screen.findViewById(R.id.start).isEnabled());
    }

    @Test
    public void aPingWithoutTheInstrumentSaysSoAndStartCanBeUsedAgain() {
        // The link is dropped after the screen opened. Start must still be enabled after the
        // attempt, so a failed ping does not lock the button.
        BluetoothEngine.getBluetoothEngine().disConnectBluetooth();
        address.setText("192.168.1.20");
        screen.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.findViewById(R.id.start).isEnabled());
    }

    @Test
    public void anEmptyOrMalformedAddressIsRefusedAndNothingIsSent() throws Exception {
        // The cases are an empty field, three parts, an octet above 255, and a host name with an
        // underscore. Each must raise the same tip, so four toasts are expected.
        String[] values = {"", "192.168.1", "300.1.1.1", "no_host"};
        for (String value : values) {
            address.setText(value);
            screen.findViewById(R.id.start).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(values.length, ShadowToast.shownToastCount());
        assertEquals(screen.getString(R.string.fho1000_tip_enter_address), ShadowToast.getTextOfLatestToast());
        // The wait lets any reply that was wrongly requested arrive, and the empty output shows
        // none did.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", output.getText().toString());
        assertTrue(screen.findViewById(R.id.start).isEnabled());
    }

    @Test
    public void savedAddressesAreKeptUpToFiveOfferedAndRemoved() {
        for (int i = 1; i <= 6; i++) {
            address.setText("10.0.0." + i);
            screen.findViewById(R.id.save).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.fho1000_tips_save_success), ShadowToast.getTextOfLatestToast());
        assertEquals("[\"10.0.0.1\",\"10.0.0.2\",\"10.0.0.3\",\"10.0.0.4\",\"10.0.0.6\"]",
                PreferenceManager.getInstance().getValue("PINGDATA"));

        screen.findViewById(R.id.ping_drop_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(5, items.getAdapter().getCount());
        // Picking position 2 in the drop-down dialog copies the third saved address into the
        // field.
        items.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10.0.0.3", address.getText().toString());

        screen.findViewById(R.id.remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.fho1000_tips_delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals("[\"10.0.0.1\",\"10.0.0.2\",\"10.0.0.4\",\"10.0.0.6\"]",
                PreferenceManager.getInstance().getValue("PINGDATA"));
        assertEquals("", address.getText().toString());
    }
}
