/*
 * Base for Bluetooth command signals: subclasses override getSignal, and getSignalValue appends a
 * newline to end the command line.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.service.serviceread.IServiceReadMsg;
import com.dalrevex.sdk_1000.service.serviceread.ISignal;

public class BlueBaseSignal implements ISignal, IServiceReadMsg {
    private long timeDelay = 0;

    public String getSignalValue() {
        return getSignal() + "\n";
    }

    @Override
    public String getSignal() {
        // The default command is a single space, so a subclass that does not override getSignal
        // yields " \n".
        return " ";
    }
}
