/*
 * Drives the Bluetooth connect screen. searchBluetooth cancels any running discovery and, 500 ms
 * later, registers a listener and starts discovery; each named device found is passed to the view.
 * connectBluetooth shows a progress dialog and connects through the engine. On success it saves
 * the MAC to the cache and preferences, clears the controller model, shows a toast and finishes
 * the activity with result 2; on failure it toasts and blanks the saved MAC. The view is cast to
 * ConnectBluetoothActivity, so it must be one, and detach stops discovery, the listener and
 * pending handler work.
 */
package com.brarero.otdr_1000.module.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.wandersnail.bluetooth.BTManager;
import cn.wandersnail.bluetooth.DiscoveryListener;

import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.util.CacheUtil;
import com.dalrevex.sdk_1000.ControllerEngine;
import com.dalrevex.sdk_1000.bluetooth.BluetoothDeviceDTO;
import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.servicesend.ConnectFailSendMsg;
import com.dalrevex.sdk_1000.service.servicesend.ConnectSuccessSendMsg;
import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.PreferenceManager;
import com.dalrevex.sdk_1000.util.ToastUtil;

public class ConnectBluetoothPersenter implements ConnectBluetoothContract.Persenter {
    private ConnectBluetoothContract.View view;

    /**
     * Runs on the main looper and acts only on messages whose obj is a connect success or failure
     * message: both close the connect dialog, then success finishes with result 2 and failure
     * shows a toast; other messages are ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof ConnectSuccessSendMsg) {
                //连接成功
                LogcatUtil.d("连接成功");
                view.dissConnectBluetoothDialog();
                ((Activity) view).finish();
                ((ConnectBluetoothActivity) view).setResult(2);
                ((ConnectBluetoothActivity) view).finish();
            } else if (msg.obj instanceof ConnectFailSendMsg) {
                //连接失败
                LogcatUtil.d("连接失败");
                view.dissConnectBluetoothDialog();
                ToastUtil.getInstance().toastShowS(((ConnectBluetoothActivity) view).getString(R.string.fho1000_faile));
            }
        }
    };

    public ConnectBluetoothPersenter(ConnectBluetoothContract.View view) {
        // Links both ways by handing this presenter straight to the view.
        this.view = view;
        view.setPersenter(this);
    }




    @Override
    public void detach() {
        // Stops discovery and drops the listener so onDeviceFound no longer reaches the view;
        // removeCallbacksAndMessages(null) also discards a still-pending delayed discovery start.
        BluetoothEngine.getBluetoothEngine().cancelDiscovery();
        BTManager.getInstance().removeDiscoveryListener(discoveryListener);
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    @Override
    public void openBluetooth() {
        // The view doubles as the Activity the engine needs.
        BluetoothEngine.getBluetoothEngine().openBluetooth((Activity) this.view);
    }

    @Override
    public void searchBluetooth() {

        LogcatUtil.d("开始搜索蓝牙");

        //搜索蓝牙
        BluetoothEngine.getBluetoothEngine().cancelDiscovery();
        // Discovery restarts 500 ms after the cancel, on the main handler; if detach runs inside
        // that window, this task is discarded and neither the listener nor discovery starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BTManager.getInstance().addDiscoveryListener(discoveryListener);
                BTManager.getInstance().startDiscovery();
            }
        }, 500);
    }

    @Override
    public void connectBluetooth(Object obj) {
        view.showConnectBluetoothDialog();
        // Throws ClassCastException if obj is not a BluetoothDeviceDTO; the MAC is read here so
        // the success callback can store it.
        final BluetoothDeviceDTO dto = (BluetoothDeviceDTO) obj;
        final String mac = dto.bluetoothDevice.getAddress();
        BluetoothEngine.getBluetoothEngine().connectBluetooth(dto.bluetoothDevice, new BluetoothEngine.DoConnectBluetoothListener() {
            @Override
            public void connectSuccess() {
                //将要自动连接的蓝牙mac写入到缓存中
                CacheUtil.getInstance().setLastBT(mac);
                LogcatUtil.d("连接成功");
                view.dissConnectBluetoothDialog();
                // Preferences are written only when that singleton exists; the same MAC is also
                // stored in CacheUtil above.
                if (PreferenceManager.getInstance() != null) {
                    PreferenceManager.getInstance().setValue("mac", mac);
                }
                // Posted so the model is cleared on the main looper, whatever thread this callback
                // arrives on.
                handler.post(() -> ControllerEngine.getInstance().clearModel());
                ToastUtil.getInstance().toastShowS(((ConnectBluetoothActivity) view).getString(R.string.fho1000_succe));
                ((ConnectBluetoothActivity) view).setResult(2);
                ((Activity) view).finish();
                ((ConnectBluetoothActivity) view).finish();
            }

            @Override
            public void connectFail() {
                LogcatUtil.d("连接失败");
                view.dissConnectBluetoothDialog();
                ToastUtil.getInstance().toastShowS(((ConnectBluetoothActivity) view).getString(R.string.fho1000_faile));
                // On failure the saved MAC is set to an empty string, while the CacheUtil entry
                // from an earlier success is left unchanged.
                if (PreferenceManager.getInstance() != null) {
                    PreferenceManager.getInstance().setValue("mac", "");
                }
            }
        });


    }

    @Override
    public void start() {

    }

    /**
     * Only onDeviceFound acts: it skips devices with no name and wraps each one in a DTO, with the
     * int argument narrowed to short as its signal value.
     */
    private DiscoveryListener discoveryListener = new DiscoveryListener() {
        @Override
        public void onDiscoveryStart() {

        }

        @Override
        public void onDiscoveryStop() {

        }

        @Override
        public void onDeviceFound(BluetoothDevice bluetoothDevice, int i) {
            if(bluetoothDevice.getName()!=null) {
                view.addBluetoothDevice(new BluetoothDeviceDTO(bluetoothDevice, (short) i));
            }
        }

        @Override
        public void onDiscoveryError(int i, String s) {

        }
    };
}
