/*
 * Presenter contract: start to begin its work, detach to end it.
 */
package com.dalrevex.sdk_1000;

public interface BasePersenter {
    void start();

    void detach();
}
