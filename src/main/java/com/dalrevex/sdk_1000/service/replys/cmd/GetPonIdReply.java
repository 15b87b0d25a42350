/*
 * Parses a reply into a list whose element type depends on the global OnuEverionment.ponType:
 * LLidInfo entries when it is 2, and TCout entries otherwise. The list is exposed as an untyped
 * Object through getObject, so callers must cast it using the same ponType check. Empty input, or
 * a reply without the marker, leaves object null.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.OnuEverionment;
import com.dalrevex.sdk_1000.pojo.onutest.LLidInfo;
import com.dalrevex.sdk_1000.pojo.onutest.TCout;
import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;

import java.util.ArrayList;
import java.util.List;

public class GetPonIdReply extends CMDReplyBase {

    private Object object;

    @Override
    public void initData(String data) {
        super.initData(data);

        if (!TextUtils.isEmpty(data)) {
            data = data.replace("\n", "");

            if (OnuEverionment.ponType == 2) {
                List<LLidInfo> llidInList = new ArrayList<>();
                // Only the text after the last LLID: marker is used. For example, "X,LLID:a,b"
                // splits into "X," and "a,b", which yields two entries, a and b, each stored
                // whole.
                String[] results = data.split("LLID:");
                //这里，数量为2才有数据传过来,所以要判断
                if (results.length >= 2) {
                    if (!results[results.length - 1].isEmpty()) {


                        String[] inLlidObjs = results[results.length - 1].split(",");
                        for (String inLlidObj : inLlidObjs
                        ) {
                            LLidInfo llidInfo = new LLidInfo();
                            llidInfo.setInfo(inLlidObj);
                            llidInList.add(llidInfo);
                        }
                    }

                    object = llidInList;
                }
            } else {
                List<TCout> tcontList = new ArrayList<>();

                // The text after the last TCONT, marker is split on commas, and each piece of the
                // form tcont:allocid becomes a TCout. For example, "TCONT,1:1024,2:1025" gives two
                // entries, while a piece with no colon or with more than one colon is dropped.
                String[] results = data.split("TCONT,");
                //这里，数量为2才有数据传过来,所以要判断
                if (results.length >= 2) {
                    if (!results[results.length - 1].isEmpty()) {
                        String[] inObjs = results[results.length - 1].split(",");


                        for (String s : inObjs) {
                            if (!s.isEmpty()) {
                                String[] inObjSplitss = s.split(":");
                                if (inObjSplitss.length == 2) {
                                    TCout tCount = new TCout();
                                    tCount.setTcont(inObjSplitss[0]);
                                    tCount.setAllocid(inObjSplitss[1]);
                                    tcontList.add(tCount);
                                }


                            }

                        }
                    }

                    object = tcontList;
                }
            }
        }
    }

    public Object getObject() {
        return object;
    }
}
