/*
 * Extracts hardware and firmware version strings from the version reply text with
 * CommonUtil.getValue2, leaving each null when its key is absent.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import com.dalrevex.sdk_1000.util.CommonUtil;

public class GetVersionReply extends BlueReplyBase {
    public String data;
    public String hwVersion;
    public String fwVersion;

    @Override
    public void initData(String data) {
        super.initData(data);
        this.data = data;

        if (this.data.contains("HW_VERSION")) {
            hwVersion = CommonUtil.getValue2("HW_VERSION", this.data);
        }
        if (this.data.contains("FW_VERSION")) {
            fwVersion = CommonUtil.getValue2("FW_VERSION", this.data);
        }
    }


}
