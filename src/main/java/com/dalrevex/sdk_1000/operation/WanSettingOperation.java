/*
 * Lists, adds, updates and deletes WAN configurations on the device and reports each outcome to a
 * listener. Each write arms a 5 s timeout message on handler and sends a signal. The matching
 * reply cancels the timeout, tells the listener and calls doGetData, whose reply reaches
 * listener.show. An update has no signal of its own: it deletes the old entry, then adds
 * updateWanConfigInfo when the delete reply arrives, and isUpdate tells the handler which flow a
 * reply belongs to. If the timeout fires first, the listener gets failType with the matching
 * FAIL_TYPE code.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.pojo.onutest.WanConfigInfo;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.cmd.AddWanConfigInfoReply;
import com.dalrevex.sdk_1000.service.replys.cmd.DeleteWanConfigInfoReply;
import com.dalrevex.sdk_1000.service.replys.news.NewGetWanConfigInfoReply;
import com.dalrevex.sdk_1000.service.signal.cmd.AddWanConfigInfoSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.DeleteWanConfigInfoSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.GetWanConfigInfoSignal;

import java.util.List;

public class WanSettingOperation extends BaseOperation{

    public interface OnWanSettingOperationListener {

        int FAIL_TYPE_ADD = 1;
        int FAIL_TYPE_UPDATE = 2;
        int FAIL_TYPE_DELETE = 3;

        void show(List<WanConfigInfo> wanConfigInfoList);

        void addSuccess();

        void updateSuccess();

        void deleteSuccess();

        void failType(int type);
    }

    private OnWanSettingOperationListener listener;

    /**
     * These are the what codes of the self-posted timeout messages. They are checked after the
     * reply types, so one handler serves both replies and timeouts.
     */
    private final int TIME_OUT_ADD = 134;
    private final int TIME_OUT_UPDATE = 135;
    private final int TIME_OUT_DELETE = 136;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof AddWanConfigInfoReply) { // 添加
                // An AddWanConfigInfoReply during an update is the update's second step, so it
                // clears the update timeout rather than the add timeout.
                if (isUpdate) { // 是真的修改
                    handler.removeMessages(TIME_OUT_UPDATE);
                    if (listener != null) {
                        listener.updateSuccess();
                    }
                } else { // 是添加
                    handler.removeMessages(TIME_OUT_ADD);
                    if (listener != null) {
                        listener.addSuccess();
                    }
                }
                // 重新发送请求
                doGetData();
            } else if (msg.obj instanceof DeleteWanConfigInfoReply) { // 删除
                // The delete step of an update is done, so the saved config is added next. The
                // update timeout stays armed until the add reply, so its 5 s covers both steps.
                if (isUpdate) { // 是修改
                    ServiceEngine.getServiceEngine().sendDataToService(new AddWanConfigInfoSignal(updateWanConfigInfo));
                } else { // 是删除
                    handler.removeMessages(TIME_OUT_DELETE);
                    if (listener != null) {
                        listener.deleteSuccess();
                    }
                    // 重新发送请求
                    doGetData();
                }
            } else if (msg.obj instanceof NewGetWanConfigInfoReply) { // 获取WAN信息
                NewGetWanConfigInfoReply getWanConfigInfoReply = (NewGetWanConfigInfoReply) msg.obj;
                List<WanConfigInfo> wanConfigInfoList = getWanConfigInfoReply.getWanConfigInfos();
                if (listener != null) {
                    listener.show(wanConfigInfoList);
                }
            }

            // Timeout messages carry no obj, so they skip the branches above and end up here. A
            // reply that came in time has already removed its timeout.
            if (msg.what == TIME_OUT_ADD) {
                if (listener != null) {
                    listener.failType(OnWanSettingOperationListener.FAIL_TYPE_ADD);
                }
            } else if (msg.what == TIME_OUT_UPDATE) {
                if (listener != null) {
                    listener.failType(OnWanSettingOperationListener.FAIL_TYPE_UPDATE);
                }
            } else if (msg.what == TIME_OUT_DELETE) {
                if (listener != null) {
                    listener.failType(OnWanSettingOperationListener.FAIL_TYPE_DELETE);
                }
            }
        }
    };

    /**
     * 是否是修改
     */
    private boolean isUpdate = false;

    /**
     * Config to add once the delete step of an update is acknowledged; only updateWanConfigInfo
     * sets it.
     */
    private WanConfigInfo updateWanConfigInfo;

    /**
     * Registers handler with ServiceEngine for replies; close deregisters it.
     */
    public WanSettingOperation(OnWanSettingOperationListener listener) {
        ServiceEngine.getServiceEngine().addHandler(handler);
        this.listener = listener;
    }

    /**
     * 添加WAN
     *
     * @param wanConfigInfo
     */
    public void addWanConfigInfo(WanConfigInfo wanConfigInfo) {
        isUpdate = false;
        handler.sendEmptyMessageDelayed(TIME_OUT_ADD, 5000);
        ServiceEngine.getServiceEngine().sendDataToService(new AddWanConfigInfoSignal(wanConfigInfo));
    }

    /**
     * 更新wan信息
     *
     * @param wanConfigInfo
     */
    public void updateWanConfigInfo(WanConfigInfo wanConfigInfo) {
        // An update is a delete followed by an add: the handler sends AddWanConfigInfoSignal when
        // the delete reply comes. A call to add or delete in between clears isUpdate, and the
        // pending delete reply is then handled as a plain delete.
        isUpdate = true;
        this.updateWanConfigInfo = wanConfigInfo;
        handler.sendEmptyMessageDelayed(TIME_OUT_UPDATE, 5000);
        ServiceEngine.getServiceEngine().sendDataToService(new DeleteWanConfigInfoSignal(wanConfigInfo));
    }

    /**
     * 删除wan信息
     *
     * @param wanConfigInfo
     */
    public void deleteWanConfigInfo(WanConfigInfo wanConfigInfo) {
        isUpdate = false;
        handler.sendEmptyMessageDelayed(TIME_OUT_DELETE, 5000);
        ServiceEngine.getServiceEngine().sendDataToService(new DeleteWanConfigInfoSignal(wanConfigInfo));
    }

    /**
     * 获取wan信息
     */
    public void doGetData() {
        // Its NewGetWanConfigInfoReply is passed to listener.show; it is also called after every
        // successful add, update and delete.
        ServiceEngine.getServiceEngine().newSendDataToService(new GetWanConfigInfoSignal());
    }

    @Override
    public void close() {
        // Drops any pending timeouts, so no failType follows close.
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }
}
