/*
 * Builds a 59-byte 0xF9 body with values at fixed offsets and checks that the reply reads each
 * field at its offset and byte order.
 */
package com.dalrevex.sdk_1000.service.replys.otdr;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The 0xF9 body through CalculationUtil: shorts and ints high byte first, floats low byte first.
 */
public class GetOtdrCalulationResultDataReplyTest {

    @Test
    public void numbersAreReadInTheirByteOrders() {
        ByteBuffer body = ByteBuffer.allocate(34 + 25);
        // ByteBuffer starts big-endian, so these shorts and ints are written high byte first.
        body.putShort(9, (short) 1310).putShort(14, (short) -2).putInt(17, 100000).put(33, (byte) 1);
        body.putInt(34, 5000);
        // order() affects only the puts that follow, and absolute puts move nothing, so the
        // earlier values stay big-endian.
        body.order(ByteOrder.LITTLE_ENDIAN).putFloat(38, 0.35f).putFloat(55, 12.5f);
        body.put(50, (byte) 'E');

        GetOtdrCalulationResultDataReply reply = new GetOtdrCalulationResultDataReply();
        reply.paseData(body.array());

        assertEquals(1310, reply.wavelength);
        assertEquals(-2, reply.paramLen);
        // An int field read into a float, and 100000 is exact as a float.
        assertEquals(100000f, reply.Sample_freaq, 0f);
        assertEquals(1, reply.Valid_Num);
        assertEquals(5000, reply.Event_Array[0]);
        assertEquals(0.35f, reply.Event_Loss[0], 0f);
        assertEquals(12.5f, reply.Total_Loss[0], 0f);
        assertEquals('E', reply.Event_type[0]);
    }
}
