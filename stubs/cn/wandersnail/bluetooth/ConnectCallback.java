// Stand-in for the classic-Bluetooth (SPP) library cn.wandersnail.bluetooth, which no registry
// serves: written from this project's callers, not from the library.
package cn.wandersnail.bluetooth;

/**
 * Outcome of Connection.connect, on the main thread.
 */
public interface ConnectCallback {
    void onSuccess();

    void onFail(String msg, Throwable e);
}
