/*
 * Models one notification registration: which client and app it is for, whether it is enabled and
 * the user it belongs to. Gson fills the fields from JSON through their SerializedName keys, or
 * the Builder assembles a new one for creation. Identity comes from the "self" link read through
 * the inherited getLink. The same object crosses Android process boundaries as a Parcelable, whose
 * write and read order must match field for field.
 */
package com.ua.zenvenix.internal.notifications.registration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.notifications.NotificationApp;
import com.ua.zenvenix.internal.notifications.NotificationClientType;
import com.ua.zenvenix.user.User;

public class NotificationRegistration extends ApiTransferObject
        implements Entity, Parcelable {

    /**
     * Reference
     */
    private static final String REF_SELF = "self";


    //===========================================
    // Properties
    //===========================================

    @SerializedName("client_identifier")
    private String clientId;
    @SerializedName("app")
    private NotificationApp app;
    @SerializedName("client_type")
    private NotificationClientType clientType;
    @SerializedName("enabled")
    private Boolean enabled;
    @SerializedName("user")
    private String userHref;


    //===========================================
    // Constructors
    //===========================================
    /**
     * Create a NotificationRegistration.
     */
    public NotificationRegistration() {
        super();
    }


    //===========================================
    // Getters and Setters
    //===========================================

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public NotificationApp getApp() {
        return app;
    }

    public void setApp(NotificationApp app) {
        this.app = app;
    }

    public NotificationClientType getClientType() {
        return clientType;
    }

    public void setClientType(NotificationClientType clientType) {
        this.clientType = clientType;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setUserHref(String href) {
        userHref = href;
    }

    /**
     * Stores only the href of the given reference; a null userRef throws NullPointerException.
     */
    public void setUserHref(EntityRef<User> userRef){
        userHref = userRef.getHref();
    }

    /**
     * When no href is stored, falls back to the "user" link and caches its href in the field, so
     * later calls skip the lookup; it can still return null if neither exists.
     */
    public String getUserHref() {
        if (userHref == null || userHref.isEmpty()) {
            Link link = getLink("user");
            if (link != null) {
                userHref = link.getHref();
            }
        }
        return userHref;
    }

    /**
     * Empty string, not null, when the registration has no self link yet, such as one built
     * locally before creation.
     */
    public String getRegistrationId() {
        Link link = getLink(REF_SELF);
        return link != null ? link.getId() : "";
    }

    @Override
    public EntityRef<NotificationRegistration> getRef() {
        Link link = getLink(REF_SELF);
        // Null when there is no self link, the same case as getRegistrationId but with a different
        // empty value.
        return link == null ? null : new LinkEntityRef<>(link.getId(), link.getHref());
    }

    //===========================================
    // Parcelable
    //===========================================

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first because the Parcel constructor calls super(in) before
        // reading these fields; writeSerializable works for the enums since every Java enum is
        // Serializable, and writeValue accepts a null Boolean.
        super.writeToParcel(dest, flags);
        dest.writeString(clientId);
        dest.writeSerializable(app);
        dest.writeSerializable(clientType);
        dest.writeValue(enabled);
        dest.writeString(userHref);
    }

    public static final Parcelable.Creator<NotificationRegistration> CREATOR = new Parcelable.Creator<NotificationRegistration>() {
        public NotificationRegistration createFromParcel(Parcel source) {
            return new NotificationRegistration(source);
        }

        public NotificationRegistration[] newArray(int size) {
            return new NotificationRegistration[size];
        }
    };

    /**
     * Reads fields in the exact order writeToParcel wrote them; reordering either side shifts
     * every later field.
     */
    private NotificationRegistration(Parcel in) {
        super(in);
        clientId = in.readString();
        app = (NotificationApp) in.readSerializable();
        clientType = (NotificationClientType) in.readSerializable();
        enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        userHref = in.readString();
    }


    /**
     * setUserRef must have been called before build, or init.userHref is null and this throws
     * NullPointerException; app stays null unless set.
     */
    private NotificationRegistration(Builder init) {
        this.clientId = init.clientId;
        this.enabled = init.enabled;
        this.userHref = init.userHref.getHref();
        this.app = init.app;
        this.clientType = init.clientType;
    }

    public static class Builder {
        private final String clientId;
        private NotificationApp app;
        private EntityRef<User> userHref;
        /**
         * A new registration is enabled and targets Android unless the caller changes these
         * defaults.
         */
        private boolean enabled = true;
        private NotificationClientType clientType = NotificationClientType.ANDROID;

        public Builder(String clientId){
            this.clientId = clientId;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setUserRef(EntityRef<User> userHref) {
            this.userHref = userHref;
            return this;
        }

        public Builder setApp(NotificationApp app){
            this.app = app;
            return this;
        }

        public Builder setClientType(NotificationClientType clientType){
            this.clientType = clientType;
            return this;
        }

        public NotificationRegistration build() {
            return new NotificationRegistration(this);
        }
    }
}
