/*
 * Turns the device's calculation result into the state of the link's far end for a
 * LinkTypeListener. getLinkType clears ByteManager2's buffer, sends the command, feeds every chunk
 * the engine returns into that buffer, and handles each reply it can parse. A result reply or a
 * FailReply cancels the 5 s timer. report then takes the last valid event. close cancels the timer
 * and drops the listener, after which replies reach no one.
 */
package com.dalrevex.sdk_1000.operation;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine;
import com.dalrevex.sdk_1000.bluetooth.ByteManager2;
import com.dalrevex.sdk_1000.command.OTDRCommands;
import com.dalrevex.sdk_1000.service.replys.blue.BlueReplyBase;
import com.dalrevex.sdk_1000.service.replys.blue.FailReply;
import com.dalrevex.sdk_1000.service.replys.otdr.GetOtdrCalulationResultDataReply;
import com.dalrevex.sdk_1000.util.OTDRUtil;

/**
 * State of the link's far end, from the device's analysis of its last test ("otdr get
 * calulation", one 0xF9 frame): the last event's reflection type is the end type, with its
 * distance in metres and the link's total loss. A frame that fails its check, or holds no event,
 * gives resultCheckFail; no frame within 5 s gives requestTimeOut.
 */
public class OtdrOperation extends BaseOperation {
    /**
     * Bound to the main looper, so requestTimeOut runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LinkTypeListener linkTypeListener;
    private final Runnable timeoutRunnable = () -> {
        if (linkTypeListener != null) {
            linkTypeListener.requestTimeOut();
        }
    };

    public void setLinkTypeListener(LinkTypeListener linkTypeListener) {
        this.linkTypeListener = linkTypeListener;
    }

    public void getLinkType() {
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            // Clears what earlier traffic left in the shared buffer, so parsing of this reply
            // starts clean.
            ByteManager2.getByteManager().clearData();
            BluetoothEngine.getBluetoothEngine().sendData(new OTDRCommands(OTDRCommands.OTDR_GET_CALULATION), new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] msg) {
                    ByteManager2.getByteManager().putData(msg);
                    // A chunk may complete more than one reply. The loop handles every reply
                    // paseData yields and stops at the first null.
                    for (BlueReplyBase reply; (reply = ByteManager2.getByteManager().paseData()) != null; ) {
                        if (reply instanceof GetOtdrCalulationResultDataReply) {
                            handler.removeCallbacks(timeoutRunnable);
                            report((GetOtdrCalulationResultDataReply) reply);
                        } else if (reply instanceof FailReply && linkTypeListener != null) {
                            handler.removeCallbacks(timeoutRunnable);
                            linkTypeListener.resultCheckFail();
                        }
                    }
                }

                @Override
                public void onWriteFailed() {
                }

                @Override
                public void disConnect() {
                }
            }, true);
        }
        // Posted whether or not the link is up, so with no connection the listener still hears
        // requestTimeOut after 5 s.
        handler.postDelayed(timeoutRunnable, 5000);
    }

    private void report(GetOtdrCalulationResultDataReply reply) {
        if (linkTypeListener == null) {
            return;
        }
        // Valid_Num counts the events, and the one at Valid_Num - 1 is the far end. A count of 0
        // gives -1, which is reported as a check failure.
        int end = reply.Valid_Num - 1;
        if (end < 0) {
            linkTypeListener.resultCheckFail();
            return;
        }
        // The event's Event_Array value is scaled by getDSP (taking 299792458, Index_N and
        // Sample_freaq) and by 1000. For example, a value of 2000 with a getDSP result of 0.0005
        // gives 1000.
        double distance = reply.Event_Array[end] * OTDRUtil.getDSP(299792458L, (long) reply.Index_N, (long) reply.Sample_freaq) * 1000.0;
        linkTypeListener.linkType(reply.Reflect_Type[end], distance, reply.Total_Loss[end]);
    }

    @Override
    public void close() {
        // Both report and the FailReply branch check the listener for null, so replies that arrive
        // after close are dropped.
        handler.removeCallbacks(timeoutRunnable);
        linkTypeListener = null;
    }

    public interface LinkTypeListener {
        void linkType(int type, double distance, double loss);

        void requestTimeOut();

        void resultCheckFail();
    }
}
