/*
 * Decodes an OTDR calculated-result frame: header values at fixed offsets, then an event count,
 * then 25-byte event records. paseData runs the base parse first and then fills the public fields.
 * Each event array is replaced by one sized to the events actually present. A null frame or one
 * shorter than 34 bytes returns early and leaves every field at its previous value.
 */
package com.dalrevex.sdk.service.replys.otdr;

import com.dalrevex.sdk.service.replys.blue.BlueReplyBase;
import com.dalrevex.sdk.util.CalculationUtil;

import java.util.Arrays;

public class GetOtdrCalulationResultDataReply extends BlueReplyBase {

    public short wavelength;        //波长
    public short pulseWidth;        //脉冲宽度
    public int paramLen;            //参数长度
    public float Sample_freaq;
    public float Index_N;
    public int Valid_Num;

    public int[] Event_Array = new int[20];
    public float[] Event_Loss = new float[20];          //衰减
    public int[] Reflect_Type = new int[20];
    public float[] Event_Hight = new float[20];
    public byte[] Event_type = new byte[20];
    public float[] Line_k = new float[20];
    public float[] Total_Loss = new float[20];

    @Override
    public void paseData(byte[] data) {
        super.paseData(data);
        if (data == null || data.length < 34) {
            return;
        }
        // Header offsets: wavelength uses bytes 9–10, pulse width 11–12 and parameter length
        // 14–15; bytes 13 and 16 are not read.
        wavelength = CalculationUtil.bytesToShort(data[9],data[10]);
        pulseWidth = CalculationUtil.bytesToShort(data[11],data[12]);
        paramLen = CalculationUtil.bytesToShort(data[14],data[15]);
        byte[] param = new byte[4];
        System.arraycopy(data,17,param,0,param.length);
        // Sample frequency and index are decoded as 4-byte integers and then widened to float, not
        // decoded as float bits.
        Sample_freaq = CalculationUtil.byteArrayToInt(param);
        System.arraycopy(data,21,param,0,param.length);
        Index_N = CalculationUtil.byteArrayToInt(param);
        // The count is read from the field this.data rather than from the parameter. It is clamped
        // to 0 if negative, and to the number of complete 25-byte records. For example, a 100-byte
        // frame holds (100-34)/25 = 2 records, so a count of 5 becomes 2. A count byte above 127
        // is negative as a signed byte and yields 0.
        Valid_Num = Math.min(Math.max(this.data[33], 0), (data.length - 34) / 25);

        // The arrays are reallocated on each parse, replacing the initial 20-slot arrays.
        this.Event_Array = new int[Valid_Num];
        this.Event_Loss = new float[Valid_Num];
        this.Reflect_Type = new int[Valid_Num];
        this.Event_Hight = new float[Valid_Num];
        this.Event_type = new byte[Valid_Num];
        this.Line_k = new float[Valid_Num];
        this.Total_Loss = new float[Valid_Num];

        // each event occupies 25 bytes starting at offset 34
        for (int i = 0;i<Valid_Num;i++){
            // Record layout from 34+25*i: +0 int position, +4 float loss, +8 int reflect type, +12
            // float height, +16 one type byte, +17 float line k, +21 float total loss. For i=1 the
            // record starts at 59 and its type byte is at 75.
            System.arraycopy(data,34+25*i,param,0,param.length);
            this.Event_Array[i] = parseInt(param);
            System.arraycopy(data,38+25*i,param,0,param.length);
            this.Event_Loss[i] = parseFloat(param);
            System.arraycopy(data,42+25*i,param,0,param.length);
            this.Reflect_Type[i] = parseInt(param);
            System.arraycopy(data,46+25*i,param,0,param.length);
            this.Event_Hight[i] = parseFloat(param);
            this.Event_type[i] = data[50+25*i];
            System.arraycopy(data,51+25*i,param,0,param.length);
            this.Line_k[i] = parseFloat(param);
            System.arraycopy(data,55+25*i,param,0,param.length);
            this.Total_Loss[i] = parseFloat(param);
        }
    }

    /**
     * Only the first four bytes are used, so a longer buffer still yields one value.
     */
    private int parseInt(byte[] data){
        return CalculationUtil.byteArrayToInt(new byte[]{data[0], data[1], data[2], data[3]});
    }

    private float parseFloat(byte[] data){
        return CalculationUtil.byteTofloat(new byte[]{data[0], data[1], data[2], data[3]});
    }

    /**
     * Decodes each complete 4-byte group into dest, for example 8 bytes into two ints at i=3 and
     * i=7. Trailing bytes past a multiple of 4 are ignored, and dest must hold data.length/4
     * entries.
     */
    private void parseInt(byte[] data,int[] dest){
        int index = 0;
        for (int i = 0; i < data.length; i++) {
            if ((i + 1) % 4 == 0) {
                //12 34 56 78 9a bc de f0
                dest[index] =  CalculationUtil.byteArrayToInt(new byte[]{data[i - 3], data[i - 2], data[i - 1], data[i] });
                index++;
            }
        }
    }

    /**
     * Here dest is the byte source and data is the output. Each complete 4-byte group becomes one
     * float.
     */
    private void parseFloat(byte[] dest, float[] data){
        int index = 0;
        for (int i = 0; i < dest.length; i++) {
            if ((i + 1) % 4 == 0) {
                //12 34 56 78 9a bc de f0
                data[index] = CalculationUtil.byteTofloat(new byte[]{dest[i - 3], dest[i - 2], dest[i - 1], dest[i]});
                index++;
            }
        }
    }

    @Override
    public String toString() {
        // Multi-line dump of every decoded field, for logging.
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
