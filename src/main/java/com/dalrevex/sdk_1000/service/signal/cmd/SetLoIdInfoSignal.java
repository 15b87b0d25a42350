/*
 * Builds the LOID settings request in the constructor from a LoIdInfo and stores it for getSignal.
 * LOID, PASSWORD, SN, SNPWD and MAC are written in that order, and each one is written only when
 * its getter returns non-null.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;
import com.dalrevex.sdk_1000.pojo.onutest.LoIdInfo;

public class SetLoIdInfoSignal extends BaseSignal {
    private String cmd;
    public SetLoIdInfoSignal(LoIdInfo ldIdInfo) {
        cmd = "CMD:"+CmdMessage.MSG_LOID_SET.getValue();
        StringBuilder builder = new StringBuilder();
        builder.append(cmd);
        // This comma after the code is written even when every field is null, so an empty LoIdInfo
        // yields CMD:<code>,. Each pair that is written also ends with a comma.
        builder.append(",");
        if(ldIdInfo.getLoId()!=null) {
            builder.append("LOID:");
            builder.append(ldIdInfo.getLoId());
            builder.append(",");
        }
        if(ldIdInfo.getPassword()!=null) {
            builder.append("PASSWORD:");
            builder.append(ldIdInfo.getPassword());
            builder.append(",");
        }
        if(ldIdInfo.getOnuSn()!=null) {
            builder.append("SN:");
            builder.append(ldIdInfo.getOnuSn());
            builder.append(",");
        }
        if(ldIdInfo.getSnPwd()!=null) {
            builder.append("SNPWD:");
            builder.append(ldIdInfo.getSnPwd());
            builder.append(",");
        }
        if(ldIdInfo.getMac()!=null) {
            builder.append("MAC:");
            builder.append(ldIdInfo.getMac());
            builder.append(",");
        }
        cmd = builder.toString();
    }

    @Override
    public String getSignal() {
        return cmd;
    }
}
