/*
 * Application entry point that sets up multidex and publishes itself and its context through
 * static getters. On every start it initialises the app-info, routing and toast helpers. The map,
 * location, analytics and push SDKs are set up only when the stored first_enter flag is false. On
 * a first launch they wait until something calls initThreeSDK, and locationService stays null
 * until then.
 */
package com.obvonex.keji;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.obvonex.keji.service.LocationService;
import com.obvonex.keji.utils.AppInfoUtils;
import com.obvonex.keji.utils.SPUtils;
import com.obvonex.keji.utils.ToastUtils;
import com.umeng.commonsdk.UMConfigure;

public class App extends MultiDexApplication {

    public LocationService locationService;
    private static volatile Context context;
    private static App app;

    public static Context getContext() {
        return context;
    }

    public static App getIntance() {
        return app;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the later
        // initialisation.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        if (context == null) {
            context = this;
        }
        AppInfoUtils.init(context);
        ARouter.init(this);
        ToastUtils.init(context);
        boolean first_enter = (boolean) SPUtils.getParam("first_enter", true);
        if (!first_enter) {
            initThreeSDK();
        }
    }

    public void initThreeSDK() {
        initMap();
        locationService = new LocationService(context);
        UMConfigure.preInit(this, AppInfoUtils.metadata("UMENG_KEY"), AppInfoUtils.metadata("UMENG_CHANNEL"));
        UMConfigure.init(this, AppInfoUtils.metadata("UMENG_KEY"), AppInfoUtils.metadata("UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    private void initMap() {
        try {
            // If initialising with the application context throws, the call is retried with this
            // instance. The coordinate type is set after either path.
            SDKInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            SDKInitializer.initialize(this);
        }
        SDKInitializer.setCoordType(CoordType.GCJ02);
    }

}
