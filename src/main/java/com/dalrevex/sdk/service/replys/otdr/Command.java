/*
 * Byte codes for binary request and reply messages, operation codes, and plain-text OTDR commands,
 * with two membership tests. messageTypeContains accepts only the reply, report and response codes
 * listed in its switch, so request codes return false. operationTypeContains accepts operation
 * codes 0 through 5.
 */
package com.dalrevex.sdk.service.replys.otdr;

/**
 * 该类用来保存枚举命令
 */


public class Command {

    /**
     * setModelReply and getSnFlagRequest both equal 14, and getSnFlagResponse and getRogueOnu both
     * equal 15, so a received byte alone maps to either name.
     */
    public static final byte getLoidRequest = 0;
    public static final byte getLoidReply = 1;
    public static final byte getRssiRequest = 2;
    public static final byte getRssiReply = 3;
    public static final byte reportRogueOnu = 4;              //从机上报
    public static final byte setPonModeRequest = 5;
    public static final byte setPonModeReply = 6;
    public static final byte setPonOltTxEnableRequest = 7;
    public static final byte setPonOltTxEnableReply = 8;
    public static final byte getCardInfoRequest = 9;
    public static final byte getCardInfoReply = 10;
    public static final byte getOpticalModuleInfoReq = 11;               //获取光模块信息请求
    public static final byte getOpticalModuleInfoRep = 12;                //获取光模块信息回复
    public static final byte setModelRequest = 13;
    public static final byte setModelReply = 14;
    public static final byte getSnFlagRequest = 14;
    public static final byte getSnFlagResponse = 15;
    public static final byte getRogueOnu = 15;

    public static final byte getUncfgOnuListRequest = 22;
    public static final byte getUncfgOnuListResponse = 23;

    /**
     * Cast to byte, 0xff is stored as -1.
     */
    public static final byte isStringReuqest = (byte)0xff;

    /**
     * Constants declared further down can be used as case labels because they are compile-time
     * constants. For example, 0x0d (clearSnResponse) returns true, while 0x0c (clearSnRequest)
     * returns false.
     */
    public static boolean messageTypeContains(final byte value) {
        boolean result = false;
        switch (value) {
            case getLoidReply:
            case getRssiReply:
            case reportRogueOnu:
            case setPonModeReply:
            case setPonOltTxEnableReply:
            case getCardInfoReply:
            case getOpticalModuleInfoRep:
            case clearSnResponse:
            case setModelReply:
            case getRogueOnu:
            case getUncfgOnuListResponse:
            case setOtdrPowerResponse:
            case setOtdrRegResponse:
            case setOtdrOnOFFResponse:
            case getOtdrResultRawDataResponse:
            case getOtdrCalulationResultDataResponse:
                result = true;
                break;
        }
        return result;
    }

    /*-----------------------------------------------------------------------------------*/
    //40配置
    public static final byte setOtdrPowerRequest = (byte) 0xF0;              //配置OTDR电源命令
    /**
     * Bytes in the 0xF0 range are negative in Java; 0xF1 is -15. Comparing them with unsigned
     * values needs & 0xFF, as OTDRBaseReply does.
     */
    public static final byte setOtdrPowerResponse = (byte) 0xF1;              //配置OTDR电源命令回复
    public static final byte setOtdrRegRequest = (byte) 0xF2;              //配置OTDR测试寄存器命令
    public static final byte setOtdrRegResponse = (byte) 0xF3;               //配置OTDR测试寄存器命令回复
    public static final byte setOtdrOnOFFRequest = (byte) 0xF4;                 //配置OTDR开关命令
    public static final byte setOtdrOnOFFResponse = (byte) 0xF5;               //配置OTDR开关命令回复
    //40读取数据命令
    public static final byte getOtdrResultRawDataRequest = (byte) 0xF6;       //从扫描的原始数据中读取数据
    public static final byte getOtdrResultRawDataResponse = (byte) 0xF7;          //从扫描的原始数据中读取数据回复
    public static final byte getOtdrCalulationResultDataRequest = (byte) 0xF8;      //读取OTDR测试计算后的结果
    public static final byte getOtdrCalulationResultDataResponse = (byte) 0xF9;    //读取OTDR测试计算后的结果回复

    /**
     * Text forms of the OTDR command: the open command sends STATE:1, and the close and retry
     * commands send STATE:0.
     */
    public static final String getOtdrResultDataRequest4StringOpen = "CMD:99,TYPE:OTDR,STATE:1";
    public static final String getOtdrResultDataRequest4StringClose = "CMD:99,TYPE:OTDR,STATE:0";
    public static final String getOtdrResultDataRequest4StringRetry = "CMD:99,TYPE:OTDT,STATE:0";

    //配置OTDR电源命令
    //0x00 ----关闭
    //0x01 ----打开
    public static final int OPERATIONTYPE_0 = 0X00;
    public static final int OPERATIONTYPE_1 = 0X01;
    public static final int OPERATIONTYPE_2 = 0X02;
    public static final int OPERATIONTYPE_3 = 0X03;
    public static final int OPERATIONTYPE_4 = 0X04;
    public static final int OPERATIONTYPE_5 = 0X05;
    /**
     * The clear-SN codes are declared here; their response, 0x0d, is one of the codes
     * messageTypeContains accepts.
     */
    public static final byte clearSnRequest = (byte) 0x0c;
    public static final byte clearSnResponse = (byte) 0x0d;

    /**
     * The byte is widened to int before matching, so only 0 to 5 match and any negative byte such
     * as (byte)0xF0 returns false.
     */
    public static boolean operationTypeContains(final byte value) {
        boolean result = false;
        switch (value) {
            case OPERATIONTYPE_0:
            case OPERATIONTYPE_1:
            case OPERATIONTYPE_2:
            case OPERATIONTYPE_3:
            case OPERATIONTYPE_4:
            case OPERATIONTYPE_5:
                result = true;
                break;
        }
        return result;
    }

}
