package com.brarero.lighteye_1000;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.brarero.appmerge.host.Host;
import com.brarero.appmerge.host.Screen;
import com.brarero.fhw500.otdr.ClearResActivity;
import com.brarero.otdr_1000.R;
import com.dalrevex.sdk_1000.util.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import standin.OtdrInstrument;

/**
 * What the light-eye tests share: the stand-in instrument with traces in its storage, the link
 * to it, the FHW500 rows' screens, the texts they show.
 */
final class EyeScreens {

    private EyeScreens() {
    }

    /** The stand-in instrument in reach with a fresh storage folder, settings as on a fresh install. */
    static File storage() throws IOException {
        File storage = Files.createTempDirectory("instrument").toFile();
        System.setProperty("standin.instrument.dir", storage.getPath());
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        return storage;
    }

    /** A test trace of src/test/resources/sor. */
    static byte[] trace(String name) throws IOException {
        try (InputStream in = EyeScreens.class.getResourceAsStream("/sor/" + name)) {
            return in.readAllBytes();
        }
    }

    /**
     * The trace with its end event made reflective ('1') or not ('0') and its reflectance set (in
     * 0.001 dB): the 4 bytes before the end's code "1E9999".
     */
    static byte[] withEnd(byte[] sor, char reflective, int reflectance) {
        int code = new String(sor, StandardCharsets.ISO_8859_1).indexOf("1E9999");
        for (int i = 0; i < 4; i++) {
            sor[code - 4 + i] = (byte) (reflectance >> (8 * i));
        }
        sor[code] = (byte) reflective;
        return sor;
    }

    /** Connects the app to the stand-in instrument. */
    static void connect() {
        OtdrInstrument instrument = Host.prepare();
        Host.connect(instrument);
    }

    /** From the launcher: the FHW500 home, its row 1 (Light eye) or 2 (Check). */
    static Activity open(int row) {
        Activity home = Host.openDevice("FHW500");
        Host.tap(home.findViewById(R.id.listView), row);
        return Host.next();
    }

    /** The texts a view shows. */
    static List<String> texts(Activity screen, int id) {
        View view = screen.findViewById(id);
        return Screen.texts(view);
    }

    /** The summary: verdict, wavelength, length, total loss, events. */
    static List<String> total(Activity screen) {
        View total = screen.findViewById(R.id.tv_total);
        return Arrays.asList(text(total, R.id.tv_state), text(total, R.id.tv_wavelength), text(total, R.id.tv_distance),
                text(total, R.id.tv_total_loss), text(total, R.id.tv_events));
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the dialog shown last (the tip). */
    static List<String> dialogTexts() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return Screen.texts(dialog.getWindow().getDecorView());
    }
}
