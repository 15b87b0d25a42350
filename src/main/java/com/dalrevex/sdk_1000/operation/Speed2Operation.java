/*
 * Drives a single network speed test on a connected service: it brings up the link by DHCP or
 * PPPoE, polls for an IP address, asks for test server URLs, runs a downlink and then an uplink
 * test, averages the samples and posts the averages to a report URL. Each step sends a signal
 * through ServiceEngine and arms a timeout Runnable, and the matching reply arriving in handler
 * clears that timeout and starts the next step. The handler branches and the posted Runnables
 * share the sample lists, the retry counters, account and the phase flag isDown. Callers must set
 * the callback, call start() once, and rely on fail() or a successful upload to reach close(),
 * which unregisters the handler the constructor registered.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalrevex.sdk_1000.Account;
import com.dalrevex.sdk_1000.AverageResult;
import com.dalrevex.sdk_1000.Parameter;
import com.dalrevex.sdk_1000.Response;
import com.dalrevex.sdk_1000.SpeedResult;
import com.dalrevex.sdk_1000.constant.Const;
import com.dalrevex.sdk_1000.pojo.GetAddressDTO;
import com.dalrevex.sdk_1000.pojo.UploadResultDTO;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.blue.DHCPReply;
import com.dalrevex.sdk_1000.service.replys.blue.GetCurrentSpeedReply;
import com.dalrevex.sdk_1000.service.replys.blue.GetIpReply;
import com.dalrevex.sdk_1000.service.replys.blue.GetPPPOEIpReply;
import com.dalrevex.sdk_1000.service.replys.blue.GetSpeedAddressReply;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptDHCPReply;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptSpeedReply;
import com.dalrevex.sdk_1000.service.replys.blue.PPPOEReply;
import com.dalrevex.sdk_1000.service.replys.blue.UploadResultAddressReply;
import com.dalrevex.sdk_1000.service.signal.blue.DHCP102Signal;
import com.dalrevex.sdk_1000.service.signal.blue.GetAddressSignal;
import com.dalrevex.sdk_1000.service.signal.blue.GetIp104Signal;
import com.dalrevex.sdk_1000.service.signal.blue.GetPPPOEIp107Signal;
import com.dalrevex.sdk_1000.service.signal.blue.InterruptDHCPSignal;
import com.dalrevex.sdk_1000.service.signal.blue.InterruptGetSpeedAddressSignal;
import com.dalrevex.sdk_1000.service.signal.blue.InterruptPPPOESignal;
import com.dalrevex.sdk_1000.service.signal.blue.InterruptSpeedSignal;
import com.dalrevex.sdk_1000.service.signal.blue.InterruptUploadSignal;
import com.dalrevex.sdk_1000.service.signal.blue.PPPOESignal;
import com.dalrevex.sdk_1000.service.signal.blue.StartSpeedTest105Signal;
import com.dalrevex.sdk_1000.service.signal.blue.UploadResultAddressSignal;
import com.dalrevex.sdk_1000.util.JsonHelper;
import com.dalrevex.sdk_1000.util.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

public class Speed2Operation extends BaseOperation {
    private Parameter parameter;

    private SpeedTestCallback speedTestCallback;

    /**
     * Monitor held for the whole of handleMessage; the timeout Runnables and retry Runnables
     * posted to the same handler do not take it.
     */
    private Object lock = new Object();

    /**
     * Test endpoints (download, upload and report URLs) taken from the successful address reply;
     * null until then, so downSpeed(), upSpeed() and uploadSpeed() must only run after that reply.
     */
    private Account account;

    /**
     * Raw speed strings from each downlink progress reply, in arrival order; cleared when the
     * downlink phase starts, and uploadSpeed() reads at most the first 15.
     */
    private List<String> downSpeeds = new ArrayList<>();

    private List<String> upSpeeds = new ArrayList<>();

    /**
     * 线程数
     */
    public int threadNum = 8;

    /**
     * Field initializers, including handler, run before this body, so a non-null handler is
     * registered and can receive replies from construction on, before start() is called.
     */
    public Speed2Operation(Parameter parameter) {
        this.parameter = parameter;
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    /**
     * Number of IP queries sent since the last DHCP reply; incremented before each query, so the
     * check against 12 in handler allows at most 12 queries per dial.
     */
    private int getDhcpIpCount = 0;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getDhcpIpCount += 1;
            getDhcpIp();
        }
    };

    private int getPPPoeIpCount = 0;

    private Runnable getPPPoeIpRunnable = new Runnable() {
        @Override
        public void run() {
            getPPPoeIpCount += 1;
            getPPPOEIp();
        }
    };

    /**
     * Routes every reply from ServiceEngine by its concrete type, then also passes it to down() or
     * up() according to isDown, so speed replies are handled even though no branch here matches
     * them.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            synchronized (lock) {
                if (msg.obj instanceof DHCPReply) {
                    handler.removeCallbacks(dhcpTimeOut);
                    getDhcpIpCount = 0;
                    // The first IP query waits 3 seconds after the DHCP reply; later retries are
                    // posted with no delay, each still bounded by the 5-second getIpTimeOut.
                    handler.postDelayed(runnable, 3000);
                } else if (msg.obj instanceof GetIpReply) {
                    GetIpReply getIpReply = (GetIpReply) msg.obj;
                    handler.removeCallbacks(getIpTimeOut);
                    if (getIpReply.isSuccess) {
                        getAddress();
                        LogcatUtil.d(getIpReply.address);
                    } else {
                        // Example: the 12th query increments the count to 12, and if it also fails
                        // the operation stops here; returning skips the phase dispatch below.
                        if (getDhcpIpCount == 12) {
                            fail("获取IP地址失败，请检查网络");
                            return;
                        }
                        handler.postDelayed(runnable, 0);
                    }
                } else if (msg.obj instanceof PPPOEReply) {
                    LogcatUtil.d("拨号成功");
                    handler.removeCallbacks(pppoeTimeOut);
                    getPPPoeIpCount = 0;
                    handler.postDelayed(getPPPoeIpRunnable, 3000);
                } else if (msg.obj instanceof GetPPPOEIpReply) {
                    GetPPPOEIpReply pppoeIpReply = (GetPPPOEIpReply) msg.obj;
                    handler.removeCallbacks(getPPPOEIpTimeOut);
                    if (pppoeIpReply.isSuccess) {
                        getAddress();
                        LogcatUtil.d(pppoeIpReply.address);
                    } else {
                        if (getPPPoeIpCount == 12) {
                            fail("获取IP地址失败，请检查网络");
                            return;
                        }
                        handler.postDelayed(getPPPoeIpRunnable, 0);
                    }
                } else if (msg.obj instanceof GetSpeedAddressReply) {
                    GetSpeedAddressReply getSpeedAddressReply = (GetSpeedAddressReply) msg.obj;
                    // The timeout is cleared only on success; a failure reply with non-empty info
                    // does nothing, so getAddressTimeOut stays armed and ends the test after 15
                    // seconds.
                    if (getSpeedAddressReply.isSuccess()) {
                        handler.removeCallbacks(getAddressTimeOut);
                        account = (Account) getSpeedAddressReply.response.data;
                        downSpeed();
                    } else if (TextUtils.isEmpty(getSpeedAddressReply.info)) {
                        Response response = getSpeedAddressReply.response;
                        if (response == null) {
                            fail("获取测速地址失败");
                        } else {
                            fail("获取测速地址失败：" + response.message);
                        }
                    }
                } else if (msg.obj instanceof UploadResultAddressReply) {
                    UploadResultAddressReply uploadResultAddressReply = (UploadResultAddressReply) msg.obj;
                    // On success the averages computed in uploadSpeed() are handed to the
                    // callback, and close() ends the operation without the interrupt signals
                    // fail() sends.
                    if (uploadResultAddressReply.isSuccess()) {
                        handler.removeCallbacks(uploadSpeedTimeOut);
                        AverageResult averageResult = new AverageResult();
                        averageResult.account = parameter.account;
                        averageResult.initiationOrder = parameter.initiationOrder;
                        averageResult.initiationTime = parameter.initiationTime;
                        averageResult.order = parameter.order;
                        averageResult.queryAccount = "231";
                        averageResult.downAverage = uploadResultDTO.downloadAvg + "";
                        averageResult.downBandwidth = "";
                        if (speedTestCallback != null) {
                            speedTestCallback.upload(averageResult);
                        }
                        close();
                    } else if (TextUtils.isEmpty(uploadResultAddressReply.info)) {
                        String message = uploadResultAddressReply.message;
                        if (message == null) {
                            fail("数据回传失败");
                        } else {
                            fail("数据回传失败：" + message);
                        }

                    }
                } else if (msg.obj instanceof InterruptDHCPReply) {


                }

                // Phase 0 (set initially and by fail()) routes nothing, so late speed replies
                // after a failure are ignored.
                if (isDown == 1) {
                    down(msg);
                } else if (isDown == 2) {
                    up(msg);
                }


            }
        }
    };

    /**
     * 标识是否下载完成
     */
    private boolean fileDownloadCompleted = false;

    /**
     * Downlink handler: records samples, interrupts the test after the 15th, and moves on to the
     * uplink either when the interrupt is acknowledged or when the service reports the transfer
     * finished.
     */
    private void down(Message msg) {
        if (msg.obj instanceof GetCurrentSpeedReply) {
            GetCurrentSpeedReply getCurrentSpeedReply = (GetCurrentSpeedReply) msg.obj;
            // The service reported the end of the transfer before 15 samples were taken; the
            // uplink starts 500 ms later without an interrupt.
            if (getCurrentSpeedReply.isEnd) {
                if (speedTestCallback != null) {
                    speedTestCallback.fail("文件已经下载完了");
                }
                handler.removeCallbacks(downSpeedTimeOut);
                fileDownloadCompleted = true;
                // 稍后开始上行测速
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        upSpeed();
                    }
                }, 500);
            } else {
                // A reply whose data contains "INFO:0" announces the start of the test and carries
                // no sample.
                if (getCurrentSpeedReply.data.contains("INFO:0")) {
                    LogcatUtil.d("开始测速");
                } else {
                    downSpeeds.add(getCurrentSpeedReply.speed);
                    LogcatUtil.d(downSpeeds.size());
                    // Exactly at the 15th sample the timeout is cleared and an interrupt is sent;
                    // samples that still arrive before the acknowledgement are added to the list
                    // but, by the check below, not reported.
                    if (downSpeeds.size() == 15) {
                        handler.removeCallbacks(downSpeedTimeOut);
                        LogcatUtil.d("中止测速");
                        interruptSpeed();
                    }
                    if (downSpeeds.size() < 16) {
                        SpeedResult speedResult = new SpeedResult();
                        speedResult.downSpeed = getCurrentSpeedReply.speed;
                        speedResult.account = parameter.account;
                        speedResult.initiationOrder = parameter.initiationOrder;
                        speedResult.initiationTime = parameter.initiationTime;
                        if (speedTestCallback != null) {
                            speedTestCallback.speed(speedResult);
                        }
                    }
                }
            }
        } else if (msg.obj instanceof InterruptSpeedReply) {
            // The acknowledgement of the interrupt sent at 15 samples starts the uplink phase.
            upSpeed();
        }
    }

    /**
     * 处理上行测速回复
     */
    private void up(Message msg) {
        if (msg.obj instanceof GetCurrentSpeedReply) {
            GetCurrentSpeedReply getCurrentSpeedReply = (GetCurrentSpeedReply) msg.obj;
            // Mirrors down(): a finished transfer or an acknowledged interrupt both lead straight
            // to uploadSpeed(), which averages whatever samples were collected.
            if (getCurrentSpeedReply.isEnd) {
                if (speedTestCallback != null) {
                    speedTestCallback.fail("文件已经上传完了");
                }
                handler.removeCallbacks(upSpeedTimeOut);
                uploadSpeed();
            } else {
                if (getCurrentSpeedReply.data.contains("INFO:0")) {
                    LogcatUtil.d("开始测速");
                } else {
                    upSpeeds.add(getCurrentSpeedReply.speed);
                    LogcatUtil.d(upSpeeds.size());
                    if (upSpeeds.size() == 15) {
                        LogcatUtil.d("中止测速");
                        handler.removeCallbacks(upSpeedTimeOut);
                        interruptSpeed();
                    }
                    if (upSpeeds.size() < 16) {
                        SpeedResult speedResult = new SpeedResult();
                        speedResult.upSpeed = getCurrentSpeedReply.speed;
                        if (speedTestCallback != null) {
                            speedTestCallback.speed(speedResult);
                        }
                    }
                }


            }
        } else if (msg.obj instanceof InterruptSpeedReply) {
            uploadSpeed();
        }
    }

    /**
     * Drops every pending timeout, retry and delayed step, then unregisters the handler so no
     * later replies reach this instance.
     */
    @Override
    public void close() {
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    /**
     * An empty or null mode falls back to "1", so any mode other than "2" dials by DHCP; PPPoE
     * gets 11 seconds and DHCP 10 seconds to reply.
     */
    public void start() {
        LogcatUtil.d("获取地址");
        String mode = TextUtils.isEmpty(parameter.mode) ? "1" : parameter.mode;
        if (mode.equals("2")) {
            LogcatUtil.d("pppoe");
            ServiceEngine.getServiceEngine().sendDataToService(new PPPOESignal(parameter.account, parameter.password));
            handler.postDelayed(pppoeTimeOut, 11000);
        } else {
            LogcatUtil.d("dhcp");
            ServiceEngine.getServiceEngine().sendDataToService(new DHCP102Signal());
            handler.postDelayed(dhcpTimeOut, 10000);
        }

    }

    private void getAddress() {
        GetAddressDTO getAddressDTO = new GetAddressDTO();
        getAddressDTO.account = parameter.account;
        getAddressDTO.region = parameter.city;
        // The requested bandwidth defaults to 1000 when parameter.up is null or not an integer,
        // since parseInt throws and the exception is only logged.
        int up = 1000;
        try {
            up = Integer.parseInt(parameter.up);
        } catch (Exception e) {
            LogcatUtil.d(e);
        }

        // Down and up bandwidth are sent as the same value, both taken from parameter.up.
        getAddressDTO.downBandWidth = getAddressDTO.upBandWidth = up;
        String json = JsonHelper.toJson(getAddressDTO);
        ServiceEngine.getServiceEngine().sendDataToService(new GetAddressSignal(Const.getSpeedAddress, json));
        handler.postDelayed(getAddressTimeOut, 15000);
    }

    /**
     * Each query is answered by a GetIpReply; without one within 5 seconds getIpTimeOut fails the
     * whole operation rather than retrying.
     */
    private void getDhcpIp() {
        ServiceEngine.getServiceEngine().sendDataToService(new GetIp104Signal());
        handler.postDelayed(getIpTimeOut, 5000);
    }

    private void getPPPOEIp() {
        ServiceEngine.getServiceEngine().sendDataToService(new GetPPPOEIp107Signal());
        handler.postDelayed(getPPPOEIpTimeOut, 5000);
    }


    /**
     * @desc 下行测速
     */
    private void downSpeed() {
        LogcatUtil.d("开始测速");
        downSpeeds.clear();
        isDown = 1;
        StringBuilder urlBuilder = new StringBuilder();
        // Builds threadNum copies of the download URL separated by single spaces, e.g. threadNum 8
        // gives seven copies with a trailing space plus a final one; with threadNum 0 or less the
        // loop is skipped and one copy remains.
        for (int i = 0; i < threadNum - 1; i++) {
            urlBuilder.append(account.downloadURL + " ");
        }
        urlBuilder.append(account.downloadURL);
        // The second argument selects the direction: "0" here for downlink, "1" in upSpeed() for
        // uplink.
        ServiceEngine.getServiceEngine().sendDataToService(new StartSpeedTest105Signal(urlBuilder.toString(), "0"));
        handler.postDelayed(downSpeedTimeOut, 25000);
    }

    /**
     * @desc 上行测速
     */
    private void upSpeed() {
        isDown = 2;
        upSpeeds.clear();
        // The uplink always uses four copies of the upload URL, independent of threadNum.
        String url = account.uploadURL + " " + account.uploadURL + " " + account.uploadURL + " " + account.uploadURL;
        ServiceEngine.getServiceEngine().sendDataToService(new StartSpeedTest105Signal(url, "1"));
        handler.postDelayed(upSpeedTimeOut, 25000);
    }

    /**
     * Current phase: 0 means no speed test running, 1 means downlink, 2 means uplink.
     */
    private int isDown = 0;

    /**
     * Cleared when 15 samples arrive or the transfer ends, so it fires only if the downlink stalls
     * for 25 seconds.
     */
    private Runnable downSpeedTimeOut = new Runnable() {
        @Override
        public void run() {
            fail("下行测速失败");
        }
    };

    private Runnable upSpeedTimeOut = new Runnable() {
        @Override
        public void run() {
            interruptSpeed();
            fail("上行测速失败");
        }
    };


    /**
     * Built up across uploadSpeed() and read again in handler when the report succeeds, to fill
     * downAverage.
     */
    private UploadResultDTO uploadResultDTO = new UploadResultDTO();

    /**
     * @desc 计算平均值，上报测速结果
     */
    private void uploadSpeed() {
        // Each direction uses at most the first 15 samples; any sample counted must contain
        // Const.unit, since indexOf would return -1 and substring would throw.
        int size = 0;
        if (downSpeeds.size() < 1) {
            size = 0;
        } else if (downSpeeds.size() < 15) {
            size = downSpeeds.size();
        } else {
            size = 15;
        }
        double downSum = 0.0;
        double downAvgSpeed = 0.0;
        double downMaxSpeed = 0.0;
        // With a full 15 samples the first three and last two are dropped, leaving indices 3 to
        // 12, i.e. ten values, which is why the sum is divided by 10.
        if (size == 15) {
            for (int i = 3; i < size - 2; i++) {
                String speedStr = downSpeeds.get(i).substring(0, downSpeeds.get(i).indexOf(Const.unit)).trim();
                double speed = Double.parseDouble(speedStr);
                if (speed > downMaxSpeed) {
                    downMaxSpeed = speed;
                }
                downSum += speed;
            }
            downAvgSpeed = downSum / 10;
        } else {
            // With fewer than 15 samples all are used; e.g. "10", "20", "30", "40" (plus the unit)
            // give max 40 and average 25, while no samples give 0 for both.
            for (int i = 0; i < size; i++) {
                String speedStr = downSpeeds.get(i).substring(0, downSpeeds.get(i).indexOf(Const.unit)).trim();
                double speed = Double.parseDouble(speedStr);
                if (speed > downMaxSpeed) {
                    downMaxSpeed = speed;
                }
                downSum += speed;
            }

            if (size > 0) {
                downAvgSpeed = downSum / size;
            } else {
                downAvgSpeed = 0;
            }
        }
        uploadResultDTO.downloadMax = downMaxSpeed;
        uploadResultDTO.downloadAvg = downAvgSpeed;

        // Same rules as the downlink block: cap at 15, trim to indices 3 to 12 when full,
        // otherwise average all samples or report 0.
        if (upSpeeds.size() < 1) {
            size = 0;
        } else {
            if (upSpeeds.size() < 15) {
                size = upSpeeds.size();
            } else {
                size = 15;
            }
        }
        double upSum = 0.0;
        double upAvgSpeed = 0.0;
        double upMaxSpeed = 0.0;
        if (size == 15) {
            for (int i = 3; i < size - 2; i++) {
                String speedStr = upSpeeds.get(i).substring(0, upSpeeds.get(i).indexOf(Const.unit)).trim();
                double speed = Double.parseDouble(speedStr);
                if (speed > upMaxSpeed) {
                    upMaxSpeed = speed;
                }
                upSum += speed;
            }
            upAvgSpeed = upSum / 10;
        } else {
            for (int i = 0; i < size; i++) {
                String speedStr = upSpeeds.get(i).substring(0, upSpeeds.get(i).indexOf(Const.unit)).trim();
                double speed = Double.parseDouble(speedStr);
                if (speed > upMaxSpeed) {
                    upMaxSpeed = speed;
                }
                upSum += speed;
            }
            if (size > 0) {
                upAvgSpeed = upSum / size;
            } else {
                upAvgSpeed = 0;
            }

        }
        uploadResultDTO.uploadMax = upMaxSpeed;
        uploadResultDTO.uploadAvg = upAvgSpeed;

        uploadResultDTO.account = parameter.account;
        // The report goes to the URL from the address reply; only an UploadResultAddressReply
        // success clears the 15-second timeout.
        String resultJson = JsonHelper.toJson(uploadResultDTO);
        ServiceEngine.getServiceEngine().sendDataToService(new UploadResultAddressSignal(account.reportURL, resultJson));
        handler.postDelayed(uploadSpeedTimeOut, 15000);
    }

    /**
     * DHCP gave no reply within 10 seconds; the service is told to stop dialing before the
     * operation fails.
     */
    private Runnable dhcpTimeOut = new Runnable() {
        @Override
        public void run() {
            LogcatUtil.d("DHCP失败");
            ServiceEngine.getServiceEngine().sendDataToService(new InterruptDHCPSignal());
            fail("DHCP失败");
        }
    };

    private Runnable pppoeTimeOut = new Runnable() {
        @Override
        public void run() {
            ServiceEngine.getServiceEngine().sendDataToService(new InterruptPPPOESignal());
            fail("PPPOE拨号失败");
        }
    };

    /**
     * Fires 15 seconds after the address request unless a successful reply cleared it first.
     */
    private Runnable getAddressTimeOut = new Runnable() {
        @Override
        public void run() {
            ServiceEngine.getServiceEngine().sendDataToService(new InterruptGetSpeedAddressSignal());
            fail("获取测速地址失败");
        }
    };

    /**
     * Fires when one IP query gets no reply within 5 seconds, ending the operation even if retries
     * remain.
     */
    private Runnable getIpTimeOut = new Runnable() {
        @Override
        public void run() {
            ServiceEngine.getServiceEngine().sendDataToService(new InterruptSpeedSignal());
            fail("获取Ip地址失败");
        }
    };

    private Runnable getPPPOEIpTimeOut = new Runnable() {
        @Override
        public void run() {
            ServiceEngine.getServiceEngine().sendDataToService(new InterruptSpeedSignal());
            fail("获取Ip地址失败");
        }
    };

    private Runnable uploadSpeedTimeOut = new Runnable() {
        @Override
        public void run() {
            ServiceEngine.getServiceEngine().sendDataToService(new InterruptUploadSignal());
            // fail() schedules close() whether or not a callback is set.
            fail("回传数据失败");
        }
    };

    /**
     * @desc 中断测速
     */
    private void interruptSpeed() {
        ServiceEngine.getServiceEngine().sendDataToService(new InterruptSpeedSignal());
    }

    /**
     * Common failure path used by every timeout and error reply; it stops all scheduled work at
     * once and reports the message to the callback immediately.
     */
    private void fail(String message) {
        // Removing everything at once also drops pending retries and delayed phase starts, so no
        // later step runs after a failure.
        handler.removeCallbacksAndMessages(null);
        isDown = 0;
        if (parameter != null) {
            // The link is torn down and the handler unregistered one second later; when parameter
            // is null this whole step, including close(), is skipped.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Matches start(): only mode "2" is treated as PPPoE, any other value as DHCP.
                    if ("2".equals(parameter.mode)) {
                        ServiceEngine.getServiceEngine().sendDataToService(new InterruptPPPOESignal());
                    } else {
                        LogcatUtil.d("dhcp失败");
                        ServiceEngine.getServiceEngine().sendDataToService(new InterruptDHCPSignal());
                    }
                    close();
                }
            }, 1000);
        }
        if (speedTestCallback != null) {
            speedTestCallback.fail(message);
        }
    }

    /**
     * May be left unset; every call site checks for null before invoking it.
     */
    public void setSpeedTestCallback(SpeedTestCallback speedTestCallback) {
        this.speedTestCallback = speedTestCallback;
    }

    /**
     * Receives each reported sample through speed(), the final averages through upload(), and
     * failure or end-of-transfer messages through fail().
     */
    public interface SpeedTestCallback {
        void fail(String message);

        void speed(SpeedResult speedResult);

        void upload(AverageResult averageResult);
    }
}
