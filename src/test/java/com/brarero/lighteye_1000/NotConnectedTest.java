package com.brarero.lighteye_1000;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brarero.appmerge.host.Host;
import com.brarero.otdr_1000.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotConnectedTest {

    @After
    public void reset() {
        System.clearProperty("standin.instrument.dir");
    }

    @Test
    public void testingWithoutTheInstrumentSaysItIsNotConnected() throws Exception {
        EyeScreens.storage();
        Host.prepare();
        for (int row = 1; row <= 2; row++) {
            Activity screen = EyeScreens.open(row).get();
            screen.findViewById(R.id.btn_test).performClick();
            assertEquals(Arrays.asList("Bluetooth is not connected"), EyeScreens.dialogTexts());
        }
    }
}
