/*
 * Eager singleton with no state of its own: init passes the Context to PreferenceManager, and
 * startService and stopService pass it straight to ServiceEngine.
 */
package com.dalrevex.sdk;

import android.content.Context;

import com.dalrevex.sdk.service.ServiceEngine;
import com.dalrevex.sdk.util.PreferenceManager;

/**
 * sdk引擎
 * 1,初始化
 * 2,开启后台数据线程服务
 * 3,关闭后台服务
 */

public class BrareroEngine {
    private static final BrareroEngine ourInstance = new BrareroEngine();

    public static BrareroEngine getInstance() {
        return ourInstance;
    }

    private BrareroEngine() {
    }

    public void init(Context context) {
        PreferenceManager.init(context);
    }

    public void startService(Context context){
        ServiceEngine.getServiceEngine().startService(context);
    }

    public void stopService(Context context){
        ServiceEngine.getServiceEngine().stopService(context);
    }


}
