/*
 * Queues raw bytes and cuts them into binary frames made of a nine-byte header, a body and a
 * trailing CRC-16, then turns each valid frame into a reply object. putData appends to the queue.
 * Under the same lock, paseData checks the head of the queue and, on each call, either waits,
 * drops misaligned leading bytes, or removes one whole frame. A null return can therefore mean
 * either that more bytes are needed or that bytes were skipped. Frames whose type byte is found in
 * replyTable are instantiated and given their body; GetOtdrResultRawDataReply also gets the
 * header's sequence and total-packet bytes.
 */
package com.dalrevex.sdk_1000.bluetooth;

import com.dalrevex.sdk_1000.service.replys.blue.BlueReplyBase;
import com.dalrevex.sdk_1000.service.replys.blue.FailReply;
import com.dalrevex.sdk_1000.service.replys.otdr.Command;
import com.dalrevex.sdk_1000.service.replys.otdr.GetOtdrCalulationResultDataReply;
import com.dalrevex.sdk_1000.service.replys.otdr.GetOtdrResultRawDataReply;
import com.dalrevex.sdk_1000.service.replys.otdr.SetOtdrOnOffReply;
import com.dalrevex.sdk_1000.util.CrcUtil;
import com.dalrevex.sdk_1000.util.LogcatUtil;

import java.util.Hashtable;
import java.util.LinkedList;

public class ByteManager2 {

    private static volatile ByteManager2 byteManager;
    /**
     * A LinkedList of boxed bytes, so each get(i) walks the list from one end.
     */
    private LinkedList<Byte> bytesQueue = new LinkedList<>();
    /**
     * Keys are signed type bytes: -11, -9 and -7 are 0xF5, 0xF7 and 0xF9 unsigned, all above 0x17,
     * so these frames use the two-byte length field.
     */
    private Hashtable<Byte, Class<? extends BlueReplyBase>> replyTable = new Hashtable<>();


    private static synchronized void syncInit() {
        if (byteManager == null) {
            byteManager = new ByteManager2();
        }
    }

    public static ByteManager2 getByteManager() {
        if (byteManager == null) {
            syncInit();
        }
        return byteManager;
    }

    public ByteManager2() {
        replyTable.put((byte) -11, SetOtdrOnOffReply.class);//设置otdr开关
        replyTable.put((byte) -9, GetOtdrResultRawDataReply.class);//获取otdr测试原始数据
        replyTable.put((byte) -7, GetOtdrCalulationResultDataReply.class);//获取otdr测试计算结果
    }

    /**
     * 把数据添加到缓存区
     *
     * @param data 每次收到的可用数据 可能多字节可能不够字节
     */
    public synchronized void putData(byte[] data) {
        for (byte b : data) {
            bytesQueue.add(b);
        }
    }


    /**
     * 清空缓存队列
     */
    public synchronized void clearData() {
        bytesQueue.clear();
    }

    /**
     * 解析从设备返回的数据
     * < br/>
     * 判断数据的格式校验和大小否符合条件，然后进行不同消息类型的数据解析
     */

    public synchronized BlueReplyBase paseData() {
        if (bytesQueue.size() == 0) return null;
        // The header read below spans indices 0 to 8, so parsing waits until at least nine bytes
        // are queued.
        if (bytesQueue.size() < 9) {
            byte[] bytes = new byte[bytesQueue.size()];
            for (int i = 0; i < bytesQueue.size(); i++) {
                bytes[i] = bytesQueue.get(i);
            }
            return null;
        }
        // Dropping a single byte lets the next call retry alignment at the following byte.
        if (bytesQueue.get(0) != (byte) 0x30) {//前导码1
            bytesQueue.poll();
            LogcatUtil.e(">>>>>>前导码1不对");

            return null;
        }
        if (bytesQueue.get(1) != (byte) 0x01) {//前导码2
            bytesQueue.poll();
            bytesQueue.poll();
            LogcatUtil.e(">>>>>>前导码2不对");
            return null;
        }
        // Unlike a preamble mismatch, a bad operation or message type also returns a FailReply
        // after its bytes are dropped.
        if (!Command.operationTypeContains(bytesQueue.get(2))) {//操作类型
            bytesQueue.poll();
            bytesQueue.poll();
            bytesQueue.poll();
            LogcatUtil.e(">>>>>>操作类型不对");
            return new FailReply("操作类型不对");
        }
        byte type = bytesQueue.get(3);
        if (!Command.messageTypeContains(type)) {//消息类型
            bytesQueue.poll();
            bytesQueue.poll();
            bytesQueue.poll();
            bytesQueue.poll();
            LogcatUtil.e(">>>>>>消息类型不对");
            return new FailReply("消息类型不对");
        }
        byte index = bytesQueue.get(4);//序号
        byte total = bytesQueue.get(7);//总包数
        short dataLength;
        // The type is compared unsigned. Above 0x17, bytes 5-6 give the length big-endian
        // (0x01,0x2C gives 300). Otherwise byte 8 gives it, unsigned (0xC8 gives 200).
        if ((type & 0XFF) > 0x17) {
            dataLength = (short) (bytesQueue.get(5) << 8 | bytesQueue.get(6) & 0xff);
        } else {
            dataLength = (short) (bytesQueue.get(8) & 0xff);
        }
        // The nine header bytes are dropped, and the bytes after them are tried as a new frame on
        // the next call.
        if (dataLength < 10) {//数据长度不对表明不是正常包
            LogcatUtil.d("数据长度不对："+dataLength);
            for (int i = 0; i < 9; i++) {
                bytesQueue.poll();
            }
            return null;
        }
        LogcatUtil.d("数据长度："+dataLength);
        // For example, a dataLength of 200 needs 202 queued bytes: 200 bytes of frame plus 2 bytes
        // of CRC.
        if (bytesQueue.size() < dataLength + 2) {//数据长度加上校验码的长度，不符合要求，返回继续添加
            LogcatUtil.d("数据长度不够。。。"+bytesQueue.size());
            return null;
        }
        // The bytes are polled out before the CRC check, so a frame that fails the check is still
        // consumed.
        byte[] bytes = new byte[dataLength + 2];//数据加上校验码的长度
        for (int i = 0; i < dataLength + 2; i++) {
            bytes[i] = bytesQueue.poll();
        }
        // The CRC covers the first dataLength bytes and is stored high byte first in the last two
        // bytes.
        int crc = CrcUtil.CRC16_Table(bytes, dataLength);

        if (bytes[bytes.length - 2] != (byte) (crc >> 8) || bytes[bytes.length - 1] != (byte) crc) {
            LogcatUtil.e(">>>>>>CRC数据校验失败");
            FailReply failReply = new FailReply("CRC数据校验失败");
            return failReply;
        }
        BlueReplyBase replyBase = null;
        Class<? extends BlueReplyBase> cls = replyTable.get(bytes[3]);
        if (null == cls) {
            LogcatUtil.d("找不到相应的类，数据类型为："+bytes[3]);
            return new FailReply("找不到相应的类，数据类型为"+bytes[3]);
        }
        try {
            replyBase = cls.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (null == replyBase) {
            LogcatUtil.d("初始化失败");
            return new FailReply("初始化失败");
        }
        // The body excludes the eight leading header bytes and the CRC; for example, a dataLength
        // of 300 gives a 292-byte body.
        byte[] paseBody = new byte[dataLength - 8];

        System.arraycopy(bytes, 8, paseBody, 0, dataLength - 8);
        replyBase.paseData(paseBody);
        if(replyBase instanceof GetOtdrResultRawDataReply){
            ((GetOtdrResultRawDataReply) replyBase).index = index;
            ((GetOtdrResultRawDataReply) replyBase).total = total;
        }
        LogcatUtil.d(	"返回对象："+paseBody.length);
        return replyBase;
    }


    /**
     * Writes two lowercase hex digits per byte, so {0x0A, 0xFF} gives "0aff"; returns null for a
     * null or empty array.
     */
    public String bytesToHexString(byte[] bytes) {
        StringBuilder buf = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                buf.append(0);
            }
            buf.append(hv);
        }
        return buf.toString();
    }


}
