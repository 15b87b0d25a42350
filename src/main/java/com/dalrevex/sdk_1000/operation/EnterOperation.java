/*
 * Registers a handler with the service engine that only passes messages to the base Handler. start
 * runs the overridable printEnter hook, then posts message 1001 to that handler two seconds later.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.service.ServiceEngine;

public class EnterOperation extends BaseOperation {
	private int index = 0;
	private OnEnterResultListener listener;
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
		
	};
	
	public interface OnEnterResultListener{
		public void onResultListener();
	}
	
	public EnterOperation(OnEnterResultListener listener){
		this.listener = listener;
		ServiceEngine.getServiceEngine().addHandler(handler);
	}
	
	
	@Override
	public void close(){
		// Drops the pending 1001 message before unregistering.
		handler.removeCallbacksAndMessages(null);
		ServiceEngine.getServiceEngine().removeHandler(handler);
	}
	
	protected void printEnter() {}
	
	public void start(){
		printEnter();
		handler.sendEmptyMessageDelayed(1001, 2000);
	}
}
