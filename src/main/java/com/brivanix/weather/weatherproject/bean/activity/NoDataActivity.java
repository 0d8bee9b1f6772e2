package com.brivanix.weather.weatherproject.bean.activity;

/**
 * Opened from the widget's no-data image; like the launcher it opens the main weather app, or its
 * store page when it is missing.
 */
public class NoDataActivity extends MainActivity {
}
