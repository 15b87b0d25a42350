/*
 * Base for binary replies. It reads the message type from byte 3 and a payload size from bytes
 * 7–8, and records success or logs any exception. Either the constructor or paseData can parse a
 * frame; both catch errors and set success to false instead of throwing.
 */
package com.dalrevex.sdk.service.replys.otdr;

import com.dalrevex.sdk.service.servicesend.IServiceSendMsg;
import com.dalrevex.sdk.util.LogcatUtil;

public class OTDRBaseReply implements IBaseReply, IServiceSendMsg {

    public byte[] data;
    public byte messageType;
    public short dataSize;
    private boolean isSuccess;
    public byte[] dataArray;

    public OTDRBaseReply(){}

    public OTDRBaseReply(final byte[] data) {

        // A frame shorter than 9 bytes, or a null one, throws inside the try and is reported as a
        // failure.
        try {
            this.data = data;
            messageType = this.data[3];

            byte temp1 = data[7];
            // The high byte is shifted while signed and the low byte is masked, so 0x01 and 0x2C
            // give 300.
            dataSize = (short) (temp1 << 8 | data[8] & 0xFF);

            setSuccess(true);


        } catch (final Exception e) {
            setSuccess(false);
            LogcatUtil.d(e);
        }

    }

    /**
     * @param isSuccess the isSuccess to set
     */
    public void setSuccess(final boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public void paseData(byte[] data) {
        try {
            this.dataArray = data;
            this.data = data;

            messageType = this.data[3];

            byte temp1 = data[7];
            dataSize = (short) (temp1 << 8 | data[8] & 0xFF);
            // Message types above 23 read as unsigned, such as 0xF7, take a two-byte size from
            // bytes 7–8. Types up to 23 use byte 8 alone, so byte 8 = 0xC8 gives 200.
            if ((messageType & 0xFF) > Command.getUncfgOnuListResponse) {
                byte temp = data[7];
                dataSize = (short) (temp << 8 | data[8] & 0xFF);
            } else {
                byte temp = data[8];
                dataSize = (short) (temp & 0xFF);
            }

            setSuccess(true);
        } catch (final Exception e) {
            setSuccess(false);
            LogcatUtil.d(e);
        }
    }

}
