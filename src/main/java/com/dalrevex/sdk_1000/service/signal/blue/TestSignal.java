/*
 * Sends a raw caller message: getSignal returns it unchanged, while getSignalValue adds a "CMD:"
 * prefix instead of the newline.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

public class TestSignal extends BlueBaseSignal {
    private String msg = null;

    public TestSignal(String msg) {
        this.msg = msg;
    }

    @Override
    public String getSignal() {
        return msg;
    }

    @Override
    public String getSignalValue() {
        return "CMD:" + msg;
    }
}
