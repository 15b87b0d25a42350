package com.dalrevex.sdk_1000.pojo.iptv;

/**
 * <p>
 * 功能:c回调的数据结构
 */
public class JniNetModuleStruct {
    /*
     * IP layer
     */
    // ip tos
    public String IPTos;
    /**
     * Address, port, MAC and header fields are strings; the rate, counter and error fields below
     * are ints.
     */
    public String IPTTl;
    //source IP
    public String sourceIP;
    //dest IP
    public String destIP;
    //ip format
    public String packetFormat;//v4 or v6

    //MAC layer
    public String sourceMac;
    public String destMac;

    //udp layer
    public String sourcePort;
    public String destPort;

    //rtp layer
    //rtp payload type
    public String rtp_pt;

    public int bps_perSecond;

    public int mdidf;

    //ts SyncByteError
    public int SyncByteError;
    //ts patError
    public int PatError;
    // ts ptsError
    public int PtsError;

    // rtp packet lost count
    public int rtpPacketLost;
    // ts packet lost count
    public int tsPacketLost;
    // ts packet count
    public int tsPacketCount;
    // rtp packet jitter
    public int rtpPacketJitter;
    // ts packet pcr jitter
    public int tsPacketPcrJitter;
    /**
     * Counters default to 0 on every new instance until they are assigned.
     */
    public int TsSyncLoss;

    public int tsPacketPcrInterval;
    /**
     * dataValid starts at 1 for every new instance; nothing in this class changes it.
     */
    public int dataValid = 1;

}
