/*
 * Weather association transfer object: Gson fills the status, and the links inherited from
 * ApiTransferObject provide its own reference through the self link and the associated weather
 * reference through the weather link.
 */
package com.ua.zenvenix.internal.weather.association;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.weather.WeatherRef;

public class WeatherAssociationImpl extends ApiTransferObject implements WeatherAssociation {

    public static final String LINK_WEATHER = "weather";

    /*
        Json Payloads
     */
    @SerializedName("status")
    String status;

    @Override
    public String getStatus() {
        return status;
    }

    public void setStatus(String status){
        this.status = status;
    }

    /*
        Weather reference, resolved lazily from the links
     */
    private transient WeatherRef weatherRef;

    @Override
    public WeatherRef getWeatherRef() {
        // Resolved once and cached; when no weather link exists the result stays null and the
        // lookup repeats on each call.
        if(weatherRef == null){
            Link weatherLink = this.getLink(LINK_WEATHER);
            if(weatherLink != null){
                weatherRef = new WeatherRef(weatherLink.getHref());
            }
        }
        return weatherRef;
    }


    public WeatherAssociationImpl() {
    }

    @Override
    public WeatherAssociationRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new WeatherAssociationRef(self.getHref());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Only status is written here, and the Parcel constructor reads just that string after the
        // superclass state.
        dest.writeString(this.status);

    }

    protected WeatherAssociationImpl(Parcel in) {
        super(in);
        this.status = in.readString();
    }

    public static final Parcelable.Creator<WeatherAssociationImpl> CREATOR = new Parcelable.Creator<WeatherAssociationImpl>() {
        @Override
        public WeatherAssociationImpl createFromParcel(Parcel source) {
            return new WeatherAssociationImpl(source);
        }

        @Override
        public WeatherAssociationImpl[] newArray(int size) {
            return new WeatherAssociationImpl[size];
        }
    };
}
