package com.dalrevex.sdk_1000.service.serviceread;

/**
 * Declares getSignal, which returns the command text a signal object produces.
 */
public interface ISignal {
    public String getSignal();
}
