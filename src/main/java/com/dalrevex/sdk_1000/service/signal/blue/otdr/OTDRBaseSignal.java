/*
 * Holds the parts of a binary OTDR message sent over Bluetooth. The parts are a three-byte head,
 * an operation type, a message type or message bytes, and a reserved field. Subclasses pick the
 * operation and type in the constructor and put their payload into the reserved field through
 * setReserved. getSignal then sends those reserved bytes, or four zero bytes if none were set. The
 * class also offers a hex dump helper for logging byte arrays.
 */
package com.dalrevex.sdk_1000.service.signal.blue.otdr;

import com.dalrevex.sdk_1000.service.serviceread.IServiceReadMsg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 蓝牙OTDR协议
 */
public class OTDRBaseSignal implements IBaseSignal, IServiceReadMsg {

    /**
     * 数据段
     */
    private byte[] data;
    /**
     * 操作类型
     */
    private int operationType;
    /**
     * 数据段（是否追加）
     */
    private boolean isAddData = false;
    /**
     * 类型
     */
    private byte messageType;
    /**
     * 报文
     */
    private byte[] messageData;
    /**
     * 保留字段，默认补0
     */
    private byte[] reserved;

    /**
     * Used by subclasses that name a single message-type byte; messageData stays null.
     */
    public OTDRBaseSignal(int operationType, byte messageType) {
        this.operationType = operationType;
        this.messageType = messageType;
    }

    /**
     * Used when whole message bytes are supplied; messageType keeps its default of 0.
     */
    public OTDRBaseSignal(int operationType, byte[] messageData) {
        this.operationType = operationType;
        this.messageData = messageData;
    }

    /**
     * Besides storing the bytes, this marks the data as appended.
     */
    public void setData(byte[] data) {
        this.data = data;
        isAddData = true;
    }

    private byte[] getData() {
        return data;
    }

    public byte getMessageType() {
        return messageType;
    }

    public byte[] getMessage() {
        return messageData;
    }

    /**
     * Maps operation values 0 to 5 to the same byte; any other value, such as 7 or -1, falls
     * through to 0x00.
     */
    private byte getOperationType() {
        if (operationType == 0) {
            return 0x00;
        }
        if (operationType == 1) {
            return 0x01;
        }
        if (operationType == 2) {
            return 0x02;
        }

        if (operationType == 3) {
            return 0x03;
        }

        if (operationType == 4) {
            return 0x04;
        }

        if (operationType == 5) {
            return 0x05;
        }
        return 0x00;
    }

    public int getOperation() {
        return operationType;
    }

    /**
     * 保留字段，未设置时为 {0x00, 0x00, 0x00, 0x00}
     *
     * @return 保留字段
     */
    public byte[] getRetain() {
        // Filled lazily and stored, so later calls return the same array; an empty array given to
        // setReserved is also replaced by four zeros.
        if (reserved == null || reserved.length == 0) {
            reserved = new byte[]{0x00, 0x00, 0x00, 0x00};
        }
        return reserved;
    }

    public void setReserved(byte[] bytes) {
        reserved = bytes;
    }


    public byte[] getHead() {
        // Head is always three bytes, 0x30 then 0x01 then the operation byte, so operation 1 gives
        // {0x30, 0x01, 0x01}.
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        byteArray.write(head1());
        byteArray.write(head2());
        byteArray.write(getOperationType());
        return byteArray.toByteArray();
    }

    @Override
    public byte[] getSignal() {
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        try {
            // The catch exists because write(byte[]) is declared to throw IOException. The output
            // is only the reserved bytes, for example {0x16, 0, 0, 0} from
            // SetOtdrOnOffSignal.START.
            byteArray.write(getRetain());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArray.toByteArray();
    }

    /**
     * Produces uppercase hex with two characters per byte, so {0x0A, (byte) 0xFF} gives "0AFF"; a
     * null array throws.
     */
    public String bytesToHexString(byte[] src) {
        StringBuffer stringBuilder = new StringBuffer(src.length);
        String hv;
        for (int i = 0; i < src.length; i++) {
            // 以十六进制（基数 16）无符号整数形式返回一个整数参数的字符串表示形式，并转换为大写
            hv = Integer.toHexString(src[i] & 0xFF);
            // Pads single-digit values with a leading zero so that every byte takes exactly two
            // characters.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv.toUpperCase());
        }
        return stringBuilder.toString();
    }

    private byte head1() {
        return 0x30;
    }

    private byte head2() {
        return 0x01;
    }


}
