/*
 * Switches GPIO lines in a chain driven by replies. openGpio sends a close signal for
 * HIGH_SPEED_UART0, its reply triggers an open signal for HIGH_SPEED_UART1, and the open reply
 * finishes by calling listener.end(). While isEnd is false, an open reply delays end() by 200 ms
 * and then sets isEnd, and later open replies call it at once. close() cancels a pending delayed
 * end() and unregisters the handler.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.constant.GpioConst;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.cmd.CloseGpioReply;
import com.dalrevex.sdk_1000.service.replys.cmd.OpenGpioReply;
import com.dalrevex.sdk_1000.service.signal.cmd.CloseGpioSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.OpenGpioSignal;

public class OpenGpioOperation extends BaseOperation {
    private OpenGpioListener listener;
    /**
     * Set only by the delayed task and never cleared, so only open replies that arrive before the
     * first delay has run wait 200 ms.
     */
    private boolean isEnd = false;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof CloseGpioReply) {
                ServiceEngine.getServiceEngine().sendDataToService(new OpenGpioSignal(GpioConst.HIGH_SPEED_UART1));
                return;
            }
            if (msg.obj instanceof OpenGpioReply) {
                if (!isEnd) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isEnd = true;
                            if (null != listener) {
                                listener.end();
                            }
                        }
                    }, 200);
                } else {
                    // listener.end() runs after the delay, or at once when the open reply comes while isEnd is true.
                    if (null != listener) {
                        listener.end();
                    }
                }
            }
        }
    };

    public OpenGpioOperation(OpenGpioListener listener) {
        ServiceEngine.getServiceEngine().addHandler(handler);
        this.listener = listener;
    }

    public void openGpio() {
        ServiceEngine.getServiceEngine().sendDataToService(new CloseGpioSignal(GpioConst.HIGH_SPEED_UART0));
    }

    @Override
    public void close() {
        // Dropping queued callbacks here discards a delayed end() that has not run yet, so the
        // listener gets no end() after close.
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }


    public void setListener(OpenGpioListener listener) {
        this.listener = listener;
    }

    interface OpenGpioListener {
        void end();
    }
}
