/*
 * Drives AIDLService the way a home screen would. @Before places one WeatherBigWidget, whose
 * onUpdate queues the service start. Each test may install the main app and route its bind to a
 * MainAppWeatherService, then starts the service from that queued intent. Assertions read the
 * placed widget's views, which HomeScreenShadow keeps current through full and partial updates.
 * Parts of the service's work arrive later, so the tests poll or sleep.
 */
package com.brivanix.weather.weatherproject.bean.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivanix.weather.weatherproject.bean.HomeScreenShadow;
import com.brivanix.weather.weatherproject.bean.R;
import com.brivanix.weather.weatherproject.bean.WidgetNewCurrently;
import com.brivanix.weather.weatherproject.bean.activity.NoDataActivity;
import com.brivanix.weather.weatherproject.bean.appwidgets.WeatherBigWidget;
import com.brivanix.weather.weatherproject.bean.uitls.TimeUtils;
import com.brivanix.weather.weatherproject.service.MainAppWeatherService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreenShadow.class)
public class AIDLServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One instance per test; tests change its reading with serve before or after the bind.
     */
    private final MainAppWeatherService mainApp = new MainAppWeatherService();
    private ShadowAppWidgetManager homeScreen;
    private int widgetId;
    private ServiceController<AIDLService> service;

    @Before
    public void placeWidget() {
        homeScreen = shadowOf(AppWidgetManager.getInstance(app));
        widgetId = homeScreen.createWidget(WeatherBigWidget.class, R.layout.weather_big_widget);
    }

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * Must run before startService: the service binds when it starts, and only binds with this
     * action and package reach mainApp.
     */
    private void installMainApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.apptool.weather.free";
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent bind = new Intent("com.weather3.aidl").setPackage("com.apptool.weather.free");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.apptool.weather.free", "com.brivanix.weather.weatherproject.service.AIDLService"), mainApp);
    }

    /** The widget asked for the service when it was placed; the system now starts it. */
    private void startService() {
        // Confirms that the queued intent came from the widget's onUpdate and targets this app's
        // AIDLService.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, AIDLService.class), intent.getComponent());
        service = Robolectric.buildService(AIDLService.class, intent).create().startCommand(0, 1);
        // Runs the work posted to the main looper during start, including the bind's connection
        // when the main app is installed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return homeScreen.getViewFor(widgetId).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Idling the main looper delivers the broadcast to the registered receivers before the caller
     * asserts.
     */
    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An empty date field means no tick has run yet; this waits up to 100 × 50 ms for one.
     */
    private void waitForTick() throws InterruptedException {
        for (int i = 0; i < 100 && text(R.id.tv_date).isEmpty(); i++) {
            Thread.sleep(50);
        }
    }

    /**
     * Max and min are offsets from the current temperature. For 21.4 they are 25.6 and 12.0, which
     * the widget shows rounded as 26°C and 12°C.
     */
    private static WidgetNewCurrently reading(String city, String icon, double temperature) {
        WidgetNewCurrently bean = new WidgetNewCurrently();
        bean.setCityName(city);
        bean.setIcon(icon);
        bean.setTemperature(temperature);
        bean.setTemperatureMax(temperature + 4.2);
        bean.setTemperatureMin(temperature - 9.4);
        bean.setSummary("Light rain");
        bean.setWindSpeed("5 km/h");
        bean.setHumidity("80%");
        bean.setSunriseTime(1765521000);
        bean.setSunsetTime(1765552000);
        return bean;
    }

    @Test
    public void tickWithoutTheMainAppShowsDateWeekAndTheNoDataImage() throws Exception {
        startService();
        waitForTick();

        Calendar now = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("MM.dd.yyyy").format(new Date()), text(R.id.tv_date));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so (d + 5) % 7 maps Monday (2) to
        // 0 and Sunday (1) to 6. week_1 is therefore Monday, and the seven week strings need
        // consecutive resource ids.
        int day = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(app.getString(R.string.week_1 + day), text(R.id.tv_week));
        // With no main app to bind to, the no-data image stays visible after the tick.
        assertEquals(View.VISIBLE, view(R.id.iv_no_data).getVisibility());
        view(R.id.iv_no_data).performClick();
        assertEquals(new ComponentName(app, NoDataActivity.class), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void tickWithTheMainAppHidesNoDataAndOpensTheMainApp() throws Exception {
        installMainApp();
        startService();
        waitForTick();

        assertEquals(View.GONE, view(R.id.iv_no_data).getVisibility());
        view(R.id.rl_layout).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.apptool.weather.free", "com.brivanix.weather.weatherproject.activity.MainAppActivity"), main.getComponent());
        assertEquals(app.getPackageName(), main.getStringExtra("packageName"));
    }

    @Test
    public void boundWidgetShowsTheServedReadingAndRedrawsOnSuccess() throws Exception {
        installMainApp();
        mainApp.serve(reading("Paris", "10d", 21.4), null, null, "°C");
        startService();
        // The first reading comes a second after the bind.
        for (int i = 0; i < 100 && text(R.id.tv_temp).equals("--"); i++) {
            Thread.sleep(50);
        }
        // The reading keeps the date, and the next tick keeps the reading.
        assertEquals(new SimpleDateFormat("MM.dd.yyyy").format(new Date()), text(R.id.tv_date));
        // Sleeping several seconds lets at least one more tick run over the drawn reading before
        // the checks below.
        Thread.sleep(5000);

        // The icon code 10d selects the drawable weather_icon_10d, and sameAs compares the shown
        // bitmap with it pixel by pixel.
        Bitmap icon = ((BitmapDrawable) ((ImageView) view(R.id.iv_icon)).getDrawable()).getBitmap();
        assertTrue(BitmapFactory.decodeResource(app.getResources(), R.drawable.weather_icon_10d).sameAs(icon));
        assertEquals("21°C", text(R.id.tv_temp));
        assertEquals("26°C", text(R.id.tv_temp_max));
        assertEquals("12°C", text(R.id.tv_temp_min));
        assertTrue(text(R.id.tv_city).startsWith("Paris"));
        assertEquals("Light rain", text(R.id.tv_description));
        assertEquals("5 km/h", text(R.id.tv_wind));
        // Sunrise and sunset are served in seconds while TimeUtils.getHHmm takes milliseconds,
        // hence the × 1000; the two times are joined by " / ".
        assertEquals(TimeUtils.getHHmm(1765521000000L) + " / " + TimeUtils.getHHmm(1765552000000L), text(R.id.tv_sun));
        assertEquals("80%", text(R.id.tv_humidity));

        mainApp.serve(reading("Oslo", "13n", -3.0), null, null, "°F");
        // The success broadcast redraws at once from whatever mainApp now serves, without waiting
        // for a tick.
        broadcast("weather_success_action");
        // -3.0 rounds to -3, followed by the newly served °F.
        assertEquals("-3°F", text(R.id.tv_temp));
        assertTrue(text(R.id.tv_city).startsWith("Oslo"));
    }

    @Test
    public void noReadingLeavesTheWidgetAsItIs() {
        installMainApp();
        // mainApp never served a reading, so the bound service has nothing to draw.
        startService();
        broadcast("weather_success_action");

        assertEquals("--", text(R.id.tv_temp));
        assertEquals("", text(R.id.tv_city));
    }

    @Test
    public void refreshToastsSpinsAndIgnoresASecondTapMeanwhile() throws Exception {
        // No main app is installed, so the refresh tap can only report that it was not found.
        startService();
        int toasts = ShadowToast.shownToastCount();
        Object still = ((ImageView) view(R.id.iv_refresh)).getDrawable();

        broadcast("click_refresh_3");
        // A second tap while the first spin is still running adds no toast.
        broadcast("click_refresh_3");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.dont_find_main_weather_application), ShadowToast.getTextOfLatestToast());
        Thread.sleep(500);
        // Half a second in, the icon shows a different drawable, so the spin has started.
        assertNotEquals(still, ((ImageView) view(R.id.iv_refresh)).getDrawable());

        Thread.sleep(3000);
        // About 3.5 seconds after the first tap the spin is over, so a new tap toasts again.
        broadcast("click_refresh_3");
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        Thread.sleep(3200);
    }
}
