/*
 * Parses a CMD:49 reply of comma-separated KEY:VALUE fields into the public JniNetModuleStruct.
 * Counters are converted to int, while addresses, ports and format are copied as strings. Before
 * parsing, the text may lose its leading field and be cut to start at a repeated CMD:49 tag. It
 * must then hold at least 23 pieces and a PtsError value before the fields are read.
 */
package com.dalrevex.sdk_1000.service.replys.news;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.iptv.JniNetModuleStruct;
import com.dalrevex.sdk_1000.util.CommonUtil;
import com.dalrevex.sdk_1000.util.LogcatUtil;

public class NewGetIPTVReply extends NewReplyBase {

    /**
     * Filled in place by initData and created once, so values stay between calls until they are
     * overwritten.
     */
    public JniNetModuleStruct jniNetModuleStruct = new JniNetModuleStruct();

   /**
    * @description : 数据转换 数据解析
    * @params   : [data]
    * @return   : void
    */
    @Override
    public void initData(String data) {
        // timeOut and signalType are assigned on every call, before any check.
        super.initData(data);
        timeOut = 2000;
        signalType="CMD:49";
        data = data.trim();
        if (data.contains(signalType))
        {
            // When PtsError is present, everything up to and including the first comma is dropped.
            // This removes the leading CMD:49 tag if the reply starts with it.
            if (!TextUtils.isEmpty(CommonUtil.getValue("PtsError",data))){
                 data=data.substring(data.indexOf(",")+1).trim();
            }
        }else {
            isSuccess=false;
        }

        // If more than one CMD:49 remains, the text is cut to start at the first one. For example,
        // "x,CMD:49,a,CMD:49,b" becomes "CMD:49,a,CMD:49,b".
        if (countStr(data,"CMD:49")>1)
        {
            data=data.substring(data.indexOf("CMD:49"));
        }
        // At least 23 comma-separated pieces are required, one for each of the 23 keys read below.
        // Fewer pieces is logged as bad data and fails.
        if (data.split(",").length>=23)
        {
            // A non-empty getValue2 result for PtsError is required before any field is read. The
            // number stored for PtsError is read again with getValue.
            String value2 = CommonUtil.getValue2("PtsError", data);
            if (!TextUtils.isEmpty(value2)){
                // A value that Integer.parseInt rejects aborts the block with isSuccess false.
                // Fields assigned before that point keep their new values, and the rest keep their
                // old ones.
                try {
                    jniNetModuleStruct.dataValid = Integer.parseInt(CommonUtil.getValue("dataValid",data));
                    jniNetModuleStruct.rtpPacketLost = Integer.parseInt(CommonUtil.getValue("rtpPacketLost",data));
                    jniNetModuleStruct.rtpPacketJitter = Integer.parseInt(CommonUtil.getValue("rtpPacketJitter",data));
                    jniNetModuleStruct.tsPacketLost = Integer.parseInt(CommonUtil.getValue("tsPacketLost",data));
                    jniNetModuleStruct.mdidf = Integer.parseInt(CommonUtil.getValue("mdidf",data));
                    jniNetModuleStruct.tsPacketPcrInterval = Integer.parseInt(CommonUtil.getValue("tsPacketPcrInterval",data));
                    jniNetModuleStruct.tsPacketPcrJitter = Integer.parseInt(CommonUtil.getValue("tsPacketPcrJitter",data));
                    jniNetModuleStruct.bps_perSecond = Integer.parseInt(CommonUtil.getValue("bps_perSecond",data));
                    jniNetModuleStruct.destMac = CommonUtil.getValue("destMac",data);
                    jniNetModuleStruct.sourceMac = CommonUtil.getValue("sourceMac",data);
                    jniNetModuleStruct.IPTos = CommonUtil.getValue("IPTos",data);
                    jniNetModuleStruct.IPTTl = CommonUtil.getValue("IPTTl",data);
                    jniNetModuleStruct.sourceIP = CommonUtil.getValue("sourceIP",data);
                    jniNetModuleStruct.destIP = CommonUtil.getValue("destIP",data);
                    jniNetModuleStruct.sourcePort = CommonUtil.getValue("sourcePort",data);
                    jniNetModuleStruct.destPort = CommonUtil.getValue("destPort",data);
                    jniNetModuleStruct.rtp_pt = CommonUtil.getValue("rtp_pt",data);
                    jniNetModuleStruct.packetFormat = CommonUtil.getValue("packetFormat",data);
                    jniNetModuleStruct.tsPacketCount = Integer.parseInt(CommonUtil.getValue("tsPacketCount",data));
                    jniNetModuleStruct.TsSyncLoss = Integer.parseInt(CommonUtil.getValue("TsSyncLoss",data));
                    jniNetModuleStruct.SyncByteError = Integer.parseInt(CommonUtil.getValue("SyncByteError",data));
                    jniNetModuleStruct.PatError = Integer.parseInt(CommonUtil.getValue("PatError",data));
                    jniNetModuleStruct.PtsError = Integer.parseInt(CommonUtil.getValue("PtsError",data));
                    // Success is set only after all 23 fields have been assigned.
                    isSuccess=true;
                    LogcatUtil.d("解析成功："+data);
                }catch (Exception e)
                {
                    isSuccess=false;
                    LogcatUtil.e("数据解析错误：\n"+e.getMessage()+"\n"+data);
                }
            }else {
                isSuccess=false;
                LogcatUtil.e("接收的数据不对\n"+data);
            }
        }else {
            isSuccess=false;
            LogcatUtil.e("接收的数据不对\n"+data);
        }
    }

    /**
     * Shared by countStr's recursive calls to accumulate hits; it is an instance field, not a
     * local.
     */
    private int counter = 0;//子串出现的次数

    /**
     * 计算字串在长串中出现的次数
     *
     * @param s           长串
     * @param strFindChar 字串
     * @return 出现的次数
     */
    public int countStr(String s, String strFindChar) {
        // Counts occurrences recursively. Each hit increments counter and recurses on the text
        // after that hit. For example, with counter at 0, countStr("CMD:49,x,CMD:49", "CMD:49")
        // hits once (counter 1), then recurses on ",x,CMD:49" (counter 2), then on "" (returns 0).
        // The outer call returns 2.
        if ( s.indexOf(strFindChar) == -1) {
            return 0;
        } else if (s.indexOf(strFindChar) != -1) {
            counter++; // 计算子字符串在母字符串中出现的次数
            countStr(s.substring(s.indexOf(strFindChar) + strFindChar.length()), strFindChar);
            return counter;
        }
        return 0;
    }

}
