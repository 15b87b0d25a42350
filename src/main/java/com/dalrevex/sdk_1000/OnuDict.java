/*
 * Translates numeric status codes from an ONU into display strings, one static lookup method per
 * kind of status. Each method is a self-contained switch with no shared state, and any code not
 * listed falls to the default and returns "未知".
 */
package com.dalrevex.sdk_1000;

public class OnuDict {
    /**
     * Codes 0 to 4 map to NONE, LOS, LOF, SF and SD; 5 or any negative value gives the unknown
     * label.
     */
    public static String getAlarmInfo(int state){
        switch (state){
            case 0:
                return "NONE";
            case 1:
                return "LOS";
            case 2:
                return "LOF";
            case 3:
                return "SF";
            case 4:
                return "SD";

            default:
                return "未知";

        }
    }

    /**
     * Returns exactly the same labels as getAlarmInfo for the same codes, so 2 gives LOF from
     * either method.
     */
    public static String getConnectType(int type){
        switch (type){
            case 0:
                return "NONE";
            case 1:
                return "LOS";
            case 2:
                return "LOF";
            case 3:
                return "SF";
            case 4:
                return "SD";

            default:
                return "未知";

        }
    }

    /**
     * Codes 0 to 5 give not-reported texts with a reason, 6 an interrupted report, 7 no response
     * and 8 success; 9 gives the unknown label.
     */
    public static String getINFOREPORT(int code){
        switch (code){
            case 0:
                return "未上报（家庭网关正在启动）";
            case 1:
                return "未上报（无ACS配置参数）";
            case 2:
                return "未上报（无管理通道DNS信息）";
            case 3:
                return "未上报（ACS域名解析失败）";
            case 4:
                return "未上报（无远程管理WAN连接）";
            case 5:
                return "未上报（远程管理WAN连接未生效）";
            case 6:
                return "上报过程中断";
            case 7:
                return "上报无回应";
            case 8:
                return "上报成功";


            default:
                return "未知";

        }
    }

    /**
     * Only 0, 1 and 2 are known; 3 already gives the unknown label.
     */
    public static String getITMSCONNECTTYPE(int code){
        switch (code){
            case 0:
                return "未收到远程连接请求";
            case 1:
                return "ITMS发起的远程连接过程中断";
            case 2:
                return "ITMS发起的远程连接过程成功";

            default:
                return "未知";

        }
    }

    public static String getSERVICECONFIGTYPE(int code){
        switch (code){
            case 0:
                return "正在接受ITMS发起的远程业务配置";
            case 1:
                return "业务配置成功";
            case 2:
                return "业务配置失败";
            case 3:
                return "未收到远程业务配置";

            default:
                return "未知";

        }
    }
    /**
     * 0 is the initial state and 1 is success; 2 to 4 are failure reasons.
     */
    public static String getLoIdStatus(int loIdStatus){
        switch (loIdStatus){
            case 0:
                return "初始状态";
            case 1:
                return "认证成功";
            case 2:
                return "LOID不存在";
            case 3:
                return "LOID存在，但是 password错误";
            case 4:
                return "LOID冲突，即已有该 LOID的 ONU认证成功";
            default:
                return "未知";

        }

    }

    /**
     * Codes start at 1, so 0 is unknown here, unlike the other methods where 0 has a label; 7 is
     * the last known state.
     */
    public static String getPonStatus(int ponStatus){
        switch (ponStatus){
            case 1:
                return "初始化状态";
            case 2:
                return "待命状态";
            case 3:
                return "序列码状态";
            case 4:
                return "测距状态";
            case 5:
                return "操作状态";
            case 6:
                return "POPUP-status";
            case 7:
                return "紧急停止状态";

            default:
                return "未知";

        }
    }
}
