/*
 * Single-method callback; quit takes no arguments.
 */
package com.dalrevex.sdk_1000.callback;

public interface QuitDialogCallback {
    void quit();
}
