package com.brarero.lib_public.init;

import android.app.Application;

/**
 * A device module that the shell finds through ServiceLoader
 * (META-INF/services/com.brarero.lib_public.init.IModule) and starts from its Application.
 */
public interface IModule {

    void init(Application application);

    /**
     * Also the route group: the shell opens "/" + name + "/init" after init.
     */
    String getModuleName();
}
