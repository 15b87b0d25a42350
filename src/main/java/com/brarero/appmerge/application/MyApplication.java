/*
 * Starts the process-wide state at app launch: onCreate stores a static handle to itself, sets up
 * ARouter, builds a fixed catalogue of device entries, then finds IModule implementations with
 * ServiceLoader and starts each one. It then sets the default disk cache and turns on file logging
 * and crash capture. The catalogue and the module name list are public, mutable fields. Other code
 * reads them through getInstance(). The order of steps in onCreate matters, because initMode and
 * the module loop depend on earlier steps.
 */
package com.brarero.appmerge.application;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.LogUtils;
import com.brarero.appmerge.R;
import com.brarero.appmerge.model.DeviceItemModel;
import com.brarero.appmerge.model.DeviceType;
import com.brarero.lib_public.config.PublicConst;
import com.brarero.lib_public.init.IModule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Holds the shared state for the whole process. Android creates one Application per process, so
 * the static handle and both lists act as app-wide singletons.
 */
public class MyApplication extends Application {

    /**
     * Filled in ServiceLoader iteration order with each module's getModuleName(). Duplicates are
     * not filtered, so two modules that report the same name both appear.
     */
    public List<String> moduleList = new ArrayList<>();
    /**
     * Stays null until onCreate runs, so getInstance() returns null if called before then.
     */
    static MyApplication myApplication;
    /**
     * Entries are only appended. Their order is exactly the order of the add calls in initMode.
     */
    public List<DeviceItemModel> deviceTypeList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before initMode, because initMode reads resources through myApplication. If
        // this step were moved later, those calls would throw a NullPointerException.
        myApplication = this;
        // Logging and debug mode are switched on before ARouter.init so they apply while ARouter
        // initialises.
        ARouter.openLog();
        ARouter.openDebug();
        // Must come before the module loop, since each module's init route is opened through
        // ARouter.getInstance().
        ARouter.init(this);
        initMode();
        // Initialise every module found via ServiceLoader and trigger its init route
        for (IModule module : ServiceLoader.load(IModule.class)) {
            // Each module gets init(this) before its route is opened, so its setup is done before
            // the route's target runs.
            module.init(this);
            moduleList.add(module.getModuleName());
            // The path is the module name wrapped as "/<name>/init". A module named "demo", for
            // example, gives "/demo/init".
            ARouter.getInstance().build("/" + module.getModuleName() + "/init").navigation();
        }
        // Runs after every module has started, so any disk-cache use inside module init code
        // happens before this package-named cache becomes the default.
        CacheDiskStaticUtils.setDefaultCacheDiskUtils(CacheDiskUtils.getInstance(AppUtils.getAppPackageName()));
        // Called last, so log output before this point, including during module init, uses
        // LogUtils' earlier settings rather than the file setup below.
        initLogger();
    }

    private void initLogger() {
        // Creates the directory only if it is missing. The boolean returned by mkdirs is not
        // checked, and setup continues either way.
        File logFile = new File(PublicConst.Save_LOGS);
        if (!logFile.exists()) {
            logFile.mkdirs();
        }
        LogUtils.Config config = LogUtils.getConfig();
        // Adds writing to files in the directory below, on top of normal logging.
        config.setLog2FileSwitch(true);
        config.setDir(logFile);
        config.setBorderSwitch(false);
        // LogUtils keeps log files for seven days and removes older ones.
        config.setSaveDays(7);

        File crashFile = new File(PublicConst.Save_CRASH);
        if (!crashFile.exists()) {
            crashFile.mkdirs();
        }
        // Crash reports go to the PublicConst.Save_CRASH directory created just above.
        CrashUtils.init(PublicConst.Save_CRASH);
    }

    /**
     * Returns whatever onCreate stored, with no lazy creation.
     */
    public static MyApplication getInstance() {
        return myApplication;
    }

    /**
     * Builds the device catalogue one entry at a time. Each entry sets an icon, a mode label, a
     * display name, a connection type and a module key, and some entries also set an OEM value.
     * Display names and mode labels are either fixed strings or resources from this app or
     * lib_public. This runs before the module loop, so the catalogue already exists when modules
     * start.
     */
    private void initMode(){
        DeviceItemModel itemModel=new DeviceItemModel();
        // The icon is stored as a text name that matches a mipmap field name in R, such as
        // main_icon_fhp, not as a resource id.
        itemModel.setDeviceIcon("main_icon_fhp");
        itemModel.setDeviceMode(myApplication.getResources().getString(R.string.main_opm));
        itemModel.setDeivceName("FHP2A04/2B04/2G10");
        // Connection types used here are BT, WIFI (PMT200 only), TYPEC (BackClip only) and NONE
        // (PMT900 only). All other entries use BT.
        itemModel.setDeivceType(DeviceType.BT);
        itemModel.setDeviceModule("FHP");
        deviceTypeList.add(itemModel);

        DeviceItemModel itemModel_fac18=new DeviceItemModel();
        itemModel_fac18.setDeviceIcon("main_icon_fca18");
        itemModel_fac18.setDeviceMode(myApplication.getResources().getString(R.string.main_opm));
        itemModel_fac18.setDeivceName(getResources().getString(com.brarero.lib_public.R.string.device_fac18));
        itemModel_fac18.setDeivceType(DeviceType.BT);
        itemModel_fac18.setDeviceModule("FCA18");
        deviceTypeList.add(itemModel_fac18);

        DeviceItemModel itemModel_pmt200=new DeviceItemModel();
        itemModel_pmt200.setDeviceIcon("main_icon_pmt");
        itemModel_pmt200.setDeviceMode(myApplication.getResources().getString(R.string.main_pon_resource));
        itemModel_pmt200.setDeivceName(getResources().getString(com.brarero.lib_public.R.string.device_pmt200));
        itemModel_pmt200.setDeivceType(DeviceType.WIFI);
        itemModel_pmt200.setDeviceModule("PMT200");
        deviceTypeList.add(itemModel_pmt200);

        DeviceItemModel itemModel_foh8p=new DeviceItemModel();
        itemModel_foh8p.setDeviceIcon("main_icon_pmt");
        itemModel_foh8p.setDeviceMode(myApplication.getResources().getString(R.string.main_pon_resource));
        itemModel_foh8p.setDeivceName(getResources().getString(com.brarero.lib_public.R.string.device_foh8pro));
        itemModel_foh8p.setDeivceType(DeviceType.BT);
        itemModel_foh8p.setDeviceModule("FOH8Pro");
        deviceTypeList.add(itemModel_foh8p);

        DeviceItemModel itemModel_foh100=new DeviceItemModel();
        itemModel_foh100.setDeviceIcon("main_icon_pmt");
        itemModel_foh100.setDeviceMode(myApplication.getResources().getString(R.string.main_pon_resource));
        itemModel_foh100.setDeivceName("FOH-100/100Pro");
        itemModel_foh100.setDeivceType(DeviceType.BT);
        itemModel_foh100.setDeviceModule("FOH100");
        deviceTypeList.add(itemModel_foh100);

        DeviceItemModel itemModel_foh100Ge=new DeviceItemModel();
        itemModel_foh100Ge.setDeviceIcon("main_icon_pmt");
        itemModel_foh100Ge.setDeviceMode(myApplication.getResources().getString(R.string.main_pon_resource));
        itemModel_foh100Ge.setDeivceName(getResources().getString(com.brarero.lib_public.R.string.main_10ge));
        itemModel_foh100Ge.setDeivceType(DeviceType.BT);
        itemModel_foh100Ge.setDeviceModule("FOH100_10GE");
        deviceTypeList.add(itemModel_foh100Ge);

        DeviceItemModel itemModel_fho1000=new DeviceItemModel();
        itemModel_fho1000.setDeviceIcon("main_icon_fho1000");
        itemModel_fho1000.setDeviceMode("OTDR");
        itemModel_fho1000.setDeivceName(getResources().getString(com.brarero.lib_public.R.string.main_fho1000));
        // Of all the entries, only FHO1000, FHO1500, S20Pro and FHW500 set an OEM value. The rest
        // leave it at whatever DeviceItemModel holds by default.
        itemModel_fho1000.setDeviceOEM("FHO1000");
        itemModel_fho1000.setDeivceType(DeviceType.BT);
        itemModel_fho1000.setDeviceModule("FHO1000");
        deviceTypeList.add(itemModel_fho1000);

        DeviceItemModel itemModel_fho1500=new DeviceItemModel();
        itemModel_fho1500.setDeviceIcon("main_icon_fho1000");
        itemModel_fho1500.setDeviceMode("OTDR");
        itemModel_fho1500.setDeivceName(getResources().getString(com.brarero.lib_public.R.string.main_fho1500));
        itemModel_fho1500.setDeviceOEM("FHO1500");
        itemModel_fho1500.setDeivceType(DeviceType.BT);
        // FHO1000, FHO1500 and S20Pro share the module key "FHO1000". Only the OEM value and the
        // display name tell these three apart.
        itemModel_fho1500.setDeviceModule("FHO1000");
        deviceTypeList.add(itemModel_fho1500);

        DeviceItemModel itemModel_s20=new DeviceItemModel();
        itemModel_s20.setDeviceIcon("main_icon_fho1000");
        itemModel_s20.setDeviceMode("OTDR");
        itemModel_s20.setDeivceName(getResources().getString(com.brarero.lib_public.R.string.main_s20));
        itemModel_s20.setDeviceOEM("S20Pro");
        itemModel_s20.setDeivceType(DeviceType.BT);
        itemModel_s20.setDeviceModule("FHO1000");
        deviceTypeList.add(itemModel_s20);

        DeviceItemModel itemModel_fhw500=new DeviceItemModel();
        itemModel_fhw500.setDeviceIcon("main_icon_fho1000");
        itemModel_fhw500.setDeviceMode("OTDR");
        itemModel_fhw500.setDeivceName(getResources().getString(com.brarero.lib_public.R.string.main_fhw500));
        itemModel_fhw500.setDeviceOEM("FHW500");
        itemModel_fhw500.setDeivceType(DeviceType.BT);
        itemModel_fhw500.setDeviceModule("FHW500");
        deviceTypeList.add(itemModel_fhw500);

        DeviceItemModel itemModel_back=new DeviceItemModel();
        itemModel_back.setDeviceIcon("main_icon_backclip");
        itemModel_back.setDeviceMode("OTDR");
        itemModel_back.setDeivceName(getResources().getString(com.brarero.lib_public.R.string.main_backclip));
        // The mode label here is the fixed string "OTDR", while the first entries use the main_opm
        // resource. So one field can hold either localised or fixed text.
        itemModel_back.setDeivceType(DeviceType.TYPEC);
        itemModel_back.setDeviceModule("BackClip");
        deviceTypeList.add(itemModel_back);

        DeviceItemModel itemModel_pmt900=new DeviceItemModel();
        itemModel_pmt900.setDeviceIcon("main_icon_pmt900");
        itemModel_pmt900.setDeviceMode("OTDR");
        itemModel_pmt900.setDeivceName(getResources().getString(R.string.main_pmt900));
        // NONE sets PMT900 apart from every other entry, and it is the only entry with this
        // connection type.
        itemModel_pmt900.setDeivceType(DeviceType.NONE);
        itemModel_pmt900.setDeviceModule("PMT900");
        deviceTypeList.add(itemModel_pmt900);

        DeviceItemModel itemModel_Mini=new DeviceItemModel();
        itemModel_Mini.setDeviceIcon("main_icon_mini");
        itemModel_Mini.setDeviceMode("OTDR");
        itemModel_Mini.setDeivceName("Mini OTDR");
        itemModel_Mini.setDeivceType(DeviceType.BT);
        itemModel_Mini.setDeviceModule("Mini");
        deviceTypeList.add(itemModel_Mini);

        DeviceItemModel itemModel_fac20=new DeviceItemModel();
        itemModel_fac20.setDeviceIcon("main_icon_fca18");
        itemModel_fac20.setDeviceMode(myApplication.getResources().getString(R.string.main_opm));
        itemModel_fac20.setDeivceName(getResources().getString(com.brarero.lib_public.R.string.device_fac20));
        itemModel_fac20.setDeivceType(DeviceType.BT);
        itemModel_fac20.setDeviceModule("FCA20");
        deviceTypeList.add(itemModel_fac20);

        DeviceItemModel itemModel_pipeline=new DeviceItemModel();
        itemModel_pipeline.setDeviceIcon("main_icon_pipeline");
        itemModel_pipeline.setDeviceMode(myApplication.getResources().getString(com.brarero.lib_public.R.string.detector));
        itemModel_pipeline.setDeivceName(getResources().getString(com.brarero.lib_public.R.string.device_rd));
        itemModel_pipeline.setDeivceType(DeviceType.BT);
        itemModel_pipeline.setDeviceModule("Pipeline");
        deviceTypeList.add(itemModel_pipeline);

        DeviceItemModel itemModel_pipeTester=new DeviceItemModel();
        itemModel_pipeTester.setDeviceIcon("main_icon_fho1000");
        itemModel_pipeTester.setDeviceMode(myApplication.getResources().getString(R.string.main_pon_resource));
        itemModel_pipeTester.setDeivceName(getResources().getString(com.brarero.lib_public.R.string.main_pontester));
        itemModel_pipeTester.setDeivceType(DeviceType.BT);
        itemModel_pipeTester.setDeviceModule("PonTester");
        deviceTypeList.add(itemModel_pipeTester);

        DeviceItemModel itemModel_foh200=new DeviceItemModel();
        itemModel_foh200.setDeviceIcon("main_icon_foh200");
        itemModel_foh200.setDeviceMode(myApplication.getResources().getString(R.string.main_pon_resource));
        itemModel_foh200.setDeivceName(getResources().getString(com.brarero.lib_public.R.string.main_foh200));
        itemModel_foh200.setDeivceType(DeviceType.BT);
        itemModel_foh200.setDeviceModule("FOH200");
        deviceTypeList.add(itemModel_foh200);

        DeviceItemModel itemModel_foh5000=new DeviceItemModel();
        itemModel_foh5000.setDeviceIcon("main_icon_fho5000");
        itemModel_foh5000.setDeviceMode("OTDR");
        itemModel_foh5000.setDeivceName(getResources().getString(com.brarero.lib_public.R.string.main_fho5000));
        itemModel_foh5000.setDeivceType(DeviceType.BT);
        itemModel_foh5000.setDeviceModule("FHO5000");
        deviceTypeList.add(itemModel_foh5000);

        // This is the last entry appended, so it sits at the end of deviceTypeList. Its mode label
        // comes from main_cloud, and no other entry uses that label.
        DeviceItemModel itemModel_ponmanager=new DeviceItemModel();
        itemModel_ponmanager.setDeviceIcon("main_icon_cloud");
        itemModel_ponmanager.setDeviceMode(myApplication.getResources().getString(R.string.main_cloud));
        itemModel_ponmanager.setDeivceName(getResources().getString(R.string.main_pon_manager));
        itemModel_ponmanager.setDeivceType(DeviceType.BT);
        itemModel_ponmanager.setDeviceModule("PonManager");
        deviceTypeList.add(itemModel_ponmanager);
    }
}
