/*
 * Parses a CMD:29 WAN status reply made of '|'-separated records into a WanInfo. One
 * ConnectWanInfo is added per record that has WANNAME. A reply without BACKDNS is handled as a
 * bare status, and succeeds only if it contains INFO:0.
 */
package com.dalrevex.sdk_1000.service.replys.news;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.onutest.ConnectWanInfo;
import com.dalrevex.sdk_1000.pojo.onutest.WanInfo;
import com.dalrevex.sdk_1000.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class NewGetWanStatusReply extends NewReplyBase {

    public WanInfo wanInfo;
    public String info;
    public String data;

    // 请求中的data是这样的格式：CMD:29,INFO:0,
    @Override
    public void initData(String data) {
        super.initData(data);
        data = data.trim();
        signalType="CMD:29";
        timeOut=2000;
        // BACKDNS marks a full status reply. The raw text is kept in data even if the last-record
        // check below fails.
        if (data.contains(signalType) && !TextUtils.isEmpty(CommonUtil.getValue("BACKDNS",data)))
        {
            this.data=data;
            String[] arr = data.split("\\|");
            String info = arr != null && arr.length > 0 ? arr[arr.length - 1] : "";
            // The last record must carry BACKDNS too. Otherwise the method returns with isSuccess
            // unchanged and wanInfo left as it was.
            if (TextUtils.isEmpty(CommonUtil.getValue("BACKDNS", info))) {
                return;
            }
            isSuccess=true;
            wanInfo=new WanInfo();
            List<ConnectWanInfo> connectWanInfos=new ArrayList<>();
            wanInfo.setConnectWanInfos(connectWanInfos);
            // Every record is scanned, including the last one. Only records where getValue finds
            // WANNAME (non-null) become entries.
            for (String s:arr)//循环相应的数据逐个赋值,开始遍历
            {
                if (CommonUtil.getValue("WANNAME",s)!=null)
                {
                    ConnectWanInfo info1=new ConnectWanInfo();
                    info1.setConnStatus(CommonUtil.getValue("STATUS",s));
                    info1.setDesc(CommonUtil.getValue("WANNAME",s));
                    info1.setIpaddress(CommonUtil.getValue("IPADDRESS",s));
                    info1.setDns(CommonUtil.getValue("DNS",s));
                    info1.setRealRouteModel(CommonUtil.getValue("ROUTEMODE",s));
                    info1.setIpModel(CommonUtil.getValue("IPMODE",s));
                    // routeModel is a display label. "Bridge" gives 桥接(bridge), and anything else
                    // gives 路由 plus the IP mode; for example, an IPMODE of DHCP gives 路由DHCP.
                    if ("Bridge".equals(info1.getRealRouteModel()))
                        info1.setRouteModel("桥接(bridge)");
                    else
                        info1.setRouteModel("路由"+info1.getIpModel());
                    info1.setVlanId(CommonUtil.getValue("VLANID",s));
                    connectWanInfos.add(info1);
                }
            }

        }else {
            // info is set only in this branch; in the BACKDNS branch it stays as it was.
            if (data.contains("INFO:0")){
                this.info=CommonUtil.getValue("INFO",data);
                isSuccess=true;
            }else
                isSuccess=false;
        }
    }







}
