/*
 * Drives the PDF report screen from start to end under Robolectric. It loads a local trace into
 * the trace screen, opens the report, fills in the job settings on a second screen and returns. It
 * then checks the JavaScript calls the report sent to its WebView. A WebView shadow records each
 * evaluated script instead of running it, so every assertion reads those recorded strings. The
 * test also checks that the report images were written and that each called function is defined in
 * the generated HTML page.
 */
package com.brarero.otdr_1000.module.otdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brarero.appmerge.host.Host;
import com.brarero.otdr_1000.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The Config installs the recording shadow for every WebView these tests create, which is why
 * Shadow.extract on the report's WebView yields a RecordingWebView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PdfReportTest.RecordingWebView.class)
public class PdfReportTest {

    /** A WebView that keeps every script the app hands it (Robolectric runs no JavaScript). */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Scripts are kept in call order; call() keeps that order when joining, and the final loop
         * walks every entry.
         */
        final List<String> scripts = new ArrayList<>();

        /**
         * The callback is never invoked, so no script result ever flows back to the caller.
         */
        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
        }
    }

    /**
     * JUnit runs this after each test even when an assertion fails, so OtdrScreens.reset always
     * follows.
     */
    @After
    public void reset() {
        OtdrScreens.reset();
    }

    /**
     * Joins every recorded script that begins with the prefix, one per line, in call order, and
     * gives an empty string when none match. An exact assertEquals against the result therefore
     * proves the call was made exactly once.
     */
    private static String call(List<String> scripts, String start) {
        return scripts.stream().filter(s -> s.startsWith(start)).collect(Collectors.joining("\n"));
    }

    @Test
    public void theReportHoldsTheResultsTaskImagesEventsAndTheSavedCustomer() throws Exception {
        OtdrScreens.connectedInstrument();
        // mkdirs is needed because Files.write does not create missing parent folders.
        File local = new File(Environment.getExternalStorageDirectory(), "Download/SorFiles");
        local.mkdirs();
        Files.write(new File(local, "fibre_1310.sor").toPath(), OtdrScreens.sor("fibre_1310.sor"));
        // The trace file is written before the screen opens and before pickLocal selects it by
        // name.
        Activity screen = OtdrScreens.openRow("FHO1000", 1);
        OtdrScreens.pickLocal(screen, "fibre_1310.sor");

        screen.findViewById(R.id.btn_pdf).performClick();
        // idleFor advances the paused main looper's clock by 600 ms and runs any task that falls
        // due in that time. Host.next runs only after this, once the screen started by the click
        // exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Activity pdf = Host.next();
        pdf.findViewById(R.id.btn_setting).performClick();
        // Pausing the report by hand, and resuming it once Host.back has closed settings, gives it
        // the lifecycle of a screen that another screen covers and then uncovers. Its resume work
        // therefore runs after the three fields are filled in.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(pdf);
        Activity settings = Host.next();
        ((EditText) settings.findViewById(R.id.et_job)).setText("J-0042");
        ((EditText) settings.findViewById(R.id.et_customer)).setText("Harbour Networks");
        ((EditText) settings.findViewById(R.id.et_operator)).setText("R. Vega");
        Host.back(settings);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(pdf);
        // The page the screen reloads on resume finishes loading
        WebView page = pdf.findViewById(R.id.webview);
        RecordingWebView web = Shadow.extract(page);
        // Robolectric loads no page, so the screen's own WebViewClient is told by hand that its
        // last URL has finished. The scripts asserted below are expected only after this call.
        web.getWebViewClient().onPageFinished(page, web.getLastLoadedUrl());

        // The report lives in a "pdf" folder under the app's external files directory, next to its
        // images.
        File folder = new File(pdf.getExternalFilesDir(""), "pdf");
        // startsWith rather than equals lets the loaded URL carry text after the file name.
        assertTrue(web.getLastLoadedUrl().startsWith("file://" + folder + "/foh1000_pdf.html"));
        // The opening quote and the section title in the prefix select one table. The job,
        // customer and operator typed in settings, and the picked file's name, must all appear in
        // the Task call.
        String task = call(web.scripts, "addTable2Col(\"Task\"");
        // The value is also the assertion message, so a failure names the missing one.
        for (String value : new String[]{"J-0042", "Harbour Networks", "R. Vega", "fibre_1310.sor"}) {
            assertTrue(value, task.contains(value));
        }
        assertTrue(call(web.scripts, "addTable2Col(\"Overview\"").contains("5.1Km"));
        assertTrue(call(web.scripts, "addTable2Col(\"Configuration\"").contains("1310"));
        // An exact match both fixes the arguments and rules out a second addTableImage call.
        assertEquals("addTableImage(\"Trace\",'otdr.png')", call(web.scripts, "addTableImage"));
        assertEquals("addTable3Image(\"Link map\",'event.png','line.png')", call(web.scripts, "addTable3Image"));
        // File.length returns 0 for a missing file, so a length above zero checks that the image
        // exists and is not empty.
        for (String image : new String[]{"otdr.png", "event.png", "line.png"}) {
            assertTrue(image, new File(folder, image).length() > 0);
        }
        String events = call(web.scripts, "addTableEvents");
        assertTrue(events, events.contains("[\"Distance(km)\",\"0.0\",\"1.2\",\"3.0\",\"5.1\"]"));

        // The generated page is read back from disk as UTF-8 so its function definitions can be
        // searched.
        String html = new String(Files.readAllBytes(new File(folder, "foh1000_pdf.html").toPath()), StandardCharsets.UTF_8);
        for (String script : web.scripts) {
            // The function name is the text before the first '('. Each recorded call must have a
            // matching "function name(" in the page. A script with no '(' makes indexOf return -1,
            // and substring then throws.
            String function = script.substring(0, script.indexOf('('));
            assertTrue(function, html.contains("function " + function + "("));
        }
    }
}
