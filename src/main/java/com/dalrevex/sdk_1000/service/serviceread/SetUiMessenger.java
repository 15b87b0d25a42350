/*
 * Wraps an Android Messenger so it can travel as a read message; the receiver takes the UI-side
 * messenger back out through getUiMessenger.
 */
package com.dalrevex.sdk_1000.service.serviceread;

import android.os.Messenger;

public class SetUiMessenger implements IServiceReadMsg {

    private Messenger uiMessenger;

    public SetUiMessenger(Messenger uiMessenger) {
        this.uiMessenger = uiMessenger;
    }

    public Messenger getUiMessenger() {
        return uiMessenger;
    }
}
