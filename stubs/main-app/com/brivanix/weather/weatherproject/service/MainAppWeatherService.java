// Stand-in for the main weather app's AIDL service (action com.weather3.aidl in com.apptool.weather.free),
// another program that can't be had here: through AIDLWeatherManager.Stub it serves the weather that its
// caller hands it.
package com.brivanix.weather.weatherproject.service;

import com.brivanix.weather.weatherproject.bean.AIDLWeatherManager;
import com.brivanix.weather.weatherproject.bean.WidgetNewCurrently;
import com.brivanix.weather.weatherproject.bean.WidgetNewDay;
import com.brivanix.weather.weatherproject.bean.WidgetNewHour;

import java.util.List;

public class MainAppWeatherService extends AIDLWeatherManager.Stub {
    private volatile WidgetNewCurrently mCurrent;
    private volatile List<WidgetNewDay> mDays;
    private volatile List<WidgetNewHour> mHours;
    private volatile String mTempIcon;

    public void serve(WidgetNewCurrently current, List<WidgetNewDay> days, List<WidgetNewHour> hours, String tempIcon) {
        mCurrent = current;
        mDays = days;
        mHours = hours;
        mTempIcon = tempIcon;
    }

    @Override
    public WidgetNewCurrently getWeatherCurrentBean() {
        return mCurrent;
    }

    @Override
    public List<WidgetNewDay> getWeatherDayBean() {
        return mDays;
    }

    @Override
    public List<WidgetNewHour> getWeatherHourBean() {
        return mHours;
    }

    @Override
    public String getTempIcon() {
        return mTempIcon;
    }
}
