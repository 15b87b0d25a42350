/*
 * Runs an FTP speed test through the service engine and passes each reading to the result
 * listener. After the start reply, it polls the current speed every 900 ms. stop() clears
 * isRunning, so the next reading sends the stop signal, and a 3 s STOP message serves as a
 * fallback. The stop reply unregisters the handler and, after exit(), calls the listener's end.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.cmd.GetFtpSpeedTestReply;
import com.dalrevex.sdk_1000.service.replys.cmd.StartFtpSpeedTestReply;
import com.dalrevex.sdk_1000.service.replys.cmd.StopFtpSpeedTestReply;
import com.dalrevex.sdk_1000.service.signal.cmd.GetFtpSpeedTestSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.StartFtpSpeedTestSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.StopFtpSpeedTestSignal;

public class FtpSpeedTestOperation extends BaseOperation {
	private int ignoreTime;
	private boolean isRunning = false;
	private boolean isExit = false;
	private static final int STOP = 111;
	private static final int TIME_OUT_STOP = 3000;
	private OnResultListener listener;
	/**
	 * listener is used without null checks, so setOnResultListener must be called before
	 * startFtpSpeedTest.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj instanceof StartFtpSpeedTestReply) {
				isRunning = true;
				continuity();
			} else if (msg.obj instanceof GetFtpSpeedTestReply) {
				GetFtpSpeedTestReply iReply = (GetFtpSpeedTestReply)msg.obj;
				listener.onResult("currentSpeed= "+iReply.getCurrentSpeed()+"\n");
				ignoreTime ++;
				if (isRunning) {
					continuity();
				} else {
					// The stop signal is sent here, so the 3 s fallback is cancelled.
					handler.removeMessages(STOP);
					listener.onResult("人工停止测速！\n");
					ServiceEngine.getServiceEngine().sendDataToService(new StopFtpSpeedTestSignal());
				}
			} else if (msg.obj instanceof StopFtpSpeedTestReply) {
				StopFtpSpeedTestReply iReply = (StopFtpSpeedTestReply)msg.obj;
				if (isExit) {
					listener.end();
				}
				ServiceEngine.getServiceEngine().removeHandler(handler);
			}
			if(msg.what == STOP){
				ServiceEngine.getServiceEngine().sendDataToService(new StopFtpSpeedTestSignal());
			}
		}
	};
	
	private void continuity() {
		handler.postDelayed(new Runnable() {				
			@Override
			public void run() {
				ServiceEngine.getServiceEngine().sendDataToService(new GetFtpSpeedTestSignal());
			}
		}, 900);
	}
	
	@Override
	public void setOnResultListener(OnResultListener listener){
		super.setOnResultListener(listener);
		this.listener = listener;
	}
	
	public void startFtpSpeedTest(String host, String port, String user,String password,String path,String fileName) {
		// The handler is registered only here, so no reply is handled before a test starts.
		ServiceEngine.getServiceEngine().addHandler(handler);
		ServiceEngine.getServiceEngine().sendDataToService(new StartFtpSpeedTestSignal(host, port, user, password, path, fileName));
	}
	
	public void stop() {
		isRunning = false;
		// If no speed reading arrives within 3000 ms, the STOP message sends the stop signal
		// instead.
		handler.sendEmptyMessageDelayed(STOP, TIME_OUT_STOP);
	}
	
	public void exit() {
		isExit = true;
		stop();
	}
}
