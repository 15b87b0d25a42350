/*
 * Base for binary OTDR replies: it keeps the frame, takes the message type from byte 3 and a
 * payload size from bytes 7–8, and sets success unless reading those bytes throws, for example on
 * a null frame or one shorter than 9 bytes.
 */
package com.dalrevex.sdk_1000.service.replys.otdr;

import com.dalrevex.sdk_1000.service.servicesend.IServiceSendMsg;
import com.dalrevex.sdk_1000.util.LogcatUtil;

/**
 * 描述：OTDR响应基类
 */
public class OTDRBaseReply implements IBaseReply,IServiceSendMsg {

    private boolean isSuccess;

    public byte[] data;

    public byte  messageType;

    public short dataSize;

    public byte[] dataArray;

    public OTDRBaseReply(byte[] data) {
        try {
            this.data = data;
            messageType = data[3];
            // Byte 7 is sign-extended before the shift, so bytes 0x80, 0x10 give 0x8010, which is
            // a negative short.
            dataSize = (short)((data[7] << 8)|(data[8] & 0xff));
            setSuccess(true);
        }catch (Exception e){
            setSuccess(false);
            LogcatUtil.d(e);
        }
    }

    /**
     * Leaves every field at its default, with isSuccess false, until paseData runs.
     */
    public OTDRBaseReply(){

    }

    /**
     * 设置是否可用
     * @param success 是否可用
     */
    public void setSuccess(boolean success){
        isSuccess = success;
    }

    @Override
    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public void paseData(byte[] data) {
        try {
            dataArray = data;
            this.data = data;
            messageType = data[3];
            // The size computed here is always replaced by one of the branches below.
            dataSize = (short)((data[7] << 8)|(data[8] & 0xff));
            // Codes above 23 unsigned, including the 0xF0-0xF9 OTDR codes, use the two-byte size.
            // Lower codes use byte 8 alone, unsigned.
            if((messageType&0xff) > 23){
                dataSize = (short)((data[7] << 8)|(data[8] & 0xff));
            }else{
                // For example type 0x0a with bytes 7–8 equal to 0x01, 0x05 gives a size of 5,
                // because byte 7 is ignored.
                dataSize = (short) (data[8] & 0xff);
            }
            setSuccess(true);
        }catch (Exception e){
            setSuccess(false);
            LogcatUtil.d(e);
        }
    }
}
