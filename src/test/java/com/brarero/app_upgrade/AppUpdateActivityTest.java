package com.brarero.app_upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateActivityTest {

    private File folder;
    private UpdateServer server;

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

    private void offer(int versionCode, String versionName) throws Exception {
        String apk = "app-" + versionName + ".apk";
        Files.write(new File(folder, "version.json").toPath(), ("{\"versionCode\":" + versionCode
                + ",\"versionName\":\"" + versionName + "\",\"apk\":\"" + apk + "\"}").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, apk).toPath(), ("apk " + versionName).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        offer(2, "2.0");
        Activity screen = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
        assertEquals("V1.0", text(screen, R.id.tv_version));
        await(() -> screen.findViewById(R.id.btn_start).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.have_new_version) + " V2.0", text(screen, R.id.tv_tip));

        screen.findViewById(R.id.btn_start).performClick();
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content://com.brarero.appmerge.fileprovider/upgrade/app-2.0.apk", install[0].getData().toString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertArrayEquals("apk 2.0".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(new File(screen.getCacheDir(), "upgrade/app-2.0.apk").toPath()));
    }

    @Test
    public void theSameVersionIsTheLatest() throws Exception {
        offer(1, "1.0");
        Activity screen = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
        await(() -> screen.findViewById(R.id.iv_success).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.latest_version), text(screen, R.id.tv_tip));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_start).getVisibility());
    }

    @Test
    public void withTheServerDownTheErrorPanelShowsAndRetryWorksOnceItIsBack() throws Exception {
        int port = server.port();
        server.close();
        Activity screen = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
        await(() -> screen.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.fail_check_network), text(screen, R.id.tv_tip));

        offer(2, "2.0");
        server = new UpdateServer(folder, port);
        screen.findViewById(R.id.btn_retry).performClick();
        await(() -> screen.findViewById(R.id.btn_start).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_error).getVisibility());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Lets the main looper run until the condition holds (10 s at most). */
    static void await(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
