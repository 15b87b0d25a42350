/*
 * Robolectric tests of how the light-eye screen reports failures, first with Bluetooth
 * disconnected and then with the instrument told through the standin.instrument.fault property to
 * give each error answer in turn. Each case clicks the test button and compares the texts of the
 * last dialog shown.
 */
package com.brarero.lighteye_1000;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brarero.appmerge.host.Host;
import com.brarero.otdr_1000.R;
import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LightEyeErrorsTest {

    @After
    public void reset() {
        System.clearProperty("standin.instrument.dir");
        // The fault is cleared too, since one left set would make a later test's instrument answer
        // with an error.
        System.clearProperty("standin.instrument.fault");
    }

    @Test
    public void testingWithoutTheInstrumentSaysItIsNotConnected() throws Exception {
        EyeScreens.storage();
        BluetoothEngine.getBluetoothEngine().disConnectBluetooth();
        // Rows 1 and 2 of the home list both open a screen whose test button, without a
        // connection, shows the same single dialog text.
        for (int row = 1; row <= 2; row++) {
            Activity screen = EyeScreens.open(row);
            screen.findViewById(R.id.btn_test).performClick();
            assertEquals(Arrays.asList("Bluetooth is not connected"), EyeScreens.dialogTexts());
        }
    }

    /** Busy when the parameters are registered, no SD card at the start, a result frame that fails its CRC. */
    @Test
    public void theInstrumentsErrorAnswersShowAsTips() throws Exception {
        Files.write(new File(EyeScreens.storage(), "fibre_1550.sor").toPath(), EyeScreens.trace("fibre_1550.sor"));
        EyeScreens.connect();
        Activity screen = EyeScreens.open(1);
        String[][] faults = {{"wrong", "设备正处于测试中，请测试完成后再试"}, {"no sd", "设备需要插入SD卡"}, {"crc", "CRC数据校验失败"}};
        for (String[] fault : faults) {
            // The fault is set before each click, so that run gets it; the wait then requires the
            // dialog to hold only the matching message.
            System.setProperty("standin.instrument.fault", fault[0]);
            screen.findViewById(R.id.btn_test).performClick();
            Host.waitFor(() -> EyeScreens.dialogTexts().equals(Collections.singletonList(fault[1])));
        }
    }
}
