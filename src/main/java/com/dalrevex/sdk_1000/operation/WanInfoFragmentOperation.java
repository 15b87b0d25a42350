/*
 * Fetches the device's WAN status through ServiceEngine and passes the parsed WanInfo to a
 * listener. start sends GetWanStatusSignal, and the reply arrives on handler. If the reply carries
 * an info text, handler ends at once. Otherwise it stores wanInfo, starts a worker thread that
 * queries each routed PPPoE connection one at a time, and reports show or end. The worker and
 * handler share isWait and isClosed: the worker sets isWait, sends a query and spins until the
 * handler clears isWait on a PPPoE reply or close sets isClosed.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.onutest.ConnectWanInfo;
import com.dalrevex.sdk_1000.pojo.onutest.WanInfo;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.news.NewGetPPPoeStatusReply;
import com.dalrevex.sdk_1000.service.replys.news.NewGetWanStatusReply;
import com.dalrevex.sdk_1000.service.signal.cmd.GetPPPoeStatusSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.GetWanStatusSignal;
import com.dalrevex.sdk_1000.util.LogcatUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class WanInfoFragmentOperation extends BaseOperation {

    private WanInfo wanInfo;

    private ConnectWanInfo tmpConnectWaninfo;

    private AtomicBoolean isWait = new AtomicBoolean(true);

    /**
     * Set only by close. It lets the PPPoE worker thread leave its wait loop and stop before the
     * next query, since removing the handler does not end that thread.
     */
    private final AtomicBoolean isClosed = new AtomicBoolean(false);

    /**
     * Registers handler with ServiceEngine at construction, so each instance needs a matching
     * close to deregister it.
     */
    public WanInfoFragmentOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    @Override
    public void close() {
        isClosed.set(true);
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    public void start() {
        ServiceEngine.getServiceEngine().newSendDataToService(new GetWanStatusSignal());
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.obj instanceof NewGetWanStatusReply) {
                NewGetWanStatusReply getWanStatusReply = (NewGetWanStatusReply) msg.obj;
                // A non-empty info field means there is no usable link, so the listener gets end
                // and wanInfo is left unchanged.
                if (!TextUtils.isEmpty(getWanStatusReply.info)) {
                    // 没链路之类的
                    LogcatUtil.d("没有链路");
                    if (listener != null) {
                        listener.end();
                    }
                    return;
                }

                wanInfo = getWanStatusReply.wanInfo;
                LogcatUtil.d(getWanStatusReply.data);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 没有链路列表时不查询
                        if (wanInfo.getConnectWanInfos() == null) {
                            return;
                        }
                        for (ConnectWanInfo item : wanInfo.getConnectWanInfos()) {
                            // A connection with an empty IP mode is skipped.
                            if (TextUtils.isEmpty(item.getIpModel())) {
                                continue;
                            }

                            // Only PPPoE connections whose real route mode is not Bridge are
                            // queried; tmpConnectWaninfo records which connection the outstanding
                            // query is for.
                            if (item.getIpModel().equals("PPPoE")) {
                                if (!item.getRealRouteModel().equals("Bridge")){
                                    // 查询链路信息，等待回复
                                    tmpConnectWaninfo = item;
                                    isWait.set(true);
                                    ServiceEngine.getServiceEngine().newSendDataToService(new GetPPPoeStatusSignal(item.getDesc()));
                                    // Spins with no sleep until the handler sets isWait false on a
                                    // NewGetPPPoeStatusReply or close sets isClosed. There is no
                                    // timeout, so an unanswered query holds this thread until
                                    // close.
                                    while (isWait.get() && !isClosed.get()){
                                    }
                                    if (isClosed.get()) {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }).start();

                // show runs right after the worker starts and does not wait for the PPPoE queries;
                // a null connection list leads to end instead.
                if (wanInfo.getConnectWanInfos() != null && listener != null) {
                    listener.show(wanInfo);
                }

                if (wanInfo.getConnectWanInfos() == null && listener != null) {
                    listener.end();
                }
            } else if (msg.obj instanceof NewGetPPPoeStatusReply) { // 查询链路信息
                NewGetPPPoeStatusReply getPPPoeStatusReply = (NewGetPPPoeStatusReply) msg.obj;

                // Releases the worker loop so it moves on to the next connection; the reply's
                // content is not read here.
                isWait.set(false);
            }
        }
    };

    public interface OnWanInfoFragmentListener {
        void show(WanInfo wanInfo);

        void end();
    }

    private OnWanInfoFragmentListener listener;

    public void setListener(OnWanInfoFragmentListener listener) {
        this.listener = listener;
    }
}
