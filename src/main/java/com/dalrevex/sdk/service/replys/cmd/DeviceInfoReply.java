/*
 * Builds a DeviceInfo from a reply by reading five keyed values into its setters; a null or empty
 * reply leaves getDeviceInfo() returning null.
 */
package com.dalrevex.sdk.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk.pojo.onutest.DeviceInfo;
import com.dalrevex.sdk.service.replys.CMDReplyBase;
import com.dalrevex.sdk.util.CommonUtil;

public class DeviceInfoReply extends CMDReplyBase {

	private DeviceInfo deviceInfo;
	
	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	@Override
	public void initData(String reply) {
		super.initData(reply);
		if(!TextUtils.isEmpty(reply)){
			// Newlines are removed first so every key is looked up in one continuous string.
			reply = reply.replace("\n", "");
			deviceInfo = new DeviceInfo();
			deviceInfo.setProductClass(CommonUtil.getValue("PRODUCTCLASS", reply));
			deviceInfo.setManufacturerOUI(CommonUtil.getValue("MANUFACTUREROUI", reply));
			deviceInfo.setHardwareVersion(CommonUtil.getValue("HARDWAREVERSION", reply));
			deviceInfo.setSoftwareVersion(CommonUtil.getValue("SOFTWAREVERSION", reply));
			// The CEFVERSION key feeds the additional software version.
			deviceInfo.setAdditionalsoftwareVersion(CommonUtil.getValue("CEFVERSION", reply));
		}
	}
}
