package com.dalrevex.sdk_1000.socket;

/**
 * The socket (telnet) link to the ONU, ended when the service stops. Nothing in this version
 * opens that link, so there is nothing for cancel() to close.
 */
public class SocketManager {
    private static SocketManager socketManager;

    public static synchronized SocketManager getInstance() {
        if (socketManager == null) {
            socketManager = new SocketManager();
        }
        return socketManager;
    }

    public void cancel() {
    }
}
