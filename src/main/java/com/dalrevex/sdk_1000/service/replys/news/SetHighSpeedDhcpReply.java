/*
 * Parses a broadband dial-up reply and sets isSuccess only when the text contains "udhcpc -i eth0"
 * and at least two "/ #" prompts; a failing reply leaves isSuccess unchanged.
 */
package com.dalrevex.sdk_1000.service.replys.news;

import com.dalrevex.sdk_1000.util.LogcatUtil;

/**
 * 描述：设置宽带拨号的响应类
 */
public class SetHighSpeedDhcpReply extends NewReplyBase {

    private int counter = 0;

    @Override
    public void initData(String data) {
        super.initData(data);
        if (data.contains("udhcpc -i eth0")){
            int i = countStr(data, "/ #");
            if (i > 1){
                isSuccess = true;
                LogcatUtil.d("解析成功："+data);
            }
        }

    }

    // 递归计数
    public int countStr(String str, String find) {
        if (str.indexOf(find) == -1) {
            return 0;
        } else if (str.indexOf(find) != -1) {
            counter++;
            // Each recursive call handles the remaining text after the match, so "a / # b / #"
            // bumps counter twice and returns 2.
            countStr(str.substring(str.indexOf(find) + find.length()), find);
            return counter;
        }
        return 0;
    }
}
