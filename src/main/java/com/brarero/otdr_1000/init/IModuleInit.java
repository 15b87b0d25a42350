/*
 * Implements the shared module hook: init hands the application context to the Bluetooth manager
 * singleton and turns on its debug logging, and getModuleName returns a fixed name.
 */
package com.brarero.otdr_1000.init;

import android.app.Application;

import cn.wandersnail.bluetooth.BTManager;

import com.brarero.lib_public.init.IModule;

public class IModuleInit implements IModule {
    @Override
    public void init(Application application) {
        //初始化蓝牙
        BTManager.getInstance().initialize(application);//需要在应用启动初始化应用的上下文
        BTManager.isDebugMode = true;//设置是否开放debug模式，开放的话，库中的一些信息会打印
    }

    @Override
    public String getModuleName() {
        return "FHO1000";
    }

}
