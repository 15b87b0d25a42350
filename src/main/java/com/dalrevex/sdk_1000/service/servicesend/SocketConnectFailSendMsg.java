package com.dalrevex.sdk_1000.service.servicesend;

/**
 * Carries the exception from a failed socket connect in public field e.
 */
public class SocketConnectFailSendMsg implements IServiceSendMsg{
    public Exception e;

    public SocketConnectFailSendMsg(Exception e) {
        this.e = e;
    }
}
