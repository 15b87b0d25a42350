/*
 * Robolectric tests drive FileSelectorActivity through intents built by FileSelector.Builder over
 * a small tree under Download/OTDR: a folder site holding trace.sor, and a file notes.txt. Each
 * test builds the tree and the activity with start(), reads the shown rows with entries(), taps
 * rows with tap(), presses tv_right as OK, and checks the result code and the "file_path_list"
 * extra. The tests differ in how the Builder limits what is listed and returned: single picks,
 * folders only with a root that cannot be left, and name filters.
 */
package com.android.king.fileselector2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileSelectorActivityTest {

    private final File download = new File(Environment.getExternalStorageDirectory(), "Download");
    private final File otdr = new File(download, "OTDR");

    /**
     * Each assertTrue fails when the folder or file already exists, so start() can run only once
     * per test.
     */
    private FileSelectorActivity start(FileSelector.Builder builder) throws IOException {
        assertTrue(new File(otdr, "site").mkdirs());
        assertTrue(new File(otdr, "site/trace.sor").createNewFile());
        assertTrue(new File(otdr, "notes.txt").createNewFile());
        return Robolectric.buildActivity(FileSelectorActivity.class, builder.getIntent()).setup().get();
    }

    /**
     * populateItems makes the ListView create its row views, so getChildAt works without a real
     * layout; names are read from text1 in display order.
     */
    private static List<String> entries(Activity activity) {
        ListView list = activity.findViewById(R.id.listview);
        shadowOf(list).populateItems();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.text1)).getText().toString());
        }
        return names;
    }

    /**
     * Idling the main looper runs whatever the click posted, such as opening a folder, before the
     * next assertion.
     */
    private static void tap(Activity activity, int position) {
        shadowOf((ListView) activity.findViewById(R.id.listview)).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickingAFileInAFolderReturnsItsPath() throws IOException {
        FileSelectorActivity activity = start(new FileSelector.Builder(RuntimeEnvironment.getApplication())
                .setFileRoot(otdr.getAbsolutePath()).setIsMultiple(false).setMaxCount(1));
        // The expected order puts the folder site ahead of the file notes.txt.
        assertEquals(Arrays.asList("site", "notes.txt"), entries(activity));

        // The first tap opens site, where only trace.sor is listed; the second tap selects it.
        // With one pick allowed, OK returns that single absolute path.
        tap(activity, 0);
        assertEquals(Collections.singletonList("trace.sor"), entries(activity));
        tap(activity, 0);
        activity.findViewById(R.id.tv_right).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Collections.singletonList(new File(otdr, "site/trace.sor").getAbsolutePath()),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("file_path_list"));
    }

    @Test
    public void choosingAFolderGoesUpNoHigherThanTheRootDir() throws IOException {
        // The root is given with a trailing slash and rootDir one level up; folders only hides
        // notes.txt, so site is the only row.
        FileSelectorActivity activity = start(new FileSelector.Builder(RuntimeEnvironment.getApplication())
                .setFileRoot(otdr.getAbsolutePath() + "/").setRootDir(download.getAbsolutePath())
                .isOnlyFolder(true).setMaxCount(1));
        assertEquals(Collections.singletonList("site"), entries(activity));

        // Back moves up from OTDR to Download, whose only folder is OTDR; OK then returns the
        // folder being shown, Download, although no row was tapped.
        activity.findViewById(R.id.btn_back_img).performClick();
        assertEquals(Collections.singletonList("OTDR"), entries(activity));
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(Collections.singletonList(download.getAbsolutePath()),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("file_path_list"));

        // This second activity opens at rootDir itself, so back cannot go higher; it finishes the
        // activity with RESULT_CANCELED instead.
        activity = Robolectric.buildActivity(FileSelectorActivity.class, new FileSelector.Builder(activity)
                .setFileRoot(download.getAbsolutePath()).setRootDir(download.getAbsolutePath()).isOnlyFolder(true)
                .getIntent()).setup().get();
        activity.findViewById(R.id.btn_back_img).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void filteredOutTypesAreNotOfferedAndOkNeedsAChoice() throws IOException {
        // The ".sor" filter hides notes.txt while the folder site stays listed.
        FileSelectorActivity activity = start(new FileSelector.Builder(RuntimeEnvironment.getApplication())
                .setFileRoot(otdr.getAbsolutePath()).setFilters(new ArrayList<>(Collections.singletonList(".sor"))));
        assertEquals(Collections.singletonList("site"), entries(activity));

        // With nothing chosen, OK leaves the activity open and the result code stays
        // RESULT_CANCELED.
        activity.findViewById(R.id.tv_right).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
