/*
 * Captures network traffic into a pcapng file on a USB drive by sending shell command strings
 * through ServiceEngine. checkoutUsb() asks the service whether a drive is present and waits up to
 * 5 s. A successful reply starts tcpdump writing under /tmp/U. stopWireShark() kills tcpdump and
 * sets isSend, so the next StringReply containing "LINUX COMMAND EXIT" sends a single sync
 * command. Only the USB check result reaches the callback.
 */
package com.dalrevex.sdk_1000.operation.blue;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalrevex.sdk_1000.Utils;
import com.dalrevex.sdk_1000.operation.BaseOperation;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.blue.CheckoutUsbDriveReply;
import com.dalrevex.sdk_1000.service.replys.blue.StartWireSharkReply;
import com.dalrevex.sdk_1000.service.replys.blue.StopWireSharkReply;
import com.dalrevex.sdk_1000.service.replys.blue.StringReply;
import com.dalrevex.sdk_1000.service.signal.blue.CheckoutUsbDriveSignal;
import com.dalrevex.sdk_1000.service.signal.blue.TestSignal;

public class WireSharkOperation extends BaseOperation {
    private WireSharkCallBack wireSharkCallBack;
    /**
     * Capture interface; checkoutUsb() sets it to "eth0" when it is given null or empty.
     */
    private String mType;
    private String fileName;

    public WireSharkOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof CheckoutUsbDriveReply) {
                CheckoutUsbDriveReply wireSharkReply = (CheckoutUsbDriveReply) msg.obj;
                removeCallbacks(checkUsbTimeOut);
                if (wireSharkReply.isSuccess) {
                    // The capture command is sent before the callback learns that the drive check
                    // succeeded.
                    startWireShark();
                }
                if (wireSharkCallBack != null) {
                    wireSharkCallBack.checkoutUsbResult(wireSharkReply.isSuccess);
                }

            } else if (msg.obj instanceof StartWireSharkReply) {

            } else if (msg.obj instanceof StopWireSharkReply) {

            } else if (msg.obj instanceof StringReply) {
                StringReply stringReply = (StringReply) msg.obj;
                if (stringReply.getData().contains("LINUX COMMAND EXIT")) {
                    // Clearing isSend right after sending makes the sync one-shot per
                    // stopWireShark() call.
                    if (isSend) {
                        ServiceEngine.getServiceEngine().sendDataToService(new TestSignal("120,sync\r\n"));
                        isSend = false;
                    }
                }
            }
        }
    };
    /**
     * The timeout reports failure and then closes the whole operation, unregistering the handler,
     * so a late drive reply is never handled.
     */
    private Runnable checkUsbTimeOut = new Runnable() {
        @Override
        public void run() {
            if (wireSharkCallBack != null) {
                wireSharkCallBack.checkoutUsbResult(false);
            }
            close();
        }
    };

    public void checkoutUsb(String mType, String fileName) {
        // Resets any sync still pending from an earlier stop.
        isSend = false;
        if (TextUtils.isEmpty(mType)) {
            this.mType = "eth0";
        } else {
            this.mType = mType;
        }
        this.fileName = fileName;
        ServiceEngine.getServiceEngine().sendDataToService(new CheckoutUsbDriveSignal());
        handler.postDelayed(checkUsbTimeOut, 5000);
    }

    public void startWireShark() {
        if (TextUtils.isEmpty(fileName)) {
            fileName = Utils.getTime();
        }
        // For example, mType "wlan0" and fileName "cap" give "120,tcpdump -i 'wlan0' -w
        // '/tmp/U/cap.pcapng'\r\n". When no fileName was given, Utils.getTime() supplies one.
        String text = "120,tcpdump -i " + shellQuote(mType) + " -w " + shellQuote("/tmp/U/" + fileName + ".pcapng") + "\r\n";
        ServiceEngine.getServiceEngine().sendDataToService(new TestSignal(text));
    }

    /**
     * Removes CR and LF, then wraps the value in single quotes, replacing each ' with '\'' so that
     * it stays one shell word. For example, a'b becomes 'a'\''b'.
     */
    private static String shellQuote(String value) {
        String s = value.replace("\r", "").replace("\n", "");
        return "'" + s.replace("'", "'\\''") + "'";
    }

    public void stopWireShark() {
        // isSend is set after the kill command, so the following command-exit output triggers the
        // sync.
        ServiceEngine.getServiceEngine().sendDataToService(new TestSignal("120,killall tcpdump\r\n"));
        isSend = true;
    }

    @Override
    public void close() {
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
        wireSharkCallBack = null;
    }

    public interface WireSharkCallBack {
        void checkoutUsbResult(boolean isSuccess);
    }

    public void setWireSharkCallBack(WireSharkCallBack wireSharkCallBack) {
        this.wireSharkCallBack = wireSharkCallBack;
    }
    public boolean isSend=false;
}
