package com.brarero.appmerge.host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Host side of a bound service: where Android creates the app's service and hands its binder to
 * the caller, Robolectric only records the bind. This creates the service once per test and
 * connects the caller to it on the main looper.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowServiceHost extends ShadowContextImpl {

    private static final Map<String, Service> services = new HashMap<>();

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName component = intent.getComponent();
        Service service = services.get(component.getClassName());
        if (service == null) {
            try {
                service = Robolectric.buildService(
                        Class.forName(component.getClassName()).asSubclass(Service.class), intent).create().get();
            } catch (ClassNotFoundException e) {
                return false;
            }
            services.put(component.getClassName(), service);
        }
        IBinder binder = service.onBind(intent);
        new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(component, binder));
        return true;
    }

    @Resetter
    public static void reset() {
        services.clear();
    }
}
