/*
 * Opens an RFCOMM client socket to one Bluetooth device on its own thread and, once connected,
 * hands the socket to a ConnectedThread that reads and writes. The constructor creates the socket,
 * and run performs the blocking connect and reports the outcome through the listener. write and
 * close act through the connectedThread that run creates on success, and outgoing signals are sent
 * as bytes in chunks of at most 20.
 */
package com.dalrevex.sdk_1000.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.dalrevex.sdk_1000.service.signal.blue.BlueBaseSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.BaseSignal;
import com.dalrevex.sdk_1000.util.LogcatUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 连接蓝牙
 */
public class ConnectThread extends Thread {
    /**
     * 蓝牙适配器
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Set only after a successful connect in run; while it is null, both write overloads do
     * nothing and close skips cancelling it.
     */
    private ConnectedThread connectedThread;
    /**
     * 蓝牙连接 socket
     */
    private BluetoothSocket mmSocket;
    /**
     * 目标蓝牙设备
     */
    private BluetoothDevice device;

    /**
     * Called without null checks here and passed on to ConnectedThread, so it must not be null.
     */
    private BluetoothEngine.ConnectBluetoothListener connectBluetoothListener;
    /**
     * 构造器
     *
     * @param device                   目标蓝牙设备
     * @param bluetoothAdapter         蓝牙适配器
     * @param connectBluetoothListener 蓝牙连接状态回调
     */
    public ConnectThread(BluetoothDevice device, BluetoothAdapter bluetoothAdapter, BluetoothEngine.ConnectBluetoothListener connectBluetoothListener) {
        mBluetoothAdapter = bluetoothAdapter;
        this.connectBluetoothListener = connectBluetoothListener;
        BluetoothSocket tmp = null;
        // Fixed service UUID passed to createRfcommSocketToServiceRecord; the device must offer a
        // service record with it.
        UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        try {
            tmp = device.createRfcommSocketToServiceRecord(MY_UUID);
        } catch (IOException e) {
            LogcatUtil.d(e);
            // After this early return, device and mmSocket stay null, so a later run reaches its
            // NullPointerException branch, which also calls connectFail.
            connectBluetoothListener.connectFail();
            return;
        }
        this.device = device;
        mmSocket = tmp;
    }

    public void run() {
        // 取消设备查找，因为它很消耗资源
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        try {
            // 利用创建好的Socket来连接设备
            mmSocket.connect();
        } catch (IOException e) {
            // 如果连接失败，把Socket关闭
            LogcatUtil.d(e);
            e.printStackTrace();
            connectBluetoothListener.connectFail();
            // close nulls mmSocket, so isConnected returns false afterwards and a new
            // ConnectThread is needed for another attempt.
            close();
            return;
        } catch (NullPointerException e) {
            LogcatUtil.d(e);
            connectBluetoothListener.connectFail();
            close();
            return;
        }
        // 管理已经连接起来的Socket
        if (mmSocket == null) {
            connectBluetoothListener.connectFail();
        } else {
            LogcatUtil.d("连接成功");
            connectBluetoothListener.connectSuccess();
            // connectSuccess is delivered on this thread before the reader starts; incoming data
            // is only read once connectedThread.start has run.
            connectedThread = new ConnectedThread(mmSocket, connectBluetoothListener);
            connectedThread.start();
        }
    }


    /**
     * Delegates to the socket; false once close has cleared mmSocket or if the constructor failed.
     */
    public boolean isConnected(){
        if(mmSocket!=null){
            return mmSocket.isConnected();
        }
        return false;
    }

    /**
     * Closes the socket, then asks the reader thread to stop, whose cancel closes the same socket
     * again. Because mmSocket is then null, calling close again only repeats the cancel.
     */
    public void close() {
        try {
            if (mmSocket != null) {
                mmSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (connectedThread != null) {
            connectedThread.cancel();
        }
        device = null;
        mmSocket = null;
    }


    /**
     * Does nothing until connectedThread exists. Payloads over 20 bytes are cut by splitAry into
     * 20-byte chunks with a 20 ms pause after each: 45 bytes become 20, 20 and 5, with about 60 ms
     * of sleeping on the caller's thread. An interrupt during a pause is printed and sending goes
     * on.
     */
    public void write(BlueBaseSignal baseSignal) {
        if (connectedThread != null) {
            LogcatUtil.d(baseSignal.getSignalValue());
            byte[] bytes = baseSignal.getSignalValue().getBytes();
            LogcatUtil.d(bytes.length);
            if (bytes.length > 20) {
                Object[] bytes1 = splitAry(bytes, 20);
                for (Object bytes2 : bytes1
                ) {
                    connectedThread.write((byte[]) bytes2);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                connectedThread.write(bytes);
            }

        }
    }

    /**
     * Same chunked sending as the BlueBaseSignal overload; a change to chunk size or delay must be
     * made in both.
     */
    public void write(BaseSignal baseSignal) {
        if (connectedThread != null) {
            LogcatUtil.d(baseSignal.getSignalValue());
            byte[] bytes = baseSignal.getSignalValue().getBytes();
            LogcatUtil.d(bytes.length);
            if (bytes.length > 20) {
                Object[] bytes1 = splitAry(bytes, 20);
                for (Object bytes2 : bytes1
                ) {
                    connectedThread.write((byte[]) bytes2);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                connectedThread.write(bytes);
            }

        }
    }

    /**
     * 数组分组
     *
     * @param ary     原数组
     * @param subSize 每组的最大长度
     * @return 分组后的数组，每个元素为 byte[]
     */
    private static Object[] splitAry(byte[] ary, int subSize) {
        // Ceiling division: for 45 bytes and subSize 20, 45 % 20 = 5, so 45 / 20 + 1 = 3 groups;
        // 40 bytes gives exactly 2. subSize must be positive or the modulo throws
        // ArithmeticException.
        int count = ary.length % subSize == 0 ? ary.length / subSize : ary.length / subSize + 1;
        List<List<Byte>> subAryList = new ArrayList<List<Byte>>();
        for (int i = 0; i < count; i++) {
            int index = i * subSize;
            List<Byte> list = new ArrayList<Byte>();
            int j = 0;
            // The length check stops the last group early, so only the final group can be shorter
            // than subSize.
            while (j < subSize && index < ary.length) {
                list.add(Byte.valueOf(ary[index++]));
                j++;
            }
            subAryList.add(list);
        }
        Object[] subAry = new Object[subAryList.size()];
        for (int i = 0; i < subAryList.size(); i++) {
            List<Byte> subList = subAryList.get(i);
            byte[] subAryChild = new byte[subList.size()];
            for (int j = 0; j < subList.size(); j++) {
                subAryChild[j] = subList.get(j).byteValue();
            }
            subAry[i] = subAryChild;
        }
        return subAry;
    }
}
