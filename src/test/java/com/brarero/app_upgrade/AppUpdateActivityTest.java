/*
 * Tests of the upgrade screen against a local UpdateServer that serves a fresh temporary folder.
 * serve() hands the server's URL to the app through the system property app.update.address, and
 * stop() closes the server and clears the property. offer() publishes a version.json and an APK
 * file in that folder; each test reaches the screen from the host app's FHO1000 home and uses
 * Host.waitFor, because the check and the download finish asynchronously. The tests cover a newer
 * version downloaded and handed to the installer, an APK kept in a server subfolder, an equal
 * version, and the server being down then back.
 */
package com.brarero.app_upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brarero.appmerge.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import standin.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateActivityTest {

    private File folder;
    private UpdateServer server;

    /**
     * A new temporary folder per test keeps one test's version.json and APKs out of the next.
     */
    @Before
    public void serve() throws Exception {
        folder = Files.createTempDirectory("app").toFile();
        server = new UpdateServer(folder, 0);
        System.setProperty("app.update.address", server.url());
    }

    @After
    public void stop() {
        server.close();
        System.clearProperty("app.update.address");
    }

    /**
     * The APK defaults to the folder's top level; offer(2, "2.0") writes
     * {"versionCode":2,"versionName":"2.0","apk":"app-2.0.apk"} and app-2.0.apk holding the bytes
     * "apk 2.0".
     */
    private void offer(int versionCode, String versionName) throws Exception {
        offer(versionCode, versionName, "app-" + versionName + ".apk");
    }

    private void offer(int versionCode, String versionName, String apk) throws Exception {
        Files.write(new File(folder, "version.json").toPath(), ("{\"versionCode\":" + versionCode
                + ",\"versionName\":\"" + versionName + "\",\"apk\":\"" + apk + "\"}").getBytes(StandardCharsets.UTF_8));
        // Creates the subfolder when apk names one, as in "releases/app-2.0.apk".
        new File(folder, apk).getParentFile().mkdirs();
        Files.write(new File(folder, apk).toPath(), ("apk " + versionName).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        offer(2, "2.0");
        Activity screen = openFromHome();
        // The app under test reports version 1.0, so versionCode 2 counts as newer.
        assertEquals("V1.0", text(screen, R.id.tv_version));
        Host.waitFor(() -> screen.findViewById(R.id.btn_start).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.have_new_version) + " V2.0", text(screen, R.id.tv_tip));

        screen.findViewById(R.id.btn_start).performClick();
        // The download ends in an installer intent: a VIEW of the APK type through a FileProvider
        // content URI with read permission granted, and the cache file upgrade/app-2.0.apk must
        // hold exactly the served bytes.
        Host.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.brarero.appmerge.fileprovider/upgrade/app-2.0.apk", install.getData().toString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertArrayEquals("apk 2.0".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(new File(screen.getCacheDir(), "upgrade/app-2.0.apk").toPath()));
    }

    /** The server keeps the APK in a folder; it is saved in the upgrade folder itself. */
    @Test
    public void anApkInAFolderOfTheServerIsSavedInTheUpgradeFolder() throws Exception {
        // The "releases/" part of the server path is dropped; only the file name app-2.0.apk is
        // kept locally.
        offer(2, "2.0", "releases/app-2.0.apk");
        Activity screen = openFromHome();
        Host.waitFor(() -> screen.findViewById(R.id.btn_start).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btn_start).performClick();
        Host.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("content://com.brarero.appmerge.fileprovider/upgrade/app-2.0.apk",
                shadowOf(screen).getNextStartedActivity().getData().toString());
    }

    @Test
    public void theSameVersionIsTheLatest() throws Exception {
        // A versionCode equal to the installed one shows the success icon and the latest-version
        // tip, with no start button.
        offer(1, "1.0");
        Activity screen = openFromHome();
        Host.waitFor(() -> screen.findViewById(R.id.iv_success).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.latest_version), text(screen, R.id.tv_tip));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_start).getVisibility());
    }

    @Test
    public void withTheServerDownTheErrorPanelShowsAndRetryWorksOnceItIsBack() throws Exception {
        // The port is remembered so the restarted server answers at the same URL that serve() put
        // in the property, which is left unchanged.
        int port = server.port();
        server.close();
        Activity screen = openFromHome();
        Host.waitFor(() -> screen.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.fail_check_network), text(screen, R.id.tv_tip));

        // The offer is written before the server restarts, so the request after retry finds
        // version 2.
        offer(2, "2.0");
        server = new UpdateServer(folder, port);
        screen.findViewById(R.id.btn_retry).performClick();
        Host.waitFor(() -> screen.findViewById(R.id.btn_start).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_error).getVisibility());
    }

    /** Row 4 of the FHO1000 home. */
    private static Activity openFromHome() {
        // prepare() empties Host's activity stack and grants permissions; row 4 of the FHO1000
        // screen's listView starts the upgrade screen, which Host.next builds from the started
        // intent.
        Host.prepare();
        Activity home = Host.openDevice("FHO1000");
        Host.tap(home.findViewById(com.brarero.otdr_1000.R.id.listView), 4);
        return Host.next();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
