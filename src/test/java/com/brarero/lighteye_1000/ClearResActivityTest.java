package com.brarero.lighteye_1000;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brarero.otdr_1000.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ClearResActivityTest {

    @After
    public void reset() {
        System.clearProperty("standin.instrument.dir");
    }

    /** Check: the end type from the trace's end, PASS only for an ONU under the total loss limit (3 dB). */
    @Test
    public void checkShowsTheEndTypeAndPassesOnlyAnOnuUnderTheLossLimit() throws Exception {
        File trace = new File(EyeScreens.storage(), "line.sor");
        EyeScreens.connect();
        Activity screen = EyeScreens.open(2);
        byte[][] lines = {
                EyeScreens.withEnd(EyeScreens.trace("fibre_1310.sor"), '1', 45000), // 2.36 dB to an ONU
                EyeScreens.withEnd(EyeScreens.trace("fibre_1550.sor"), '1', 45000), // 3.08 dB to an ONU
                EyeScreens.withEnd(EyeScreens.trace("fibre_1310.sor"), '0', 0),     // no reflection: a break
                EyeScreens.trace("fibre_1310.sor")};                                // -14 dB: an open connector
        List<String> ends = Arrays.asList("光猫 PASS", "光猫 FAIL", "断纤 FAIL", "脱落 FAIL");
        for (int i = 0; i < lines.length; i++) {
            Files.write(trace.toPath(), lines[i]);
            screen.findViewById(R.id.btn_test).performClick();
            com.brarero.appmerge.host.Host.waitFor(() -> !EyeScreens.text(screen, R.id.tv_end).isEmpty());
            assertEquals(ends.get(i), EyeScreens.text(screen, R.id.tv_end) + " " + EyeScreens.total(screen).get(0));
        }
    }
}
