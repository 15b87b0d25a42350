/*
 * Base for text commands. A subclass overrides getSignal to give the command body, and
 * getSignalValue adds the CRLF terminator for sending. Calls to setTimeDelay can be chained.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.service.serviceread.IServiceReadMsg;
import com.dalrevex.sdk_1000.service.serviceread.ISignal;

/**
 * 基本返回指令
 */
public class BaseSignal implements ISignal, IServiceReadMsg {

    /**
     * 时间间隔
     */
    private long timeDelay = 0;

    public String getSignalValue() {
        // With the default empty body, the result is just "\r\n".
        return getSignal() + "\r\n";
    }

    /**
     * Returns this, so the call can be chained onto a constructor.
     */
    public BaseSignal setTimeDelay(long time) {
        this.timeDelay = time;
        return this;
    }

    @Override
    public String getSignal() {
        return "";
    }
}
