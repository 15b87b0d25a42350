/*
 * ARouter provider registered at /FHO1000/init. Its init stores the context in the static
 * mContext, then starts the toast, logcat, preference and service helpers in that order.
 * getContext returns that static, so it is null until init has run.
 */
package com.brarero.otdr_1000;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.util.LogcatHelper;
import com.dalrevex.sdk_1000.util.PreferenceManager;
import com.dalrevex.sdk_1000.util.ToastUtil;

@Route(path = "/FHO1000/init")
public class MyApplication implements IProvider {

    public static Context mContext;
    public static String oem;

    public Context getContext() {
        return mContext;
    }

    @Override
    public void init(Context context) {
        mContext = context;
        ToastUtil.getInstance().setApplicatonContext(context);
        LogcatHelper.getInstance(context).start();
        PreferenceManager.init(context);
        ServiceEngine.getServiceEngine().startService(context);
    }
}
