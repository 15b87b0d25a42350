package com.brarero.appmerge.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarero.appmerge.R;
import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.OtdrInstrument;

/**
 * What Android and the world around the phone do for the app under Robolectric: permissions the
 * user granted, the Bluetooth radio and the stand-in instrument in reach (set by the system
 * properties standin.instrument.*), starting the launcher and each activity the app starts.
 */
public final class Host {

    /** The activities shown, in the order they were started: the last one is on top. */
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    private Host() {
    }

    /**
     * Grants the app's permissions, switches Bluetooth on and puts the stand-in instrument in
     * reach. Its storage folder is standin.instrument.dir (default target/instrument).
     */
    public static OtdrInstrument prepare() {
        stack.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        File storage = new File(System.getProperty("standin.instrument.dir", "target/instrument"));
        storage.mkdirs();
        ShadowInstrumentDevice.instrument = new OtdrInstrument(
                System.getProperty("standin.instrument.name", "FOH-1000 stand-in"),
                System.getProperty("standin.instrument.address", "00:11:22:AA:BB:CC"),
                System.getProperty("standin.instrument.version", "FHO1000_D22 V1.0"),
                storage);
        return ShadowInstrumentDevice.instrument;
    }

    /**
     * Connects the app to the instrument, as its Bluetooth screen does once the user picks it, and
     * waits for the link.
     */
    public static void connect(OtdrInstrument instrument) {
        BluetoothEngine.getBluetoothEngine().connectBluetooth(instrument.address, new BluetoothEngine.DoConnectBluetoothListener() {
            @Override
            public void connectSuccess() {
            }

            @Override
            public void connectFail() {
            }
        });
        waitFor(() -> BluetoothEngine.getBluetoothEngine().getConnectStatus());
    }

    /** Starts the launcher activity from the launcher intent, as Android does. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity the app asked for last, from its intent. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("the app started no activity");
        }
        return start(intent);
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> below = top();
            if (below != null) {
                below.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            if (below != null) {
                below.stop();
            }
            stack.add(controller);
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Presses back; an activity that finishes is paused, stopped and destroyed, as Android does.
     */
    public static void back(Activity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        if (activity.isFinishing()) {
            // Robolectric marks it finished without the finish() that back ends in on a phone
            activity.finish();
            closed(activity);
        }
    }

    /**
     * An activity that finished: it is paused, the one below comes back and it is stopped and
     * destroyed, as Android does.
     */
    public static void closed(Activity activity) {
        ActivityController<? extends Activity> controller = null;
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == activity) {
                controller = c;
            }
        }
        boolean onTop = controller == top();
        stack.remove(controller);
        controller.pause();
        if (onTop && top() != null) {
            top().restart().resume();
        }
        controller.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<? extends Activity> top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Hands the result a finished activity set to the activity that started it for a result.
     */
    public static void returnResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * From the launcher: ticks the device of that name in the shell's drawer, taps it in the grid
     * and returns the screen its module opens.
     */
    public static Activity openDevice(String name) {
        return openDevice(launch(), name);
    }

    /** The same from a shell already shown; a device already ticked stays ticked. */
    public static Activity openDevice(Activity shell, String name) {
        shell.findViewById(R.id.iv_add).performClick();
        Screen.settle(shell);
        RecyclerView rows = shell.findViewById(R.id.rv_device);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup cells = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.gl_list);
            for (int j = 0; j < cells.getChildCount(); j++) {
                TextView label = cells.getChildAt(j).findViewById(R.id.tv_name);
                if (label.getText().toString().equals(name)
                        && cells.getChildAt(j).findViewById(R.id.iv_select).getVisibility() != View.VISIBLE) {
                    cells.getChildAt(j).performClick();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = shell.findViewById(R.id.gv_list);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((com.brarero.appmerge.model.DeviceItemModel) grid.getItemAtPosition(i)).getDeivceName().equals(name)) {
                tap(grid, i);
            }
        }
        return next();
    }

    /**
     * Lets the app run until done holds (at most 4 s of the app's clock): the main looper's clock
     * moves on in 20 ms steps while background threads (the Bluetooth link) run for real.
     */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("the app did not get there");
        }
    }

    /** Taps a row of a list or grid the way a finger does. */
    public static void tap(AdapterView<?> list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (!row.performClick() && list.getOnItemClickListener() != null) {
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
