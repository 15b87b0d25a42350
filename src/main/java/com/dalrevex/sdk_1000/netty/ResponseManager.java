/*
 * Turns one text line from the server into a reply object. A line that has a colon, contains CMD
 * or EXT, and contains none of the listed excluded fragments is keyed by the prefix and number of
 * its first comma-separated field. That number picks a reply class from the CMD or EXT table; the
 * class is instantiated and filled from the whole line. Other lines are passed to
 * ResponseStringReply.parseString. putData is synchronized, so calls from several threads run one
 * at a time.
 */
package com.dalrevex.sdk_1000.netty;

import android.util.Log;

import com.dalrevex.sdk_1000.service.replys.IReply;
import com.dalrevex.sdk_1000.util.LogcatUtil;

import java.util.Hashtable;

/**
 * 用来处理从服务器端返回的数据
 */

public class ResponseManager {

    private final static String TAG = "ResponseManager";

    /**
     * Reply classes keyed by the number after "CMD:", consulted only when the first field's prefix
     * is exactly CMD; extReplyClasses plays the same role for EXT.
     */
    private Hashtable<Integer, Class<? extends IReply>> cmdReplyClasses;
    private Hashtable<Integer, Class<? extends IReply>> extReplyClasses;

    public synchronized IReply putData(String data) {
        IReply xObject = null;
        // The fragment checks use contains, so a match anywhere in the line counts, not only at
        // its start.
        if (data.contains(":") && (data.contains("CMD") || data.contains("EXT"))
                && !data.contains("CMD:64,INFO:0")
                && !data.contains("CMD:64,INFO:4")
                && !data.contains("CMD:62,INFO:0")
                && !data.contains("Cell") && !data.contains("CMD:66")
                && !data.contains("CMD:49") && !data.contains("CMD:27")
                && !data.contains("PPP session is")
                && !data.contains("pppoe.sh test test eth0")
                && !data.contains("PPP session is")) {
            String reply[] = null;
            if (!data.contains(",")) {
                reply = new String[]{data};
            } else {
                reply = data.split(",");
            }
            if (reply == null || reply.length == 0) {
                LogcatUtil.e("接收数据异常");
                return xObject;
            }
            int type = 0;
            String str = null;
            // For "CMD:12,INFO:1" the first field is "CMD:12", giving prefix "CMD" and type 12.
            String subreply[] = reply[0].split(":");
            str = subreply[0];
            // If the first field has no colon, or the text after it is not a number, the exception
            // is caught and type stays 0, so the lookup below uses key 0.
            try {
                type = Integer.parseInt(subreply[1]);
            } catch (Exception e) {
                LogcatUtil.e("转换错误，转换出错的数据是：" + data);
            }
            Class<? extends IReply> replyClass = null;
            if (str.equals("CMD")) {
                replyClass = cmdReplyClasses.get(type);
            } else if (str.equals("EXT")) {
                replyClass = extReplyClasses.get(type);
            }
            // An unknown prefix or an unmapped number logs the raw line and returns null.
            if (replyClass == null) {
                Log.e(TAG, data);
                return xObject;
            }
            try {
                // The reply class needs an accessible no-arg constructor. If initData throws, null
                // is returned instead of the partly filled object.
                xObject = replyClass.newInstance();
                xObject.initData(data);
            } catch (Exception e) {
                e.printStackTrace();
                LogcatUtil.i("异常" + e);
                xObject = null;
            }
            return xObject;
        }
        ResponseStringReply stringReply = ResponseStringReply
                .getResponseStringReply();
        xObject = stringReply.parseString(data);
        return xObject;
    }

    public ResponseManager() {
        cmdReplyClasses = new Hashtable<Integer, Class<? extends IReply>>();
        extReplyClasses = new Hashtable<Integer, Class<? extends IReply>>();
    }
}
