/*
 * Checks the round trip from the shell to the FHW500 module. Opening the device from the launched
 * shell gives the FHW500 MainActivity, its list shows the six module rows in order, and back
 * destroys it while the shell stays.
 */
package com.brarero.fhw500;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.brarero.appmerge.host.Host;
import com.brarero.appmerge.host.Screen;
import com.brarero.otdr_1000.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Fhw500HomeTest {

    @Test
    public void choosingFhw500InTheShellOpensItsHomeAndBackReturns() {
        Host.prepare();
        Activity shell = Host.launch();
        Activity home = Host.openDevice(shell, "FHW500");

        assertTrue(home instanceof MainActivity);
        ListView list = home.findViewById(R.id.listView);
        list.measure(0, 0);
        assertEquals(Arrays.asList("OTDR", "Light eye", "Check", "Read SOR", "Firmware upgrade", "Ping"), Screen.texts(list));

        // Back must close only the FHW500 home; the shell beneath it must not be finishing.
        Host.back(home);
        assertTrue(home.isDestroyed());
        assertFalse(shell.isFinishing());
    }
}
