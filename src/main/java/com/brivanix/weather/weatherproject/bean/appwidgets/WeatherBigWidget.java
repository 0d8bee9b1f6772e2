package com.brivanix.weather.weatherproject.bean.appwidgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.brivanix.weather.weatherproject.bean.service.AIDLService;

/**
 * The home-screen widget. AIDLService draws every instance of it, so placing or updating one only
 * starts that service.
 */
public class WeatherBigWidget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The ids are not passed on. The service draws every placed instance itself, so one start
        // covers them all.
        context.startService(new Intent(context, AIDLService.class));
    }
}
