/*
 * Common contract: a close step plus a setter for the listener that receives results.
 */
package com.dalrevex.sdk_1000.operation;

public interface Operation {

    void close();

    void setOnResultListener(OnResultListener onResultListener);

}
