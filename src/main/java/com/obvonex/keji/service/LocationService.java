/*
 * Wraps one Baidu LocationClient. Its creation, start, stop and option changes all lock on
 * objLock. The client field is static, so every instance and the static setLocationOption act on
 * the client made by the most recent constructor.
 */
package com.obvonex.keji.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务，封装百度 LocationClient
 */
public class LocationService {
    private static LocationClient client = null;
    private static final Object objLock = new Object();
    /**
     * Default options for this instance, built on the first request and reused afterwards.
     */
    private LocationClientOption mOption;

    public LocationService(Context locationContext) {
        synchronized (objLock) {
            client = new LocationClient(locationContext);
            client.setLocOption(getDefaultLocationClientOption());
        }
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        // A null listener returns false and is not passed on; true means it was registered.
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public static boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        synchronized (objLock) {
            // A running client is stopped before the new option is applied and is not restarted
            // here; start() resumes it with that option.
            if (client.isStarted()) {
                client.stop();
            }
            client.setLocOption(option);
        }
        return true;
    }

    /**
     * 默认参数：需要地址，打开 GPS，每分钟定位一次
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setIsNeedAddress(true);
            mOption.setOpenGps(true);
            // Scan interval in milliseconds: 60 * 1000 gives one fix every 60 seconds.
            mOption.setScanSpan(60 * 1000);
        }
        return mOption;
    }

    public String getSDKVersion() {
        return client.getVersion();
    }

    public void start() {
        synchronized (objLock) {
            // Checking isStarted under the lock keeps repeated start or stop calls from reaching
            // the client twice.
            if (!client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (objLock) {
            if (client.isStarted()) {
                client.stop();
            }
        }
    }
}
