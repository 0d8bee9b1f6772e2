/*
 * Covers what MainActivity does on launch and what its screen shows. With the main app installed,
 * it forwards to that app's activity with this app's AIDLService class name and package as extras,
 * then finishes. Without it, it opens the store listing: as a market URI through the store app
 * when that is installed, otherwise as a web URL. The screen has a promo text with one inline
 * image, a two-column grid of four cards, and a menu item that starts AsyncDownloadService. Each
 * test builds a fresh activity and reads intents from the app's started-activity queue.
 */
package com.brivanix.weather.weatherproject.bean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivanix.weather.weatherproject.bean.R;
import com.brivanix.weather.weatherproject.bean.recommend.AsyncDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The web fallback; in its referrer value, %3D stands for "=".
     */
    private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=com.apptool.weather.free&referrer=utm_source%3Dwidget_10";

    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Each call removes and returns the oldest queued intent, or null once the queue is empty.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launcherOpensTheInstalledMainApp() {
        install("com.apptool.weather.free");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent intent = nextStarted();
        assertEquals(new ComponentName("com.apptool.weather.free", "com.brivanix.weather.weatherproject.activity.MainAppActivity"), intent.getComponent());
        assertEquals("com.brivanix.weather.weatherproject.bean.service.AIDLService", intent.getStringExtra("serviceName"));
        assertEquals(app.getPackageName(), intent.getStringExtra("packageName"));
        assertTrue(activity.isFinishing());
        // When forwarding, both the promo text and the image are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_weather).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_image).getVisibility());
    }

    @Test
    public void launcherWithoutTheMainAppOpensTheMarketElseTheHttpPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No store app is installed yet, so the web page is opened.
        assertEquals(STORE_PAGE, nextStarted().getDataString());
        assertTrue(activity.isFinishing());

        install("com.android.vending");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent market = nextStarted();
        assertEquals("market://details?id=com.apptool.weather.free&referrer=utm_source%3Dwidget_10", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
        // Only the market intent is sent; the web page is not opened as well.
        assertNull(nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenShowsThePromoAndTheFourWidgetCards() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the launch intent so that the click's intent is the next one read.
        nextStarted();

        Spanned promo = (Spanned) ((TextView) activity.findViewById(R.id.tv_weather)).getText();
        ImageSpan[] images = promo.getSpans(0, promo.length(), ImageSpan.class);
        assertEquals(1, images.length);
        // getCreatedFromResId tells which drawable resource the span's image was built from.
        assertEquals(R.drawable.ic_main_weather, shadowOf(images[0].getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.iv_image).performClick();
        assertEquals(STORE_PAGE, nextStarted().getDataString());

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Expected card images by adapter position; the card at position 3, showing ic_widget_1,
        // is the one clicked below.
        int[] cards = {R.drawable.ic_widget_2, R.drawable.ic_widget_3, R.drawable.ic_widget_4, R.drawable.ic_widget_1};
        assertEquals(cards.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < cards.length; i++) {
            ImageView image = (ImageView) grid.getLayoutManager().findViewByPosition(i).findViewById(R.id.iv_widget);
            assertEquals(cards[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        grid.getLayoutManager().findViewByPosition(3).performClick();
        // Clicking that last card opens the developer's store page rather than a single app's
        // listing.
        assertEquals("https://play.google.com/store/apps/developer?id=SampleStudio", nextStarted().getDataString());
    }

    @Test
    public void recommendItemStartsTheRecommendPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        shadowOf(activity).clickMenuItem(R.id.recommend);

        // The recommend item goes through AsyncDownloadService rather than opening
        // RecommendActivity itself; the page opens later from that service.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, AsyncDownloadService.class), service.getComponent());
        assertEquals("ACTION_DISPLAY", service.getAction());
    }
}
