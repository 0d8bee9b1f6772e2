/*
 * Robolectric builds the manifest's Application before the test runs, so its startup has already
 * happened here. The test checks that startup set the tracked_install preference. It also checks
 * what startup logged under the DEBUG tag: the install tracking first, then the in-app open event.
 * Comparing the joined list pins both the order and the count.
 */
package com.brivanix.weather.weatherproject.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void startSendsOpenAfterTheInstallEvent() {
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(app instanceof MyApplication);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("tracked_install", false));
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DEBUG")) {
            events.add(item.msg);
        }
        assertEquals("[track install, track event:InApp:open]", events.toString());
    }
}
