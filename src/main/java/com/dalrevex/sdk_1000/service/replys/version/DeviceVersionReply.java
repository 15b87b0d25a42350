/*
 * Parses a device's multi-line version report into MCU, ALG and FPGA strings and exposes them
 * through getters; the class acts both as a reply and as a service send message.
 */
package com.dalrevex.sdk_1000.service.replys.version;

import com.dalrevex.sdk_1000.service.replys.IReply;
import com.dalrevex.sdk_1000.service.servicesend.IServiceSendMsg;

public class DeviceVersionReply implements IReply, IServiceSendMsg {

    private String mcuVersion;
    private String algVersion;
    private String fpgaVersion;

    @Override
    public String errMsg() {
        return null;
    }

    @Override
    public void initData(String signal) {
        // Parsing runs only when all three labels appear; otherwise the fields keep their earlier
        // values, which are null on a new object.
        if(signal.contains("MCU_Version") && signal.contains("ALG_Version") && signal.contains("FPGA_Version")){
            String[] split = signal.split("\n");
            // Expects the MCU, ALG and FPGA lines first, second and third; e.g. "MCU_Version:1.2"
            // on the first line yields "1.2".
            mcuVersion = split[0].replace("MCU_Version:","");
            algVersion = split[1].replace("ALG_Version:","");
            fpgaVersion = split[2].replace("FPGA_Version:","");
        }
    }

    public String getMcuVersion() {
        return mcuVersion;
    }

    public String getAlgVersion() {
        return algVersion;
    }

    public String getFpgaVersion() {
        return fpgaVersion;
    }
}
