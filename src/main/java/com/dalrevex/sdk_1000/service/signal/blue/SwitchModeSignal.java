/*
 * Builds the mode-switch command from a type code and an integer state; the public constants hold
 * the type codes that callers pass in.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class SwitchModeSignal extends BlueBaseSignal {

    /**
     * Codes are sent as written; the constructor accepts any string, not only these constants.
     */
    public static final String TYPE_OTDS = "OTDS";
    public static final String TYPE_OTDR = "OTDR";
    public static final String TYPE_OTDRATTEN = "ATT";//衰减率
    public static final String TYPE_OTDRCHART = "SEC";
    public static final String TYPE_OTDT = "OTDT";
    public static final String TYPE_OTDF = "OTDF";
    public static final String TYPE_VERSION = "VER";//版本

    private String type;
    private int state;

    public SwitchModeSignal(String type, int state) {
        this.type = type;
        this.state = state;
    }

    @Override
    public String getSignal() {
        // E.g. TYPE_OTDR with state 1 gives "<value>,TYPE:OTDR,STATE:1".
        return CmdMessage.MSG_SWITCH_MODE_H5.getValue() + ",TYPE:" + type + ",STATE:" + state;
    }
}
