/*
 * Builds the command that closes a GPIO port, with an optional time delay that is stored in the
 * base class.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

/**
 * gpio关闭
 */
public class CloseGpioSignal extends BaseSignal {

    /**
     * port
     */
    private int port;

    public CloseGpioSignal(int port) {
        this.port = port;
    }

    public CloseGpioSignal(int port, long delay) {
        this.port = port;
        // Stores the delay through the base setter, so the delay is kept in one place.
        setTimeDelay(delay);
    }

    @Override
    public String getSignal() {
        // The port is written as a decimal integer, so for example port 3 gives ",PORT:3".
        return "CMD:" + CmdMessage.MSG_CLOSE_GPIO.getValue() + ",PORT:" + port;
    }
}
