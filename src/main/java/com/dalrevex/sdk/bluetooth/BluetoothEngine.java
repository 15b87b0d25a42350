/*
 * Lazily created singleton that owns the phone's Bluetooth adapter and one serial connection
 * through the BTManager library, and registers itself as that library's event observer. Connection
 * outcomes are posted as service messages to the handler given in init, or handed to a caller's
 * listener. Commands go out as string bytes. Incoming chunks are buffered in resultData until one
 * ends with a newline, contains "msh >" or contains "error", and the whole reply then goes to the
 * callback from the latest sendData. Every sendData except the BaseSignal one clears the buffer,
 * so only one request should be in flight at a time.
 */
package com.dalrevex.sdk.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import cn.wandersnail.bluetooth.BTManager;
import cn.wandersnail.bluetooth.ConnectCallback;
import cn.wandersnail.bluetooth.Connection;
import cn.wandersnail.bluetooth.EventObserver;
import cn.wandersnail.bluetooth.WriteCallback;

import com.dalrevex.sdk.ControllerEngine;
import com.dalrevex.sdk.constant.Const;
import com.dalrevex.sdk.service.replys.IReply;
import com.dalrevex.sdk.service.servicesend.ConnectFailSendMsg;
import com.dalrevex.sdk.service.servicesend.ConnectSuccessSendMsg;
import com.dalrevex.sdk.service.servicesend.DisConnectSendMsg;
import com.dalrevex.sdk.service.servicesend.IServiceSendMsg;
import com.dalrevex.sdk.service.signal.blue.BlueBaseSignal;
import com.dalrevex.sdk.service.signal.cmd.BaseSignal;
import com.dalrevex.sdk.util.LogcatUtil;

import java.util.Set;
import java.util.UUID;

/**
 * Description: 蓝牙引擎
 */
public class BluetoothEngine implements EventObserver {

    /**
     * Row type codes compared by BluetoothDeviceDTO.getItemType: 1 marks a header, 2 a content
     * row.
     */
    public static int ITEM_HEADER = 1;

    public static int ITEM_CONTENT = 2;
    /**
     * 打开蓝牙
     */
    public final static int OPEN_BLUETOOTH = 10;
    private static BluetoothEngine bluetoothEngine;
    /**
     * Set by init; until then sendMsg drops every connection outcome.
     */
    private Handler mServiceHandler;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Replaced by each connectBluetooth call; the sendData methods use it without a null check, so
     * a connect must come first.
     */
    private Connection connection;
    private boolean isConnect = false;
    /**
     * Set only by the sendData overloads that take one, and kept until replaced, so replies go to
     * whoever last supplied a callback.
     */
    private BluetoothResultCallBack bluetoothResultCallBack;
    /**
     * Holds reply chunks received since the last sendData that have not yet met a terminator.
     */
    private byte[] resultData;
    /**
     * When true, onRead hands each raw chunk to the callback at once without buffering.
     */
    private boolean notHandle = false;

    private BluetoothEngine() {
        getBluetoothAdapter();
    }

    private static void syncEngine() {
        if (bluetoothEngine == null) {
            bluetoothEngine = new BluetoothEngine();
        }
    }

    public static BluetoothEngine getBluetoothEngine() {
        if (bluetoothEngine == null) {
            syncEngine();
        }
        return bluetoothEngine;
    }

    public void init(Handler mServiceHandler) {
        this.mServiceHandler = mServiceHandler;
    }

    /**
     * Observer registration sits with the first adapter lookup, so onRead and
     * onConnectionStateChanged start receiving events as soon as the engine exists.
     */
    public BluetoothAdapter getBluetoothAdapter() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            BTManager.getInstance().registerObserver(this);
        }
        return bluetoothAdapter;
    }

    /**
     * 蓝牙是否打开
     *
     * @return
     */
    public boolean isOpen() {
        // getDefaultAdapter returns null on hardware without Bluetooth, which is reported as not
        // open.
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    /**
     * 获取绑定设备
     */
    public Set<BluetoothDevice> getBondedDevices() {
        return bluetoothAdapter.getBondedDevices();
    }

    /**
     * 打开蓝牙
     *
     * @param activity
     */
    public void openBluetooth(Activity activity) {
        // Does nothing if Bluetooth is already on; otherwise the user's answer arrives in the
        // activity's onActivityResult with request code OPEN_BLUETOOTH.
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, OPEN_BLUETOOTH);
        }
    }

    /**
     * 取消搜索
     */
    public void cancelDiscovery() {
        BTManager.getInstance().stopDiscovery();
    }

    /**
     * 开启扫描
     */
    public void startDiscovery() {
        BTManager.getInstance().startDiscovery();
    }

    /**
     * 自动连接蓝牙
     */
    public void autoConnectBluetooth() {
        Set<BluetoothDevice> bluetoothDeviceSet = getBondedDevices();
        LogcatUtil.d("搜索到到蓝牙设备：" + bluetoothDeviceSet.size());
        boolean canConnnect = false;
        // Connects to the first bonded device whose name contains any entry of Const.flags. The
        // inner break stops checking flags and the outer one stops scanning devices, so at most
        // one connect starts. Devices with a null name are skipped.
        for (BluetoothDevice bluetoothDevice : bluetoothDeviceSet) {
            String deviceName = bluetoothDevice.getName();
            LogcatUtil.d(String.valueOf(deviceName));
            for (String flag : Const.flags) {
                if (deviceName != null && deviceName.contains(flag)) {
                    connectBluetooth(new BluetoothDeviceDTO(bluetoothDevice));
                    canConnnect = true;
                    break;
                }
            }

            if (canConnnect) {
                break;
            }
        }
        // A fail message is sent only when no name matched; a matched device's result comes later
        // from the connect callback.
        if (!canConnnect) {
            sendMsg(new ConnectFailSendMsg());
        }
    }


    /**
     * 连接蓝牙
     *
     * @param bluetoothDeviceDTO
     */
    public void connectBluetooth(BluetoothDeviceDTO bluetoothDeviceDTO) {
        connection = BTManager.getInstance().createConnection(bluetoothDeviceDTO.bluetoothDevice, null);
        // The standard Serial Port Profile UUID, which asks for a serial (RFCOMM) channel.
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        // Outcomes are reported only through sendMsg, so they are lost if init was never called.
        connection.connect(uuid, new ConnectCallback() {

            @Override
            public void onSuccess() {
                LogcatUtil.d("连接成功");
                sendMsg(new ConnectSuccessSendMsg());
                isConnect = true;

            }

            @Override
            public void onFail(String s, Throwable throwable) {
                LogcatUtil.d("连接失败");
                sendMsg(new ConnectFailSendMsg());
                isConnect = false;

            }
        });

    }


    /**
     * Same connection as above, but it reports to the caller's listener instead of the service
     * handler, and a failure leaves isConnect unchanged; the listener must be non-null.
     */
    public void connectBluetooth(BluetoothDevice bluetoothDevice, DoConnectBluetoothListener doConnectBluetoothListener) {
        connection = BTManager.getInstance().createConnection(bluetoothDevice, null);
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

        connection.connect(uuid, new ConnectCallback() {

            @Override
            public void onSuccess() {
                isConnect = true;
                doConnectBluetoothListener.connectSuccess();
            }

            @Override
            public void onFail(String s, Throwable throwable) {
                doConnectBluetoothListener.connectFail();

            }
        });

    }


    /**
     * The payload travels in Message.obj with what set to 0, so receivers tell messages apart by
     * the type of obj.
     */
    private void sendMsg(IServiceSendMsg serviceSendMsg) {
        if (mServiceHandler != null) {
            mServiceHandler.sendMessage(Message.obtain(null, 0, serviceSendMsg));
        }
    }


    /**
     * 不处理
     *
     * @param blueBaseSignal
     */
    public void sendData(BlueBaseSignal blueBaseSignal, boolean notHandle) {
        // Sets raw or buffered mode but keeps the previously stored callback, which then receives
        // the replies.
        resultData = null;
        this.notHandle = notHandle;
        // Bytes come from the signal string in the platform default charset.
        connection.writeImmediately("1", blueBaseSignal.getSignalValue().getBytes(), new WriteCallback() {
            @Override
            public void onWrite(@NonNull BluetoothDevice device, @NonNull String characteristicUUID, @NonNull byte[] value, boolean writeResult) {
                if (!writeResult) {
                    bluetoothResultCallBack.onWriteFailed();
                }
            }
        });
    }


    /**
     * 发送数据
     *
     * @param blueBaseSignal
     */
    public void sendData(BlueBaseSignal blueBaseSignal, BluetoothResultCallBack bluetoothResultCallBack) {
        LogcatUtil.e(">>>>>>" + blueBaseSignal.getSignalValue());
        resultData = null;
        // Always buffered mode: replies are collected until a terminator arrives.
        notHandle = false;
        this.bluetoothResultCallBack = bluetoothResultCallBack;
        connection.writeImmediately("1", blueBaseSignal.getSignalValue().getBytes(), new WriteCallback() {
            @Override
            public void onWrite(@NonNull BluetoothDevice device, @NonNull String characteristicUUID, @NonNull byte[] value, boolean writeResult) {
                if (!writeResult) {
                    bluetoothResultCallBack.onWriteFailed();
                }
            }
        });
    }

    /**
     * 发送数据
     *
     * @param blueBaseSignal
     */
    public void sendData(BlueBaseSignal blueBaseSignal, BluetoothResultCallBack bluetoothResultCallBack, boolean notHandle) {
        LogcatUtil.e(">>>>>>" + blueBaseSignal.getSignalValue());
        // Lets the caller choose raw or buffered delivery together with a new callback.
        this.notHandle = notHandle;
        resultData = null;
        this.bluetoothResultCallBack = bluetoothResultCallBack;
        connection.writeImmediately("1", blueBaseSignal.getSignalValue().getBytes(), new WriteCallback() {
            @Override
            public void onWrite(@NonNull BluetoothDevice device, @NonNull String characteristicUUID, @NonNull byte[] value, boolean writeResult) {
                if (!writeResult) {
                    bluetoothResultCallBack.onWriteFailed();
                }
            }
        });
    }


    /**
     * 发送数据
     *
     * @param baseSignal
     */
    public void sendData(BaseSignal baseSignal) {
        LogcatUtil.e(">>>>>>" + baseSignal.getSignalValue());
        // Uses write instead of writeImmediately, passes the signal text as the characteristic
        // string, and leaves resultData, notHandle and the callback untouched; the write callback
        // only logs.
        connection.write(baseSignal.getSignalValue(), baseSignal.getSignalValue().getBytes(), new WriteCallback() {
            @Override
            public void onWrite(BluetoothDevice device, String characteristicUUID, byte[] value, boolean writeResult) {
                LogcatUtil.e(">>>>>>" + new String(value));
            }
        });
    }

    /**
     * 连接状态
     *
     * @return
     */
    public boolean getConnectStatus() {
        // Needs both the flag and a connection object. The flag is cleared by disConnectBluetooth
        // and by state changes 0 and 5.
        return isConnect && connection != null;
    }


    /**
     * 断开连接
     */
    public void disConnectBluetooth() {
        LogcatUtil.d("断开蓝牙");
        // The disconnect message goes out before connections are torn down, and is sent even when
        // nothing is connected.
        sendMsg(new DisConnectSendMsg());

        isConnect = false;
        BTManager.getInstance().disconnectAllConnections();

        // Also clears the model held by ControllerEngine.
        ControllerEngine.getInstance().clearModel();

    }


    @Override
    public void onRead(@NonNull BluetoothDevice device, @NonNull byte[] value) {

        // Raw mode: each chunk goes straight to the callback and resultData is left unchanged.
        if (notHandle) {
            this.bluetoothResultCallBack.onResult(device, value);
            return;
        }
        //如果最后的数据是10标识传送完成
        if (value[value.length - 1] == 10) {
            if (bluetoothResultCallBack != null) {
                if (resultData != null) {
                    bluetoothResultCallBack.onResult(device, byteMerger(resultData, value));
                } else {
                    bluetoothResultCallBack.onResult(device, value);
                }
            }
        } else if (new String(value).indexOf("msh >") >= 0) {
            if (bluetoothResultCallBack != null) {
                if (resultData != null) {
                    bluetoothResultCallBack.onResult(device, byteMerger(resultData, value));
                } else {
                    bluetoothResultCallBack.onResult(device, value);
                }
            }
        } else if (new String(value).contains("error")) {
            if (bluetoothResultCallBack != null) {
                if (resultData != null) {
                    bluetoothResultCallBack.onResult(device, byteMerger(resultData, value));
                } else {
                    bluetoothResultCallBack.onResult(device, value);
                }
            }
        } else {
            // A chunk with no terminator is appended and nothing is delivered yet.
            if (resultData == null) {
                resultData = value;
            } else {
                resultData = byteMerger(resultData, value);
            }
        }
    }

    /**
     * Returns a new array of bt1 followed by bt2, e.g. lengths 3 and 2 give 5 bytes; neither input
     * may be null.
     */
    public static byte[] byteMerger(byte[] bt1, byte[] bt2) {
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    @Override
    public void onConnectionStateChanged(@NonNull BluetoothDevice device, int state) {
        // Only states 0 and 5 are handled; both clear the connected flag and notify the result
        // callback, not the service handler, and other states are ignored.
        switch (state) {
            case 0:
                isConnect = false;
                LogcatUtil.e(">>>>>>" + "蓝牙断开");
                if (bluetoothResultCallBack != null) {

                    bluetoothResultCallBack.disConnect();
                }
                break;
            case 5:
                isConnect = false;
                if (bluetoothResultCallBack != null) {
                    bluetoothResultCallBack.disConnect();
                }
                LogcatUtil.e(">>>>>>" + "蓝牙连接释放");
                break;
        }
    }

    /**
     * onResult gets a whole reply in buffered mode, or each chunk in raw mode.
     */
    public interface BluetoothResultCallBack {
        void onResult(BluetoothDevice device, byte[] data);

        void onWriteFailed();

        void disConnect();

    }


    /**
     * Listener for the connectBluetooth overload that bypasses the service handler.
     */
    public interface DoConnectBluetoothListener {

        void connectSuccess();

        void connectFail();
    }


    public interface ConnectBluetoothListener {

        void connectSuccess();

        void connectFail();

        void disConnect();

        void readMsg(byte[] data);

        void readMsg(IReply blueBaseRespond);

    }


}
