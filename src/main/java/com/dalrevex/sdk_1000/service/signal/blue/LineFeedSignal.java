/*
 * Keeps the base single-space command, so getSignalValue yields " \n".
 */
package com.dalrevex.sdk_1000.service.signal.blue;

public class LineFeedSignal extends BlueBaseSignal {
    @Override
    public String getSignal() {
        return super.getSignal();
    }
}
