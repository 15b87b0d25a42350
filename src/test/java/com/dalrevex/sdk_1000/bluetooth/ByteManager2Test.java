/*
 * Tests how ByteManager2 rebuilds 0xF7 frames from Bluetooth chunks. The frame helper builds one
 * frame with its header, body and CRC. The feed helper cuts a byte stream at given offsets, and
 * after each chunk drains every reply the manager can parse. Split frames must come out as ordered
 * raw-data replies with their index and total, and a corrupted frame must yield a FailReply.
 */
package com.dalrevex.sdk_1000.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrevex.sdk_1000.service.replys.blue.BlueReplyBase;
import com.dalrevex.sdk_1000.service.replys.blue.FailReply;
import com.dalrevex.sdk_1000.service.replys.otdr.GetOtdrResultRawDataReply;
import com.dalrevex.sdk_1000.util.CrcUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ByteManager2Test {

    /** An 0xF7 frame as the device sends it: header, body, CRC-16 high byte first. */
    static byte[] frame(int index, int total, byte[] body) {
        // The length field counts the 8 header bytes plus the body but not the 2 CRC bytes. A
        // 22-byte body gives length 30 and a 32-byte frame.
        int length = 8 + body.length;
        // copyOf pads the header with zeros to length + 2, leaving room for the body and CRC.
        byte[] frame = Arrays.copyOf(new byte[]{0x30, 0x01, 0x01, (byte) 0xF7, (byte) index,
                (byte) (length >> 8), (byte) length, (byte) total}, length + 2);
        System.arraycopy(body, 0, frame, 8, body.length);
        // The CRC covers the header and body, the first length bytes, and is written into the last
        // two.
        int crc = CrcUtil.CRC16_Table(frame, length);
        frame[length] = (byte) (crc >> 8);
        frame[length + 1] = (byte) crc;
        return frame;
    }

    /** Feeds the chunks the way ControllerEngine does: put each, then parse until null. */
    static List<BlueReplyBase> feed(ByteManager2 manager, byte[] stream, int... cuts) {
        List<BlueReplyBase> replies = new ArrayList<>();
        int from = 0;
        // Runs cuts.length + 1 times, with the last chunk reaching the end of the stream. Cuts
        // must be ascending and within the stream.
        for (int i = 0; i <= cuts.length; i++) {
            int to = i < cuts.length ? cuts[i] : stream.length;
            manager.putData(Arrays.copyOfRange(stream, from, to));
            // Parsing repeats until null, so every complete frame in the buffer is taken and a
            // partial one waits for the next chunk.
            for (BlueReplyBase reply; (reply = manager.paseData()) != null; ) {
                replies.add(reply);
            }
            from = to;
        }
        return replies;
    }

    @Test
    public void framesSplitAcrossChunksAreJoinedInOrder() throws Exception {
        byte[] first = "the first frame's body".getBytes();
        byte[] second = "second body".getBytes();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(frame(0, 2, first));
        stream.write(frame(1, 2, second));

        // cuts inside the first header, the first body, the second header and between its CRC bytes
        List<BlueReplyBase> replies = feed(new ByteManager2(), stream.toByteArray(), 5, 20, 35, 52);

        assertEquals(2, replies.size());
        GetOtdrResultRawDataReply a = (GetOtdrResultRawDataReply) replies.get(0);
        GetOtdrResultRawDataReply b = (GetOtdrResultRawDataReply) replies.get(1);
        assertArrayEquals(first, a.data);
        assertArrayEquals(second, b.data);
        assertEquals(0, a.index);
        assertEquals(1, b.index);
        assertEquals(2, b.total);
    }

    @Test
    public void aFrameWithABadCrcIsRejected() throws Exception {
        // CRC-16/MODBUS check value: the stand-in device must compute the same
        assertEquals(0x4B37, CrcUtil.CRC16_Table("123456789".getBytes(), 9));
        byte[] bad = frame(0, 1, "some trace bytes".getBytes());
        // Byte 10 is the third body byte. Flipping one bit leaves the length intact but breaks the
        // CRC, and the cut at 12 also makes the frame arrive in two chunks.
        bad[10] ^= 0x01;

        List<BlueReplyBase> replies = feed(new ByteManager2(), bad, 12);

        // The bad frame must produce exactly one reply, a failure, and no raw-data reply.
        assertEquals(1, replies.size());
        assertTrue(replies.get(0) instanceof FailReply);
    }
}
