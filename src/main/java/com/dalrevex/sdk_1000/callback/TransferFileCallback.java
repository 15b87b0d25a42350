/*
 * Callback whose show receives the current value, the total and a percentage.
 */
package com.dalrevex.sdk_1000.callback;

public interface TransferFileCallback {
    void show(long curr,long total,double precent);
}
