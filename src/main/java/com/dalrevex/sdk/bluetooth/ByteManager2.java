/*
 * Reassembles binary frames that arrive over Bluetooth and turns each into a reply object. putData
 * appends bytes to a shared queue. Each paseData call checks the header at the queue's front,
 * waits until the whole frame has arrived, and verifies its CRC16. It then hands the payload to
 * the class chosen by the message type byte. Bad leading bytes are dropped a few at a time so
 * later calls can find the next frame start.
 */
package com.dalrevex.sdk.bluetooth;

import com.dalrevex.sdk.service.replys.blue.BlueReplyBase;
import com.dalrevex.sdk.service.replys.blue.FailReply;
import com.dalrevex.sdk.service.replys.otdr.Command;
import com.dalrevex.sdk.service.replys.otdr.GetOtdrCalulationResultDataReply;
import com.dalrevex.sdk.service.replys.otdr.GetOtdrResultRawDataReply;
import com.dalrevex.sdk.service.replys.otdr.SetOtdrOnOffReply;
import com.dalrevex.sdk.util.CrcUtil;
import com.dalrevex.sdk.util.LogcatUtil;

import java.util.Hashtable;
import java.util.LinkedList;

/**
 * function: 接收蓝牙发过来的数据，并放到数据管理中
 */
public class ByteManager2 {

    private LinkedList<Byte> bytesQueue = new LinkedList<Byte>();
    private static volatile ByteManager2 byteManager;
    private static synchronized void syncInit() {
        if (byteManager == null) {
            byteManager = new ByteManager2();
        }

    }

    public static ByteManager2 getByteManager(){
        if(byteManager == null){
            syncInit();
        }
        return byteManager;
    }

    /**
     * Keyed by header byte 3; read unsigned, all three keys (245, 247, 249) exceed 0x17, so these
     * types use the two-byte length field.
     */
    private Hashtable<Byte, Class<? extends BlueReplyBase>> replyTable;

    public ByteManager2() {
        // 加入对应表
        replyTable = new Hashtable<>();
        //OTDR开关
        replyTable.put((byte) -11, SetOtdrOnOffReply.class);
        //OTDR原始数据
        replyTable.put((byte) -9, GetOtdrResultRawDataReply.class);
        //OTDR计算结果
        replyTable.put((byte) -7, GetOtdrCalulationResultDataReply.class);

    }

    public void putData(byte[] bytes) {
        synchronized (this) {
            for (byte b : bytes) {
                bytesQueue.add(b);
            }
        }


    }

    public void clearData(){
        synchronized (this) {
            bytesQueue.clear();
        }
    }

    /**
     * 数据管理类，每当有数据ACL数据进来，会将保存在这个类中，如果够一条数据会取出返回
     *
     * @return
     */
    public BlueReplyBase paseData() {
        synchronized (this) {
            // A null result means either that more bytes are needed or that bytes were just
            // discarded, so null alone does not show the queue is empty.
            if (bytesQueue.size() == 0) {

                return null;
            }
            byte[] bytes;
            // All nine header bytes, indexes 0 to 8, must be present before any field is read.
            if (bytesQueue.size() < 9) {
                bytes = new byte[bytesQueue.size()];
                for (int i = 0; i < bytesQueue.size(); i++) {
                    bytes[i] = bytesQueue.get(i);
                }
                return null;
            }
            if (bytesQueue.get(0) != 48) {
                // Drops only one byte, so the next call tests the following byte as a possible
                // frame start.
                bytesQueue.poll();
                LogcatUtil.e(">>>>>>前导码1不对");
                return null;
            }

            if (bytesQueue.get(1) != 1) {
                bytesQueue.poll();
                bytesQueue.poll();
                LogcatUtil.e(">>>>>>前导码2不对");
                return null;
            }

            if (!Command.operationTypeContains(bytesQueue.get(2))) {
                for (int i = 0; i < 3; i++) {
                    bytesQueue.poll();
                }
                LogcatUtil.e(">>>>>>操作类型不对");
                return new FailReply("操作类型不对");
            }

            byte messageType = bytesQueue.get(3);
            if (!Command.messageTypeContains(messageType)) {
                for (int i = 0; i < 4; i++) {
                    bytesQueue.poll();
                }
                LogcatUtil.e(">>>>>>消息类型不对");
                return new FailReply("消息类型不对");
            }
            // Header bytes 4 and 7 are read now because only the payload is passed on; they are
            // copied into the raw-data reply at the end.
            byte dataIndex = bytesQueue.get(4);
            byte dataTotal = bytesQueue.get(7);

            short dataLength;
            // 消息类型大于0x17时长度占两个字节
            if ((messageType & 0xff) > (0x17 & 0xff)) {
                // Big-endian length, so bytes 0x01 0x2C give 300; a high byte of 0x80 or more
                // makes the short negative, which sends the frame into the too-short branch.
                dataLength = (short) (bytesQueue.get(5) << 8 | (0xff & bytesQueue.get(6)));
            } else {
                dataLength = (short) (bytesQueue.get(8) & 0xff);
            }
            // The length counts the frame before its CRC, header included; requiring at least 10
            // keeps the payload (length minus 8) at two bytes or more. Shorter frames lose only
            // their 9 header bytes.
            if (dataLength < 10) {
                LogcatUtil.d("数据长度不对：" + dataLength);
                //说明 不是数据有问题，就是返回一个空的数据
                for (int i = 0; i < 9; i++) {
                    bytesQueue.poll();
                }
                return null;
            } else {
                LogcatUtil.d("数据长度：" + dataLength);
            }
            // The frame needs dataLength bytes plus two CRC bytes, and nothing is removed until
            // all of them have arrived.
            if (bytesQueue.size() < dataLength + 2) {
                LogcatUtil.d("数据长度不够。。。" + bytesQueue.size());
                return null;
            }
            bytes = new byte[2 + dataLength];
            int crclentth = 2 + dataLength;
            for (int i = 0; i < crclentth; i++) {
                bytes[i] = bytesQueue.poll();
            }
            // CRC16 runs over the first dataLength bytes and is compared high byte first; a
            // mismatching frame has already left the queue.
            int CRC = CrcUtil.CRC16_Table(bytes, dataLength);
            if (bytes[bytes.length - 2] != (byte) (CRC >> 8)
                    || bytes[bytes.length - 1] != (byte) CRC) {
                FailReply failReply = new FailReply("CRC数据校验失败");
                LogcatUtil.e(">>>>>>CRC数据校验失败");
                return failReply;
            }

            Class<? extends BlueReplyBase> clzz = replyTable.get(bytes[3]);
            if (clzz == null) {

                LogcatUtil.d("找不到相应的类，数据类型为：" + bytes[3]);
                return new FailReply("找不到相应的类，数据类型为" + bytes[3]);
            }

            BlueReplyBase reply = null;
            try {
                reply = clzz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (reply == null) {
                LogcatUtil.d("初始化失败");
                return new FailReply("初始化失败");
            }
            // The payload runs from byte 8 up to the CRC, so dataLength 300 gives a 302-byte frame
            // and a 292-byte payload.
            byte[] value = new byte[bytes.length - 8 - 2];
            System.arraycopy(bytes, 8, value, 0, (bytes.length - 8 - 2));
            reply.paseData(value);
            if(reply instanceof GetOtdrResultRawDataReply){
                ((GetOtdrResultRawDataReply) reply).index = dataIndex;
                ((GetOtdrResultRawDataReply) reply).total = dataTotal;
            }
            LogcatUtil.d("返回对象："+value.length);
            return reply;
        }
    }


    /**
     * Lower-case hex with two digits per byte, so {0x0A, (byte) 0xFF} gives "0aff"; returns null,
     * not an empty string, for null or empty input.
     */
    public String bytesToHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {

            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
