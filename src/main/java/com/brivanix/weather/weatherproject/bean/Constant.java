package com.brivanix.weather.weatherproject.bean;

/**
 * Shared string keys for broadcasts, widget naming and locating the main app's AIDL service; the
 * other side matches them by exact text, so changing a value breaks that link.
 */
public class Constant {
    public static final String WEATHER_SUCCESS_ACTION = "weather_success_action";
    public static final String WEATHER_FAIL_ACTION = "weather_fail_action";
    public static final String WEATHER_UNIT_ACTION = "weather_temp_unit_change";
    public static final String CLICK_REFRESH = "click_refresh_3";
    public static final String WEATHER_WIDGET_NAME = "widget_10";

    public static final String SEND_BROAD_CAST_TO_WEATHER = "send_broad_cast_to_weather";

    public static final String MAIN_WEATHER_APPLICATION_PACKAGE = "com.apptool.weather.free";
    /**
     * The bind intent needs this action together with the package above to reach AIDLService in
     * the main app; the class name below starts that service.
     */
    public static final String MAIN_AIDL_SERVICE_ACTION = "com.weather3.aidl";
    public static final String MAIN_AIDL_SERVICE_CLASS_NAME = "com.brivanix.weather.weatherproject.service.AIDLService";
    public static final String MAIN_WEATHER_APPLICATION_ACTIVITY = "com.brivanix.weather.weatherproject.activity.MainAppActivity";

}
