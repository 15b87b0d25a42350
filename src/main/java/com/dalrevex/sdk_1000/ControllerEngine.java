/*
 * Drives a Bluetooth-connected test device through text commands: reading its software version,
 * polling optical power once a second, configuring and running an OTDR test and fetching its
 * result, and listing and downloading stored files. One shared instance keeps one callback per
 * operation, and the index of the operation that started last, which decides which callback the
 * shared timeout reports to. An OTDR run goes otdrTest or otdrAutoTest ("otdr set reg"), then
 * startOtdr ("otdr start") on "ok", then getOtdrResult ("otdr get data") on "finish". Binary
 * replies are decoded by ByteManager2 into frames whose data is collected in tempData. A result is
 * delivered once no chunk has arrived for a set quiet time.
 */
package com.dalrevex.sdk_1000;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine;
import com.dalrevex.sdk_1000.bluetooth.ByteManager2;
import com.dalrevex.sdk_1000.command.CWDMCommands;
import com.dalrevex.sdk_1000.command.OTDRCommands;
import com.dalrevex.sdk_1000.operation.cwdm.CWDMOperation;
import com.dalrevex.sdk_1000.service.replys.blue.BlueReplyBase;
import com.dalrevex.sdk_1000.service.replys.blue.FailReply;
import com.dalrevex.sdk_1000.service.replys.otdr.GetOtdrCalulationResultDataReply;
import com.dalrevex.sdk_1000.service.replys.otdr.GetOtdrResultRawDataReply;
import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.OTDRUtil;
import com.dalrevex.sdk_1000.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ControllerEngine {
    /**
     * Single shared instance; every field below is shared by all callers, so starting one
     * operation replaces the state of the last one of its kind.
     */
    private static ControllerEngine controllerEngine;

    /**
     * Creates the instance on the first call and returns that same object on every later call;
     * there is no locking around the null check.
     */
    public static ControllerEngine getInstance() {
        if (controllerEngine == null) {
            controllerEngine = new ControllerEngine();
        }
        return controllerEngine;
    }

    /**
     * 当前执行的测试步骤
     */
    private int interfaceIndex = 0;
    /**
     * 用来标志设备型号
     */
    private int deviceFlag = -1;
    /**
     * One slot per operation, replaced each time that operation is started; the power callback is
     * set only through setGetPowerCallBack.
     */
    private GetDeviceInfoCallBack getDeviceInfoCallBack;
    private GetPowerCallBack getPowerCallBack;
    private OTDRTestCallBack otdrTestCallBack;
    private GetFileCallBack getFileCallBack;
    private GetFileSorCallBack getFileSorCallBack;
    /**
     * Drives power polling; a cancelled Timer cannot be rescheduled, so startGetPower builds a new
     * one each time.
     */
    private Timer timer;

    /*********定义所有需要返回结果的数据结构*********/
    private static final String[] waveLengthArray = new String[]{"1270", "1290", "1310", "1330", "1350", "1370", "1390", "1410", "1430", "1450", "1470", "1490", "1510", "1530", "1550", "1570", "1590", "1610"};

    /**
     * One power reading; the wavelength label comes from waveLengthArray at the same position as
     * the value in the reading list.
     */
    public class OpticalPower {
        public String waveLength;//波长
        public String opticalPower;//光功率
    }

    public class DeviceInfo {
        public String deviceType;
        public String softwareVersion;
    }

    /**
     * Groups the curve points, the table rows and the event markers that parseResultData builds.
     */
    public class OTDRTestResult {
        public List<ChartData> chartDataList;
        public List<ChartEvent> evenDataList;
        public List<Float[]> eventArray;
    }

    public class ChartData {
        public float x;
        public float y;

        public ChartData(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * One row of the event table; distances and losses are held as formatted strings.
     */
    public class ChartEvent {
        public int index;
        public String eventType;//事件类型，0反射，1衰减，S开始，E结束
        public String distance;//距离
        public String loss;//衰减（dB）
        public String totalLoss;//累积衰减dB
        public String returnLoss;//反射率

        /**
         * Argument order puts returnLoss before totalLoss, which is not the field order, so
         * callers must pass them in this order.
         */
        public ChartEvent(int index, String eventType, String distance, String loss, String returnLoss, String totalLoss) {
            this.index = index;
            this.eventType = eventType;
            this.distance = distance;
            this.loss = loss;
            this.returnLoss = returnLoss;
            this.totalLoss = totalLoss;
        }
    }

    /*********end*********/

    /********处理超时******/
    private Handler handler = new Handler();
    /**
     * Shared timeout, dispatched on interfaceIndex: 1 device info, 2 power, 3 OTDR, 4 file list, 5
     * SOR download; any other value does nothing. The handler is built when the instance is
     * created, so it posts to the Looper of the thread that first calls getInstance. Since every
     * operation posts this same Runnable, one removeCallbacks cancels all its pending posts,
     * whichever operation queued them.
     */
    Runnable timeoutRunable = new Runnable() {
        @Override
        public void run() {
            if (interfaceIndex == 1) {
                if (getDeviceInfoCallBack != null) {
                    getDeviceInfoCallBack.onFail("设备响应超时");
                }
            } else if (interfaceIndex == 2) {
                if (getPowerCallBack != null) {
                    getPowerCallBack.onFail();
                }
            } else if (interfaceIndex == 3) {
                if (otdrTestCallBack != null) {
                    otdrTestCallBack.onFail(1, "设备响应超时");
                }
            } else if (interfaceIndex == 4) {
                if (getFileCallBack != null) {
                    getFileCallBack.onFail();
                }
            } else if (interfaceIndex == 5) {
                if (getFileSorCallBack != null) {
                    getFileSorCallBack.onFail("设备响应超时");
                }
            }
        }
    };

    /**
     * 获取设备信息
     */
    public void getDeviceInfo(GetDeviceInfoCallBack getDeviceInfoCallBack) {
        this.getDeviceInfoCallBack = getDeviceInfoCallBack;
        // Set before sending so that a timeout is routed to this request's callback.
        interfaceIndex = 1;
        doGetDeviceInfo();
    }

    public void clearModel() {
        deviceFlag = -1;
    }

    /**
     * Sends "otdr version" and reports the first line of the reply as softwareVersion; deviceType
     * is left null.
     */
    private void doGetDeviceInfo() {
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            CWDMCommands commands = new CWDMCommands("otdr version");
            BluetoothEngine.getBluetoothEngine().sendData(commands, new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] data) {
                    // Removing the timeout first stops a late timer from also reporting failure
                    // after a reply has come.
                    handler.removeCallbacks(timeoutRunable);
                    String strData = new String(data);
                    // Keeps only the text before the first newline, e.g. "A\r\nB" gives "A\r",
                    // since only "\n" is split on.
                    if (strData.contains("\n")) {
                        strData = strData.split("\\\n")[0];
                    }
                    if (getDeviceInfoCallBack != null) {
                        DeviceInfo deviceInfo = new DeviceInfo();
                        deviceInfo.softwareVersion = strData;
                        getDeviceInfoCallBack.onResult(deviceInfo);
                    }
                }

                @Override
                public void disConnect() {
                    if (getDeviceInfoCallBack != null) {
                        getDeviceInfoCallBack.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    getDeviceInfoCallBack.onFail("蓝牙写入指令失败");
                }
            }, true);
            // The 2 s timeout counts from the send and is cleared by the first reply.
            handler.postDelayed(timeoutRunable, 2000);//2秒后关闭超时
        } else {
            if (getDeviceInfoCallBack != null) {
                getDeviceInfoCallBack.bluetoothDisconnect();
            }
        }
    }

    /**
     * 开启测量光功率
     */
    public void startGetPower() {
        // Checks no connection and takes no callback; results go to whatever setGetPowerCallBack
        // stored. getPower runs on the Timer thread at once and then every 1000 ms.
        interfaceIndex = 2;
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getPower();
            }
        }, 0, 1000);
        // Posted once; each received power value removes it, so it fires only if no value comes
        // within 2 s of starting.
        handler.postDelayed(timeoutRunable, 2000);//2秒后关闭超时
    }

    /**
     * 关闭光功率测量
     */
    public void stopGetPower() {
        // Cancels polling and any pending timeout; interfaceIndex is left at 2.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacks(timeoutRunable);
    }

    /**
     * 开启otdr测试
     */
    public void otdrTest(int testTime, int lightTime, int range, int pulseWidth, int integralTime, int mode, int smoothing, int groundMaterial, int imageLength, int filterLength, int fctAtten, int lctAtten, OTDRTestCallBack otdrTestCallBack) {
        // Sends all twelve parameters as one space-separated string in parameter order, e.g.
        // testTime 1, lightTime 2 gives "1 2 ...". Failure codes passed to onFail here and in
        // later steps: 1 timeout or no response, 2 write failure, 4 device busy, 5 result chunk
        // failure, 6 no SD card.
        this.otdrTestCallBack = otdrTestCallBack;

        interfaceIndex = 3;
        if (!BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            otdrTestCallBack.bluetoothDisconnect();
            return;
        }
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            OTDRCommands commands = new OTDRCommands("otdr set reg", testTime + " " + lightTime + " " + range + " " + pulseWidth + " " +
                    integralTime + " " + mode + " " + smoothing + " " + groundMaterial + " " + imageLength + " " +
                    filterLength + " " + fctAtten + " " + lctAtten);
            BluetoothEngine.getBluetoothEngine().sendData(commands, new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] data) {
                    String strData = new String(data);
                    // "ok" is checked before "wrong", so a reply holding both is treated as
                    // success and moves on to startOtdr.
                    if (strData.contains("ok")) {
                        handler.removeCallbacks(timeoutRunable);
                        startOtdr();
                    } else if (strData.contains("wrong")) {
                        handler.removeCallbacks(timeoutRunable);
                        otdrTestCallBack.onFail(4, "设备正处于测试中，请测试完成后再试");//正在测试中，不能做其他操作
                    } else if (strData.contains("")) {

                    }
                }

                @Override
                public void disConnect() {
                    if (otdrTestCallBack != null) {
                        otdrTestCallBack.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    otdrTestCallBack.onFail(2, "蓝牙写入指令失败");
                }
            }, true);
            // 10 s limit for the set-reg reply; an "ok" or "wrong" reply clears it.
            handler.postDelayed(timeoutRunable, 10000);//10秒后关闭
        } else {
            if (otdrTestCallBack != null) {
                otdrTestCallBack.bluetoothDisconnect();
            }
        }
    }

    /**
     * otdr自动测试
     */
    public void otdrAutoTest(OTDRTestCallBack otdrTestCallBack) {
        // Same flow as otdrTest with a fixed parameter string; a disconnected link returns early,
        // so the timeout at the end is only posted after a send.
        this.otdrTestCallBack = otdrTestCallBack;

        interfaceIndex = 3;
        if (!BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            otdrTestCallBack.bluetoothDisconnect();
            return;
        }
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            OTDRCommands commands = new OTDRCommands("otdr set reg", "0 1310 500000 50000 30 14685 3 4444");
            BluetoothEngine.getBluetoothEngine().sendData(commands, new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] data) {
                    handler.removeCallbacks(timeoutRunable);
                    String strData = new String(data);
                    if (strData.contains("ok")) {
                        startOtdr();
                    } else if (strData.contains("wrong")) {
                        handler.removeCallbacks(timeoutRunable);
                        otdrTestCallBack.onFail(4, "设备正处于测试中，请测试完成后再试");//正在测试中，不能做其他操作
                    }
                }

                @Override
                public void disConnect() {
                    if (otdrTestCallBack != null) {
                        otdrTestCallBack.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    otdrTestCallBack.onFail(2, "蓝牙写入指令失败");
                }
            }, true);
        } else {
            if (otdrTestCallBack != null) {
                otdrTestCallBack.bluetoothDisconnect();
            }
        }
        handler.postDelayed(timeoutRunable, 10000);//10秒后关闭
    }

    /**
     * Sends the stop command with no reply callback; pending timeout and startRunnable posts stay
     * queued and interfaceIndex is unchanged.
     */
    public void otdrTestStop() {
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            OTDRCommands commands = new OTDRCommands("otdr test stop");
            BluetoothEngine.getBluetoothEngine().sendData(commands, true);
        } else {
            if (otdrTestCallBack != null) {
                otdrTestCallBack.bluetoothDisconnect();
            }
        }
    }

    /**
     * Clears chunks left from earlier transfers, then sends "otdr start". Each reply is checked
     * against every keyword in turn, so one reply holding several keywords triggers each matching
     * action.
     */
    private void startOtdr() {
        tempData.clear();
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            OTDRCommands commands = new OTDRCommands("otdr start");
            BluetoothEngine.getBluetoothEngine().sendData(commands, new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] data) {
                    LogcatUtil.e(">>>>>>" + new String(data));
                    String strData = new String(data);
                    // Only an exact bare "ok\r\n" acknowledgement is ignored and leaves the
                    // 2-minute timeout running; any other reply clears it before the keyword
                    // checks.
                    if (strData.equals("ok\r\n")) {
                        return;
                    }
                    handler.removeCallbacks(timeoutRunable);
                    if (strData.contains("start")) {
                        if (otdrTestCallBack != null) {
                            otdrTestCallBack.onTestStart();
                        }
                        // Arms a 2-minute watchdog counting from the "start" notice; the "finish"
                        // branch below removes it.
                        handler.postDelayed(startRunnable, 2 * 60 * 1000);
                    }
                    if (strData.contains("wrong")) {//正在执行
                        if (otdrTestCallBack != null) {
                            otdrTestCallBack.onFail(4, "设备正处于测试中，请测试完成后再试");//正在测试中，不能做其他操作
                        }
                    }
                    if (strData.contains("no sd")) {
                        if (otdrTestCallBack != null) {
                            otdrTestCallBack.onFail(6, "设备需要插入SD卡");
                        }
                    }
                    // Requests the stored result, which sets up its own chunk collection and 30 s
                    // timeout.
                    if (strData.contains("finish")) {
                        getOtdrResult();
                        handler.removeCallbacks(startRunnable);
                    }
                }

                @Override
                public void disConnect() {
                    if (otdrTestCallBack != null) {
                        otdrTestCallBack.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    otdrTestCallBack.onFail(2, "蓝牙写入指令失败");
                }
            }, true);
            // Limit counted from the send; the first reply other than the bare "ok"
            // acknowledgement clears it.
            handler.postDelayed(timeoutRunable, 2 * 60 * 1000);//2分钟内设备必须是finish
        } else {
            if (otdrTestCallBack != null) {
                otdrTestCallBack.bluetoothDisconnect();
            }
        }
    }

    /**
     * Watchdog armed on "start"; reports code 1 if "finish" never arrives.
     */
    Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            if (otdrTestCallBack != null) {
                otdrTestCallBack.onFail(1, "设备无响应");
            }
        }
    };

    /**
     * Collects file-list text fragments; getDeviceFile replaces it with an empty buffer for each
     * request.
     */
    StringBuffer stringBuffer = new StringBuffer();

    /**
     * Runs 500 ms after the last fragment; splits on commas and drops every piece containing
     * "end", e.g. "a.sor,b.sor,end" gives ["a.sor", "b.sor"]. A name that itself contains "end" is
     * dropped too.
     */
    Runnable fileRunnable = new Runnable() {
        @Override
        public void run() {
            String data = stringBuffer.toString();
            List<String> fileList = new ArrayList<>();
            String[] p = data.split(",");
            for (String s : p) {
                if (!s.contains("end")) {
                    fileList.add(s);
                }
            }
            if (getFileCallBack != null) {
                getFileCallBack.onResult(fileList);
            }
        }
    };

    /**
     * 获取设备上的数据
     */
    public void getDeviceFile(String deviceType, GetFileCallBack getFileCallBack) {
        // A null deviceType is sent as an empty argument rather than rejected.
        interfaceIndex = 4;
        this.getFileCallBack = getFileCallBack;
        if (deviceType == null) {
            deviceType = "";
        }
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            stringBuffer = new StringBuffer();
            OTDRCommands commands = new OTDRCommands("otdr get file", deviceType);
            BluetoothEngine.getBluetoothEngine().sendData(commands, new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] data) {
                    // Debounce: each fragment clears the timeout and re-posts fileRunnable, so the
                    // list is delivered once only after fragments stop for 500 ms.
                    handler.removeCallbacks(timeoutRunable);
                    handler.removeCallbacks(fileRunnable);
                    stringBuffer.append(new String(data));
                    handler.postDelayed(fileRunnable, 500);
                }

                @Override
                public void disConnect() {
                    if (getFileCallBack != null) {
                        getFileCallBack.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    getFileCallBack.onFail();
                }
            }, true);
            handler.postDelayed(timeoutRunable, 2000);//2秒后关闭超时
        } else {
            if (getFileCallBack != null) {
                getFileCallBack.bluetoothDisconnect();
            }
        }
    }

    /**
     * 获取设备上的数据
     */
    public void getDeviceFileSor(String fileName, GetFileSorCallBack getFileSorCallBack) {
        // Clears tempData and the ByteManager2 buffer before validating anything, so even a null
        // fileName discards chunks of any transfer in progress.
        interfaceIndex = 5;
        tempData.clear();
        ByteManager2.getByteManager().clearData();
        this.getFileSorCallBack = getFileSorCallBack;
        if (fileName == null) {
            if (getFileSorCallBack != null) {
                getFileSorCallBack.onFail("文件不能为空");
            }
            return;
        }
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            OTDRCommands commands = new OTDRCommands("otdr get sor", fileName);
            BluetoothEngine.getBluetoothEngine().sendData(commands, new BluetoothEngine.BluetoothResultCallBack() {
                // Set once a chunk fails its check; the rest of that file is dropped.
                private boolean failed;

                @Override
                public void onResult(BluetoothDevice device, byte[] data) {
                    // After a failed frame every later chunk of this download is ignored; the flag
                    // belongs to this callback object, so a new download starts with it unset.
                    if (failed) {
                        return;
                    }
                    handler.removeCallbacks(timeoutRunable);
                    handler.removeCallbacks(sorRunnable);
                    ByteManager2.getByteManager().putData(data);
                    // Drains every complete frame from the ByteManager2 buffer until paseData
                    // returns null; frames of other types are consumed and skipped.
                    while (true) {
                        BlueReplyBase blueReplyBase = ByteManager2.getByteManager().paseData();
                        if (blueReplyBase != null) {
                            if (blueReplyBase instanceof GetOtdrResultRawDataReply) {
                                GetOtdrResultRawDataReply reply = (GetOtdrResultRawDataReply) blueReplyBase;
                                if (getFileSorCallBack != null) {
                                    // Integer percentage of frames received, e.g. index 0 of total
                                    // 3 gives 33 and index 2 gives 100; a total of 0 would throw
                                    // ArithmeticException.
                                    int process = (reply.index + 1) * 100 / reply.total;
                                    getFileSorCallBack.onFileProgress(process);
                                }
                                tempData.add(reply.data);
                            } else if (blueReplyBase instanceof FailReply) {
                                FailReply reply = (FailReply) blueReplyBase;
                                failed = true;
                                getFileSorCallBack.onFail(reply.msg);
                                tempData.clear();
                                ByteManager2.getByteManager().clearData();
                                return;
                            }
                        } else {
                            break;
                        }
                    }
                    // The download is taken as complete when no chunk arrives for 2 s; there is no
                    // check that index reached total.
                    handler.postDelayed(sorRunnable, 2000);
                }

                @Override
                public void disConnect() {
                    if (getFileSorCallBack != null) {
                        getFileSorCallBack.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    getFileSorCallBack.onFail("指令发送失败");
                }
            }, true);
            // Limits only the wait for the first chunk; every chunk clears it.
            handler.postDelayed(timeoutRunable, 2000);//2秒后关闭超时
        } else {
            if (getFileSorCallBack != null) {
                getFileSorCallBack.bluetoothDisconnect();
            }
        }
    }

    /**
     * Sends "otdr get calulation" and casts each decoded frame to
     * GetOtdrCalulationResultDataReply; the timeout at the end is posted even when disconnected
     * and reports under whatever interfaceIndex holds then.
     */
    private void getCalulationData(OTDRTestCallBack otdrTestCallBack) {
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            OTDRCommands commands = new OTDRCommands("otdr get calulation");
            BluetoothEngine.getBluetoothEngine().sendData(commands, new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] data) {
                    handler.removeCallbacks(timeoutRunable);
                    ByteManager2.getByteManager().putData(data);
                    while (true) {
                        BlueReplyBase blueReplyBase = ByteManager2.getByteManager().paseData();
                        if (blueReplyBase != null) {
                            GetOtdrCalulationResultDataReply reply = (GetOtdrCalulationResultDataReply) blueReplyBase;
                        } else {
                            break;
                        }
                    }
                }

                @Override
                public void disConnect() {
                    if (otdrTestCallBack != null) {
                        otdrTestCallBack.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    otdrTestCallBack.onFail(2, "蓝牙写入指令失败");
                }
            }, true);
        } else {
            if (otdrTestCallBack != null) {
                otdrTestCallBack.bluetoothDisconnect();
            }
        }
        handler.postDelayed(timeoutRunable, 5000);//5秒后关闭
    }

    /**
     * Power listener; onResult receives one entry per channel per polling tick.
     */
    public interface GetPowerCallBack {

        void onResult(List<OpticalPower> opticalPowers);

        void onFail();

        void bluetoothDisconnect();
    }

    /**
     * OTDR listener; onFail gets one of the numeric codes listed at otdrTest together with a
     * message.
     */
    public interface OTDRTestCallBack {
        void onTestStart();

        void onResult(byte[] data);

        void onFileProgress(int progress);

        void onFail(int index, String msg);

        void bluetoothDisconnect();
    }

    /**
     * File-list listener; onResult receives names already split and filtered.
     */
    public interface GetFileCallBack {

        void onResult(List<String> fileName);

        void onFail();

        void bluetoothDisconnect();
    }

    /**
     * SOR download listener; onResult gets all chunks joined in arrival order.
     */
    public interface GetFileSorCallBack {

        void onResult(byte[] data);

        void onFail(String msg);

        void onFileProgress(int progress);

        void bluetoothDisconnect();
    }

    /**
     * Device-info listener; only softwareVersion is filled in the delivered DeviceInfo.
     */
    public interface GetDeviceInfoCallBack {
        void onResult(DeviceInfo deviceInfo);

        void onFail(String msg);

        void bluetoothDisconnect();
    }

    /**
     * Resets interfaceIndex to 3 and clears buffers, then collects result chunks exactly as the
     * SOR download does but reports to otdrTestCallBack, with code 5 on a failed frame.
     */
    private void getOtdrResult() {
        interfaceIndex = 3;
        tempData.clear();
        ByteManager2.getByteManager().clearData();
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            OTDRCommands commands = new OTDRCommands("otdr get data");
            BluetoothEngine.getBluetoothEngine().sendData(commands, new BluetoothEngine.BluetoothResultCallBack() {
                // Set once a chunk fails its check; the rest of that result is dropped.
                private boolean failed;

                @Override
                public void onResult(BluetoothDevice device, byte[] data) {
                    if (failed) {
                        return;
                    }
                    handler.removeCallbacks(timeoutRunable);
                    // Re-arming timeRunable on every chunk delays delivery until chunks stop for 2
                    // s.
                    handler.removeCallbacks(timeRunable);
                    ByteManager2.getByteManager().putData(data);
                    while (true) {
                        BlueReplyBase blueReplyBase = ByteManager2.getByteManager().paseData();
                        if (blueReplyBase != null) {
                            if (blueReplyBase instanceof GetOtdrResultRawDataReply) {
                                GetOtdrResultRawDataReply reply = (GetOtdrResultRawDataReply) blueReplyBase;
                                if (otdrTestCallBack != null) {
                                    int process = (reply.index + 1) * 100 / reply.total;
                                    otdrTestCallBack.onFileProgress(process);
                                }
                                tempData.add(reply.data);
                            } else if (blueReplyBase instanceof FailReply) {
                                FailReply reply = (FailReply) blueReplyBase;
                                failed = true;
                                tempData.clear();
                                ByteManager2.getByteManager().clearData();
                                otdrTestCallBack.onFail(5, reply.msg);
                                return;
                            }
                        } else {
                            break;
                        }
                    }
                    handler.postDelayed(timeRunable, 2000);
                }

                @Override
                public void disConnect() {
                    if (otdrTestCallBack != null) {
                        otdrTestCallBack.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    otdrTestCallBack.onFail(2, "蓝牙写入指令失败");
                }
            }, true);
        } else {
            if (otdrTestCallBack != null) {
                otdrTestCallBack.bluetoothDisconnect();
            }
        }
        // 30 s limit for the first chunk, posted even when disconnected; the first chunk clears
        // it.
        handler.postDelayed(timeoutRunable, 1000 * 30);//关闭超时
    }

    /**
     * Shared by SOR download and OTDR result fetch; each start clears it, so running both at once
     * would mix their chunks.
     */
    List<byte[]> tempData = new ArrayList<>();
    /**
     * Does nothing when no chunk was stored; otherwise joins chunks in arrival order, e.g. chunks
     * of 3 and 2 bytes give one 5-byte array. tempData is not cleared here; the next download
     * clears it at its start.
     */
    Runnable sorRunnable = new Runnable() {
        @Override
        public void run() {
            if (getFileSorCallBack != null) {
                if (tempData.size() == 0) {
                    return;
                }
                int total = 0;
                for (int i = 0; i < tempData.size(); i++) {
                    total += tempData.get(i).length;
                }
                byte[] newData = new byte[total];
                int position = 0;
                for (byte[] bs : tempData) {
                    for (int i1 = 0; i1 < bs.length; i1++) {
                        newData[position] = bs[i1];
                        position++;
                    }
                }
                getFileSorCallBack.onResult(newData);
            }
        }
    };

    /**
     * Unlike sorRunnable it delivers even when nothing was stored, as a zero-length array, then
     * clears tempData for the next run.
     */
    Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            if (otdrTestCallBack != null) {
                int total = 0;
                for (int i = 0; i < tempData.size(); i++) {
                    total += tempData.get(i).length;
                }
                byte[] newData = new byte[total];
                int position = 0;
                for (byte[] bs : tempData) {
                    for (int i1 = 0; i1 < bs.length; i1++) {
                        newData[position] = bs[i1];
                        position++;
                    }
                }
                otdrTestCallBack.onResult(newData);
                tempData.clear();
            }
        }
    };

    /**
     * Filled by parseResultData; rawDataList and eventArray are replaced by new lists on each
     * parse, while dataList is cleared in place.
     */
    private List<ChartData> dataList = new ArrayList<>();
    private List<Float> rawDataList = new ArrayList<>();
    List<Float[]> eventArray = new ArrayList<>();

    /**
     * Returns the current list object itself; after the next parse it is replaced, so a list
     * obtained earlier keeps the old values.
     */
    public List<Float> getRawDataList() {
        return rawDataList;
    }

    /**
     * Turns a calculation reply and a raw reply into curve points and table rows. Each x is sample
     * index times the per-sample distance that OTDRUtil.getDSP derives from 299792458 (the speed
     * of light in m/s), Index_N and Sample_freaq; each y is OTDRUtil.getValue of the raw sample.
     */
    private void parseResultData(GetOtdrCalulationResultDataReply reply, GetOtdrResultRawDataReply rawData) {
        dataList.clear();
        eventArray = new ArrayList<>();
        rawDataList = new ArrayList<>();
        List<Float> historyDataListX = new ArrayList<>();
        List<Float> historyDataListY = new ArrayList<>();

        for (int i = 0; i < rawData.events.length; i++) {
            // A sample whose conversion throws is skipped, so later dataList positions no longer
            // match sample indexes.
            try {
                float x = i * OTDRUtil.getDSP(299792458L, (long) reply.Index_N, (long) reply.Sample_freaq);
                // Masking keeps the low 16 bits as an unsigned value, so a raw -1 becomes 65535.
                float y = OTDRUtil.getValue(rawData.events[i] & 0xFFFF);
                rawDataList.add(y);
                historyDataListX.add(x);
                historyDataListY.add(y);
                ChartData chartData = new ChartData(x, y);
                dataList.add(chartData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<ChartEvent> evenDataList = new ArrayList<>();
        for (int i = 0; i < reply.Valid_Num; i++) {
            String eventType = "";
            // Maps event types: 'S' start, 'F' split by Reflect_Type into "0" reflective when 1
            // and "1" otherwise, 'E' end; any other type produces no row.
            if (reply.Event_type[i] == 'S') {
                eventType = "S";
            } else if (reply.Event_type[i] == 'F') {
                if (reply.Reflect_Type[i] == 1) {
                    eventType = "0";
                } else {
                    eventType = "1";
                }
            } else if (reply.Event_type[i] == 'E') {
                eventType = "E";
            }
            if (reply.Event_type[i] == 'F' || reply.Event_type[i] == 'E' || reply.Event_type[i] == 'S') {
                float distance = reply.Event_Array[i] * OTDRUtil.getDSP(299792458L, (long) reply.Index_N, (long) reply.Sample_freaq);
                // 表格显示的距离和曲线一致，减去起始位置
                distance -= 0;
                // Marker holds the sample index now; its y and the distance conversion are filled
                // in the loop below.
                Float[] f = new Float[]{(float) reply.Event_Array[i], 0f};
                eventArray.add(f);
                float loss = reply.Event_Loss[i];
                float totalLoss = reply.Total_Loss[i];
                // A value whose String form uses exponent notation, e.g. 0.0005f giving "5.0E-4",
                // is shown as 0.
                if (String.valueOf(loss).contains("E")) {
                    loss = 0;
                }
                if (String.valueOf(totalLoss).contains("E")) {
                    totalLoss = 0;
                }
                String totalStr = "--";
                // Total loss is shown only when the last valid entry makes a row; every other row
                // shows "--".
                if (i == reply.Valid_Num - 1) {
                    totalStr = StringUtils.formatFloat(totalLoss);
                }
                // Row numbers count only kept events, starting at 1; Event_Hight fills the
                // returnLoss column.
                ChartEvent chartEvent = new ChartEvent(evenDataList.size() + 1, eventType, StringUtils.formatFloat(distance), StringUtils.formatFloat(loss), StringUtils.formatFloat(reply.Event_Hight[i]), totalStr);
                evenDataList.add(chartEvent);
            }
        }

        List<ChartEvent> events = evenDataList;
        for (Float[] d : eventArray) {
            // The curve y is looked up by sample index before d[0] is turned into a distance, so
            // the two steps cannot swap order; an index outside dataList is caught and leaves y at
            // 0.
            int index = (int) ((float) d[0]);
            try {
                d[1] = dataList.get(index).y;
            } catch (Exception e) {
                e.printStackTrace();
            }
            d[0] = d[0] - 0;
            d[0] = OTDRUtil.getDSP(299792458L, (long) reply.Index_N, (long) reply.Sample_freaq) * d[0];
        }

        // Assembles the result on the handler's thread from the same list objects built above.
        handler.post(new Runnable() {
            @Override
            public void run() {
                OTDRTestResult result = new OTDRTestResult();
                result.chartDataList = dataList;
                result.evenDataList = events;
                result.eventArray = eventArray;
            }
        });
    }

    /**
     * 获取光功率
     */
    private void getPower() {
        // Registers a fresh listener on every tick before requesting a value.
        CWDMOperation.getInstance().setPowerValueListener(new CWDMOperation.GetPowerValueListener() {
            @Override
            public void getPowerValue(List<Float> opticalPowerValues, float voltage, float xValue) {
                handler.removeCallbacks(timeoutRunable);
                List<OpticalPower> resultList = new ArrayList<>();
                try {
                    // Values are paired with waveLengthArray by position; more than 18 values
                    // throws, is caught, and drops that whole tick's result.
                    for (int i = 0; i < opticalPowerValues.size(); i++) {
                        OpticalPower op = new OpticalPower();
                        op.waveLength = waveLengthArray[i];
                        // Turns the float into text, e.g. -12.5 becomes "-12.5".
                        op.opticalPower = String.valueOf(Float.valueOf(opticalPowerValues.get(i)));
                        resultList.add(op);
                    }
                    if (getPowerCallBack != null) {
                        getPowerCallBack.onResult(resultList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                if (getPowerCallBack != null) {
                    getPowerCallBack.onFail();
                }
            }

            @Override
            public void bluetoothDisconnect() {
                if (getPowerCallBack != null) {
                    getPowerCallBack.bluetoothDisconnect();
                }
            }
        });
        CWDMOperation.getInstance().getPowerValue();
    }

    /**
     * Set this before startGetPower; the callback is read from this field each time a power value
     * arrives.
     */
    public void setGetPowerCallBack(GetPowerCallBack getPowerCallBack) {
        this.getPowerCallBack = getPowerCallBack;
    }
}
