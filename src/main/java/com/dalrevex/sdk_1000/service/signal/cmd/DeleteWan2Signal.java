/*
 * Wraps a caller-supplied command string that is sent verbatim.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

public class DeleteWan2Signal extends BaseSignal {

    /**
     * Read on every getSignal call, so changing this field changes what is sent.
     */
    public String data;

    public DeleteWan2Signal(String data) {
        this.data = data;
    }

    @Override
    public String getSignal() {
        return data;
    }
}
