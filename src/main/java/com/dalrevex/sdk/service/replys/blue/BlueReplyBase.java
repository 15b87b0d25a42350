/*
 * Base class for Bluetooth replies. A reply is filled either from text through initData, which
 * keeps the string, or from a binary frame through the byte[] constructor or paseData. Frame
 * parsing reads the message type at index 3 and a size at indices 7 and 8, then records through
 * setSuccess whether parsing finished. A null frame, or one shorter than 9 bytes, throws; the
 * error is logged and success stays false.
 */
package com.dalrevex.sdk.service.replys.blue;

import com.dalrevex.sdk.service.replys.IReply;
import com.dalrevex.sdk.service.replys.otdr.IBaseReply;
import com.dalrevex.sdk.service.servicesend.IServiceSendMsg;
import com.dalrevex.sdk.util.LogcatUtil;

/**
 * @Description 蓝牙数据基类
 *
 */
public class BlueReplyBase implements IReply, IServiceSendMsg, IBaseReply {
	private boolean isSuccess;
	// data数据流
	public byte[] dataArray;
	// data解析的数据
	public byte[] data;
	// 数据类型
	public byte messageType;
	// 数据长度
	public short dataSize;
	// 数据转换成String类型
	public String dataStr;

	public BlueReplyBase() {

	}

	public void initData(String dataStr) {
		this.dataStr = dataStr;
	}

	public BlueReplyBase(byte[] data) {
		try {
			this.data = data;
			messageType = data[3];
			dataSize = (short) ((data[7] << 8) | (data[8]&0xff));
			setSuccess(true);
		} catch (Exception e) {
			setSuccess(false);
			LogcatUtil.d(e);
		}
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	@Override
	public boolean isSuccess() {
		return isSuccess;
	}

	@Override
	public void paseData(byte[] data) {
		try {
			dataArray = data;
			this.data = data;
			messageType = this.data[3];
			dataSize = (short) (((this.data[7]) << 8) | ((this.data[8]) & 0xFF));

			// Types above 23 (read unsigned) keep the two-byte size: bytes 0x01,0x2C give 300.
			// Lower types use only byte 8, giving 44.
			if ((messageType&0xFF)>23) {
				dataSize = (short) (((this.data[7]) << 8) | ((this.data[8]) & 0xFF));
			} else {
				dataSize = this.data[8];
			}
			setSuccess(true);
		} catch (Exception e) {
			setSuccess(false);
			LogcatUtil.d(e);
		}
	}

	@Override
	public String errMsg() {
		return null;
	}


}
