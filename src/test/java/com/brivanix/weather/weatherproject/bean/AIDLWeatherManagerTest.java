/*
 * Checks that what MainAppWeatherService serves reaches a caller in another process unchanged.
 * remote() hides the service behind a bare Binder, so asInterface has to return the proxy and
 * every call goes through Parcels. Results are compared as the marshalled bytes of typed lists, so
 * every field that writeToParcel writes is checked, not just object identity.
 */
package com.brivanix.weather.weatherproject.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.brivanix.weather.weatherproject.service.MainAppWeatherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AIDLWeatherManagerTest {

    /** A binder of another process: it holds no local interface, so callers get the Proxy. */
    private static IBinder remote(final Binder stub) {
        // A new Binder with no attached interface answers queryLocalInterface with null.
        // onTransact passes each request to the real service through transact, so the data and
        // reply Parcels are still written and read.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    /**
     * writeTypedList writes the element count before the elements, so equal byte arrays also mean
     * the lists have the same length.
     */
    private static byte[] bytes(List<? extends Parcelable> beans) {
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(beans);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /**
     * Writes the twelve fields in WidgetNewDay's parcel order, then rewinds with
     * setDataPosition(0) before reading; without the rewind the read would start past the written
     * data.
     */
    private static WidgetNewDay day() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(7);
        parcel.writeInt(2988507);
        parcel.writeInt(1765497600);
        parcel.writeString("Rain");
        parcel.writeString("10d");
        parcel.writeInt(1765521000);
        parcel.writeInt(1765552000);
        parcel.writeDouble(11.5);
        parcel.writeDouble(4.25);
        parcel.writeString("81");
        parcel.writeString("5.2");
        parcel.writeString("0.9");
        parcel.setDataPosition(0);
        WidgetNewDay day = WidgetNewDay.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return day;
    }

    @Test
    public void weatherCrossesTheProcessBoundaryIntact() throws RemoteException {
        WidgetNewCurrently current = new WidgetNewCurrently();
        current.setCityName("Paris");
        current.setSunriseTime(1765521000);
        current.setTemperatureMax(11.5);
        current.setSummary("Rain");
        current.setTemperature(8.75);
        current.setHumidity("81");
        current.setExpires(1765600000000L);
        current.setRefreshTime(1765500000000L);
        WidgetNewHour hour = new WidgetNewHour();
        hour.setTime(1765501200);
        hour.setIcon("09n");
        hour.setTemperature(7.5);
        hour.setOzone("310");
        MainAppWeatherService mainApp = new MainAppWeatherService();
        mainApp.serve(current, Arrays.asList(day(), day()), Arrays.asList(hour), "°C");

        AIDLWeatherManager manager = AIDLWeatherManager.Stub.asInterface(remote(mainApp));

        // Shows the proxy was returned, so the assertions below cross the binder rather than
        // calling the service directly.
        assertFalse(manager instanceof MainAppWeatherService);
        assertArrayEquals(bytes(Arrays.asList(current)), bytes(Arrays.asList(manager.getWeatherCurrentBean())));
        assertArrayEquals(bytes(mainApp.getWeatherDayBean()), bytes(manager.getWeatherDayBean()));
        assertArrayEquals(bytes(mainApp.getWeatherHourBean()), bytes(manager.getWeatherHourBean()));
        assertEquals("°C", manager.getTempIcon());

        // After the service serves nulls, the proxy must report null rather than an empty bean or
        // list.
        mainApp.serve(null, null, null, null);
        assertNull(manager.getWeatherCurrentBean());
        assertNull(manager.getWeatherDayBean());
    }
}
