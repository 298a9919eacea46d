/*
 * A moderation action as exchanged with the API. The action name is a JSON field, while the target
 * resource and the action's own identity travel as the "resource" and "self" links of the transfer
 * object. ModerationManagerImpl builds instances through setAction and setLink. Parceling appends
 * the action string after the superclass's data.
 */
package com.ua.zenvenix.moderation;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;

public class ModerationActionImpl extends ApiTransferObject implements ModerationAction {

    @SerializedName("action")
    String action;

    public ModerationActionImpl() {
    }

    @Override
    public EntityRef<ModerationAction> getRef() {
        Link self = getLink("self");
        // Null unless a "self" link exists and has an id, so an action built locally has no ref
        // until the server's response is parsed.
        return self == null || self.getId() == null ? null : new com.ua.zenvenix.internal.LinkEntityRef<ModerationAction>(self.getId(), self.getHref());
    }

    @Override
    public String getAction() {
        return action;
    }

    /**
     * Not part of the ModerationAction interface; it is used when the manager builds an action to
     * post.
     */
    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String getResourceHref() {
        // Reads the "resource" link that ModerationManagerImpl.flagEntity attaches; null if no
        // such link exists.
        Link link = getLink("resource");
        return link == null ? null : link.getHref();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first and action last; the Parcel constructor reads them back in
        // the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(action);
    }

    @SuppressWarnings("unchecked")
    protected ModerationActionImpl(Parcel in) {
        super(in);
        action = in.readString();
    }

    public static final Parcelable.Creator<ModerationActionImpl> CREATOR = new Parcelable.Creator<ModerationActionImpl>() {
        public ModerationActionImpl createFromParcel(Parcel source) {
            return new ModerationActionImpl(source);
        }

        public ModerationActionImpl[] newArray(int size) {
            return new ModerationActionImpl[size];
        }
    };
}
