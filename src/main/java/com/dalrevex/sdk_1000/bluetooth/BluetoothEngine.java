/*
 * Wraps a Bluetooth serial link behind one lazily created shared instance: it checks the adapter,
 * connects over RFCOMM through BTManager, writes command strings and reassembles the replies.
 * Connection outcomes go one of two ways: as IServiceSendMsg objects posted to the service Handler
 * set by init, or to a DoConnectBluetoothListener. Replies arrive through the EventObserver
 * callback onRead and go to the BluetoothResultCallBack registered by the latest sendData call
 * that took one, so each reply reaches whoever sent last. Each BlueBaseSignal write resets the
 * shared reply buffer, so a new command discards any partial reply from the previous one.
 */
package com.dalrevex.sdk_1000.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.wandersnail.bluetooth.BTManager;
import cn.wandersnail.bluetooth.ConnectCallback;
import cn.wandersnail.bluetooth.Connection;
import cn.wandersnail.bluetooth.EventObserver;
import cn.wandersnail.bluetooth.WriteCallback;

import com.dalrevex.sdk_1000.ControllerEngine;
import com.dalrevex.sdk_1000.constant.Const;
import com.dalrevex.sdk_1000.service.replys.IReply;
import com.dalrevex.sdk_1000.service.servicesend.ConnectFailSendMsg;
import com.dalrevex.sdk_1000.service.servicesend.ConnectSuccessSendMsg;
import com.dalrevex.sdk_1000.service.servicesend.DisConnectSendMsg;
import com.dalrevex.sdk_1000.service.servicesend.IServiceSendMsg;
import com.dalrevex.sdk_1000.service.signal.blue.BlueBaseSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.BaseSignal;
import com.dalrevex.sdk_1000.util.LogcatUtil;

import java.util.Set;
import java.util.UUID;

public class BluetoothEngine implements EventObserver {

    /**
     * Item type values read by BluetoothDeviceDTO.getItemType; they are not final, so they are
     * shared mutable statics.
     */
    public static int ITEM_HEADER = 1;
    public static int ITEM_CONTENT = 2;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Current link; it is replaced on each connect, and every sendData overload writes through it.
     */
    private Connection connection;
    /**
     * Receiver of IServiceSendMsg notifications; it starts as a plain Handler created in
     * getBluetoothAdapter and stays that way until init replaces it.
     */
    private Handler mServiceHandler;
    private static BluetoothEngine bluetoothEngine;
    /**
     * Set on connect success and cleared on failure, on disconnect and on state changes 0 or 5;
     * getConnectStatus reads it.
     */
    private boolean isConnect = false;

    /**
     * Request code that openBluetooth passes to startActivityForResult, so the activity can match
     * the result.
     */
    public static final int OPEN_BLUETOOTH = 10;

    /**
     * Building the engine fetches the adapter, which also registers this engine as a BTManager
     * observer and creates the default Handler.
     */
    private BluetoothEngine(){
        getBluetoothAdapter();
    }

    private static void syncEngine(){
        if (bluetoothEngine==null){
            bluetoothEngine = new BluetoothEngine();
        }
    }

    /**
     * Returns the single shared engine, creating it on the first call; later calls return the same
     * object.
     */
    public static BluetoothEngine getBluetoothEngine(){
        if (bluetoothEngine==null){
            syncEngine();
        }
        return bluetoothEngine;
    }

    /**
     * Replaces the default Handler; call this before connecting so that connection results reach
     * the service.
     */
    public void init(Handler mServiceHandler){
        this.mServiceHandler = mServiceHandler;
    }


    /**
     *
     * 获取蓝牙适配器
     *
     */
    public BluetoothAdapter getBluetoothAdapter(){
        // Setup runs only while the adapter is still null. new Handler() binds to the calling
        // thread's Looper, so the first call must happen on a thread that has one.
        if (bluetoothAdapter==null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            //注册订阅者
            BTManager.getInstance().registerObserver(this);
            mServiceHandler = new Handler();
        }
        return bluetoothAdapter;
    }

    /**
     *
     * 蓝牙状态：打开
     *
     */
    public boolean isOpen(){
        // A missing adapter counts as closed.
        if (bluetoothAdapter==null){
            return false;
        }else {
            return bluetoothAdapter.isEnabled();
        }
    }

    /**
     *
     * 获取绑定设备
     *
     */
    public Set<BluetoothDevice> getBondedDevices(){
        return bluetoothAdapter.getBondedDevices();
    }

    /**
     *
     * 打开蓝牙
     *
     */
    public void openBluetooth(Activity activity){
        // Does nothing if Bluetooth is already on; otherwise it asks the user through the system
        // dialog, and the result returns to the activity with request code OPEN_BLUETOOTH.
        if (!bluetoothAdapter.isEnabled()){
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, OPEN_BLUETOOTH);
        }
    }

    /**
     *
     * 取消搜索设备
     *
     */
    public void cancelDiscovery(){
        BTManager.getInstance().stopDiscovery();
    }

    /**
     *
     * 开始搜索设备
     *
     */
    public void startDiscovery(){
        BTManager.getInstance().startDiscovery();
    }

    /**
     *
     * 自动连接蓝牙
     *
     */
    public void autoConnectBluetooth() {
        // Only bonded devices are checked; discovery results are not used here.
        Set<BluetoothDevice> bluetoothDevices = getBondedDevices();
        LogcatUtil.d("搜索到到蓝牙设备："+bluetoothDevices.size());
        // Local flag, separate from the isConnect field: it records only whether a name matched,
        // not whether the link came up.
        boolean isConnect = false;
        for (BluetoothDevice device:bluetoothDevices){
            LogcatUtil.d(device.getName());
            for (String flag:Const.flags){
                // A device matches when its non-null name contains any entry of Const.flags; the
                // first match wins and both loops stop.
                if (device.getName()!=null&&device.getName().contains(flag)){
                    isConnect = true;
                    connectBluetooth(new BluetoothDeviceDTO(device));
                    break;
                }
            }
            if (isConnect){
                break;
            }
        }
        // With no match, failure is reported at once; with a match, success or failure arrives
        // later from the connect callback.
        if (!isConnect){
            sendMsg(new ConnectFailSendMsg());
        }
    }

    /**
     *
     * 连接设备
     *
     */
    public void connectBluetooth(String address){
        // Drops any existing links first, so only the new connection stays open.
        if (!BTManager.getInstance().getConnections().isEmpty()) {
            BTManager.getInstance().disconnectAllConnections();
        }
        //延迟500ms后再建立连接
        mServiceHandler.postDelayed(() -> {
            // Runs on the service Handler's thread 500 ms later; until then the connection field
            // still holds the previous link.
            connection =
                    BTManager.getInstance().createConnection(address, null);
            // The standard Serial Port Profile UUID, so the link is an RFCOMM serial channel.
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
            connection.connect(uuid, new ConnectCallback() {

                @Override
                public void onSuccess() {
                    LogcatUtil.d("连接成功");
                    sendMsg(new ConnectSuccessSendMsg());
                    isConnect = true;
                }

                @Override
                public void onFail(String address, Throwable throwable) {
                    LogcatUtil.d("连接失败");
                    sendMsg(new ConnectFailSendMsg());
                    isConnect = false;
                }
            });
        },500);
    }

    /**
     *
     * 连接设备
     *
     */
    public void connectBluetooth(BluetoothDeviceDTO device){
        // A null DTO, or a DTO with no device such as a header row, is ignored without notice.
        if (null==device||null==device.bluetoothDevice){
            return;
        }
        connectBluetooth(device.bluetoothDevice.getAddress());
    }

    /**
     *
     * 连接设备
     *
     */
    public void connectBluetooth(BluetoothDevice device, DoConnectBluetoothListener connectBluetoothListener){
        if (null==device){
            return;
        }
        connectBluetooth(device.getAddress(),connectBluetoothListener);
    }

    /**
     *
     * 连接设备
     *
     */
    public void connectBluetooth(String address,DoConnectBluetoothListener doConnectBluetoothListener){
        // Unlike the address-only overload, this one neither disconnects existing links nor waits
        // 500 ms, and it reports to the given listener instead of the service Handler.
        connection =
                BTManager.getInstance().createConnection(address, null);
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        connection.connect(uuid, new ConnectCallback() {

            @Override
            public void onSuccess() {
                isConnect = true;
                // The listener is called without a null check, so callers must pass one.
                doConnectBluetoothListener.connectSuccess();
            }

            @Override
            public void onFail(String address, Throwable throwable) {
                // Failure leaves isConnect unchanged.
                doConnectBluetoothListener.connectFail();
            }
        });
    }

    /**
     *
     * 向服务Handler发送消息
     *
     */
    private void sendMsg(IServiceSendMsg sendMsg){
        // Messages use what 0 and carry the IServiceSendMsg as obj; with no Handler the
        // notification is dropped.
        if (mServiceHandler!=null) {
            mServiceHandler.sendMessage(Message.obtain(null, 0, sendMsg));
        }
    }

    /**
     *
     * 发送数据
     *
     */
    public void sendData(BlueBaseSignal signal,boolean ifShield){
        // Keeps the callback from the previous call that set one; ifShield true routes every
        // incoming chunk to it raw.
        resultData = null;
        notHandle = ifShield;
        // Uses tag "1" with the signal text encoded in the platform default charset; the write
        // result arrives later in onWrite.
        connection.writeImmediately("1",signal.getSignalValue().getBytes(),
                new WriteCallback() {
                    @Override
                    public void onWrite(BluetoothDevice bluetoothDevice, String str, byte[] bytes,
                            boolean result) {

                        if (!result) {
                            bluetoothResultCallBack.onWriteFailed();
                        }

                    }
                });
    }

    /**
     *
     * 发送数据
     *
     */
    public void sendData(BlueBaseSignal signal, final BluetoothResultCallBack bluetoothResultCallBack){
        // Logs the command, clears any partial reply, turns shield mode off and makes this
        // callback the receiver of all later reads until another sendData replaces it.
        LogcatUtil.e(">>>>>>"+signal.getSignalValue());
        resultData = null;
        notHandle = false;
        this.bluetoothResultCallBack = bluetoothResultCallBack;
        connection.writeImmediately("1",signal.getSignalValue().getBytes(),
                new WriteCallback() {
                    @Override
                    public void onWrite(BluetoothDevice bluetoothDevice, String str, byte[] bytes,
                                        boolean result) {

                        // Only a failed write is reported; after a successful one, replies come
                        // through onRead.
                        if (!result) {
                            bluetoothResultCallBack.onWriteFailed();
                        }

                    }
                });
    }

    /**
     *
     * 发送数据
     *
     */
    public void sendData(BlueBaseSignal signal, final BluetoothResultCallBack bluetoothResultCallBack, boolean shield){
        LogcatUtil.e(">>>>>>"+signal.getSignalValue());
        // Same as the two-argument overload, except that shield chooses raw-chunk delivery instead
        // of always merging.
        notHandle = shield;
        resultData = null;
        this.bluetoothResultCallBack = bluetoothResultCallBack;
        connection.writeImmediately("1",signal.getSignalValue().getBytes(),
                new WriteCallback() {
                    @Override
                    public void onWrite(BluetoothDevice bluetoothDevice, String str, byte[] bytes,
                                        boolean result) {

                        if (!result) {
                            bluetoothResultCallBack.onWriteFailed();
                        }

                    }
                });
    }

    /**
     *
     * 发送数据
     *
     */
    public void sendData(BaseSignal signal){
        // Uses write with the signal text as tag and leaves the reply buffer, shield flag and
        // callback untouched, so replies go to whichever callback an earlier sendData registered.
        LogcatUtil.e(">>>>>>"+signal.getSignalValue());
        connection.write(signal.getSignalValue(),signal.getSignalValue().getBytes(),
                new WriteCallback() {
                    @Override
                    public void onWrite(BluetoothDevice bluetoothDevice, String str, byte[] bytes,
                                        boolean result) {
                        LogcatUtil.e(">>>>>>"+new String(bytes));
                    }
                });
    }

    /**
     *
     * 是否连接
     *
     */
    public boolean getConnectStatus(){
        // True only after a successful connect that no disconnect or state change has cleared
        // since.
        return isConnect&&connection!=null;
    }


    /**
     *
     * 断开蓝牙
     *
     */
    public void disConnectBluetooth(){
        LogcatUtil.d("断开蓝牙");
        // The service is notified first; then the flag and the links are cleared and
        // ControllerEngine drops its model.
        sendMsg(new DisConnectSendMsg());
        isConnect = false;
        BTManager.getInstance().disconnectAllConnections();
        ControllerEngine.getInstance().clearModel();
    }

    /**
     * Accumulates reply chunks that have no terminator yet. The sendData overloads that take
     * a BlueBaseSignal reset it, and it is cleared after each delivered reply.
     */
    private byte[] resultData;

    /**
     * Set by sendData; when true, onRead bypasses the buffer.
     */
    private boolean notHandle = false;

    /**
     * Receiver of replies and link events; only the sendData overloads that take a callback set
     * it.
     */
    private BluetoothResultCallBack bluetoothResultCallBack;

    @Override
    public void onRead(BluetoothDevice bluetoothDevice, byte[] bytes) {
        // Shield mode delivers every raw chunk unmerged.
        if (notHandle){
            if (bluetoothResultCallBack!=null) {
                bluetoothResultCallBack.onResult(bluetoothDevice, bytes);
            }
            return;
        }
        // A chunk completes a reply when it ends with '\n', contains "msh >" anywhere, or
        // contains "error". The buffered chunks plus this one are then delivered as one array.
        if (bytes[bytes.length-1]=='\n'){
            if (bluetoothResultCallBack!=null) {
                // Earlier chunks come first. Example: chunks "ver 1." then "2\n" are delivered as
                // the single array "ver 1.2\n".
                if (resultData!=null) {
                    bluetoothResultCallBack.onResult(bluetoothDevice, byteMerger(resultData,bytes));
                }else {
                    bluetoothResultCallBack.onResult(bluetoothDevice, bytes);
                }
            }
            // Cleared even when no callback is set, so a reply with no receiver is dropped.
            resultData = null;
        }else if (new String(bytes).indexOf("msh >")>=0){
            if (bluetoothResultCallBack!=null) {
                if (resultData!=null) {
                    bluetoothResultCallBack.onResult(bluetoothDevice, byteMerger(resultData,bytes));
                }else {
                    bluetoothResultCallBack.onResult(bluetoothDevice, bytes);
                }
            }
            resultData = null;
        }else if (new String(bytes).contains("error")){
            if (bluetoothResultCallBack!=null) {
                if (resultData!=null) {
                    bluetoothResultCallBack.onResult(bluetoothDevice, byteMerger(resultData,bytes));
                }else {
                    bluetoothResultCallBack.onResult(bluetoothDevice, bytes);
                }
            }
            resultData = null;
        }else {
            // No terminator yet, so the chunk is buffered until a later chunk completes the reply.
            if (resultData==null){
                resultData = bytes;
            }else {
                resultData = byteMerger(resultData,bytes);
            }

        }
    }

    /**
     * Returns a new array holding bt1 followed by bt2, and the inputs are left as they were.
     * Example: 3 bytes plus 2 bytes gives 5, with bt2 starting at index 3.
     */
    public static byte[] byteMerger(byte[] bt1, byte[] bt2){
        byte[] bt3 = new byte[bt1.length+bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    @Override
    public void onConnectionStateChanged(BluetoothDevice bluetoothDevice, int i) {
        // Only states 0 and 5 are handled, both as loss of the link according to the log text; any
        // other state is ignored. Unlike disConnectBluetooth, no message goes to the service
        // Handler here.
        switch (i){
            case 0:
                isConnect = false;
                LogcatUtil.e(">>>>>>"+"蓝牙断开");
                if (bluetoothResultCallBack!=null){
                    bluetoothResultCallBack.disConnect();
                }
                break;
            case 5:
                isConnect = false;
                if (bluetoothResultCallBack!=null) {
                    bluetoothResultCallBack.disConnect();
                }
                LogcatUtil.e(">>>>>>"+"蓝牙连接释放");
                break;
        }
    }

    /**
     * Receives either a complete merged reply or, in shield mode, each raw chunk.
     */
    public interface BluetoothResultCallBack{

        void onResult(BluetoothDevice address, byte[] msg);

        /**
         * 发送数据指令失败
         */
        void onWriteFailed();

        /**
         * 蓝牙连接断开
         */
        void disConnect();

    }

    public interface ConnectBluetoothListener{

        void readMsg(byte[] msg);

        void readMsg(IReply reply);

        void connectSuccess();

        void connectFail();

        void disConnect();
    }

    /**
     * Used by the connectBluetooth overloads that report to a listener instead of the service
     * Handler.
     */
    public interface DoConnectBluetoothListener{
        void connectSuccess();

        void connectFail();
    }
}
