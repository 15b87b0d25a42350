/*
 * Runs an HTTP speed test through ServiceEngine as a poll loop. A start call registers the
 * handler, sets isRunning and sends the start signal. A successful start reply schedules a status
 * request 900 ms later, and each status reply reports speeds through onResultListener and
 * schedules the next request while isRunning holds. stop() clears the flag, so the next status
 * reply sends the stop signal; stop() also queues a STOP message that sends the stop signal again
 * after 3000 ms. The stop reply unregisters the handler.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.cmd.GetHttpSpeedTestReply;
import com.dalrevex.sdk_1000.service.replys.cmd.StartHttpSpeedTestReply;
import com.dalrevex.sdk_1000.service.replys.cmd.StopHttpSpeedTestReply;
import com.dalrevex.sdk_1000.service.signal.cmd.GetHttpSpeedTestSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.StartHttpSpeedTestSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.StopHttpSpeedTestSignal;

public class HttpSpeedTestOperation extends BaseOperation {
    private OnResultListener onResultListener ;
    private boolean isRunning = false ;
    private HttpSpeedTestListener httpSpeedTestListener ;
    private static final int STOP = 111 ;
    private static final int TIME_OUT_STOP = 3000 ;
    /**
     * Counts status replies. The first reply's current speed is skipped because this is still 0
     * then, and nothing here resets it, so later runs on the same instance show every reading.
     */
    private int ignoreTime ;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ( msg.obj instanceof StartHttpSpeedTestReply){
                if ( ((StartHttpSpeedTestReply)msg.obj).isSuccess() ){
                    continuity();
                    isRunning = true ;
                    if ( httpSpeedTestListener != null ){
                        httpSpeedTestListener.start();
                    }
                }
            }else if ( msg.obj instanceof GetHttpSpeedTestReply){
                GetHttpSpeedTestReply getHttpSpeedTestReply = (GetHttpSpeedTestReply) msg.obj ;

                // Throws NumberFormatException if the average speed is not a whole number, and
                // onResultListener must be set before status replies arrive.
                if ( Long.parseLong(getHttpSpeedTestReply.getAverageSpeed()) > 0 ){
                    onResultListener.onResult("测速完成,平均速度="+getHttpSpeedTestReply.getAverageSpeed()+"\n");
                }


                if ( ignoreTime > 0 ){
                    onResultListener.onResult("currentSpeed = "+getHttpSpeedTestReply.getCurrentSpeed()+"\n");
                }
                ignoreTime ++ ;
                // A false isRunning here means stop() was called, so this reply ends the test
                // instead of scheduling another poll.
                if (isRunning){
                    continuity();
                }else {
                    isRunning = false ;
                    // Cancels the delayed STOP from stop(), since the stop signal goes out right
                    // here.
                    handler.removeMessages(STOP);
                    ServiceEngine.getServiceEngine().sendDataToService(new StopHttpSpeedTestSignal());
                    onResultListener.onResult("人工停止测速！");
                }

            }else if ( msg.obj instanceof StopHttpSpeedTestReply){
                StopHttpSpeedTestReply stopHttpSpeedTestReply = (StopHttpSpeedTestReply)msg.obj ;
                ServiceEngine.getServiceEngine().removeHandler(handler);
            }

            // Backup for stop(): it fires 3000 ms after that call unless a status reply removed it
            // first.
            if ( msg.what == STOP){
                ServiceEngine.getServiceEngine().sendDataToService(new StopHttpSpeedTestSignal());
            }


        }
    };
    private Handler uiHandler ;
    public HttpSpeedTestOperation(Handler uiHandler){
        this.uiHandler = uiHandler ;
        ServiceEngine.getServiceEngine().addHandler(handler);
    }


    /**
     * Schedules one status request 900 ms ahead on this handler. The loop goes on only because
     * each status reply calls this again, and isWifi is read when the request runs, not when it is
     * scheduled.
     */
    private void continuity(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ServiceEngine.getServiceEngine().sendDataToService(new GetHttpSpeedTestSignal(isWifi));
            }
        },900);

    }

    public void startCommand(String ip , String url){
        ServiceEngine.getServiceEngine().addHandler(handler);
        isRunning = true ;
        ServiceEngine.getServiceEngine().sendDataToService(new StartHttpSpeedTestSignal(ip,url));
    }

    private  boolean isWifi = false ;
    /**
     * Sets isWifi, which every later poll request carries; the two-argument overload leaves it
     * unchanged.
     */
    public void startCommand(String url , String timeOut , boolean isWifi){
        this.isWifi = isWifi ;
        ServiceEngine.getServiceEngine().addHandler(handler);
        isRunning = true ;
        ServiceEngine.getServiceEngine().sendDataToService(new StartHttpSpeedTestSignal(url , timeOut));
    }
    @Override
    public void setOnResultListener(OnResultListener listener) {
        this.onResultListener = listener ;
    }

    public void stop() {
        isRunning = false ;
        handler.sendEmptyMessageDelayed(STOP,TIME_OUT_STOP);
    }

    public void setHttpSpeedTestListener(HttpSpeedTestListener httpSpeedTestListener){
        this.httpSpeedTestListener = httpSpeedTestListener ;
    }


    public interface HttpSpeedTestListener{
          void showSpeed();
          void start();
          void stop();
    }

}
