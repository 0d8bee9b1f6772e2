/*
 * Prints results rather than asserting them. It installs the main weather app's package and routes
 * that app's bind intent to a MainAppWeatherService serving one reading in Celsius, with no day or
 * hour lists. It then prints where MainActivity sent the user and whether the activity finished.
 * Placing the widget queues the AIDLService start, which is run by hand, and the main looper is
 * drained. After a wait it lists the widget's visible leaf views. HomeScreenShadow is what lets
 * the service's updates reach the placed widget's view.
 */
package com.brivanix.weather.weatherproject.bean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivanix.weather.weatherproject.bean.activity.MainActivity;
import com.brivanix.weather.weatherproject.bean.appwidgets.WeatherBigWidget;
import com.brivanix.weather.weatherproject.bean.service.AIDLService;
import com.brivanix.weather.weatherproject.service.MainAppWeatherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Starts the app with Robolectric as the phone: `mvn -q test -Dtest=StartApp`. It does only the
 * host's part: the main weather app is installed and its weather service (the stand-in
 * MainAppWeatherService) answers the bind; the launcher opens MainActivity; a home screen places
 * WeatherBigWidget and the system starts the service it asks for. Then it prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreenShadow.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());

        PackageInfo mainAppInfo = new PackageInfo();
        mainAppInfo.packageName = "com.apptool.weather.free";
        // With the package installed, MainActivity takes its branch that opens the main app
        // instead of the store page.
        shadowOf(app.getPackageManager()).installPackage(mainAppInfo);
        WidgetNewCurrently reading = new WidgetNewCurrently();
        reading.setCityName("Lisbon");
        reading.setIcon("02d");
        reading.setSummary("Partly cloudy");
        reading.setTemperature(18.6);
        reading.setTemperatureMax(21);
        reading.setTemperatureMin(12);
        reading.setWindSpeed("14 km/h");
        reading.setHumidity("64%");
        reading.setSunriseTime(1765524900);
        reading.setSunsetTime(1765559400);
        MainAppWeatherService mainApp = new MainAppWeatherService();
        mainApp.serve(reading, null, null, "°C");
        // Any bind whose intent carries this action and package gets mainApp as its remote binder,
        // under the given component name.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.weather3.aidl").setPackage("com.apptool.weather.free"),
                new ComponentName("com.apptool.weather.free", "com.brivanix.weather.weatherproject.service.AIDLService"), mainApp);

        // setup() drives the activity through create, start and resume; by then it has already
        // queued its outgoing intent.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent went = shadowOf(app).getNextStartedActivity();
        System.out.println("launcher went to: " + went.getComponent().flattenToShortString()
                + " with " + went.getExtras() + "; launcher finished: " + launcher.isFinishing());

        ShadowAppWidgetManager homeScreen = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget runs WeatherBigWidget.onUpdate, and its startService call lands in
        // the started-services queue that the next line reads.
        int widgetId = homeScreen.createWidget(WeatherBigWidget.class, R.layout.weather_big_widget);
        Intent asked = shadowOf(app).getNextStartedService();
        System.out.println("widget placed, it started: " + asked.getComponent().flattenToShortString());
        // Robolectric only records startService calls, so the queued intent is replayed here with
        // start id 1.
        ServiceController<AIDLService> service = Robolectric.buildService(AIDLService.class, asked).create().startCommand(0, 1);
        // Runs the work queued on the main looper during start, so the bind is connected before
        // the wait begins.
        shadowOf(Looper.getMainLooper()).idle();
        // The service's first weather update comes a second after it binds.
        Thread.sleep(2000);

        ViewGroup widget = (ViewGroup) homeScreen.getViewFor(widgetId);
        System.out.println("widget shows:");
        print(widget);
        service.destroy();
    }

    /**
     * Walks the tree depth first. Groups print nothing themselves, and visibility is checked only
     * on leaves; each visible leaf prints its resource entry name, then its text if it is a
     * TextView or "(image)" otherwise.
     */
    private static void print(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view.getVisibility() == View.VISIBLE) {
            String name = view.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + name + (view instanceof TextView ? ": " + ((TextView) view).getText() : " (image)"));
        }
    }
}
