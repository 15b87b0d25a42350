/*
 * Sends a mode-switch signal to the service to start the speed-test service. Replies come back
 * through the handler that the constructor registers with ServiceEngine, which checks for
 * SwitchModeReply and InterruptReply.
 */
package com.dalrevex.sdk_1000.operation.blue;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.operation.BaseOperation;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptReply;
import com.dalrevex.sdk_1000.service.replys.blue.SwitchModeReply;
import com.dalrevex.sdk_1000.service.signal.blue.InterruptSignal;
import com.dalrevex.sdk_1000.service.signal.blue.SwitchModeSignal;

/**
 * 启动极速测试服务
 */
public class InitHighSpeedOperation extends BaseOperation {

    /**
     * The no-argument constructor binds this Handler to the looper of the creating thread, which
     * must have one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof SwitchModeReply) {

            } else if (msg.obj instanceof InterruptReply) {

            }
        }
    };

    public InitHighSpeedOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    /**
     * Sends an InterruptSignal. The service answers with the InterruptReply that the handler
     * checks for.
     */
    private void test() {
        ServiceEngine.getServiceEngine().sendDataToService(new InterruptSignal());
    }

    /**
     * 初始化极速测试
     */
    public void init() {
        // The mode name "h5" and the value 1 go out as given. The answer comes back to the handler
        // as a SwitchModeReply.
        ServiceEngine.getServiceEngine().sendDataToService(new SwitchModeSignal("h5", 1));
    }


    public interface InitSpeedTestCallBack {
        void success();

        void fail();
    }

}
