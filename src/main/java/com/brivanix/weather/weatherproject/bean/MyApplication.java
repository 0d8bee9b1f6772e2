/*
 * At process start it initializes Crashlytics through Fabric, then sends an InApp/open event
 * through Analytics.
 */
package com.brivanix.weather.weatherproject.bean;

import android.app.Application;

import com.brivanix.weather.weatherproject.bean.uitls.Analytics;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        Analytics.getInstance(this).sendEvent("InApp", "open");
    }
}
