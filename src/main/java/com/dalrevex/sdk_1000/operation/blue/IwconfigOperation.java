/*
 * Queries wireless details by sending "iwconfig wlan0" to the service. Text replies are collected
 * into one buffer until the exit marker arrives, and the result, parsed by
 * StringUtils.iwconfigParse, goes to IwconfigCallBack. isRun gates the handler: iwconfig sets it,
 * and delivery of a complete reply clears it. Each iwconfig call also schedules itself again 2.5
 * seconds later, so the query repeats until close. close removes the pending runnable and queued
 * messages, clears the buffer and callback, and unregisters the handler.
 */
package com.dalrevex.sdk_1000.operation.blue;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.operation.BaseOperation;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.blue.StringReply;
import com.dalrevex.sdk_1000.service.signal.blue.LanTestSignal;
import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.StringUtils;

/**
 * 获取wifi信息,单次指令
 */
public class IwconfigOperation extends BaseOperation {

    private IwconfigCallBack iwconfigCallBack;

    /**
     * Holds partial output across messages. It is emptied after each full result and on close.
     */
    private StringBuilder stringBuilder = new StringBuilder();

    public IwconfigOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof StringReply) {
                // Chunks that arrive between a finished result and the next scheduled query are
                // dropped.
                if (!isRun) {
                    return;
                }
                StringReply stringReply = ((StringReply) msg.obj);
                String stringData = stringReply.getData();
                stringBuilder.append(stringData);
                // Chunks without the marker are only buffered. The chunk that holds the marker
                // completes the result, and the marker is still in the text that gets parsed.
                if (!stringReply.getData().contains("LINUX COMMAND EXIT")) {
                    return;
                }
                LogcatUtil.d(stringBuilder.toString());
                String result = stringBuilder.toString();
                if (iwconfigCallBack != null) {
                    iwconfigCallBack.iwconfigResult(StringUtils.iwconfigParse(result));
                }
                stringBuilder.delete(0, stringBuilder.length());
                // Clearing the flag makes the handler ignore further text until the next iwconfig
                // call sets it again.
                isRun = false;
            }
        }
    };
    private boolean isRun = false;

    public void iwconfig() {
        isRun = true;
        ServiceEngine.getServiceEngine().sendDataToService(new LanTestSignal("iwconfig wlan0"));
        // The query is re-sent every 2.5 seconds whether or not a reply has come back, because
        // only close removes this runnable.
        handler.postDelayed(runnable, 2500);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            iwconfig();
        }
    };

    @Override
    public void close() {
        iwconfigCallBack = null;
        stringBuilder.delete(0, stringBuilder.length());
        handler.removeCallbacks(runnable);
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    public void setIwconfigCallBack(IwconfigCallBack iwconfigCallBack) {
        this.iwconfigCallBack = iwconfigCallBack;
    }

    public interface IwconfigCallBack {
        void iwconfigResult(String string);
    }
}
