package com.brarero.lighteye_1000.operation;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine;
import com.dalrevex.sdk_1000.bluetooth.ByteManager2;
import com.dalrevex.sdk_1000.command.OTDRCommands;
import com.dalrevex.sdk_1000.service.replys.blue.BlueReplyBase;
import com.dalrevex.sdk_1000.service.replys.blue.FailReply;
import com.dalrevex.sdk_1000.service.replys.otdr.GetOtdrResultRawDataReply;

import java.util.ArrayList;
import java.util.List;

/**
 * 光眼/诊断测试: the light-eye and check tests run by the instrument, sent through BluetoothEngine
 * the way ControllerEngine runs the OTDR test. Commands (text, "type params"):
 * <ul>
 * <li>"otdr eye reg &lt;EyeParams&gt;": test parameters "1550 0 0 1 mode high"; answers "ok", or
 * "wrong" while it is testing.</li>
 * <li>"otdr eye thred &lt;17 values&gt;": the thresholds in LightEyeActivity's order; "ok" or "wrong".</li>
 * <li>"otdr eye start" (light eye) and "otdr check res" (check): "ok", then "start" when the test
 * begins and "finish" when it ends; "wrong" while it is testing, "no sd" without an SD card.</li>
 * <li>"otdr eye data": the result of the last test in 0xF7 frames; their bodies joined are the
 * result: 0x30 0x01, three float powers (1310, 1490, 1577), then per wavelength 4 ASCII bytes
 * ("1550"), the event count and 52 bytes an event, every number 4 bytes low byte first.</li>
 * </ul>
 * Failure codes: 1 no answer in time, 2 the command could not be written, 4 the device is testing,
 * 5 a result frame failed its check, 6 no SD card.
 */
public class EyeOperation {
    /**
     * 设置测试参数
     */
    public static final String OTDR_EYE_REG = "otdr eye reg";
    /**
     * 设置阈值
     */
    public static final String OTDR_EYE_THRED = "otdr eye thred";
    /**
     * 开始光眼测试
     */
    public static final String OTDR_EYE_START = "otdr eye start";
    /**
     * 开始诊断测试
     */
    public static final String OTDR_CHECK_RES = "otdr check res";
    /**
     * 上传测试结果
     */
    public static final String OTDR_EYE_DATA = "otdr eye data";

    private static final int STEP_REG = 1;
    private static final int STEP_THRED = 2;
    private static final int STEP_START = 3;
    private static final int STEP_DATA = 4;

    private static EyeOperation eyeOperation;

    public static synchronized EyeOperation getInstance() {
        if (eyeOperation == null) {
            eyeOperation = new EyeOperation();
        }
        return eyeOperation;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OtdrRegCallBack otdrRegCallBack;
    private OtdrThredCallBack otdrThredCallBack;
    private OtdrStartCallBack otdrStartCallBack;
    /**
     * The command waiting for its answer: its step picks the callback that hears it.
     */
    private int step;
    private final List<byte[]> tempData = new ArrayList<>();
    /**
     * Set once a result frame fails its check; the rest of that result is dropped.
     */
    private boolean resultFailed;

    private final Runnable timeoutRunnable = () -> fail(1, "设备响应超时");

    /**
     * Joins the frame bodies once 2 s pass with no more data, and hands them on.
     */
    private final Runnable resultRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(timeoutRunnable);
            if (tempData.isEmpty() || otdrStartCallBack == null) {
                return;
            }
            List<Byte> result = new ArrayList<>();
            for (byte[] bytes : tempData) {
                for (byte b : bytes) {
                    result.add(b);
                }
            }
            tempData.clear();
            otdrStartCallBack.onResult(result.toArray(new Byte[0]));
        }
    };

    private final BluetoothEngine.BluetoothResultCallBack reply = new BluetoothEngine.BluetoothResultCallBack() {
        @Override
        public void onResult(BluetoothDevice device, byte[] data) {
            if (step == STEP_DATA) {
                if (resultFailed) {
                    return;
                }
                handler.removeCallbacks(timeoutRunnable);
                handler.removeCallbacks(resultRunnable);
                ByteManager2.getByteManager().putData(data);
                BlueReplyBase blueReplyBase;
                while ((blueReplyBase = ByteManager2.getByteManager().paseData()) != null) {
                    if (blueReplyBase instanceof GetOtdrResultRawDataReply) {
                        tempData.add(((GetOtdrResultRawDataReply) blueReplyBase).data);
                    } else if (blueReplyBase instanceof FailReply) {
                        resultFailed = true;
                        tempData.clear();
                        ByteManager2.getByteManager().clearData();
                        fail(5, ((FailReply) blueReplyBase).msg);
                        return;
                    }
                }
                handler.postDelayed(resultRunnable, 2000);
                return;
            }
            String strData = new String(data);
            if (step == STEP_REG || step == STEP_THRED) {
                if (strData.contains("ok")) {
                    handler.removeCallbacks(timeoutRunnable);
                    if (step == STEP_REG) {
                        if (otdrRegCallBack != null) {
                            otdrRegCallBack.onSuccess();
                        }
                    } else if (otdrThredCallBack != null) {
                        otdrThredCallBack.onSuccess();
                    }
                } else if (strData.contains("wrong")) {
                    handler.removeCallbacks(timeoutRunnable);
                    fail(4, "设备正处于测试中，请测试完成后再试");
                }
                return;
            }
            // The bare acknowledgement of the start command; the test's state follows.
            if (strData.equals("ok\r\n")) {
                return;
            }
            if (strData.contains("start")) {
                handler.removeCallbacks(timeoutRunnable);
                if (otdrStartCallBack != null) {
                    otdrStartCallBack.onStart();
                }
                handler.postDelayed(timeoutRunnable, 2 * 60 * 1000);
            }
            if (strData.contains("wrong")) {
                handler.removeCallbacks(timeoutRunnable);
                fail(4, "设备正处于测试中，请测试完成后再试");
            }
            if (strData.contains("no sd")) {
                handler.removeCallbacks(timeoutRunnable);
                fail(6, "设备需要插入SD卡");
            }
            if (strData.contains("finish")) {
                handler.removeCallbacks(timeoutRunnable);
                if (otdrStartCallBack != null) {
                    otdrStartCallBack.onFinish();
                }
                getResult();
            }
        }

        @Override
        public void onWriteFailed() {
            handler.removeCallbacks(timeoutRunnable);
            fail(2, "蓝牙写入指令失败");
        }

        @Override
        public void disConnect() {
            handler.removeCallbacks(timeoutRunnable);
            handler.removeCallbacks(resultRunnable);
            bluetoothDisconnect();
        }
    };

    /**
     * 设置测试参数
     */
    public void otdrReg(String eyeParams) {
        send(STEP_REG, new OTDRCommands(OTDR_EYE_REG, eyeParams), 10000);
    }

    /**
     * 设置阈值
     */
    public void setThred(String thred) {
        send(STEP_THRED, new OTDRCommands(OTDR_EYE_THRED, thred), 10000);
    }

    /**
     * 开始光眼测试
     */
    public void startEye() {
        send(STEP_START, new OTDRCommands(OTDR_EYE_START), 2 * 60 * 1000);
    }

    /**
     * 开始诊断测试
     */
    public void startCheckRes() {
        send(STEP_START, new OTDRCommands(OTDR_CHECK_RES), 2 * 60 * 1000);
    }

    private void getResult() {
        resultFailed = false;
        tempData.clear();
        ByteManager2.getByteManager().clearData();
        send(STEP_DATA, new OTDRCommands(OTDR_EYE_DATA), 30 * 1000);
    }

    private void send(int step, OTDRCommands commands, long timeout) {
        this.step = step;
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(resultRunnable);
        if (!BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            bluetoothDisconnect();
            return;
        }
        BluetoothEngine.getBluetoothEngine().sendData(commands, reply, true);
        handler.postDelayed(timeoutRunnable, timeout);
    }

    private void fail(int code, String msg) {
        if (step == STEP_REG) {
            if (otdrRegCallBack != null) {
                otdrRegCallBack.onFail(code, msg);
            }
        } else if (step == STEP_THRED) {
            if (otdrThredCallBack != null) {
                otdrThredCallBack.onFail(code, msg);
            }
        } else if (otdrStartCallBack != null) {
            otdrStartCallBack.onFail(code, msg);
        }
    }

    private void bluetoothDisconnect() {
        if (step == STEP_REG) {
            if (otdrRegCallBack != null) {
                otdrRegCallBack.bluetoothDisconnect();
            }
        } else if (step == STEP_THRED) {
            if (otdrThredCallBack != null) {
                otdrThredCallBack.bluetoothDisconnect();
            }
        } else if (otdrStartCallBack != null) {
            otdrStartCallBack.bluetoothDisconnect();
        }
    }

    public void setOtdrRegCallBack(OtdrRegCallBack otdrRegCallBack) {
        this.otdrRegCallBack = otdrRegCallBack;
    }

    public void setOtdrThredCallBack(OtdrThredCallBack otdrThredCallBack) {
        this.otdrThredCallBack = otdrThredCallBack;
    }

    public void setOtdrStartCallBack(OtdrStartCallBack otdrStartCallBack) {
        this.otdrStartCallBack = otdrStartCallBack;
    }

    public interface OtdrRegCallBack {
        void onSuccess();

        void onFail(int code, String msg);

        void bluetoothDisconnect();
    }

    public interface OtdrThredCallBack {
        void onSuccess();

        void onFail(int code, String msg);

        void bluetoothDisconnect();
    }

    public interface OtdrStartCallBack {
        void onStart();

        void onFinish();

        void onFail(int code, String msg);

        /**
         * The result bytes, as the class comment lays them out.
         */
        void onResult(Byte[] value);

        void bluetoothDisconnect();
    }
}
