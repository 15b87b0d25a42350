/*
 * Makes sure the switch mode type is 2, reporting complete or fail through SwitchWanModeListener.
 * start() requests the current mode and arms a 10-second failRunnable. When the reply is not 2,
 * DoSwitchModeOperation switches from the reported mode to 2 and its end callback reports
 * completion. When the mode is already 2, isWan is set and the WAN config is requested, and that
 * reply reports completion. Every success and failure path removes failRunnable.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.cmd.GetSwitchModeTypeReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetWanConfigInfoReply;
import com.dalrevex.sdk_1000.service.signal.cmd.GetSwitchModeTypeSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.GetWanConfigInfoSignal;

public class SwitchWanModeOperation extends BaseOperation {

    private SwitchWanModeListener switchWanModeListener;

    /**
     * True only after a mode reply of 2. It decides whether a later GetWanConfigInfoReply counts
     * as completion.
     */
    private boolean isWan=false;

    public SwitchWanModeOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    public void start(){
        ServiceEngine.getServiceEngine().sendDataToService(new GetSwitchModeTypeSignal());
        handler.postDelayed(failRunnable,10*1000);
    }

    @Override
    public void close() {
        super.close();
        // The helper is closed and then cleared, so a second close finds null and does not close
        // it again.
        if (doSwitchModeOperation!=null){
            doSwitchModeOperation.close();
            doSwitchModeOperation=null;
        }
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof GetSwitchModeTypeReply){
                GetSwitchModeTypeReply getSwitchModeTypeReply= (GetSwitchModeTypeReply) msg.obj;
                if (getSwitchModeTypeReply.getModeType()!=2){
                    doSwitchModeOperation=new DoSwitchModeOperation(new OnResultListener() {
                        @Override
                        public void onResult(Object data) {

                        }

                        @Override
                        public void end() {
                            if (switchWanModeListener!=null){
                                switchWanModeListener.complete();
                            }
                            handler.removeCallbacks(failRunnable);
                        }
                    });
                    doSwitchModeOperation.setListener(listener);
                    // Switches from the mode just reported to 2. isWan is cleared after this call,
                    // so a config reply that arrives while the switch runs does not report
                    // completion.
                    doSwitchModeOperation.doSwitchModeType(getSwitchModeTypeReply.getModeType(),2,null);
                    isWan=false;
                }else {
                    isWan=true;
                    ServiceEngine.getServiceEngine().sendDataToService(new GetWanConfigInfoSignal());
                }
            } else if (msg.obj instanceof GetWanConfigInfoReply){
                GetWanConfigInfoReply getWanConfigInfoReply= (GetWanConfigInfoReply) msg.obj;
                // Completion requires isWan, but the timer is removed either way. A config reply
                // while isWan is false therefore ends the wait with neither complete nor fail.
                if (switchWanModeListener!=null&&isWan){
                    switchWanModeListener.complete();
                }
                handler.removeCallbacks(failRunnable);
            }
        }
    };

    private DoSwitchModeOperation doSwitchModeOperation;

    private DoSwitchModeOperation.OnDoSwitchModeListener listener=new DoSwitchModeOperation.OnDoSwitchModeListener() {
        @Override
        public void fail() {
            handler.removeCallbacks(failRunnable);
            if (switchWanModeListener!=null){
                switchWanModeListener.fail();
            }
        }
    };


    /**
     * Fires 10 s after start() unless a reply path has removed it. It reports fail but sends
     * nothing to the service and does not close the helper.
     */
    private Runnable failRunnable=new Runnable() {
        @Override
        public void run() {
            if (switchWanModeListener!=null){
                switchWanModeListener.fail();
            }
        }
    };

    public void setSwitchONUModeListener(SwitchWanModeListener switchWanModeListener) {
        this.switchWanModeListener = switchWanModeListener;
    }

    public interface SwitchWanModeListener{
        void complete();
        void fail();
    }
}
