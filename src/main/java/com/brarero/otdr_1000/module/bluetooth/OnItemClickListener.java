/*
 * Callback for a tapped list row, receiving that row's tag object.
 */
package com.brarero.otdr_1000.module.bluetooth;

/**
 * 自定义item点击接口
 */
public interface OnItemClickListener {
    void onClick(Object value);
}
