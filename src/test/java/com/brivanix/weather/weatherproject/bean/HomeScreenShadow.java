package com.brivanix.weather.weatherproject.bean;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The launcher's part, as on a phone: a full update draws every placed widget of the provider
 * afresh from its layout, and a partial update is applied onto what each named widget shows.
 * Robolectric's AppWidgetManager drops both of these calls.
 */
@Implements(AppWidgetManager.class)
public class HomeScreenShadow extends ShadowAppWidgetManager {
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        // Makes the next update inflate the layout again instead of applying onto the current
        // views, as a full update does on a phone.
        setAlwaysRecreateViewsDuringUpdate(true);
        updateAppWidget(getAppWidgetIds(provider), views);
    }

    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        for (int appWidgetId : appWidgetIds) {
            // reapply changes only what these views set. The widget's other views keep what they
            // showed.
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
        }
    }
}
