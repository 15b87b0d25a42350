/*
 * Callback through which operations hand back results; HttpSpeedTestOperation passes each reading
 * to onResult as text.
 */
package com.dalrevex.sdk_1000.operation;

public interface OnResultListener {
    void onResult(Object object);
    void end();
}
