/*
 * Robolectric tests of the shell's MainActivity: what start-up sets up before any device is
 * chosen, and how ticking devices in the drawer fills the grid. The first test checks the
 * application's device and module lists, the settings singleton and the logs and crash folders,
 * then the empty-grid prompt. The second opens the drawer, checks the category rows, ticks and
 * unticks OTDR devices and reads the grid's names after each change.
 */
package com.brarero.appmerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brarero.appmerge.application.MyApplication;
import com.brarero.appmerge.host.Screen;
import com.brarero.lib_public.config.PublicConst;
import com.dalrevex.sdk_1000.util.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Test
    public void startShowsTheEmptyGridWithTheAddPrompt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // MyApplication fills these during start-up: 19 device types, and FHO1000 as the only
        // module.
        assertEquals(19, MyApplication.getInstance().deviceTypeList.size());
        assertEquals(Arrays.asList("FHO1000"), MyApplication.getInstance().moduleList);
        assertNotNull(PreferenceManager.getInstance());
        // under the app's external files folder (of the process's first test: the folders are set once)
        String appFiles = activity.getExternalFilesDir(null).getPath()
                .substring(Environment.getExternalStorageDirectory().getPath().length());
        // The path itself is the failure message, so a failed check shows where the folder ended
        // up.
        assertTrue(PublicConst.Save_LOGS, PublicConst.Save_LOGS.endsWith(appFiles + "/logs"));
        assertTrue(PublicConst.Save_CRASH, PublicConst.Save_CRASH.endsWith(appFiles + "/crash"));
        assertTrue(new File(PublicConst.Save_LOGS).isDirectory());
        assertTrue(new File(PublicConst.Save_CRASH).isDirectory());
        // With no device ticked the ll_add prompt is shown and the grid is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_add).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gv_list).getVisibility());
    }

    @Test
    public void tickingDevicesInTheDrawerFillsTheGrid() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // iv_add opens the drawer on the END side; Screen.settle runs before isDrawerOpen is
        // checked.
        activity.findViewById(R.id.iv_add).performClick();
        Screen.settle(activity);
        assertTrue(((DrawerLayout) activity.findViewById(R.id.dl_fragment)).isDrawerOpen(GravityCompat.END));

        // A RecyclerView holds view holders only for bound rows, so each row is scrolled to and
        // the looper idled before findViewHolderForAdapterPosition is used.
        RecyclerView rows = activity.findViewById(R.id.rv_device);
        List<String> titles = Arrays.asList("OPM", "PON resource", "OTDR", "Detector", "Cloud");
        for (int i = 0; i < titles.size(); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles.get(i), ((TextView) rows.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tv_title)).getText().toString());
        }
        // Row 2 is OTDR; ticking cells 0 and 3 puts FHO1000 and FHW500 in the grid in that order.
        rows.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup otdr = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.gl_list);
        otdr.getChildAt(0).performClick();
        otdr.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = activity.findViewById(R.id.gv_list);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(Arrays.asList("FHO1000", "FHW500"), names(grid));

        // A second click on cell 0 unticks FHO1000, leaving FHW500 alone in the grid.
        otdr.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("FHW500"), names(grid));
    }

    /**
     * The grid is measured and laid out at 1080 by 1920 so its child views exist before
     * Screen.texts reads them.
     */
    private static List<String> names(GridView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return Screen.texts(grid);
    }
}
