/*
 * Holds one hourly forecast entry and carries it across Binder as a Parcelable, so a list of them
 * can travel in the getWeatherHourBean reply. writeToParcel and the Parcel constructor handle all
 * 18 fields in one fixed order, and CREATOR lets createTypedArrayList rebuild each element.
 * Getters and setters store and return values unchanged, with no validation.
 */
package com.brivanix.weather.weatherproject.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WidgetNewHour implements Parcelable{
    /**
     * Has no getter or setter, so outside parceling it stays 0.
     */
    private int id;
    private int city_id;
    private int time;
    private String summary;
    private String icon;
    /**
     * Unlike the current-conditions record, precipIntensity, precipProbability, windBearing and
     * pressure are Strings here; apart from the three ints, only temperature and
     * apparentTemperature are numeric.
     */
    private String precipIntensity;
    private String precipProbability;
    private String precipType;
    private double temperature;
    private double apparentTemperature;
    private String dewPoint;
    private String humidity;
    private String windSpeed;
    private String windBearing;
    private String visibility;
    private String cloudCover;
    private String pressure;
    private String ozone;

    /**
     * Fields keep Java defaults, 0 and null, until set.
     */
    public WidgetNewHour(){

    }

    /**
     * Reads the same sequence writeToParcel writes: three ints, five Strings, two doubles, then
     * eight Strings. Changing the order on one side only would, for example, make a String read
     * consume the bytes of the temperature double.
     */
    protected WidgetNewHour(Parcel in) {
        this.id = in.readInt();
        this.city_id = in.readInt();
        this.time = in.readInt();
        this.summary = in.readString();
        this.icon = in.readString();
        this.precipIntensity = in.readString();
        this.precipProbability = in.readString();
        this.precipType = in.readString();
        this.temperature = in.readDouble();
        this.apparentTemperature = in.readDouble();
        this.dewPoint = in.readString();
        this.humidity = in.readString();
        this.windSpeed = in.readString();
        this.windBearing = in.readString();
        this.visibility = in.readString();
        this.cloudCover = in.readString();
        this.pressure = in.readString();
        this.ozone = in.readString();
    }

    /**
     * createFromParcel runs once per element when Parcel.createTypedArrayList rebuilds the hourly
     * list in the Proxy; newArray backs typed-array reads.
     */
    public static final Creator<WidgetNewHour> CREATOR = new Creator<WidgetNewHour>() {
        @Override
        public WidgetNewHour createFromParcel(Parcel in) {
            return new WidgetNewHour(in);
        }

        @Override
        public WidgetNewHour[] newArray(int size) {
            return new WidgetNewHour[size];
        }
    };

    public double getApparentTemperature() {
        return apparentTemperature;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getCloudCover() {
        return cloudCover;
    }

    public String getDewPoint() {
        return dewPoint;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getIcon() {
        return icon;
    }

    public String getOzone() {
        return ozone;
    }

    public String getPrecipIntensity() {
        return precipIntensity;
    }

    public String getPrecipProbability() {
        return precipProbability;
    }

    public String getPrecipType() {
        return precipType;
    }

    public String getPressure() {
        return pressure;
    }

    public String getSummary() {
        return summary;
    }

    public double getTemperature() {
        return temperature;
    }

    public int getTime() {
        return time;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getWindBearing() {
        return windBearing;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setApparentTemperature(double apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setCloudCover(String cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setDewPoint(String dewPoint) {
        this.dewPoint = dewPoint;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setOzone(String ozone) {
        this.ozone = ozone;
    }

    public void setPrecipIntensity(String precipIntensity) {
        this.precipIntensity = precipIntensity;
    }

    public void setPrecipProbability(String precipProbability) {
        this.precipProbability = precipProbability;
    }

    public void setPrecipType(String precipType) {
        this.precipType = precipType;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public void setWindBearing(String windBearing) {
        this.windBearing = windBearing;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    @Override
    public String toString() {
        // Covers every field except city_id.
        return "DataBean{" +
                "id=" + id +
                ", time=" + time +
                ", summary='" + summary + '\'' +
                ", icon='" + icon + '\'' +
                ", precipIntensity=" + precipIntensity +
                ", precipProbability=" + precipProbability +
                ", precipType='" + precipType + '\'' +
                ", temperature=" + temperature +
                ", apparentTemperature=" + apparentTemperature +
                ", dewPoint=" + dewPoint +
                ", humidity=" + humidity +
                ", windSpeed=" + windSpeed +
                ", windBearing=" + windBearing +
                ", visibility=" + visibility +
                ", cloudCover=" + cloudCover +
                ", pressure=" + pressure +
                ", ozone=" + ozone +
                '}';
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so the contents mask is 0.
        return 0;
    }

    /**
     * flags is not read, so the output is the same whatever flag the caller passes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.city_id);
        dest.writeInt(this.time);
        dest.writeString(this.summary);
        dest.writeString(this.icon);
        dest.writeString(this.precipIntensity);
        dest.writeString(this.precipProbability);
        dest.writeString(this.precipType);
        dest.writeDouble(this.temperature);
        dest.writeDouble(this.apparentTemperature);
        dest.writeString(this.dewPoint);
        dest.writeString(this.humidity);
        dest.writeString(this.windSpeed);
        dest.writeString(this.windBearing);
        dest.writeString(this.visibility);
        dest.writeString(this.cloudCover);
        dest.writeString(this.pressure);
        // ozone is the last value, and the constructor's final read must consume exactly this so
        // the next list element starts at the right position.
        dest.writeString(this.ozone);
    }
}
