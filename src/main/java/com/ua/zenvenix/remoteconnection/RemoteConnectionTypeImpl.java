/*
 * Gson fills the eight text fields from the JSON keys named in their annotations, while the logo,
 * OAuth and self links are looked up among the links ApiTransferObject holds. The link getters
 * return only the href, or null when the named link is missing. Parcelling writes the base class
 * first and then the eight strings in a fixed order, which the Parcel constructor reads back in
 * the same order.
 */
package com.ua.zenvenix.remoteconnection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;

public class RemoteConnectionTypeImpl extends ApiTransferObject implements RemoteConnectionType {

    /**
     * Names of entries in the entity's links; getLogoLink and getOAuthLink look them up, and
     * protected access lets subclasses use the same names.
     */
    protected static final String LINK_ICON_LARGE = "icon_large";
    protected static final String LINK_OAUTH_CONNECT = "oauth_connect";

    @SerializedName("type")
    String type;

    @SerializedName("recorder_type_key")
    String recorderTypeKey;

    @SerializedName("name")
    String name;

    @SerializedName("intro_heading")
    String introHeading;

    @SerializedName("intro_body")
    String introBody;

    /**
     * The JSON key is "disconnect_string", not "disconnect"; the field can be renamed freely, but
     * the annotation value must match what the API sends.
     */
    @SerializedName("disconnect_string")
    String disconnect;

    @SerializedName("disconnect_confirm")
    String disconnectConfirm;

    @SerializedName("disconnect_cancel")
    String disconnectCancel;

    public RemoteConnectionTypeImpl() {
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getRecorderTypeKey() {
        return recorderTypeKey;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getLogoLink() {
        Link link = getLink(LINK_ICON_LARGE);
        // Only the href is returned; the rest of the Link is dropped.
        return link == null ? null : link.getHref();
    }

    @Override
    public String getOAuthLink() {
        Link link = getLink(LINK_OAUTH_CONNECT);
        return link == null ? null : link.getHref();
    }

    @Override
    public String getIntroHeadingStr() {
        return introHeading;
    }

    @Override
    public String getIntroBodyStr() {
        return introBody;
    }

    @Override
    public String getDisconnectStr() {
        return disconnect;
    }

    @Override
    public String getDisconnectConfirmStr() {
        return disconnectConfirm;
    }

    @Override
    public String getDisconnectCancelStr() {
        return disconnectCancel;
    }

    @Override
    public EntityRef<RemoteConnectionType> getRef() {
        Link self = getLink("self");
        // Same rule as RemoteConnectionImpl: a missing self link gives a null ref; otherwise the
        // ref is built from the link's id and href.
        return self == null ? null : new LinkEntityRef<RemoteConnectionType>(self.getId(), self.getHref());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Parcel strings carry no names, so this order must match the Parcel constructor exactly;
        // swapping two lines on one side would swap those texts on read.
        dest.writeString(type);
        dest.writeString(recorderTypeKey);
        dest.writeString(name);
        dest.writeString(introHeading);
        dest.writeString(introBody);
        dest.writeString(disconnect);
        dest.writeString(disconnectConfirm);
        dest.writeString(disconnectCancel);
    }

    protected RemoteConnectionTypeImpl(Parcel in) {
        // Reads the base class first, mirroring writeToParcel.
        super(in);
        type = in.readString();
        recorderTypeKey = in.readString();
        name = in.readString();
        introHeading = in.readString();
        introBody = in.readString();
        disconnect = in.readString();
        disconnectConfirm = in.readString();
        disconnectCancel = in.readString();
    }

    public static final Parcelable.Creator<RemoteConnectionTypeImpl> CREATOR = new Parcelable.Creator<RemoteConnectionTypeImpl>() {
        @Override
        public RemoteConnectionTypeImpl createFromParcel(Parcel source) {
            return new RemoteConnectionTypeImpl(source);
        }

        @Override
        public RemoteConnectionTypeImpl[] newArray(int size) {
            return new RemoteConnectionTypeImpl[size];
        }
    };
}
