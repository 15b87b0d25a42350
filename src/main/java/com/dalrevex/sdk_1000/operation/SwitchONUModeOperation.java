/*
 * Makes sure the switch mode type is 1, in two request/reply steps, and then reports complete or
 * fail to SwitchONUModeListener. start() asks the service for the PON type and arms a 10-second
 * failRunnable. The Handler stores the reply in OnuEverionment.ponType and, unless it is -1, asks
 * for the current switch mode. A mode other than 1 is handed to DoSwitchModeOperation to switch
 * from it to 1, while mode 1 completes at once. Every completion and failure path removes
 * failRunnable so the timer does not also fire.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.OnuEverionment;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.cmd.GetPonTypeReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetSwitchModeTypeReply;
import com.dalrevex.sdk_1000.service.signal.cmd.GetPonTypeSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.GetSwitchModeTypeSignal;
import com.dalrevex.sdk_1000.util.ToastUtil;

public class SwitchONUModeOperation extends BaseOperation {

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof GetPonTypeReply){
                // Written to the shared OnuEverionment before the -1 check, so other code sees the
                // latest PON type even when this operation fails.
                OnuEverionment.ponType=((GetPonTypeReply) msg.obj).getPonType();
                // A value of -1 is treated as the system not having started: a toast is shown and
                // failure is reported at once instead of waiting for the timer.
                if (OnuEverionment.ponType==-1){
                    ToastUtil.getInstance().toastShowS("系统还没启动，无法使用!");
                    handler.removeCallbacks(failRunnable);
                    if (switchONUModeListener!=null){
                        switchONUModeListener.fail();
                    }
                }else {
                    ServiceEngine.getServiceEngine().sendDataToService(new GetSwitchModeTypeSignal());
                }
            } else if (msg.obj instanceof GetSwitchModeTypeReply){
                int modeType=((GetSwitchModeTypeReply) msg.obj).getModeType();
                // The 10-second timer stays armed while DoSwitchModeOperation runs. If the switch
                // has not ended within 10 s of start(), failRunnable reports fail.
                if (1!=modeType){
                    doSwitchModeOperation=new DoSwitchModeOperation(new OnResultListener() {
                        @Override
                        public void onResult(Object data) {

                        }

                        @Override
                        public void end() {
                            handler.removeCallbacks(failRunnable);
                            // The helper is closed inside its own end callback, after the timer is
                            // removed and before complete is reported.
                            doSwitchModeOperation.close();
                            if (switchONUModeListener!=null){
                                switchONUModeListener.complete();
                            }
                        }
                    });
                    // Switch failures arrive through this listener, not through the
                    // OnResultListener, whose onResult does nothing here.
                    doSwitchModeOperation.setListener(listener);
                    doSwitchModeOperation.doSwitchModeType(modeType,1,null);
                }else {
                    if (switchONUModeListener!=null){
                        switchONUModeListener.complete();
                    }
                    handler.removeCallbacks(failRunnable);
                }
            }
        }
    };

    private SwitchONUModeListener switchONUModeListener;

    private DoSwitchModeOperation doSwitchModeOperation;

    private DoSwitchModeOperation.OnDoSwitchModeListener listener=new DoSwitchModeOperation.OnDoSwitchModeListener() {
        @Override
        public void fail() {
            handler.removeCallbacks(failRunnable);
            if (switchONUModeListener!=null){
                switchONUModeListener.fail();
            }
        }
    };

    public SwitchONUModeOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    @Override
    public void close() {
        super.close();
        // Removes the pending failRunnable so no fail is reported after close, then unregisters
        // the handler.
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    public void start(){
        ServiceEngine.getServiceEngine().sendDataToService(new GetPonTypeSignal());
        handler.postDelayed(failRunnable,10*1000);
    }

    public void setSwitchONUModeListener(SwitchONUModeListener switchONUModeListener) {
        this.switchONUModeListener = switchONUModeListener;
    }


    private Runnable failRunnable=new Runnable() {
        @Override
        public void run() {
            if (switchONUModeListener!=null){
                switchONUModeListener.fail();
            }
        }
    };

    public interface SwitchONUModeListener{
        void complete();
        void fail();
    }
}
