package com.dalrevex.sdk_1000.pojo.socket;

/**
 * Outcome of a command sent to the ONU: success, or the device's message.
 */
public class RetObject {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
