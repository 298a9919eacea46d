/*
 * Holds a group membership as three links kept by the base transfer object: "self", "user" and
 * "group". The read methods turn those links into references, and the Builder is how a new
 * membership is made, storing the group and user links for a create call. The class has no fields
 * of its own, so parceling is left entirely to the base class.
 */
package com.ua.zenvenix.group.user;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.user.User;

public class GroupUserImpl extends ApiTransferObject implements GroupUser {

    public GroupUserImpl() {
    }

    @Override
    public EntityRef<GroupUser> getRef() {
        Link self = getLink("self");
        // Returns no reference when the self link is missing or has no id. A membership from the
        // Builder never gets a self link, so it returns null here.
        return self == null || self.getId() == null ? null : new com.ua.zenvenix.internal.LinkEntityRef<GroupUser>(self.getId(), self.getHref());
    }

    @Override
    public EntityRef<User> getUserRef() {
        Link link = getLink("user");
        return link == null ? null : new LinkEntityRef<User>(link.getId(), link.getHref());
    }

    @Override
    public EntityRef<Group> getGroupRef() {
        Link link = getLink("group");
        // The group reference is rebuilt from the link's id alone, so the link's href is not
        // carried over, unlike in getUserRef.
        return link == null ? null : com.ua.zenvenix.group.GroupRef.getBuilder().setGroupId(link.getId()).build();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @SuppressWarnings("unchecked")
    protected GroupUserImpl(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GroupUserImpl> CREATOR = new Parcelable.Creator<GroupUserImpl>() {
        public GroupUserImpl createFromParcel(Parcel source) {
            return new GroupUserImpl(source);
        }

        public GroupUserImpl[] newArray(int size) {
            return new GroupUserImpl[size];
        }
    };

    /**
     * Builds a membership of a user in a group, to join the group.
     */
    public static class Builder {

        private EntityRef<Group> groupRef;
        private EntityRef<User> userRef;

        public Builder() {
        }

        public Builder setGroupRef(EntityRef<Group> groupRef) {
            this.groupRef = groupRef;
            return this;
        }

        public Builder setUserRef(EntityRef<User> userRef) {
            this.userRef = userRef;
            return this;
        }

        public GroupUser build() {
            // Both refs are required, and a missing one fails here before any link is set.
            com.ua.zenvenix.internal.Precondition.isNotNull(groupRef, "groupRef");
            com.ua.zenvenix.internal.Precondition.isNotNull(userRef, "userRef");
            GroupUserImpl groupUser = new GroupUserImpl();
            // Link takes the href first and the id second, which is the reverse of the order the
            // ref getters are read in.
            groupUser.setLink("group", new Link(groupRef.getHref(), groupRef.getId()));
            groupUser.setLink("user", new Link(userRef.getHref(), userRef.getId()));
            return groupUser;
        }
    }
}
