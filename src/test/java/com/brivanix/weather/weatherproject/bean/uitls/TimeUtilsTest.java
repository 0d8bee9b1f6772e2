/*
 * Checks TimeUtils' weekday, month and date text under Robolectric's application context, using
 * one fixed noon timestamp and the moment a day later.
 */
package com.brivanix.weather.weatherproject.bean.uitls;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void weekStartsOnMondayAndNamesShortenToThreeLetters() {
        long sunday = new GregorianCalendar(2026, Calendar.DECEMBER, 13, 12, 0).getTimeInMillis();
        // Adds 86,400,000 ms (one day), so the second call sees Monday.
        long monday = sunday + 24 * 3600 * 1000L;

        assertEquals("Sunday", TimeUtils.UTCparseGetWeek(sunday, context, false));
        // With true, the weekday comes back as three letters.
        assertEquals("Mon", TimeUtils.UTCparseGetWeek(monday, context, true));
        assertEquals("December", TimeUtils.UTCparseGetMonth(sunday, context, false));
        // The short month form ends with a period.
        assertEquals("Dec.", TimeUtils.UTCparseGetMonth(sunday, context, true));
        // Month comes first, dot-separated, with a four-digit year.
        assertEquals("12.13.2026", TimeUtils.getMMddyyyy(sunday));
    }
}
