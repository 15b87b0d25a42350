/*
 * Holds the message-type byte codes for binary request and reply frames, the text OTDR commands,
 * and six operation-type codes, plus two checks for whether a received byte is a known operation
 * type or reply type. Request codes sit one below their matching reply codes. The OTDR codes are
 * negative because Java bytes are signed, so 0xF0 to 0xF9 appear as -16 to -7.
 */
package com.dalrevex.sdk_1000.service.replys.otdr;

public class Command {
    /**
     * Sentinel -1, which is 0xFF unsigned; none of the message codes below uses this value.
     */
    public static final byte isStringReuqest = -1;

    /**
     * The byte is widened to int before each comparison, so only values 0 through 5 match.
     */
    public static boolean operationTypeContains(byte msgType) {
        return msgType == OPERATIONTYPE_0 || msgType == OPERATIONTYPE_1 || msgType == OPERATIONTYPE_2 || msgType == OPERATIONTYPE_3 || msgType == OPERATIONTYPE_4 || msgType == OPERATIONTYPE_5;
    }

    /**
     * Several codes share a value (0x0c, 0x0d, 0x0e and 0x0f each name two constants), so a match
     * here shows the byte is listed but not which of the constants it stands for.
     */
    public static boolean messageTypeContains(byte msgType) {
        return msgType == getLoidReply ||
                msgType == getRssiReply ||
                msgType == reportRogueOnu ||
                msgType == setPonModeReply ||
                msgType == setPonOltTxEnableReply ||
                msgType == getCardInfoReply ||
                msgType == getOpticalModuleInfoRep ||
                msgType == setModelReply ||
                msgType == clearSnResponse ||
                msgType == getRogueOnu ||
                msgType == getUncfgOnuListResponse

                || msgType == getOtdrResultRawDataResponse

                || msgType == getOtdrCalulationResultDataResponse

                || msgType == setOtdrOnOFFResponse

                || msgType == setOtdrRegResponse

                || msgType == setOtdrPowerResponse;
    }

    /**
     * get LOID指令开关
     **/
    public static final byte getLoidRequest = 0x00;
    public static final byte getLoidReply = 0x01;

    /**
     * get RSSI指令开关
     **/
    public static final byte getRssiRequest = 0x02;
    public static final byte getRssiReply = 0x03;

    /**
     * get clear SN指令开关
     **/
    public static final byte clearSnRequest = 0x0c;
    public static final byte clearSnResponse = 0x0d;

    /**
     * get XPON SFP SN指令开关
     */
    public static final byte getSnFlagRequest = 0x0e;
    public static final byte getSnFlagResponse = 0x0f;

    /**
     * 上报non-authenticated onu list
     **/
    public static final byte reportRogueOnu = 0x04;

    /**
     * 设置PON口工作模式请求指令
     */
    public static final byte setPonModeRequest = 0x05;
    public static final byte setPonModeReply = 0x06;

    /**
     * 设置PON口TX enable或disable请求指令
     */
    public static final byte setPonOltTxEnableRequest = 0x07;
    public static final byte setPonOltTxEnableReply = 0x08;


    /**
     * get card info指令开关
     */
    public static final byte getCardInfoRequest = 0x09;
    public static final byte getCardInfoReply = 0x0a;

    /**
     * get optical module info指令开关
     */
    public static final byte getOpticalModuleInfoReq = 0x0b;
    public static final byte getOpticalModuleInfoRep = 0x0c;

    /**
     * set model info指令开关
     */
    public static final byte setModelRequest = 0x0d;
    public static final byte setModelReply = 0x0e;

    /**
     * 查询设备类型
     */
    public static final byte getRogueOnu = 0x0f;

    /**
     * Of these two, only the response appears in messageTypeContains.
     */
    public static final byte getUncfgOnuListRequest = 0x16;
    public static final byte getUncfgOnuListResponse = 0x17;

    //STRING类型的OTDR上传结果
    public static final String getOtdrResultDataRequest4StringOpen = "CMD:99,TYPE:OTDR,STATE:1";
    public static final String getOtdrResultDataRequest4StringRetry = "CMD:99,TYPE:OTDT,STATE:0";
    /**
     * Same text as the open command, except that STATE is 0 instead of 1.
     */
    public static final String getOtdrResultDataRequest4StringClose = "CMD:99,TYPE:OTDR,STATE:0";

    //UPSTREAM_GET_OTDR_RESULT_RAW_DATA_RESPONSE
    public static final byte getOtdrResultRawDataRequest = -10;//0xF6
    /**
     * Held in signed form, so a frame byte equals it only while it is still a byte; a value masked
     * with 0xff, such as 0xF7 = 247, no longer matches -9.
     */
    public static final byte getOtdrResultRawDataResponse = -9;//0xF7

    //UPSTREAM_GET_OTDR_CALCULATION_RESULT_DATA_RESPONSE
    public static final byte getOtdrCalulationResultDataRequest = -8;//0xF8
    public static final byte getOtdrCalulationResultDataResponse = -7;//0xF9

    /**状态*/
    public static final byte setOtdrOnOFFRequest = -12;//0xF4
    public static final byte setOtdrOnOFFResponse = -11;//0xF5
    public static final byte setOtdrRegRequest = -14;//0xF2
    public static final byte setOtdrRegResponse = -13; //0xF3
    public static final byte setOtdrPowerRequest = -16;//0xF0
    public static final byte setOtdrPowerResponse = -15;//0xF1

    /**
     * Declared as int, unlike the byte message codes; operationTypeContains widens its byte
     * argument to compare with them.
     */
    public static final int OPERATIONTYPE_0 = 0x00;
    public static final int OPERATIONTYPE_1 = 0x01;
    public static final int OPERATIONTYPE_2 = 0x02;
    public static final int OPERATIONTYPE_3 = 0x03;
    public static final int OPERATIONTYPE_4 = 0x04;
    public static final int OPERATIONTYPE_5 = 0x05;
}
