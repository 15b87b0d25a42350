/*
 * Robolectric tests of the OTDR module as reached from the launcher shell. Choosing a device opens
 * the module home with the device name as title and five menu rows, and back closes only that
 * home. The second test scans, connects with auto-connect on, and checks the cached address and
 * flag. It then checks that leaving the home disconnects, that reopening the device connects again
 * without a scan, and that the menu's disconnect item drops the link.
 */
package com.brarero.otdr_1000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarero.appmerge.host.Host;
import com.brarero.appmerge.host.Screen;
import com.brarero.otdr_1000.module.bluetooth.ConnectBluetoothActivity;
import com.brarero.otdr_1000.util.CacheUtil;
import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.OtdrInstrument;

@RunWith(RobolectricTestRunner.class)
public class Fho1000ModuleTest {

    @Test
    public void choosingFho1500InTheShellOpensTheModuleHome() {
        Host.prepare();
        Activity shell = Host.launch();
        Activity home = Host.openDevice(shell, "FHO1500");

        assertTrue(home instanceof com.brarero.otdr_1000.module.main.MainActivity);
        assertEquals("FHO1500", ((AppCompatActivity) home).getSupportActionBar().getTitle());
        // The device chosen in the shell is also kept in the static MyApplication.oem.
        assertEquals("FHO1500", MyApplication.oem);
        ListView list = home.findViewById(R.id.listView);
        // The list is measured before Screen.texts reads its rows.
        list.measure(0, 0);
        assertEquals(Arrays.asList("OTDR", "Read SOR", "Firmware upgrade", "Ping", "App upgrade"), Screen.texts(list));

        Host.back(home);
        assertTrue(home.isDestroyed());
        // Back destroys the module home while the shell stays open.
        assertFalse(shell.isFinishing());
    }

    @Test
    public void scanningConnectsToTheInstrumentAndAutoConnectReconnects() {
        OtdrInstrument instrument = Host.prepare();
        Activity shell = Host.launch();
        Activity home = Host.openDevice(shell, "FHO1000");
        shadowOf(home).clickMenuItem(R.id.connect_blue);
        ConnectBluetoothActivity scan = (ConnectBluetoothActivity) Host.next();
        // The scan runs asynchronously, so the wait ends only once at least one device is listed.
        Host.waitFor(() -> ((RecyclerView) scan.findViewById(R.id.main_bluetooth_recycler_view)).getAdapter().getItemCount() > 0);
        RecyclerView devices = scan.findViewById(R.id.main_bluetooth_recycler_view);
        devices.measure(0, 0);
        // Measuring and laying out the RecyclerView gives it child views, which Screen.texts and
        // getChildAt(0) need.
        devices.layout(0, 0, 1080, 1920);
        assertTrue(Screen.texts(devices).contains(instrument.name));

        // Auto-connect is switched on before the device is tapped, and CacheUtil reports it as
        // true afterwards.
        scan.findViewById(R.id.sv_auto).performClick();
        devices.getChildAt(0).performClick();
        // The scan screen finishes itself once the connection succeeds.
        Host.waitFor(scan::isFinishing);
        assertEquals(scan.getString(R.string.fho1000_succe), ShadowToast.getTextOfLatestToast());
        assertTrue(BluetoothEngine.getBluetoothEngine().getConnectStatus());
        assertEquals(instrument.address, CacheUtil.getInstance().getLastBT());
        assertTrue(CacheUtil.getInstance().getAutoBT());

        Host.back(home);
        // Leaving the module home drops the Bluetooth link.
        Host.waitFor(() -> !BluetoothEngine.getBluetoothEngine().getConnectStatus());
        Activity again = Host.openDevice(shell, "FHO1000");
        // Opening the device again reconnects without going through the scan screen.
        Host.waitFor(() -> BluetoothEngine.getBluetoothEngine().getConnectStatus());

        shadowOf(again).clickMenuItem(R.id.diss_connect_blue);
        Host.waitFor(() -> !BluetoothEngine.getBluetoothEngine().getConnectStatus());
    }
}
