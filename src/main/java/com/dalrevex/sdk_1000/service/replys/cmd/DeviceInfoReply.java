/*
 * Builds a DeviceInfo from a reply by reading five keyed values out of the text once its newlines
 * are stripped. Empty or null input leaves getDeviceInfo returning null.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.onutest.DeviceInfo;
import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class DeviceInfoReply extends CMDReplyBase {

    private DeviceInfo deviceInfo;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)) {
            // Newlines are removed first so that every lookup below sees a single continuous line.
            data = data.replace("\n", "");
            this.deviceInfo = new DeviceInfo();
            deviceInfo.setProductClass(CommonUtil.getValue("PRODUCTCLASS", data));
            deviceInfo.setManufacturerOUI(CommonUtil.getValue("MANUFACTUREROUI", data));
            deviceInfo.setHardwareVersion(CommonUtil.getValue("HARDWAREVERSION", data));
            deviceInfo.setSoftwareVersion(CommonUtil.getValue("SOFTWAREVERSION", data));
            // The CEFVERSION key fills the additional software version field, not a field with a
            // matching name.
            deviceInfo.setAdditionalsoftwareVersion(CommonUtil.getValue("CEFVERSION", data));
        }
    }
}
