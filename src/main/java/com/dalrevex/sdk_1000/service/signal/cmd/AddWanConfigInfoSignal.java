/*
 * Builds the text command that adds a WAN connection. The command comes either as a ready-made
 * string or from the fields of a WanConfigInfo, read once in the constructor. The fields are
 * written in a fixed order after the MSG_WAN_ADD code, and the command ends with a port-binding
 * bitmap.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;
import com.dalrevex.sdk_1000.pojo.onutest.WanConfigInfo;

/**
 * 添加wan口指令
 */
public class AddWanConfigInfoSignal extends BaseSignal{

    private String cmd;
    /**
     * The given string is sent verbatim, without the "CMD:" prefix being added.
     */
    public AddWanConfigInfoSignal(String cmd){
        this.cmd = cmd;
    }

    /**
     * The command is built once here, so later changes to info are not reflected; a null info
     * throws. Getter results are appended as is, so any reference value that is null is written as
     * "null".
     */
    public AddWanConfigInfoSignal(WanConfigInfo info) {
        StringBuilder sb = new StringBuilder();
        sb.append("CMD:");
        sb.append(CmdMessage.MSG_WAN_ADD.getValue());
        // WANNAME is written with an empty value, and the next field follows right after it.
        sb.append(",WANNAME:");
        sb.append(",ROUTEMODE:");
        sb.append(info.getRouteModel());
        sb.append(",IPMODE:");
        sb.append(info.getIpMode());
        sb.append(",ROUTESERVICETYPE:");
        sb.append(info.getServiceType());
        sb.append(",ENABLENAT:");
        sb.append(getString(info.isNat()));
        sb.append(",ENABLEVLAN:");
        sb.append(getString(info.isVlanEnable()));
        sb.append(",VLANID:");
        sb.append(info.getVlanId());
        sb.append(",8021P:");
        sb.append(info.getVlan8021p());
        sb.append(",IPVER:");
        sb.append(info.getIpver());
        sb.append(",IPADDRESS:");
        sb.append(info.getIpaddress());
        sb.append(",MASK:");
        sb.append(info.getMask());
        sb.append(",NETGATE:");
        sb.append(info.getGate());
        sb.append(",DNS:");
        sb.append(info.getDns());
        sb.append(",BACKDNS:");
        sb.append(info.getBackDns());
        sb.append(",USERNAME:");
        sb.append(info.getUserName());
        sb.append(",PASSWORD:");
        sb.append(info.getPassword());
        sb.append(",SERVERNAME:");
        sb.append(info.getServerName());
        sb.append(",PORTMAP:");
        // 端口绑定位图：端口4=8，端口3=4，端口2=2，端口1=1
        int portMap = 0;
        if (info.isBindPort4()) {
            portMap += 8;
        }
        if (info.isBindPort3()) {
            portMap += 4;
        }
        if (info.isBindPort2()) {
            portMap += 2;
        }
        if (info.isBindPort1()) {
            portMap += 1;
        }
        sb.append(portMap);
        cmd = sb.toString();
    }

    @Override
    public String getSignal() {
        return cmd;
    }

    /**
     * Encodes flags as "1" for true and "0" for false, as the device fields expect.
     */
    private static String getString(boolean data) {
        if (data) {
            return "1";
        } else {
            return "0";
        }
    }

}
