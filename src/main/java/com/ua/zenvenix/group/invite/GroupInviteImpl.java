/*
 * Group invitation entity with no fields of its own. The self, user and group refs are all derived
 * from named links kept by ApiTransferObject, and the Parcel form is just the superclass state.
 */
package com.ua.zenvenix.group.invite;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.user.User;

public class GroupInviteImpl extends ApiTransferObject implements GroupInvite {

    public GroupInviteImpl() {
    }

    @Override
    public EntityRef<GroupInvite> getRef() {
        Link self = getLink("self");
        // Null without a self link or without its id; otherwise the link's id and href are wrapped
        // directly.
        return self == null || self.getId() == null ? null : new com.ua.zenvenix.internal.LinkEntityRef<GroupInvite>(self.getId(), self.getHref());
    }

    @Override
    public EntityRef<User> getUserRef() {
        Link link = getLink("user");
        return link == null ? null : new LinkEntityRef<User>(link.getId(), link.getHref());
    }

    @Override
    public EntityRef<Group> getGroupRef() {
        Link link = getLink("group");
        // Only the group link's id is used to build a GroupRef, so the href comes from the group
        // path; a link without an id would reach the id check in GroupRef.Builder.build.
        return link == null ? null : com.ua.zenvenix.group.GroupRef.getBuilder().setGroupId(link.getId()).build();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @SuppressWarnings("unchecked")
    protected GroupInviteImpl(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GroupInviteImpl> CREATOR = new Parcelable.Creator<GroupInviteImpl>() {
        public GroupInviteImpl createFromParcel(Parcel source) {
            return new GroupInviteImpl(source);
        }

        public GroupInviteImpl[] newArray(int size) {
            return new GroupInviteImpl[size];
        }
    };
}
