/*
 * Parses a speed-test progress reply that is split on commas: a part containing CURRENTSPEED sets
 * speed, and a part containing TOTALTIME sets isEnd to mark the download as finished.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.StringUtils;

public class GetCurrentSpeedReply extends BlueReplyBase {
    public String data;
    public boolean isEnd;
    public boolean isSuccess;
    public String speed;

    @Override
    public void initData(String data) {
        super.initData(data);
        this.data = data;

        // Empty parts between consecutive commas are skipped; if several CURRENTSPEED parts occur,
        // the last one wins.
        String[] strs = data.split(",");
        for (String str : strs) {
            if (TextUtils.isEmpty(str))
                continue;

            if (str.contains("CURRENTSPEED")) {
                speed = StringUtils.getSpeedValue(str);
            } else if (str.contains("TOTALTIME")) {
                isEnd = true;
                LogcatUtil.d("文件下载完了 " + data);
            }

        }
    }


}
