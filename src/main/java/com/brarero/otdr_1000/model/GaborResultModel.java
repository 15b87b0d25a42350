/*
 * Holds one trace-analysis result as parallel arrays sized for 20 events, plus the valid event
 * count and per-result values such as wavelength and pulse width.
 */
package com.brarero.otdr_1000.model;

import java.util.Arrays;

public class GaborResultModel {

    public int[] Event_Array = new int[20];
    public int[] Event_End_Array = new int[20];
    public float[] Event_Loss = new float[20];   //事件损耗
    public int[] Reflect_Type = new int[20];
    public float[] Event_Hight = new float[20];  //事件幅度
    /**
     * Count of valid events; every array here is allocated with exactly 20 slots, so a count above
     * 20 cannot be indexed into them.
     */
    public int Valid_Num;                        //有效事件个数
    public float Index_N;
    public byte[] Event_type = new byte[20];
    public int Link_Type;

    public float Sample_freaq;
    public short wavelength;
    public short pulseWidth;
    public float[] Line_k = new float[20];
    public float[] Total_Loss = new float[20];
    public int paramLen;

    /**
     * Prints only a subset of the fields, and prints each array in full (all 20 entries) whatever
     * Valid_Num says.
     */
    @Override
    public String toString() {
        return "GaborResultModel{" +
                ", Reflect_Type=" + Arrays.toString(Reflect_Type) +
                ", Event_Hight=" + Arrays.toString(Event_Hight) +
                ", Valid_Num=" + Valid_Num +
                "\n, Event_type=" + Arrays.toString(Event_type) +
                ", Line_k=" + Arrays.toString(Line_k) +
                ", Total_Loss=" + Arrays.toString(Total_Loss) +
                ", Link_Type=" + Link_Type +
                '}';
    }
}
