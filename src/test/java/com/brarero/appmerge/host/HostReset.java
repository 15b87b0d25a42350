package com.brarero.appmerge.host;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Runs the host's @Resetter methods after each test: Robolectric calls them only for its own
 * shadows. Registered in META-INF/services/org.robolectric.internal.ShadowProvider.
 */
public class HostReset implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        ShadowClassUtils.reset();
        ShadowServiceHost.reset();
        ShadowInstrumentDevice.instrument = null;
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
