/*
 * Singleton that forwards Bluetooth connect and disconnect requests to the service layer and runs
 * a speed test once the device side is ready. Connection outcomes arrive as messages on a
 * main-looper handler that the constructor registers with ServiceEngine. Success sets the
 * connected flag. Failure or disconnect clears the flag and stops both operations. Each outcome is
 * then passed to the single SpeedTestCallBack. A test first runs a CloseOperation, and only when
 * that succeeds does it build a Speed2Operation whose progress, failure and upload events go to
 * the same callback.
 */
package com.dalrevex.sdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dalrevex.sdk.bluetooth.BluetoothDeviceDTO;
import com.dalrevex.sdk.constant.Const;
import com.dalrevex.sdk.operation.blue.CloseOperation;
import com.dalrevex.sdk.operation.blue.Speed2Operation;
import com.dalrevex.sdk.service.ServiceEngine;
import com.dalrevex.sdk.service.serviceread.ConnectBluetoothReadMsg;
import com.dalrevex.sdk.service.serviceread.DisConnectBluetoothReadMsg;
import com.dalrevex.sdk.service.servicesend.ConnectFailSendMsg;
import com.dalrevex.sdk.service.servicesend.ConnectSuccessSendMsg;
import com.dalrevex.sdk.service.servicesend.DisConnectSendMsg;
import com.dalrevex.sdk.util.LogcatUtil;
import com.dalrevex.sdk.util.PreferenceManager;

/**
 * Description:
 * 速度引擎
 */
public class SpeedTestEngine {

    /**
     * Created when the class initializes, so the handler registration in the constructor runs
     * once, before any caller can reach the instance.
     */
    private static final SpeedTestEngine ourInstance = new SpeedTestEngine();
    //测速线程数
    public int count = 4;
    /**
     * Written on the main thread by handleMessage and by startSpeedTest.
     */
    private boolean isConnect;
    /**
     * The one listener for all connection and test events; every call site checks it for null, so
     * events are dropped while none is set.
     */
    private SpeedTestCallBack brareroCallBack;
    /**
     * Replaced on each successful close step; the previous instance is closed before the new one
     * is created.
     */
    private Speed2Operation speed2Operation;
    private CloseOperation closeOperation;

    public static SpeedTestEngine getInstance() {
        return ourInstance;
    }

    /**
     * The handler field initializer runs before this constructor body, so addHandler receives a
     * non-null handler.
     */
    private SpeedTestEngine() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //连接成功
            if (msg.obj instanceof ConnectSuccessSendMsg) {
                isConnect = true;
                if (brareroCallBack != null) {
                    brareroCallBack.connectSuccess();
                }
                //连接失败
            } else if (msg.obj instanceof ConnectFailSendMsg) {
                // Operations are stopped before the listener is told, so it never sees a test
                // still running after a failure.
                isConnect = false;
                //关闭测速
                close();
                if (brareroCallBack != null) {
                    brareroCallBack.connectFail();
                }
                //断开连接
            } else if (msg.obj instanceof DisConnectSendMsg) {
                isConnect = false;
                //关闭测速
                close();
                if (brareroCallBack != null) {
                    brareroCallBack.dissConnect();
                }
            }
        }
    };

    /**
     * 关闭测速
     */
    private void close() {
        // Stops whichever of the pending close step and the running test exist; the references
        // themselves are kept.
        if (closeOperation != null) {
            closeOperation.close();
        }
        if (speed2Operation != null) {
            speed2Operation.close();
        }
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        PreferenceManager.init(context);
    }


    /**
     * 连接蓝牙
     *
     * @param bluetoothDevice
     */
    public void connectBluetooth(BluetoothDevice bluetoothDevice) {
        ConnectBluetoothReadMsg connectBluetoothReadMsg;
        // A null device is not rejected here; the request is sent with a null DTO.
        if (bluetoothDevice == null) {
            connectBluetoothReadMsg = new ConnectBluetoothReadMsg(null);
        } else {
            connectBluetoothReadMsg = new ConnectBluetoothReadMsg(new BluetoothDeviceDTO(bluetoothDevice));
        }
        // Does not wait; the outcome comes back later through handleMessage.
        ServiceEngine.getServiceEngine().sendDataToService(connectBluetoothReadMsg);
    }

    /**
     * 开始测速
     */
    public void startSpeedTest(Parameter parameter) {

        isConnect = true;
        if (!isConnect) {
            // 表示未连接蓝牙
            if (brareroCallBack != null) {
                brareroCallBack.dissConnect();
                return;
            }
        }

        // A null parameter is reported as a test failure and nothing is started.
        if (parameter == null) {
            if (brareroCallBack != null) {
                brareroCallBack.testSpeedFail("入参不能为空");
            }
            return;
        }

        // A null or empty URL falls back to Const.getSpeedAddress, written into the caller's own
        // Parameter object.
        if (TextUtils.isEmpty(parameter.url)) {
            parameter.url = Const.getSpeedAddress;
        }

        LogcatUtil.d(parameter.url);

        if (closeOperation != null) {
            closeOperation.close();
        }

        //开始关闭设备
        closeOperation = new CloseOperation(new CloseOperation.CloseCallBack() {

            @Override
            public void onSuccess() {
                if (speed2Operation != null) {
                    speed2Operation.close();
                }
                speed2Operation = new Speed2Operation(parameter);

                speed2Operation.setSpeedTestCallback(new Speed2Operation.SpeedTestCallback() {
                    @Override
                    public void fail(String errorMsg) {
                        if (brareroCallBack != null) {
                            brareroCallBack.testSpeedFail(errorMsg);
                        }
                    }

                    @Override
                    public void speed(SpeedResult speedResult) {
                        if (brareroCallBack != null) {
                            brareroCallBack.testSpeed(speedResult);
                        }
                    }

                    @Override
                    public void upload(AverageResult averageResult) {
                        if (brareroCallBack != null) {
                            brareroCallBack.uploadResult(averageResult);
                        }
                    }
                });
                // The thread count is read from count when the close step succeeds, not when
                // startSpeedTest was called, and must be set before start.
                speed2Operation.threadNum = count;
                speed2Operation.start();
            }

            @Override
            public void onFail(String errorMsg) {
                if (brareroCallBack != null) {
                    brareroCallBack.testSpeedFail(errorMsg);
                }
            }
        });

        closeOperation.start();
    }

    /**
     * 断开蓝牙
     */
    public void dissConnect() {
        // Drops every message already queued on the handler, so pending connection results never
        // reach the listener.
        handler.removeCallbacksAndMessages(null);
        if (speed2Operation != null) {
            speed2Operation.close();
        }
        ServiceEngine.getServiceEngine().sendDataToService(new DisConnectBluetoothReadMsg());
    }

    public void upgrade() {

    }

    /**
     * Replaces any earlier listener; passing null leaves no listener and events are dropped.
     */
    public void setSpeedTestCallBack(SpeedTestCallBack brareroCallBack) {
        if (brareroCallBack != null) {
            this.brareroCallBack = null;
        }

        this.brareroCallBack = brareroCallBack;
    }

    /**
     * connectSuccess, connectFail and dissConnect are invoked from the main-looper handler; the
     * test events come from Speed2Operation's callbacks.
     */
    public interface SpeedTestCallBack {
        int DOWN_SPEED = 1;
        int UP_SPEED = 2;

        void connectSuccess();

        void connectFail();

        void dissConnect();

        void testSpeed(SpeedResult speedResult);

        void uploadResult(AverageResult averageResult);

        void testSpeedFail(String errorMsg);
    }
}
