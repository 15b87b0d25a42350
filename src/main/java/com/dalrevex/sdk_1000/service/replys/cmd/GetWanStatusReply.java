/*
 * Splits a WAN status reply on "|" and builds one ConnectWanInfo for each segment that has a
 * WANNAME value, collecting them in a new WanInfo. Each entry takes its status, name, address, DNS
 * and VLAN values from its own segment, plus a route label derived from ROUTEMODE.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.onutest.ConnectWanInfo;
import com.dalrevex.sdk_1000.pojo.onutest.WanInfo;
import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class GetWanStatusReply extends CMDReplyBase {
    public String data;
    public WanInfo wanInfo;
    @Override
    public void initData(String data) {
        super.initData(data);
        // For a null or empty reply wanInfo is never assigned, so callers get null rather than an
        // empty list.
        if (!TextUtils.isEmpty(data)){
            this.data = data.replace("\n", "");
            String[] wanInfos = this.data.split("\\|");
            wanInfo = new WanInfo();
            List<ConnectWanInfo> connectWanInfos = new ArrayList<>();
            // The list is attached before the loop, so every entry added below is already visible
            // through wanInfo.
            wanInfo.setConnectWanInfos(connectWanInfos);
            for (String s : wanInfos){
                if (CommonUtil.getValue("WANNAME", s) != null){
                    ConnectWanInfo connectWanInfo = new ConnectWanInfo();
                    connectWanInfo.setConnStatus(CommonUtil.getValue("STATUS", s));
                    connectWanInfo.setDesc(CommonUtil.getValue("WANNAME", s));
                    connectWanInfo.setIpaddress(CommonUtil.getValue("IPADDRESS", s));
                    connectWanInfo.setDns(CommonUtil.getValue("DNS", s));
                    String routeMode = CommonUtil.getValue("ROUTEMODE", s);
                    String ipmode = CommonUtil.getValue("IPMODE", s);
                    // Only an exact "Bridge" gives the bridge label. Any other ROUTEMODE,
                    // including a missing one, gives the route label followed by the segment's
                    // IPMODE value.
                    if ("Bridge".equals(routeMode)){
                        connectWanInfo.setRouteModel("桥接(bridge)");
                    } else {
                        connectWanInfo.setRouteModel("路由" + CommonUtil.getValue("IPMODE", s));
                    }

                    connectWanInfo.setVlanId(CommonUtil.getValue("VLANID", s));
                    connectWanInfos.add(connectWanInfo);
                }
            }
        }
    }
}
