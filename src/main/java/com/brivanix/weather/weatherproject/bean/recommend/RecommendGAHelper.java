package com.brivanix.weather.weatherproject.bean.recommend;

import android.content.Context;

import com.brivanix.weather.weatherproject.bean.uitls.Analytics;

/**
 * Sends the recommend page's download and unzip timings to analytics, under one category.
 */
public class RecommendGAHelper {

    /**
     * Every timing event goes under this one category; the name and label tell them apart.
     */
    private static final String CATEGORY = "互推插件";

    private Context mContext;

    public RecommendGAHelper(Context context) {
        mContext = context;
    }

    public void sendTimingEvent(String name, String label, long intervalTimeMS) {
        // Analytics takes its arguments in a different order from this method: category and time
        // come before name and label.
        Analytics.getInstance(mContext).sendTimeEvent(CATEGORY, intervalTimeMS, name, label);
    }
}
