/*
 * Holds one current-conditions weather record, plus maximum and minimum temperature and sunrise
 * and sunset times, and carries it across Binder as a Parcelable. writeToParcel and the Parcel
 * constructor serialize all 32 fields in one fixed sequence, and CREATOR is how the Proxy in
 * AIDLWeatherManager rebuilds an instance from that stream. The getters and setters store and
 * return values as given, with no validation, so null strings and any numbers pass through
 * unchanged.
 */
package com.brivanix.weather.weatherproject.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WidgetNewCurrently implements Parcelable {
    /**
     * Has no getter or setter, so it is 0 unless filled by the Parcel constructor.
     */
    private int id;
    private int city_id;
    private int time;
    private String summary;
    /**
     * createFromParcel delegates to the protected constructor and newArray supplies arrays for
     * typed-array reads, as the Parcelable contract requires.
     */
    public static final Creator<WidgetNewCurrently> CREATOR = new Creator<WidgetNewCurrently>() {
        public WidgetNewCurrently createFromParcel(Parcel inParcel) {
            return new WidgetNewCurrently(inParcel);
        }

        public WidgetNewCurrently[] newArray(int size) {
            return new WidgetNewCurrently[size];
        }
    };
    private String icon;
    /**
     * Types are mixed: nearestStormDistance, dewPoint, humidity, windSpeed, visibility, cloudCover
     * and ozone are Strings while the other measurements are doubles or an int, and each must be
     * written and read with the matching Parcel method.
     */
    private String nearestStormDistance;
    private double precipIntensity;
    private double precipIntensityError;
    private double precipProbability;
    private String precipType;
    private double temperature;
    private double apparentTemperature;
    private String dewPoint;
    private String humidity;
    private String windSpeed;
    private int windBearing;
    private String visibility;
    private String cloudCover;
    private double pressure;
    private String ozone;
    private double lat;
    private double lon;
    private String title;
    /**
     * expires and refreshTime are longs, while time and the sun times are ints; writeLong and
     * writeInt are used to match.
     */
    private long expires;
    private String description;
    private String uri;
    private long refreshTime;
    private double temperatureMax;
    private double temperatureMin;
    private int sunriseTime;
    private int sunsetTime;

    /**
     * Leaves numbers at 0 and strings at null until setters fill them.
     */
    public WidgetNewCurrently(){

    }
    /**
     * Reads fields in exactly the order and types writeToParcel writes them, because a Parcel is
     * an untagged sequence. Example: if this read id before sunriseTime, id would receive the
     * sunrise value and every following read would land on the wrong bytes.
     */
    protected WidgetNewCurrently(Parcel in) {
        sunriseTime = in.readInt();
        sunsetTime = in.readInt();
        temperatureMax = in.readDouble();
        temperatureMin = in.readDouble();
        this.id = in.readInt();
        this.city_id = in.readInt();
        // cityName sits between city_id and time in the stream even though its field is declared
        // last; parcel order comes only from these calls, not from declaration order.
        this.cityName = in.readString();
        this.time = in.readInt();
        this.summary = in.readString();
        this.icon = in.readString();
        this.nearestStormDistance = in.readString();
        this.precipIntensity = in.readDouble();
        this.precipIntensityError = in.readDouble();
        this.precipProbability = in.readDouble();
        this.precipType = in.readString();
        this.temperature = in.readDouble();
        this.apparentTemperature = in.readDouble();
        this.dewPoint = in.readString();
        this.humidity = in.readString();
        this.windSpeed = in.readString();
        this.windBearing = in.readInt();
        this.visibility = in.readString();
        this.cloudCover = in.readString();
        this.pressure = in.readDouble();
        this.ozone = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.title = in.readString();
        this.expires = in.readLong();
        this.description = in.readString();
        this.uri = in.readString();
        this.refreshTime = in.readLong();
    }

    public double getApparentTemperature() {
        return apparentTemperature;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getCloudCover() {
        return cloudCover;
    }

    public String getDescription() {
        return description;
    }

    public String getDewPoint() {
        return dewPoint;
    }

    public long getExpires() {
        return expires;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getIcon() {
        return icon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getNearestStormDistance() {
        return nearestStormDistance;
    }

    public String getOzone() {
        return ozone;
    }

    public double getPrecipIntensity() {
        return precipIntensity;
    }

    public double getPrecipIntensityError() {
        return precipIntensityError;
    }

    public double getPrecipProbability() {
        return precipProbability;
    }

    public String getPrecipType() {
        return precipType;
    }

    public double getPressure() {
        return pressure;
    }

    public long getRefreshTime() {
        return refreshTime;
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

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public String getVisibility() {
        return visibility;
    }

    public int getWindBearing() {
        return windBearing;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setApparentTemperature(double apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setCloudCover(String cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDewPoint(String dewPoint) {
        this.dewPoint = dewPoint;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setNearestStormDistance(String nearestStormDistance) {
        this.nearestStormDistance = nearestStormDistance;
    }

    public void setOzone(String ozone) {
        this.ozone = ozone;
    }

    public void setPrecipIntensity(double precipIntensity) {
        this.precipIntensity = precipIntensity;
    }

    public void setPrecipIntensityError(double precipIntensityError) {
        this.precipIntensityError = precipIntensityError;
    }

    public void setPrecipProbability(double precipProbability) {
        this.precipProbability = precipProbability;
    }

    public void setPrecipType(String precipType) {
        this.precipType = precipType;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public void setWindBearing(int windBearing) {
        this.windBearing = windBearing;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    @Override
    public String toString() {
        // Includes only id, time and the weather measurements; city, coordinates, title,
        // description, uri, expires, refreshTime, maximum and minimum temperature and sun times do
        // not appear.
        return "CurrentlyBean{" +
                "id=" + id +
                ", time=" + time +
                ", summary='" + summary + '\'' +
                ", icon='" + icon + '\'' +
                ", nearestStormDistance=" + nearestStormDistance +
                ", precipIntensity=" + precipIntensity +
                ", precipIntensityError=" + precipIntensityError +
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
        // Zero tells the framework the parcel holds no file descriptors, which fits because every
        // field is a primitive or a String.
        return 0;
    }


    public double getTemperatureMax() {
        return temperatureMax;
    }

    public double getTemperatureMin() {
        return temperatureMin;
    }

    /**
     * Not checked against temperatureMin; whatever value is passed is stored.
     */
    public void setTemperatureMax(double temperatureMax) {
        this.temperatureMax = temperatureMax;
    }

    public void setTemperatureMin(double temperatureMin) {
        this.temperatureMin = temperatureMin;
    }

    public int getSunriseTime() {
        return sunriseTime;
    }

    public int getSunsetTime() {
        return sunsetTime;
    }

    public void setSunriseTime(int sunriseTime) {
        this.sunriseTime = sunriseTime;
    }

    public void setSunsetTime(int sunsetTime) {
        this.sunsetTime = sunsetTime;
    }

    /**
     * flags is not read, so the PARCELABLE_WRITE_RETURN_VALUE flag passed by the Stub changes
     * nothing here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The stream opens with int, int, double, double, int, int, String, int for sunriseTime,
        // sunsetTime, temperatureMax, temperatureMin, id, city_id, cityName and time, and the
        // constructor mirrors this exactly.
        dest.writeInt(sunriseTime);
        dest.writeInt(sunsetTime);
        dest.writeDouble(temperatureMax);
        dest.writeDouble(temperatureMin);
        dest.writeInt(this.id);
        dest.writeInt(this.city_id);
        dest.writeString(this.cityName);
        dest.writeInt(this.time);
        dest.writeString(this.summary);
        dest.writeString(this.icon);
        dest.writeString(this.nearestStormDistance);
        dest.writeDouble(this.precipIntensity);
        dest.writeDouble(this.precipIntensityError);
        dest.writeDouble(this.precipProbability);
        dest.writeString(this.precipType);
        dest.writeDouble(this.temperature);
        dest.writeDouble(this.apparentTemperature);
        dest.writeString(this.dewPoint);
        dest.writeString(this.humidity);
        dest.writeString(this.windSpeed);
        dest.writeInt(this.windBearing);
        dest.writeString(this.visibility);
        dest.writeString(this.cloudCover);
        dest.writeDouble(this.pressure);
        dest.writeString(this.ozone);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeString(this.title);
        dest.writeLong(this.expires);
        dest.writeString(this.description);
        dest.writeString(this.uri);
        // A new field has to be written and read at the same position in this method and in the
        // constructor.
        dest.writeLong(this.refreshTime);
    }

    /**
     * Declared last but serialized seventh, right after city_id.
     */
    private String cityName;
}
