/*
 * Runs the read loop for a connected Bluetooth socket and writes raw bytes to it. Each chunk read
 * is sorted: text replies go to ByteManager and are parsed on this reader thread, while other data
 * goes to ByteManager2 and is parsed on a single-thread executor, which keeps those replies in
 * arrival order. Parsed replies and disconnects reach the listener, and cancel ends the loop by
 * clearing isRead and closing the socket.
 */
package com.dalrevex.sdk_1000.bluetooth;

import android.bluetooth.BluetoothSocket;

import com.dalrevex.sdk_1000.service.replys.IReply;
import com.dalrevex.sdk_1000.service.replys.blue.BlueReplyBase;
import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 蓝牙连接成功 用于读取数据的线程
 */
public class ConnectedThread extends Thread {
    private final BluetoothSocket mmSocket;
    private final InputStream mmInStream;
    private final OutputStream mmOutStream;
    private boolean isRead;
    private BluetoothEngine.ConnectBluetoothListener connectBluetoothListener;
    /**
     * Created in run and shut down when the loop ends; parse tasks already queued still run after
     * shutdown.
     */
    private ExecutorService singPool;

    public ConnectedThread(final BluetoothSocket socket, BluetoothEngine.ConnectBluetoothListener connectBluetoothListener) {
        isRead = false;
        this.connectBluetoothListener = connectBluetoothListener;
        mmSocket = socket;
        InputStream tmpIn = null;
        OutputStream tmpOut = null;

        // Get the input and output streams, using temp objects
        // because member streams are final
        try {
            tmpIn = socket.getInputStream();
            tmpOut = socket.getOutputStream();
        } catch (IOException e) {
            // If this fails, both streams stay null; the first available call in run then throws,
            // and the loop ends with disConnect.
            LogcatUtil.d(e);
        }

        mmInStream = tmpIn;
        mmOutStream = tmpOut;

    }

    public void run() {


        if (singPool == null) {
            singPool = Executors.newSingleThreadExecutor();
        }
        isRead = true;
        byte[] buffer = new byte[2048];
        int bytes = 0;

        // Keep listening to the InputStream while connected
        while (isRead) {
            try {
                // Read from the InputStream
                if (mmInStream.available() == 0) {
                    // With nothing waiting, the blocking read is skipped, so isRead is checked
                    // again on every pass.
                    continue;
                }
                bytes = mmInStream.read(buffer);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including one from a closed socket, ends the loop and reports
                // disConnect once.
                cancel();
                LogcatUtil.d("断开连接");
                isRead = false;
                if (connectBluetoothListener != null) {
                    connectBluetoothListener.disConnect();
                }
                break;
            }
            // Copies only the bytes just read, since buffer still holds older data past that
            // count.
            final byte[] temp = new byte[bytes];
            System.arraycopy(buffer, 0, temp, 0, bytes);
            String string = StringUtils.bytesToString(temp);
            // 文本命令回复走 ByteManager，其余二进制数据交给 ByteManager2 解析
            if (string.contains("CMD") || string.contains("MCU") || (!StringUtils.isHexData(temp) && bytes > 6)) {
                LogcatUtil.d("----------------------------String-----------------------读取数据\n size：" + bytes + " " + StringUtils.bytesToString(temp));

                // Parsing runs once before putData and then repeatedly after it until no text reply
                // remains, on the reader thread.
                IReply reply = ByteManager.getByteManager().paseData();
                if (reply != null) {
                    if (connectBluetoothListener != null) {
                        connectBluetoothListener.readMsg(reply);
                    }
                }
                ByteManager.getByteManager().putData(temp);
                while ((reply = ByteManager.getByteManager().paseData()) != null) {
                    if (connectBluetoothListener != null) {
                        connectBluetoothListener.readMsg(reply);
                    }
                }
            } else {
                // The chunk is queued before the task is submitted, so each task finds at least
                // this data and may also drain chunks queued after it.
                ByteManager2.getByteManager().putData(temp);
                singPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        while (true) {
                            BlueReplyBase blueReplyBase2 = ByteManager2.getByteManager().paseData();
                            if (blueReplyBase2 == null) {
                                break;
                            }
                            if (connectBluetoothListener != null) {
                                connectBluetoothListener.readMsg(blueReplyBase2);
                            }
                        }
                    }
                });

            }
        }
        singPool.shutdown();
    }


    /**
     * Write to the connected OutStream.
     *
     * @param buffer The bytes to write
     */
    public void write(byte[] buffer) {
        // An IOException is only reported as disConnect; it neither stops the read loop nor closes
        // the socket.
        try {
            //4 .通过OutputStream写数据
            mmOutStream.write(buffer);

        } catch (IOException e) {
            LogcatUtil.d("断开连接");
            if (connectBluetoothListener != null) {
                connectBluetoothListener.disConnect();
            }
        }
    }

    /* Shut down the connection */
    public void cancel() {
        // Clearing isRead lets the loop exit at its next check; closing the socket makes a read in
        // progress throw, which ends the loop through its catch.
        isRead = false;
        try {
            mmSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
