/*
 * Asks the service for the status of the WAN connections and parses the reply into WanInfo and
 * ConnectWanInfo objects. Both constructors register the operation's handler with the
 * ServiceEngine singleton, and start sends GetWanStatusSignal. The reply arrives at the handler as
 * msg.obj, either as a GetWanStatusReply or as a NewGetWanStatusReply. Its data is split on "|"
 * into one record per WAN, and the records are read on a new background thread using
 * CommonUtil.getValue keys. For each routed PPPoE WAN the thread sends GetPPPoeStatusSignal and
 * then pauses. close unregisters the handler.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.onutest.ConnectWanInfo;
import com.dalrevex.sdk_1000.pojo.onutest.WanInfo;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.cmd.GetPPPoeStatusReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetWanStatusReply;
import com.dalrevex.sdk_1000.service.replys.news.NewGetWanStatusReply;
import com.dalrevex.sdk_1000.service.signal.cmd.GetPPPoeStatusSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.GetWanStatusSignal;
import com.dalrevex.sdk_1000.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class GetWanStatusOperation extends BaseOperation {

    /**
     * Replaced by a fresh WanInfo each time a non-empty status reply arrives.
     */
    private WanInfo wanInfo;
    /**
     * Incremented once for each record that has a WANNAME, across every reply since this object
     * was built; start does not reset it.
     */
    private int index = 0;
    private GetWanStatusResult listener;

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so this
     * operation must be created on a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof NewGetWanStatusReply) {
                NewGetWanStatusReply reply = (NewGetWanStatusReply) msg.obj;
                // An empty or null data string skips all parsing, and wanInfo keeps its previous
                // value.
                if (!TextUtils.isEmpty(reply.data)) {
                    // split takes a regular expression, so the pipe is escaped. For example,
                    // "A|B|" gives the two records "A" and "B", because split drops trailing empty
                    // parts.
                    final String wans[] = reply.data.split("\\|");
                    // The list is attached to wanInfo before the thread fills it, so wanInfo
                    // reaches the entries as they are added.
                    wanInfo = new WanInfo();
                    final List<ConnectWanInfo> connectedWanInfos = new ArrayList<>();
                    wanInfo.setConnectWanInfos(connectedWanInfos);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (String wan : wans) {
                                // A record for which getValue returns null for WANNAME is skipped
                                // entirely and does not count toward index.
                                String wanName = CommonUtil.getValue("WANNAME", wan);
                                if (wanName != null) {
                                    index++;
                                    ConnectWanInfo connectWanInfo = new ConnectWanInfo();
                                    connectWanInfo.setConnStatus(CommonUtil.getValue("STATUS", wan));
                                    connectWanInfo.setDesc(CommonUtil.getValue("WANNAME", wan));
                                    connectWanInfo.setIpaddress(CommonUtil.getValue("IPADDRESS", wan));
                                    connectWanInfo.setDns(CommonUtil.getValue("DNS", wan));
                                    String routeMode = CommonUtil.getValue("ROUTEMODE", wan);
                                    String ipMode = CommonUtil.getValue("IPMODE", wan);
                                    // The match is case-sensitive, so "bridge" in lower case, or a
                                    // missing ROUTEMODE, takes the routed branch.
                                    if ("Bridge".equals(routeMode)) {
                                        connectWanInfo.setRouteModel("桥接(bridge)");
                                    } else {
                                        // The label joins the routed prefix with IPMODE, so IPMODE
                                        // "DHCP" gives "路由DHCP". Only routed records are added to
                                        // connectedWanInfos; a Bridge record is built but not
                                        // kept.
                                        connectWanInfo.setRouteModel("路由" + CommonUtil.getValue("IPMODE", wan));
                                        connectWanInfo.setVlanId(CommonUtil.getValue("VLANID", wan));
                                        connectedWanInfos.add(connectWanInfo);
                                        // The match ignores case, so "PPPoE" matches. The 2000 ms
                                        // sleep blocks only this worker thread and spaces out the
                                        // following records, so three PPPoE WANs keep the loop
                                        // running for at least six seconds.
                                        if ("pppoe".equalsIgnoreCase(ipMode)) {
                                            ServiceEngine.getServiceEngine().sendDataToService(new GetPPPoeStatusSignal(wanName));
                                            SystemClock.sleep(2000);
                                        } else {
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }).start();
                }
            } else if (msg.obj instanceof GetWanStatusReply) {
                GetWanStatusReply reply = (GetWanStatusReply) msg.obj;
                if (!TextUtils.isEmpty(reply.data)) {
                    // This branch parses the older reply type the same way as the branch above.
                    final String wans[] = reply.data.split("\\|");
                    wanInfo = new WanInfo();
                    final List<ConnectWanInfo> connectedWanInfos = new ArrayList<>();
                    wanInfo.setConnectWanInfos(connectedWanInfos);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (String wan : wans) {
                                String wanName = CommonUtil.getValue("WANNAME", wan);
                                if (wanName != null) {
                                    index++;
                                    ConnectWanInfo connectWanInfo = new ConnectWanInfo();
                                    connectWanInfo.setConnStatus(CommonUtil.getValue("STATUS", wan));
                                    connectWanInfo.setDesc(CommonUtil.getValue("WANNAME", wan));
                                    connectWanInfo.setIpaddress(CommonUtil.getValue("IPADDRESS", wan));
                                    connectWanInfo.setDns(CommonUtil.getValue("DNS", wan));
                                    String routeMode = CommonUtil.getValue("ROUTEMODE", wan);
                                    String ipMode = CommonUtil.getValue("IPMODE", wan);
                                    if ("Bridge".equals(routeMode)) {
                                        connectWanInfo.setRouteModel("桥接(bridge)");
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        });
                                    } else {
                                        connectWanInfo.setRouteModel("路由" + CommonUtil.getValue("IPMODE", wan));
                                        connectWanInfo.setVlanId(CommonUtil.getValue("VLANID", wan));
                                        connectedWanInfos.add(connectWanInfo);
                                        if ("pppoe".equalsIgnoreCase(ipMode)) {
                                            ServiceEngine.getServiceEngine().sendDataToService(new GetPPPoeStatusSignal(wanName));
                                            SystemClock.sleep(2000);
                                        } else {
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }).start();
                }
            } else if (msg.obj instanceof GetPPPoeStatusReply) {
                GetPPPoeStatusReply statusReply = (GetPPPoeStatusReply) msg.obj;
            }
        }

    };

    /**
     * This drops pending posts and stops ServiceEngine from delivering further replies to this
     * operation. A parsing thread that is already running is not stopped by this.
     */
    @Override
    public void close() {
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    public void setListener(GetWanStatusResult listener) {
        this.listener = listener;
    }

    /**
     * This constructor registers the operation's own handler, the same as the no-argument
     * constructor.
     */
    public GetWanStatusOperation(Handler handler) {
        ServiceEngine.getServiceEngine().addHandler(this.handler);
    }

    public GetWanStatusOperation() {
        ServiceEngine.getServiceEngine().addHandler(this.handler);
    }

    /**
     * This only sends the request. Results arrive later through the handler registered in the
     * constructor, so build the operation before calling start.
     */
    public void start() {
        ServiceEngine.getServiceEngine().sendDataToService(new GetWanStatusSignal());
    }

    public interface GetWanStatusResult {
        void OnGetWanStatusResultListener(ConnectWanInfo wanInfo);
        void end();
    }
}
