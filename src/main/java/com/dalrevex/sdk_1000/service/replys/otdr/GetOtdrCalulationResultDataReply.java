/*
 * Decodes an OTDR calculation-result frame into header settings and per-event arrays. paseData
 * runs the base parse first, then reads header fields at fixed offsets and a list of 25-byte event
 * records starting at offset 34. The event count comes from byte 33 but is clamped to the number
 * of whole records the frame holds. Every event array is then resized to that count, so after a
 * parse each array's length equals Valid_Num.
 */
package com.dalrevex.sdk_1000.service.replys.otdr;

import com.dalrevex.sdk_1000.service.replys.blue.BlueReplyBase;
import com.dalrevex.sdk_1000.util.CalculationUtil;

import java.util.Arrays;

/**
 * 描述：getOtdrCalulationResultDataReply
 */
public class GetOtdrCalulationResultDataReply extends BlueReplyBase {

    public short wavelength;
    public int paramLen;
    public short pulseWidth;
    public float Sample_freaq;
    public float Index_N;
    public int[] Event_Array = new int[20];
    public float[] Event_Loss = new float[20];
    public int[] Reflect_Type = new int[20];
    public float[] Event_Hight = new float[20];
    public int Valid_Num;
    public byte[] Event_type = new byte[20];
    public float[] Line_k = new float[20];
    public float[] Total_Loss = new float[20];


    @Override
    public void paseData(byte[] data) {
        super.paseData(data);
        // Bytes 9–10 hold the wavelength and 11–12 the pulse width; bytes 13 and 16 are not read.
        wavelength = CalculationUtil.bytesToShort(data[9], data[10]);
        pulseWidth = CalculationUtil.bytesToShort(data[11], data[12]);
        paramLen = CalculationUtil.bytesToShort(data[14], data[15]);
        byte tmp[] = new byte[4];
        System.arraycopy(data, 17, tmp, 0, 4);
        // Sample_freaq and Index_N are decoded as ints and widened to float, unlike the event
        // fields, which are decoded as floats.
        Sample_freaq = CalculationUtil.byteArrayToInt(tmp);
        byte tmp1[] = new byte[4];
        System.arraycopy(data, 21, tmp1, 0, 4);
        Index_N = CalculationUtil.byteArrayToInt(tmp1);
        // 事件个数取自基类保存的数据
        Valid_Num = this.data[33];
        // Each event takes 25 bytes after offset 34; for example a 109-byte frame gives (109 - 34)
        // / 25 = 3 events.
        int available = data.length >= 34 ? (data.length - 34) / 25 : 0;
        // Limits the count to 0..available: a signed byte above 127 reads as negative and becomes
        // 0, and a count larger than the frame holds would make the copies below run past the end.
        Valid_Num = Math.max(0, Math.min(Valid_Num, available));
        // Replaces the 20-slot defaults so that every event array has exactly Valid_Num entries.
        Event_Array = new int[Valid_Num];
        Event_Loss = new float[Valid_Num];
        Reflect_Type = new int[Valid_Num];
        Event_Hight = new float[Valid_Num];
        Event_type = new byte[Valid_Num];
        Line_k = new float[Valid_Num];
        Total_Loss = new float[Valid_Num];

        for(int i = 0; i< Valid_Num; i++){
            // Event i starts at 34 + 25i: an int position, a float loss, an int reflect type and a
            // float height (4 bytes each), a type byte at +16, then a float slope and a float
            // total loss; tmp2 is reused for each 4-byte field.
            byte tmp2[] = new byte[4];
            System.arraycopy(data, 34+i*25, tmp2, 0, 4);
            Event_Array[i] = parseInt(tmp2);
            System.arraycopy(data, 38+i*25, tmp2, 0, 4);
            Event_Loss[i] = parseFloat(tmp2);
            System.arraycopy(data, 42+i*25, tmp2, 0, 4);
            Reflect_Type[i] = parseInt(tmp2);
            System.arraycopy(data, 46+i*25, tmp2, 0, 4);
            Event_Hight[i] = parseFloat(tmp2);
            Event_type[i] = data[50+i*25];

            System.arraycopy(data, 51+i*25, tmp2, 0, 4);
            Line_k[i] = parseFloat(tmp2);

            System.arraycopy(data, 55+i*25, tmp2, 0, 4);
            Total_Loss[i] = parseFloat(tmp2);
        }
    }


    /**
     * Uses only the first four bytes, so a longer buffer is accepted and a shorter one throws.
     */
    private int parseInt(byte[] buff){
        return CalculationUtil.byteArrayToInt(new byte[]{buff[0],buff[1],buff[2],buff[3]});
    }

    private float parseFloat(byte[] buff){
        return CalculationUtil.byteTofloat(new byte[]{buff[0],buff[1],buff[2],buff[3]});
    }

    /**
     * Writes one int per complete group of four bytes, so trailing bytes that do not fill a group
     * are ignored; buff needs at least data.length / 4 slots.
     */
    private void parseInt(byte[] data, int[] buff){
        int t = 0;
        for(int i = 0; i < data.length; i++){
            if((i+1)%4 == 0) {
                buff[t] = CalculationUtil.byteArrayToInt(new byte[]{data[i - 3], data[i - 2], data[i - 1], data[i - 0]});
                t++;
            }
        }

    }

    /**
     * Works like the int version, but decodes each 4-byte group as a float.
     */
    private void parseFloat(byte[] data, float[] buff){
        int t = 0;
        for(int i = 0; i < data.length; i++){
            if((i+1)%4 == 0) {
                buff[t] = CalculationUtil.byteTofloat(new byte[]{data[i - 3], data[i - 2], data[i - 1], data[i - 0]});
                t++;
            }
        }
    }

    @Override
    public String toString() {
        return "GetOtdrCalulationResultDataReply{" +
                "\nwavelength=" + wavelength +
                ",\nparamLen=" + paramLen +
                ",\npulseWidth=" + pulseWidth +
                ",\nSample_freaq=" + Sample_freaq +
                ",\nIndex_N=" + Index_N +
                ",\nEvent_Array=" + Arrays.toString(Event_Array) +
                ",\nEvent_Loss=" + Arrays.toString(Event_Loss) +
                ",\nReflect_Type=" + Arrays.toString(Reflect_Type) +
                ",\nEvent_Hight=" + Arrays.toString(Event_Hight) +
                ",\nValid_Num=" + Valid_Num +
                ",\nEvent_type=" + Arrays.toString(Event_type) +
                ",\nLine_k=" + Arrays.toString(Line_k) +
                ",\nTotal_Loss=" + Arrays.toString(Total_Loss) +
                '}';
    }
}
