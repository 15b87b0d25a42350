/*
 * Asks the service for xPON information and retries on a timer until a usable reply arrives. start
 * resets the retry count and calls doBluetooth. doBluetooth asks for the PON type if it is not yet
 * known, sends GetXPonInfoSignal, and arms failRunnable to run 2000 ms later. A valid
 * NewGetXPonInfoReply calls onSuccess and cancels the timer. Otherwise failRunnable resends up to
 * three times and then calls onFaile. The handler stays registered with ServiceEngine from
 * construction until close.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.OnuEverionment;
import com.dalrevex.sdk_1000.pojo.onutest.XPonInfo;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.cmd.GetPonTypeReply;
import com.dalrevex.sdk_1000.service.replys.news.NewGetXPonInfoReply;
import com.dalrevex.sdk_1000.service.signal.cmd.GetPonTypeSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.GetXPonInfoSignal;
import com.dalrevex.sdk_1000.util.LogcatUtil;

@SuppressWarnings("unused")
public class GetXPonInfoOperation extends BaseOperation {

    private GetXPonInfoListener getXPonInfoListener;
    /**
     * Counts resends since the last start, and is compared against 3 in failRunnable.
     */
    private int count = 0;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof GetPonTypeReply) {
                GetPonTypeReply reply = (GetPonTypeReply) msg.obj;
                // The type is stored in the shared OnuEverionment.ponType, so once it is positive,
                // later doBluetooth calls stop sending GetPonTypeSignal.
                OnuEverionment.ponType = reply.getPonType();
            } else if (msg.obj instanceof NewGetXPonInfoReply) {
                LogcatUtil.d("获取成功");
                NewGetXPonInfoReply getXPonInfoReply = (NewGetXPonInfoReply) msg.obj;
                XPonInfo xPonInfo = getXPonInfoReply.getxPonInfo();
                // A reply with no info or no connect type is ignored, which leaves failRunnable
                // armed so the retry cycle goes on.
                if (xPonInfo == null || xPonInfo.getConnectType() == null) {
                    return;
                }
                if (getXPonInfoListener != null) {
                    getXPonInfoListener.onSuccess(xPonInfo);
                }
                // removeCallbacks removes every pending copy of failRunnable, including extra
                // copies left by calling start more than once.
                handler.removeCallbacks(failRunnable);
            }
        }
    };
    /**
     * Traced from start: a send at 0 s, then at 2 s count goes 0 to 1 with a resend, at 4 s to 2,
     * at 6 s to 3, and at 8 s onFaile is called. That makes four sends before failure.
     */
    private Runnable failRunnable = new Runnable() {
        @Override
        public void run() {
            if (count < 3) {
                count++;
                doBluetooth();
            } else {
                if (getXPonInfoListener != null) {
                    getXPonInfoListener.onFaile();
                }
            }
        }
    };

    public GetXPonInfoOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    public void start() {
        count = 0;
        doBluetooth();
    }

    private void doBluetooth() {
        LogcatUtil.e(">>>>>>" + count);
        // A type of 0 or less is treated as unknown.
        if (OnuEverionment.ponType <= 0) {
            ServiceEngine.getServiceEngine().sendDataToService(new GetPonTypeSignal());
        }
        ServiceEngine.getServiceEngine().newSendDataToService(new GetXPonInfoSignal());
        handler.postDelayed(failRunnable, 2000);
    }

    @Override
    public void close() {
        super.close();
        // This also cancels a pending failRunnable, so no retry or onFaile follows close.
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    public void setGetXPonInfoListener(GetXPonInfoListener getXPonInfoListener) {
        this.getXPonInfoListener = getXPonInfoListener;
    }

    public interface GetXPonInfoListener {
        void onSuccess(XPonInfo xPonInfo);

        void onFaile();
    }

}
