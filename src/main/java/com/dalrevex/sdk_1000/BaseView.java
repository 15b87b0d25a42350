/*
 * View contract that receives a presenter of type T through setPersenter.
 */
package com.dalrevex.sdk_1000;

public interface BaseView<T> {

    void setPersenter(T persenter);
}
