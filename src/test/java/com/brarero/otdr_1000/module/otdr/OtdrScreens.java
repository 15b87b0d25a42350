package com.brarero.otdr_1000.module.otdr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import com.brarero.appmerge.host.Host;
import com.brarero.appmerge.host.Screen;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.model.otdr.OTDREvents;
import com.brarero.otdr_1000.widget.MyLineChart;
import com.dalrevex.sdk_1000.util.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import standin.OtdrInstrument;

/**
 * What the OTDR screen tests share: a stand-in instrument whose storage holds a trace, the link
 * to it, the module's screens, waiting for the app and the tip it shows.
 */
final class OtdrScreens {

    private OtdrScreens() {
    }

    /** A test .sor of src/test/resources/sor. */
    static byte[] sor(String name) throws IOException {
        try (InputStream in = OtdrScreens.class.getResourceAsStream("/sor/" + name)) {
            return in.readAllBytes();
        }
    }

    /**
     * The stand-in instrument in reach, with a fresh storage folder holding these test traces,
     * connected to the app.
     */
    static OtdrInstrument connectedInstrument(String... traces) throws IOException {
        File storage = Files.createTempDirectory("instrument").toFile();
        for (String trace : traces) {
            Files.copy(OtdrScreens.class.getResourceAsStream("/sor/" + trace), new File(storage, trace).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        System.setProperty("standin.instrument.dir", storage.getPath());
        OtdrInstrument instrument = Host.prepare();
        // The module's init ran in the sandbox's first test only (ARouter keeps its providers), so
        // its settings would be the first test's: they start empty, as on a fresh install.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        Host.connect(instrument);
        return instrument;
    }

    /** Forgets the instrument's storage folder and any fault it was told to give. */
    static void reset() {
        System.clearProperty("standin.instrument.dir");
        System.clearProperty("standin.instrument.fault");
    }

    /** From the launcher: the device of that name, then the screen a row of its home opens. */
    static Activity openRow(String device, int row) {
        Activity home = Host.openDevice(device);
        Host.tap(home.findViewById(R.id.listView), row);
        return Host.next();
    }

    /** A tap on the chart at that distance. */
    static void touch(MyLineChart chart, float km) {
        float[] at = chart.getPixel(km, 20);
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    /** The texts of the dialog shown last (a tip, a confirmation). */
    static List<String> dialogTexts() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return Screen.texts(dialog.getWindow().getDecorView());
    }

    /** The names a list shows, through its adapter. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            names.add(item instanceof File ? ((File) item).getName() : item instanceof OTDREvents
                    ? ((OTDREvents) item).distance : String.valueOf(item));
        }
        return names;
    }

    /** Local file: the selector, a tap on the file of that name, OK. */
    static void pickLocal(Activity screen, String name) {
        screen.findViewById(R.id.otdr_local).performClick();
        Activity selector = Host.next();
        ListView files = selector.findViewById(com.android.king.fileselector2.R.id.listview);
        Host.tap(files, names(files).indexOf(name));
        selector.findViewById(com.android.king.fileselector2.R.id.tv_right).performClick();
        Host.returnResult(selector, screen);
    }
}
