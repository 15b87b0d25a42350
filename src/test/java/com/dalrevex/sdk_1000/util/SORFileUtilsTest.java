/*
 * Builds a small SOR file in memory and checks what SORFileUtils reads from it. The file holds a
 * Map block listing the blocks, then FxdParams, KeyEvents and DataPts, all little-endian. The map
 * sizes are taken from the built blocks, so changing a block's contents keeps the map consistent.
 * A second test cuts one byte off the file and expects parsing to give null.
 */
package com.dalrevex.sdk_1000.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * A small SR-4731 file: Map, FxdParams, KeyEvents and DataPts, little-endian.
 */
public class SORFileUtilsTest {

    /**
     * The block id is followed by a NUL. The caller fills the remaining size bytes, and any left
     * unwritten stay zero.
     */
    static ByteBuffer block(String id, int size) {
        ByteBuffer b = ByteBuffer.allocate(id.length() + 1 + size).order(ByteOrder.LITTLE_ENDIAN);
        return b.put(id.getBytes()).put((byte) 0);
    }

    static byte[] sorFile() throws Exception {
        ByteBuffer fxd = block("FxdParams", 82);
        // The field order follows the parser's offsets. The wavelength is stored as given and read
        // back as 13100, not scaled.
        fxd.putInt(1700000000).put("km".getBytes()).putShort((short) 13100).putInt(0).putInt(0)
                .putShort((short) 1).putShort((short) 100).putInt(25000).putInt(4)
                .putInt(146850);
        // A 2-byte event count, then 43 bytes for each of two events, then 22 trailing bytes left
        // zero.
        ByteBuffer key = block("KeyEvents", 2 + 2 * 43 + 22);
        key.putShort((short) 2);
        event(key, 0, 0, "0F9999");
        event(key, 1, 5000, "1E9999");
        ByteBuffer pts = block("DataPts", 4 + 2 + 6 + 8);
        // 4 points in total, 1 trace of 4 points, and a scale value of 1000, before the points
        // themselves.
        pts.putInt(4).putShort((short) 1).putInt(4).putShort((short) 1000);
        // 60536 and 65535 wrap to negative shorts when cast. The assertion gets them back only if
        // the parser reads the points as unsigned.
        for (int p : new int[]{1000, 2000, 60536, 65535}) {
            pts.putShort((short) p);
        }
        byte[][] blocks = {fxd.array(), key.array(), pts.array()};
        String[] ids = {"FxdParams", "KeyEvents", "DataPts"};

        ByteArrayOutputStream entries = new ByteArrayOutputStream();
        for (int i = 0; i < ids.length; i++) {
            // Each map entry holds the block id, the revision 200 and the block's full byte
            // length.
            entries.write(block(ids[i], 6).putShort((short) 200).putInt(blocks[i].length).array());
        }
        ByteBuffer map = ByteBuffer.allocate(12 + entries.size()).order(ByteOrder.LITTLE_ENDIAN);
        // The 12 is "Map" with its NUL (4), the revision (2), the map size (4) and the block count
        // (2). The count is ids.length + 1 because the map counts itself.
        map.put("Map".getBytes()).put((byte) 0).putShort((short) 200).putInt(12 + entries.size())
                .putShort((short) (ids.length + 1)).put(entries.toByteArray());
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(map.array());
        for (byte[] b : blocks) {
            file.write(b);
        }
        return file.toByteArray();
    }

    static void event(ByteBuffer b, int number, int time, String code) {
        // One event: number, propagation time, two shorts, reflectance, code and a 2-byte field,
        // 22 bytes in all.
        b.putShort((short) number).putInt(time).putShort((short) 200).putShort((short) -150)
                .putInt(-45000).put(code.getBytes()).put("2P".getBytes());
        // Skipping 21 zero bytes brings each event to 43 bytes, matching the space set aside for
        // KeyEvents.
        b.position(b.position() + 20 + 1);
    }

    @Test
    public void parsesFixedParametersKeyEventsAndDataPoints() throws Exception {
        SORFileUtils.CSorFileBase sor = SORFileUtils.getInstance().parseSorFile(sorFile());

        assertEquals(13100, sor.fixedParas.actualWavelength);
        assertEquals("km", sor.fixedParas.distanceUnit);
        assertArrayEquals(new int[]{100}, sor.fixedParas.vPulseWidth);
        assertArrayEquals(new int[]{25000}, sor.fixedParas.vDataSpacing);
        assertEquals(146850, sor.fixedParas.groupIndex);
        assertEquals(2, sor.keyEvent.keyEventNum);
        SORFileUtils.Event end = sor.keyEvent.vEvent.get(1);
        assertEquals("1E9999", end.code);
        assertEquals(5000, end.propagationTime);
        assertEquals(-150, end.eventLoss);
        assertEquals(-45000, end.reflectance);
        assertArrayEquals(new int[]{1000, 2000, 60536, 65535}, sor.dataPoints.vAllData.get(0).vPoint);
    }

    @Test
    public void refusesATruncatedFile() throws Exception {
        byte[] file = sorFile();

        // A file one byte short must give null rather than a partly filled result.
        assertNull(SORFileUtils.getInstance().parseSorFile(Arrays.copyOf(file, file.length - 1)));
    }
}
