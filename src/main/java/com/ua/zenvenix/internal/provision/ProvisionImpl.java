/*
 * Holds the result of provisioning a device: the device id sent in the request, the client
 * credentials and expiry returned for it, an optional advertised name and the linked user. It is
 * filled by setters during JSON reading and can be passed between Android components as a
 * Parcelable. For that, the write and read order must match field for field.
 */
package com.ua.zenvenix.internal.provision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.userlink.UserLink;

public class ProvisionImpl implements Provision, Parcelable {
    /**
     * Serialized names mirror the JSON keys the adapter uses; the expiry and the user link have
     * none.
     */
    @SerializedName("device_uuid") String devUuid;
    @SerializedName("client_id") String clientId;
    @SerializedName("client_secret") String clientSecret;
    @SerializedName("advertised_name") String advertisingName;
    @SerializedName("client_access_token") String clientAccessToken;
    Long clientAccessTokenExpires;
    UserLink userLink;

    public ProvisionImpl() {
        //Needed for build and deserialization.
    }
    /**
     * Form used when requesting a provision, with only the device id set.
     */
    public ProvisionImpl(String devUuid) {
        this.devUuid = devUuid;
    }

    @Override
    public String getDevUuid() {
        return this.devUuid;
    }

    @Override
    public String getClientId() {
        return this.clientId;
    }
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
    @Override
    public String getClientAccessToken() {
        return this.clientAccessToken;
    }
    public void setClientAccessToken(String clientAccessToken) {
        this.clientAccessToken = clientAccessToken;
    }

    @Override
    public Long getClientAccessTokenExpiration() {
        return clientAccessTokenExpires;
    }

    public void setClientAccessTokenExpiration(Long clientAccessTokenExpires) {
        this.clientAccessTokenExpires = clientAccessTokenExpires;
    }

    @Override
    public String getClientSecret() {
        return this.clientSecret;
    }

    public void setClientSecret(String secret) {
        this.clientSecret = secret;
    }
    @Override
    public UserLink getUserLink() {
        return this.userLink;
    }

    public void setUserLink(UserLink userLink) {
        this.userLink = userLink;
    }
    @Override
    public String getAdvertisingName() {
        return this.advertisingName;
    }

    public void setAdvertisingName(String name) {
        this.advertisingName = name;
    }

    @Override
    public EntityRef<Provision> getRef() {
        // Provisions carry no entity reference, so this is always null.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is devUuid, clientId, clientAccessToken, expiry, clientSecret,
        // advertisingName, userLink. The Parcel constructor reads in exactly this order, and
        // moving one write without its read shifts every later field.
        dest.writeString(this.devUuid);
        dest.writeString(this.clientId);
        dest.writeString(this.clientAccessToken);
        // The expiration may be null, so it is written as a nullable value.
        dest.writeValue(this.clientAccessTokenExpires);
        dest.writeString(this.clientSecret);
        dest.writeString(this.advertisingName);
        // writeParcelable requires the user link type to be Parcelable.
        dest.writeParcelable(this.userLink, 0);
    }

    protected ProvisionImpl(Parcel in) {
        this.devUuid = in.readString();
        this.clientId = in.readString();
        this.clientAccessToken = in.readString();
        // readValue returns null when null was written, which is why the expiry uses writeValue
        // instead of a primitive long.
        this.clientAccessTokenExpires = (Long) in.readValue(Long.class.getClassLoader());
        this.clientSecret = in.readString();
        this.advertisingName = in.readString();
        // The UserLink class loader resolves the concrete user link class recorded in the parcel.
        this.userLink = in.readParcelable(UserLink.class.getClassLoader());
    }

    /**
     * Used by Android to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<ProvisionImpl> CREATOR = new Creator<ProvisionImpl>() {
        @Override
        public ProvisionImpl createFromParcel(Parcel source) {
            return new ProvisionImpl(source);
        }

        @Override
        public ProvisionImpl[] newArray(int size) {
            return new ProvisionImpl[size];
        }
    };
}
