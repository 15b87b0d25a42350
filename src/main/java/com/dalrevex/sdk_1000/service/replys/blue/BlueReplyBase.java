/*
 * Base for replies received over Bluetooth, filled in one of two ways. From a raw frame, the
 * byte-array constructor or paseData reads a message type from byte 3 and a payload size from
 * bytes 7 and 8. From text, initData only keeps the string for subclasses to parse. isSuccess
 * records whether frame parsing worked.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import com.dalrevex.sdk_1000.service.replys.IReply;
import com.dalrevex.sdk_1000.service.replys.otdr.IBaseReply;
import com.dalrevex.sdk_1000.service.servicesend.IServiceSendMsg;
import com.dalrevex.sdk_1000.util.LogcatUtil;

/**
 * 所有蓝牙收到的回复的父类
 */

public class BlueReplyBase implements IReply, IServiceSendMsg, IBaseReply {
    public byte[] data;
    public String dataStr;
    public byte messageType;
    public short dataSize;
    private boolean isSuccess;
    public byte[] dataArray;

    public BlueReplyBase(byte[] data) {
        try {
            this.data = data;
            messageType = data[3];
            // Byte 7 is the high byte and byte 8 an unsigned low byte, so 0x01 and 0x2C give 300;
            // a null array or a frame shorter than nine bytes lands in the catch and marks
            // failure.
            dataSize = (short) ((short) ((data[7] << 8)) | (data[8] & 0xff));
            setSuccess(true);
        } catch (Exception e) {
            setSuccess(false);
            LogcatUtil.d(e);
        }

    }

    public BlueReplyBase() {
    }

    @Override
    public void initData(String data) {
        dataStr = data;
    }

    @Override
    public String errMsg() {
        return null;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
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
            messageType = data[3];
            dataSize = (short) ((data[7] << 8) | (data[8] & 0xff));
            // Types above 0x17 use the two-byte size. Lower types take byte 8 alone as an unsigned
            // value, so 0x80 gives 128.
            if ((messageType & 0xff) > 0x17) {
                dataSize = (short) ((data[7] << 8) | (data[8] & 0xff));
            } else {
                dataSize = (short) (data[8] & 0xff);
            }

            setSuccess(true);
        } catch (Exception e) {
            setSuccess(false);
            LogcatUtil.d(e);
        }
    }
}
