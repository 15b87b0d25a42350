/*
 * Runs a packet capture on the device as a chain of request/reply steps. start sends the current
 * date and time for calibration, a successful calibration checks USB readiness, and a ready USB
 * leads to reading the switch mode. If the mode is not 4, a DoSwitchModeOperation moves it to 4
 * and its end callback schedules the capture start; in mode 4 the start is scheduled directly. In
 * both cases the start is sent 8 seconds later. Listener calls report the USB state and the
 * capture start and stop.
 */
package com.dalrevex.sdk_1000.operation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.Utils;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.cmd.CalibrationTimeReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetSwitchModeTypeReply;
import com.dalrevex.sdk_1000.service.replys.cmd.StartCapturePackageReply;
import com.dalrevex.sdk_1000.service.replys.cmd.StopCapturePackageReply;
import com.dalrevex.sdk_1000.service.replys.cmd.USBIsReadyReply;
import com.dalrevex.sdk_1000.service.signal.cmd.CalibrationTimeSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.GetSwitchModeTypeSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.StartCapturePackageSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.StopCapturePackageSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.USBIsReadySignal;

public class CaptureOperation extends BaseOperation {

	private OnCaptureOperationListener listener;
	private DoSwitchModeOperation doSwitchModeOperation;
	private Context context;
	private String mFileName;
	/**
	 * Suffix counter for named captures. It is pre-incremented, so with file name "cap" the first
	 * capture is "cap2", then "cap3".
	 */
	private int mConut = 1;

	/**
	 * Default-constructed, so it needs a looper on the constructing thread; close() removes its
	 * pending posts, including a scheduled capture start.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if (msg.obj instanceof CalibrationTimeReply) {
				//设置时间
				if (((CalibrationTimeReply) msg.obj).isSuccess) {
					ServiceEngine.getServiceEngine().sendDataToService(
							new USBIsReadySignal());
				}
			} else if (msg.obj instanceof USBIsReadyReply) {
				if (((USBIsReadyReply) msg.obj).isSuccess) {
					if (listener != null) {
						listener.usbState();
					}
					//获取模式
					ServiceEngine.getServiceEngine().sendDataToService(
							new GetSwitchModeTypeSignal());
				} else {
					if (listener != null) {
						listener.noUsb();
					}
				}
			} else if (msg.obj instanceof GetSwitchModeTypeReply) {
				GetSwitchModeTypeReply reply = (GetSwitchModeTypeReply) msg.obj;
				// The local IP is read once here and captured by both delayed start tasks.
				final String ip = Utils.getLocalIP();
				if (reply.getModeType() != 4) {
					//开始转换模式 
					doSwitchModeOperation = new DoSwitchModeOperation(
							new OnResultListener() {

								@Override
								public void onResult(Object success) {
						
								}

								@Override
								public void end() {
									//转换完成开始抓包
									handler.postDelayed(new Runnable() {

										@Override
										public void run() {
											ServiceEngine
													.getServiceEngine()
													.sendDataToService(
															new StartCapturePackageSignal(
																	mFileName == null ? Utils
																			.getTime()
																			: mFileName
																					+ ++mConut,
																	ip));
										}
									}, 8 * 1000);
								}
							});
					//从当前模式转换到模式4
					doSwitchModeOperation.doSwitchModeType(reply.getModeType(),
							4, handler);
				} else {
					//已经是模式4  开始 抓包
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							ServiceEngine.getServiceEngine().sendDataToService(
									new StartCapturePackageSignal(
											mFileName == null ? Utils.getTime()
													: mFileName + ++mConut, ip));
						}
					}, 8 * 1000);
				}
			} else if (msg.obj instanceof StartCapturePackageReply) {
				//开始抓pcap包
				StartCapturePackageReply reply = (StartCapturePackageReply) msg.obj;
				// Reports the start without checking the reply's contents.
				if (listener != null) {
					listener.startCapture();
				}
			} else if (msg.obj instanceof StopCapturePackageReply) {
				//停止抓包
				if (listener != null) {
					listener.stopCapture();
				}
			}
		}
	};

	public CaptureOperation(OnCaptureOperationListener listener) {
		ServiceEngine.getServiceEngine().addHandler(handler);
		this.listener = listener;
	}

	@Override
	public void close() {
		// The mode switch is closed before this handler is unregistered, and its reference is
		// cleared so a second close does not close it again.
		if (doSwitchModeOperation != null) {
			doSwitchModeOperation.close();
			doSwitchModeOperation = null;
		}
		handler.removeCallbacksAndMessages(null);
		ServiceEngine.getServiceEngine().removeHandler(handler);
	}

	public void start() {
		this.context = context;
		long time = System.currentTimeMillis();
		//校准时间 开始操作
		ServiceEngine.getServiceEngine().sendDataToService(
				new CalibrationTimeSignal(Utils.getTimeymd(time), Utils
						.getTimehms(time)));
	}

	public void setFileName(String mFileName) {
		this.mFileName = mFileName;
	}

	/**
	 * Only sends the request; the listener's stopCapture fires when the reply arrives.
	 */
	public void stopCapture() {//停止抓包
		ServiceEngine.getServiceEngine().sendDataToService(
				new StopCapturePackageSignal());
	}

	public interface OnCaptureOperationListener {
		public void stopCapture();

		public void startCapture();

		public void usbState();

		public void noUsb();
	}

}
