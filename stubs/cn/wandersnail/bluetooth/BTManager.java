// Stand-in for the classic-Bluetooth (SPP) library cn.wandersnail.bluetooth, which no registry
// serves: written from this project's callers, not from the library.
package cn.wandersnail.bluetooth;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Classic Bluetooth over android.bluetooth: discovery through the default adapter and its
 * broadcasts, and one SPP Connection per device address. Listeners and observers hear everything
 * on the main thread.
 */
public class BTManager {
    public static boolean isDebugMode;
    private static BTManager instance;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final List<EventObserver> observers = new CopyOnWriteArrayList<>();
    private final List<DiscoveryListener> discoveryListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Connection> connections = new LinkedHashMap<>();

    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (DiscoveryListener listener : discoveryListeners) {
                if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(intent.getAction())) {
                    listener.onDiscoveryStart();
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                    listener.onDiscoveryStop();
                } else if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    listener.onDeviceFound(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE),
                            intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE));
                }
            }
        }
    };

    public static synchronized BTManager getInstance() {
        if (instance == null) {
            instance = new BTManager();
        }
        return instance;
    }

    /**
     * Listens to the adapter's discovery broadcasts; without it discovery finds nothing.
     */
    public void initialize(Application application) {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        application.registerReceiver(discoveryReceiver, filter);
    }

    public void registerObserver(EventObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void addDiscoveryListener(DiscoveryListener listener) {
        if (!discoveryListeners.contains(listener)) {
            discoveryListeners.add(listener);
        }
    }

    public void removeDiscoveryListener(DiscoveryListener listener) {
        discoveryListeners.remove(listener);
    }

    public void startDiscovery() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.startDiscovery()) {
            for (DiscoveryListener listener : discoveryListeners) {
                mainHandler.post(() -> listener.onDiscoveryError(0, "discovery did not start"));
            }
        }
    }

    public void stopDiscovery() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
    }

    /**
     * A new connection to the device at address; one made before for that address is released
     * without events. The companion hears this connection's events besides the observers.
     */
    public synchronized Connection createConnection(String address, EventObserver companion) {
        Connection old = connections.remove(address);
        if (old != null) {
            old.close(Connection.RELEASED, false);
        }
        Connection connection = new Connection(this, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), companion);
        connections.put(address, connection);
        return connection;
    }

    public synchronized Collection<Connection> getConnections() {
        return new ArrayList<>(connections.values());
    }

    public void disconnectAllConnections() {
        for (Connection connection : getConnections()) {
            connection.disconnect();
        }
    }
}
