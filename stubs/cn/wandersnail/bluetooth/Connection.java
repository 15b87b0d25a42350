// Stand-in for the classic-Bluetooth (SPP) library cn.wandersnail.bluetooth, which no registry
// serves: written from this project's callers, not from the library.
package cn.wandersnail.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One SPP link: an RFCOMM socket, a reader thread that connects and then reads for the life of the
 * link, and one writer thread. Callbacks and events are posted to the main thread.
 * Under Robolectric the socket is ShadowBluetoothSocket's pipe pair (getSocket()): whatever feeds
 * its input must write from a thread that outlives the link, as a pipe's reader fails once its
 * last writer thread has ended.
 */
public class Connection {
    public static final int DISCONNECTED = 0;
    public static final int CONNECTED = 4;
    public static final int RELEASED = 5;

    private final BTManager manager;
    private final BluetoothDevice device;
    private final EventObserver companion;
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "SPP writer");
        thread.setDaemon(true);
        return thread;
    });
    private volatile BluetoothSocket socket;
    private volatile Thread reader;
    private volatile int state = DISCONNECTED;

    Connection(BTManager manager, BluetoothDevice device, EventObserver companion) {
        this.manager = manager;
        this.device = device;
        this.companion = companion;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * The open socket, or null before connect succeeds and after the link ends.
     */
    public BluetoothSocket getSocket() {
        return socket;
    }

    public void connect(final UUID uuid, final ConnectCallback callback) {
        reader = new Thread(() -> {
            BluetoothSocket s = null;
            InputStream in;
            try {
                s = device.createRfcommSocketToServiceRecord(uuid);
                s.connect();
                in = s.getInputStream();
            } catch (IOException | RuntimeException e) {
                closeQuietly(s);
                manager.mainHandler.post(() -> callback.onFail(e.getMessage(), e));
                return;
            }
            socket = s;
            setState(CONNECTED, true);
            manager.mainHandler.post(callback::onSuccess);
            byte[] buffer = new byte[1024];
            try {
                for (int n; (n = in.read(buffer)) >= 0; ) {
                    if (n > 0 && socket == s) {
                        byte[] chunk = Arrays.copyOf(buffer, n);
                        post(observer -> observer.onRead(device, chunk));
                    }
                }
            } catch (IOException e) {
                // the link is gone
            }
            if (socket == s) {
                close(DISCONNECTED, true);
            }
        }, "SPP " + device.getAddress());
        reader.setDaemon(true);
        reader.start();
    }

    public void write(String tag, byte[] value, WriteCallback callback) {
        final BluetoothSocket s = socket;
        writer.execute(() -> {
            boolean ok = false;
            try {
                if (s != null && socket == s) {
                    OutputStream out = s.getOutputStream();
                    out.write(value);
                    out.flush();
                    ok = true;
                }
            } catch (IOException e) {
                // reported as a failed write
            }
            final boolean result = ok;
            if (callback != null) {
                manager.mainHandler.post(() -> callback.onWrite(device, tag, value, result));
            }
        });
    }

    /**
     * Writes go out in order on one thread, so this is write().
     */
    public void writeImmediately(String tag, byte[] value, WriteCallback callback) {
        write(tag, value, callback);
    }

    public void disconnect() {
        close(DISCONNECTED, true);
    }

    public void release() {
        close(RELEASED, true);
    }

    /**
     * Closes the socket and stops the reader (interrupted, as a pipe's read does not end on
     * close), then reports the new state once.
     */
    synchronized void close(int newState, boolean notify) {
        BluetoothSocket s = socket;
        socket = null;
        closeQuietly(s);
        if (reader != null && reader != Thread.currentThread()) {
            reader.interrupt();
        }
        if (newState == RELEASED) {
            writer.shutdown();
        }
        setState(newState, notify && state != newState);
    }

    private void setState(int newState, boolean notify) {
        state = newState;
        if (notify) {
            post(observer -> observer.onConnectionStateChanged(device, newState));
        }
    }

    private void post(Event event) {
        manager.mainHandler.post(() -> {
            for (EventObserver observer : manager.observers) {
                event.send(observer);
            }
            if (companion != null) {
                event.send(companion);
            }
        });
    }

    private static void closeQuietly(BluetoothSocket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private interface Event {
        void send(EventObserver observer);
    }
}
