/*
 * Holds one day of forecast and flattens it into a Parcel and back, so a list of days can cross a
 * process boundary. writeToParcel and the protected Parcel constructor mirror each other, and
 * CREATOR is how readers outside the class reach that constructor.
 */
package com.brivanix.weather.weatherproject.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Daily forecast entry sent as a typed list over AIDL. writeToParcel and the Parcel constructor
 * must list fields in the same order and with the same types.
 */
public class WidgetNewDay implements Parcelable {
    private int id;
    private int city_id;
    private int time;
    private String summary;
    private String icon;
    private int sunriseTime;
    private int sunsetTime;
    private double temperatureMax;
    private double temperatureMin;
    /**
     * Humidity, wind speed and rain chance travel as strings through writeString and readString,
     * so a null here comes back as null.
     */
    private String humidity;
    private String windSpeed;
    private String precipProbability;

    protected WidgetNewDay(Parcel in) {
        this.id = in.readInt();
        this.city_id = in.readInt();
        this.time = in.readInt();
        this.summary = in.readString();
        this.icon = in.readString();
        this.sunriseTime = in.readInt();
        this.sunsetTime = in.readInt();
        // The doubles sit between int and string fields; reading one as another type would shift
        // every field read after it.
        this.temperatureMax = in.readDouble();
        this.temperatureMin = in.readDouble();
        this.humidity = in.readString();
        this.windSpeed = in.readString();
        this.precipProbability = in.readString();
    }

    /**
     * Android finds this field by its exact name when it rebuilds typed lists and arrays, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<WidgetNewDay> CREATOR = new Creator<WidgetNewDay>() {
        @Override
        public WidgetNewDay createFromParcel(Parcel in) {
            return new WidgetNewDay(in);
        }

        @Override
        public WidgetNewDay[] newArray(int size) {
            return new WidgetNewDay[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero tells the framework that no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.city_id);
        dest.writeInt(this.time);
        dest.writeString(this.summary);
        dest.writeString(this.icon);
        dest.writeInt(this.sunriseTime);
        dest.writeInt(this.sunsetTime);
        dest.writeDouble(this.temperatureMax);
        dest.writeDouble(this.temperatureMin);
        dest.writeString(this.humidity);
        dest.writeString(this.windSpeed);
        dest.writeString(this.precipProbability);
    }
}
