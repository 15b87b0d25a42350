package com.brarero.appmerge.host;

import android.os.Environment;

import androidx.core.content.FileProvider;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Runs the host's @Resetter methods after each test: Robolectric calls them only for its own
 * shadows. Before each test's Application starts, mounts the external storage, as a phone has it
 * (Robolectric reports it removed). Registered in META-INF/services under both interfaces.
 */
public class HostReset implements ShadowProvider, TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void reset(ClassTracker classTracker) {
        ShadowClassUtils.reset();
        ShadowServiceHost.reset();
        ShadowInstrumentDevice.instrument = null;
        // FileProvider keeps each authority's roots in a static cache, and each test has its own
        // data folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
