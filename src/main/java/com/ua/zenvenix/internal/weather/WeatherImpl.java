/*
 * Weather data transfer object: Gson fills its fields from the JSON keys named in the annotations,
 * the getters expose them through the Weather interface, and the self link inherited from
 * ApiTransferObject yields its reference. It can also cross process boundaries as a Parcel, where
 * writeToParcel and the Parcel constructor must handle the inherited state first and then the same
 * fields in the same order.
 */
package com.ua.zenvenix.internal.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;

public class WeatherImpl extends ApiTransferObject implements Weather{

    @SerializedName("temperature")
    Double temperature;

    @SerializedName("humidity")
    Double humidity;

    @SerializedName("wind_speed_avg")
    Double windSpeedAvg;

    @SerializedName("wind_speed_max")
    Double windSpeedMax;

    @SerializedName("wind_direction")
    Double windDirection;

    @SerializedName("location")
    WeatherLocation location;

    @SerializedName("condition")
    WeatherCondition condition;


    public WeatherImpl() {
    }

    @Override
    public WeatherRef getRef() {
        // Returns null when the payload carries no self link; otherwise a new WeatherRef is built
        // from its href on every call.
        Link self = getLink("self");
        return self == null ? null : new WeatherRef(self.getHref());
    }

    @Override
    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    @Override
    public Double getHumidity() {
        return humidity;
    }

    public void setHumidity(Double humidity) {
        this.humidity = humidity;
    }

    @Override
    public Double getWindSpeedAvg() {

        return windSpeedAvg;
    }

    public void setWindSpeedAvg(Double windSpeedAvg) {
        this.windSpeedAvg = windSpeedAvg;
    }

    @Override
    public Double getWindSpeedMax() {
        return windSpeedMax;
    }

    public void setWindSpeedMax(Double windSpeedMax) {
        this.windSpeedMax = windSpeedMax;
    }

    @Override
    public Double getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(Double windDirection) {
        this.windDirection = windDirection;
    }

    @Override
    public WeatherCondition getCondition() {
        return condition;
    }

    public void setCondition(WeatherCondition condition) {
        this.condition = condition;
    }

    @Override
    public WeatherLocation getLocation() {
        return location;
    }

    public void setLocation(WeatherLocation location) {
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue tags each Double with its type, so null fields survive the round trip and
        // come back as null from readValue.
        dest.writeValue(this.temperature);
        dest.writeValue(this.humidity);
        dest.writeValue(this.windSpeedAvg);
        dest.writeValue(this.windSpeedMax);
        dest.writeValue(this.windDirection);
        dest.writeParcelable(this.location, flags);
        // The enum is stored as its ordinal, with -1 standing for a missing condition: null writes
        // -1 and the reader turns -1 back into null, while ordinal 2 reads back as
        // WeatherCondition.values()[2], so both sides rely on the same constant order.
        dest.writeInt(this.condition == null ? -1 : this.condition.ordinal());
    }


    protected WeatherImpl(Parcel in) {
        // The superclass must consume its part of the Parcel before these reads, matching the
        // order in which writeToParcel wrote it.
        super(in);
        this.temperature = (Double) in.readValue(Double.class.getClassLoader());
        this.humidity = (Double) in.readValue(Double.class.getClassLoader());
        this.windSpeedAvg = (Double) in.readValue(Double.class.getClassLoader());
        this.windSpeedMax = (Double) in.readValue(Double.class.getClassLoader());
        this.windDirection = (Double) in.readValue(Double.class.getClassLoader());
        this.location = in.readParcelable(WeatherLocation.class.getClassLoader());
        int tmpCondition = in.readInt();
        this.condition = tmpCondition == -1 ? null : WeatherCondition.values()[tmpCondition];
    }

    /**
     * Android rebuilds instances from a Parcel through this CREATOR.
     */
    public static final Parcelable.Creator<WeatherImpl> CREATOR = new Parcelable.Creator<WeatherImpl>() {
        @Override
        public WeatherImpl createFromParcel(Parcel source) {
            return new WeatherImpl(source);
        }

        @Override
        public WeatherImpl[] newArray(int size) {
            return new WeatherImpl[size];
        }
    };
}
