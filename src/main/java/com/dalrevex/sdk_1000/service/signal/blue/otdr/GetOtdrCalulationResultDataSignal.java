/*
 * OTDR request with operation 1 and message type 0xf8, with no payload beyond the inherited
 * defaults.
 */
package com.dalrevex.sdk_1000.service.signal.blue.otdr;

public class GetOtdrCalulationResultDataSignal extends OTDRBaseSignal {
    public GetOtdrCalulationResultDataSignal() {
        super(1, (byte) 0xf8);
    }

}
