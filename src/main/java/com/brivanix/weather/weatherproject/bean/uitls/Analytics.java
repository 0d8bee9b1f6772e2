/*
 * Sends Google Analytics hits (events, screen views, timings) through one lazily built Tracker
 * held in a static field, so every Analytics object shares it. Callers reach one cached object
 * through getInstance. sendEvent also sends a one-time install event on its first run on a device,
 * remembered in default shared preferences.
 */
package com.brivanix.weather.weatherproject.bean.uitls;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brivanix.weather.weatherproject.bean.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Analytics {
    /**
     * Set by the first getInstance call and kept for the process; any context passed on later
     * calls is ignored.
     */
    private static Analytics instance;
    private static Tracker mTracker;
    private Context context;

    public Analytics(Context context) {
        this.context = context;
    }

    private void _sendEvent(String category, String action) {
        getTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }

    public void _sendEvent(String category, String action, String label) {
        getTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    private void _sendScreenView(String name) {
        PreferenceManager.getDefaultSharedPreferences(context);
        Tracker tracker = getTracker();
        tracker.setScreenName(name);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * commit writes the flag synchronously before the install event is sent, so later calls see it
     * set and skip this branch.
     */
    private void _trackInstall() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!prefs.getBoolean("tracked_install", false)) {
            prefs.edit().putBoolean("tracked_install", true).commit();
            Log.d("DEBUG", "track install");
            _sendEvent("Statistics", "install");
        }
    }

    public static Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics(context);
        }
        return instance;
    }

    /**
     * Builds the tracker from the app_tracker XML config on first use; synchronized on this object
     * so concurrent first calls through it create one tracker.
     */
    private synchronized Tracker getTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            mTracker = analytics.newTracker(R.xml.app_tracker);
        }
        return mTracker;
    }

    /**
     * The install check runs before every event, so the first event ever sent from a device is
     * preceded by one Statistics/install event.
     */
    public void sendEvent(String category, String action) {
        _trackInstall();
        Log.d("DEBUG", "track event:" + category + ":" + action);
        _sendEvent(category, action);
    }

    /**
     * Sends a timing hit whose value is the measured duration in milliseconds, with name as the
     * timing variable.
     */
    public void sendTimeEvent(String category, long intervalTimeMS, String name, String label) {
        getTracker().send(new HitBuilders.TimingBuilder().setCategory(category).setValue(intervalTimeMS).setVariable(name).setLabel(label).build());
    }
}
