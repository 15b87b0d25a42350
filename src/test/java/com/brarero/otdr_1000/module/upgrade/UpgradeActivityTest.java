/*
 * Tests the firmware upgrade screen against a local HTTP update server that serves a firmware XML
 * list and binaries from a temporary folder. Setup writes three items, two of type D22 and one of
 * D28, but only the D22 v2 binaries. It points upgrade.address at the server and names the
 * instrument's storage folder before Host.prepare. It then opens the screen through home row 2 and
 * a confirm dialog, and waits for the list. The tests cover filtering by type, a successful
 * download, the error dialog and restore factory; the server and both properties are cleared after
 * each test.
 */
package com.brarero.otdr_1000.module.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.brarero.appmerge.host.Host;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.util.CacheUtil;
import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.OtdrInstrument;
import standin.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

    private UpdateServer server;
    private File folder;
    /** The instrument's folder of downloaded firmware. */
    private File upgrade;
    private Activity screen;
    private ListView list;

    @Before
    public void openScreen() throws Exception {
        // The server's root folder, so the relative fw/ paths in the XML resolve under
        // download/FHO1000/.
        folder = Files.createTempDirectory("firmware").toFile();
        File dir = new File(folder, "download/FHO1000");
        new File(dir, "fw").mkdirs();
        Files.write(new File(dir, "FHO-1000_firmware.xml").toPath(), (
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><firmware>"
                        + item("D22 v2", "FHO-1000_D22", "fw/app_d22_v2.bin", "fw/fpga_d22_v2.bin")
                        + item("D28 v2", "FHO-1000_D28", "fw/app_d28_v2.bin", "fw/fpga_d28_v2.bin")
                        + item("D22 v3", "FHO-1000_D22", "fw/app_d22_v3.bin", "fw/fpga_d22_v3.bin")
                        + "</firmware>").getBytes(StandardCharsets.UTF_8));
        // Only D22 v2 has binaries. Row 1, D22 v3, points at files the server does not hold.
        Files.write(new File(dir, "fw/app_d22_v2.bin").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(dir, "fw/fpga_d22_v2.bin").toPath(), new byte[]{4, 5});
        server = new UpdateServer(folder, 0);
        // The screen reads its list location from this property, so it must be set before the
        // screen opens.
        System.setProperty("upgrade.address", server.url() + "download/FHO1000/");

        File storage = Files.createTempDirectory("instrument").toFile();
        // Set before Host.prepare builds the instrument, so its upgrade folder is the one the
        // tests read.
        System.setProperty("standin.instrument.dir", storage.getPath());
        upgrade = new File(storage, "upgrade");
        OtdrInstrument instrument = Host.prepare();
        CacheUtil.getInstance().setAutoBT(true);
        CacheUtil.getInstance().setLastBT(instrument.address);
        Activity home = Host.openDevice("FHO1000");
        Host.waitFor(() -> BluetoothEngine.getBluetoothEngine().getConnectStatus());
        // Row 2 raises a confirm dialog first, and the upgrade screen starts only after its
        // positive button and a looper idle.
        Host.tap(home.findViewById(R.id.listView), 2);
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen = Host.next();
        list = screen.findViewById(R.id.lv_list);
        // The list loads asynchronously, so every test starts with at least one row present.
        Host.waitFor(() -> list.getAdapter().getCount() > 0);
    }

    /**
     * One XML item in which the name fills both name fields and the log text, and the type decides
     * which instrument it belongs to.
     */
    private static String item(String name, String type, String url, String url1) {
        return "<item><name>" + name + "</name><name-en>" + name + "</name-en><type>" + type + "</type><url>" + url
                + "</url><url1>" + url1 + "</url1><log-en>changes of " + name + "</log-en></item>";
    }

    @After
    public void stopServer() {
        server.close();
        System.clearProperty("upgrade.address");
        System.clearProperty("standin.instrument.dir");
    }

    @Test
    public void theListHoldsTheFirmwareOfTheInstrumentsType() {
        // Only the two D22 items remain, in XML order, so the D28 item is filtered out.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("D22 v2", name(0));
        assertEquals("D22 v3", name(1));
    }

    @Test
    public void downloadOkFromTheInstrumentEndsInTheSuccessPath() throws Exception {
        // getView builds a fresh row whose download button carries the click handling, so clicking
        // it starts the real download of row 0.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_download).performClick();
        // The success path ends with the link dropped, which is the signal to stop waiting.
        Host.waitFor(() -> !BluetoothEngine.getBluetoothEngine().getConnectStatus());
        assertEquals(screen.getString(R.string.fho1000_tip_download_success), ShadowToast.getTextOfLatestToast());
        // Both files reach the instrument's upgrade folder under their served names with identical
        // bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(upgrade, "app_d22_v2.bin").toPath()));
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(new File(upgrade, "fpga_d22_v2.bin").toPath()));
    }

    @Test
    public void anErrorAnswerShowsTheRetryDialog() {
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_download).performClick();
        Host.waitFor(() -> alert() != null);
        AlertDialog dialog = alert();
        assertEquals(screen.getString(R.string.fho1000_tip_download_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(screen.getString(R.string.fho1000_tip_upgrade_again),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Unlike success, the error path keeps the instrument connected.
        assertTrue(BluetoothEngine.getBluetoothEngine().getConnectStatus());
    }

    @Test
    public void restoreFactorySendsTheBackupAndReportsTheAnswer() throws Exception {
        // A file already in the upgrade folder. Restore factory must send it, and after that it no
        // longer exists.
        upgrade.mkdirs();
        File old = new File(upgrade, "app_old.bin");
        Files.write(old.toPath(), new byte[]{9});
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        assertEquals(screen.getString(R.string.fho1000_title_restore_factory), menu.getItem(0).getTitle().toString());
        // Item 0 of the toolbar menu is restore factory, and it asks for confirmation in an
        // AlertDialog first.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> !BluetoothEngine.getBluetoothEngine().getConnectStatus());
        assertEquals(screen.getString(R.string.fho1000_tip_wait_upgrade), ShadowToast.getTextOfLatestToast());
        assertFalse(old.exists());
    }

    /**
     * Returns the first AlertDialog still showing among all shown dialogs, or null, so waitFor can
     * poll it.
     */
    private static AlertDialog alert() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Reads the name from a freshly built row view for the position, not from the on-screen list.
     */
    private String name(int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_name)).getText().toString();
    }
}
