/*
 * Runs an IPTV test. startIptvTest sends the start signal, and the start reply resets the running
 * totals and starts a thread that requests one IPTV sample per second while the run is active.
 * Each sample reply goes to doGetResult, which adds its loss, DF and rate figures to the shared
 * CountPOJO and passes the sample and totals to iptvTestListener. The handler and the polling
 * thread share isRun and runGen. stopIptvTest changes both, after which the thread, and any sample
 * reply still arriving, sends the stop signal. close() stops a live run and unregisters the
 * handler.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.iptv.CountPOJO;
import com.dalrevex.sdk_1000.pojo.iptv.JniNetModuleStruct;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.cmd.GetIPTVReply;
import com.dalrevex.sdk_1000.service.replys.cmd.StartIPTVReply;
import com.dalrevex.sdk_1000.service.replys.cmd.StopNormalSpeedIPTVSpeedTestReply;
import com.dalrevex.sdk_1000.service.replys.news.NewGetIPTVReply;
import com.dalrevex.sdk_1000.service.signal.cmd.GetIPTVSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.StartIPTVSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.StopNormalSpeedIPTVSpeedTestSignal;
import com.dalrevex.sdk_1000.util.CommonUtil;
import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.ToastUtil;

public class IptvTestOperation extends BaseOperation {

    private IptvTestListener iptvTestListener ;
    /**
     * Volatile because the polling thread reads it. It is set before the start reply arrives, so a
     * second start call is refused.
     */
    private volatile boolean isRun = false ;
    /**
     * Number of the current run. A polling thread exits once this no longer equals the value it
     * captured when it started.
     */
    private volatile int runGen = 0 ;
    private int count = 0 ;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ( msg.obj instanceof StartIPTVReply){
                isRun = true ;
                // A fresh total on each start reply, so totals never carry over from an earlier
                // run; doGetResult relies on this having been set.
                countPOJO = new CountPOJO();
                // Captured so this thread polls only for the run that started it.
                final int gen = runGen ;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Poll the IPTV data once a second until stopped
                        while (isRun && gen == runGen){
                            SystemClock.sleep(1000);
                            if ( isRun && gen == runGen ){
                                ServiceEngine.getServiceEngine().newSendDataToService(new GetIPTVSignal());
                            }else if ( !isRun ){
                                ServiceEngine.getServiceEngine().sendDataToService(new StopNormalSpeedIPTVSpeedTestSignal());
                            }
                        }
                    }
                }).start();
            }else if ( msg.obj instanceof GetIPTVReply ){
                GetIPTVReply getIPTVReply = (GetIPTVReply) msg.obj ;
            }else if ( msg.obj instanceof StopNormalSpeedIPTVSpeedTestReply ){
                boolean isSuccess = ((StopNormalSpeedIPTVSpeedTestReply) msg.obj).isSuccess ;
            }else if ( msg.obj instanceof  NewGetIPTVReply){
                NewGetIPTVReply newGetIPTVReply = (NewGetIPTVReply) msg.obj ;
                doGetResult(newGetIPTVReply.jniNetModuleStruct);
                // A sample that arrives after a stop sends the stop signal again, so each late
                // reply repeats the stop request.
                if ( !isRun){
                    ServiceEngine.getServiceEngine().sendDataToService(new StopNormalSpeedIPTVSpeedTestSignal());
                }
            }
        }
    };
    private int num = 0;
    public IptvTestOperation(){
        ServiceEngine.getServiceEngine().addHandler(handler);
        stringBuilder = new StringBuilder();
    }

    private CountPOJO countPOJO ;
    private void doGetResult(JniNetModuleStruct jniNetModuleStruct){
        // Samples with dataValid other than 1 are dropped and add nothing to the totals.
        if ( jniNetModuleStruct.dataValid != 1){
            LogcatUtil.d("dataValid ！=1");
            return ;
        }
        countPOJO.tsTotalLost += jniNetModuleStruct.tsPacketLost ;
        countPOJO.tsTotalPackageCount += jniNetModuleStruct.tsPacketCount ;
        countPOJO.addTSTotal(jniNetModuleStruct.tsPacketLost);
        countPOJO.addDF(jniNetModuleStruct.mdidf);
        countPOJO.addTS(jniNetModuleStruct.bps_perSecond);
        if ( iptvTestListener!=null){
            iptvTestListener.getData(jniNetModuleStruct,countPOJO);
        }else {
            LogcatUtil.e("没有设置监听器");
        }
    }

    private StringBuilder stringBuilder ;
    /**
     * Parses one text record of comma-separated fields into a JniNetModuleStruct, then updates the
     * totals and notifies the listener the same way the struct overload does. Text gathers in
     * stringBuilder, so a record split over several calls is joined before parsing.
     */
    private void doGetResult(String result){
        if ( TextUtils.isEmpty(result)){
            return ;
        }
        stringBuilder.append(result);
        String line = stringBuilder.toString();
        // Cuts everything up to and including the first comma, using the index found in result.
        // For example, when the builder holds only "a,b,c", s is "b,c".
        String s = line.substring(result.indexOf(",")+1);//第一个逗号以前的去除
        String[] strings = s.split(",");
        // A short record is reported but kept in the builder, so the next call appends to it and
        // tries again.
        if ( strings.length < 23 ){
            LogcatUtil.e("接收的数据不对\n"+result +"\n"+stringBuilder.toString() +"\n"+s);
            ToastUtil.getInstance().toastShowS("接收的数据不对");
            return ;
        }
        LogcatUtil.d(s);
        JniNetModuleStruct jniNetModuleStruct = new JniNetModuleStruct();
        // Integer.parseInt throws NumberFormatException on a non-integer field; if that happens
        // here, the clear below is skipped and the text stays buffered.
        jniNetModuleStruct.dataValid = Integer.parseInt(CommonUtil.getValue("dataValid",s));
        // Clearing before the dataValid test drops the buffered text for invalid records too.
        stringBuilder.delete(0 , stringBuilder.length());
        if ( jniNetModuleStruct.dataValid != 1){
            LogcatUtil.d("dataValid ！=1");
            return ;
        }
        jniNetModuleStruct.rtpPacketLost = Integer.parseInt(CommonUtil.getValue("rtpPacketLost",s));
        jniNetModuleStruct.rtpPacketJitter = Integer.parseInt(CommonUtil.getValue("rtpPacketJitter",s));
        jniNetModuleStruct.tsPacketLost = Integer.parseInt(CommonUtil.getValue("tsPacketLost",s));
        jniNetModuleStruct.mdidf = Integer.parseInt(CommonUtil.getValue("mdidf",s));
        jniNetModuleStruct.tsPacketPcrInterval = Integer.parseInt(CommonUtil.getValue("tsPacketPcrInterval",s));
        jniNetModuleStruct.tsPacketPcrJitter = Integer.parseInt(CommonUtil.getValue("tsPacketPcrJitter",s));
        jniNetModuleStruct.bps_perSecond = Integer.parseInt(CommonUtil.getValue("bps_perSecond",s));
        jniNetModuleStruct.destMac =  CommonUtil.getValue("destMac",s);
        jniNetModuleStruct.sourceMac = CommonUtil.getValue("sourceMac",s);
        jniNetModuleStruct.IPTos =  CommonUtil.getValue("IPTos",s);
        jniNetModuleStruct.IPTTl = CommonUtil.getValue("IPTTl",s);
        jniNetModuleStruct.sourceIP =  CommonUtil.getValue("sourceIP",s);
        jniNetModuleStruct.destIP =  CommonUtil.getValue("destIP",s);
        jniNetModuleStruct.sourcePort = CommonUtil.getValue("sourcePort",s);
        jniNetModuleStruct.destPort = CommonUtil.getValue("destPort",s);
        jniNetModuleStruct.rtp_pt = CommonUtil.getValue("rtp_pt",s);
        jniNetModuleStruct.packetFormat =  CommonUtil.getValue("packetFormat",s);
        jniNetModuleStruct.tsPacketCount = Integer.parseInt(CommonUtil.getValue("tsPacketCount",s));
        // This only logs; the record is still counted.
        if ( jniNetModuleStruct.tsPacketLost > 10 ){
            LogcatUtil.d("同步丢失："+s);
        }
        jniNetModuleStruct.TsSyncLoss = Integer.parseInt(CommonUtil.getValue("TsSyncLoss",s));
        jniNetModuleStruct.SyncByteError = Integer.parseInt(CommonUtil.getValue("SyncByteError",s));
        jniNetModuleStruct.PatError = Integer.parseInt(CommonUtil.getValue("PatError",s));
        jniNetModuleStruct.PtsError = Integer.parseInt(CommonUtil.getValue("PtsError",s));
        // countPOJO is created by the start reply, so parsing needs one to have arrived first.
        countPOJO.tsTotalLost += jniNetModuleStruct.tsPacketLost ;
        countPOJO.tsTotalPackageCount += jniNetModuleStruct.tsPacketCount ;
        countPOJO.addTSTotal(jniNetModuleStruct.tsPacketLost);
        countPOJO.addDF(jniNetModuleStruct.mdidf);
        countPOJO.addTS(jniNetModuleStruct.bps_perSecond);
        if ( iptvTestListener!=null){
            iptvTestListener.getData(jniNetModuleStruct,countPOJO);
        }else {
            LogcatUtil.e("没有设置监听器");
        }
    }

    /**
     * stopIptvTest only lowers the flags. The stop signal itself comes from the polling thread
     * after its sleep, and that thread keeps running after the handler is removed here.
     */
    @Override
    public void close() {
        if ( isRun){
            stopIptvTest();
        }
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    public void startIptvTest(){
        // isRun is set below, before any reply, so repeat calls are refused while a start is still
        // pending.
        if ( isRun ){
            LogcatUtil.d("正在测速");
            return ;
        }
        isRun = true ;
        ServiceEngine.getServiceEngine().sendDataToService(new StartIPTVSignal());
    }

    /**
     * Clears the flag and advances the run generation. The polling thread notices after its current one-second sleep and
     * sends the stop signal.
     */
    public void  stopIptvTest(){
        // The guard makes runGen advance only once per run.
        if ( isRun){
            isRun = false ;
            runGen++ ;
        }
    }

    public void setIptvTestListener(IptvTestListener iptvTestListener) {
        this.iptvTestListener = iptvTestListener;
    }

    /**
     * getData receives each valid sample along with the same CountPOJO for the whole run, so its
     * totals are cumulative.
     */
    public interface IptvTestListener{
        void getData(JniNetModuleStruct jniNetModuleStruct ,CountPOJO countPOJO);
    }
}
