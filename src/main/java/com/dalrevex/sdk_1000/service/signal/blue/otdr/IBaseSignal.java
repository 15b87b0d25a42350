/*
 * Contract for signals that encode themselves as raw bytes rather than text; OTDRBaseSignal
 * implements it.
 */
package com.dalrevex.sdk_1000.service.signal.blue.otdr;

public interface IBaseSignal {

    byte[] getSignal();

}
