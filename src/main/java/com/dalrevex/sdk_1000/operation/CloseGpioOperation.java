/*
 * Runs a two-step GPIO sequence. closeGpio sends an open request for HIGH_SPEED_UART0, its reply
 * triggers a close request for HIGH_SPEED_UART1, and the close reply reports end and unregisters
 * the handler.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.constant.GpioConst;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.cmd.CloseGpioReply;
import com.dalrevex.sdk_1000.service.replys.cmd.OpenGpioReply;
import com.dalrevex.sdk_1000.service.signal.cmd.CloseGpioSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.OpenGpioSignal;

public class CloseGpioOperation extends BaseOperation {

	private CloseGpioListener listener;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj instanceof OpenGpioReply) {
				ServiceEngine.getServiceEngine().sendDataToService(
						new CloseGpioSignal(GpioConst.HIGH_SPEED_UART1));
			} else if (msg.obj instanceof CloseGpioReply) {
				//关闭成功
				if (listener != null) {
					// Self-close happens only when a listener is set; without one, the handler
					// stays registered until close() is called.
					listener.end();
					CloseGpioOperation.this.close();
				}
			}
		}

	};

	public CloseGpioOperation(CloseGpioListener listener) {
		ServiceEngine.getServiceEngine().addHandler(handler);
		this.listener = listener;
	}

	/**
	 * 关闭GPIO
	 */
	public void closeGpio() {
		ServiceEngine.getServiceEngine().sendDataToService(
				new OpenGpioSignal(GpioConst.HIGH_SPEED_UART0));
	}

	@Override
	public void close() {
		handler.removeCallbacksAndMessages(null);
		ServiceEngine.getServiceEngine().removeHandler(handler);
	}

	/**
	 * Package-private, so only classes in this package can supply a listener.
	 */
	interface CloseGpioListener {
		public void end();
	}

}
