/*
 * Gson-mapped group entity whose self, owner and member-list refs come from links held by
 * ApiTransferObject rather than from fields. The getters turn those links into refs, and the
 * member list falls back to the group's own id. The entity round-trips through a Parcel with the
 * superclass state first and the fields after it in a fixed order. Fields are package-private so
 * GroupBuilder can fill them directly.
 */
package com.ua.zenvenix.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.group.objective.GroupObjective;
import com.ua.zenvenix.group.objective.GroupObjectiveImpl;
import com.ua.zenvenix.group.user.GroupUser;
import com.ua.zenvenix.group.user.GroupUserListRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.user.User;

/**
 * A group as the API sends it; its owner and members are links.
 */
public class GroupImpl extends ApiTransferObject implements Group {

    /**
     * Package-visible link keys; getGroupOwnerRef and getGroupUserListRef read these links by
     * name.
     */
    static final String LINK_OWNER = "group_owner";
    static final String LINK_GROUP_USERS = "group_users";

    @SerializedName("name")
    String name;

    @SerializedName("description")
    String description;

    @SerializedName("invitation_required")
    Boolean invitationRequired;

    @SerializedName("member_count")
    Integer memberCount;

    @SerializedName("group_objective")
    GroupObjectiveImpl groupObjective;

    public GroupImpl() {
    }

    @Override
    public EntityRef<Group> getRef() {
        Link self = getLink("self");
        // Null when there is no self link or it carries no id. Otherwise a GroupRef is rebuilt
        // from the id alone, so its href comes from the group path and not from the link.
        return self == null || self.getId() == null ? null : GroupRef.getBuilder().setGroupId(self.getId()).build();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Boolean getInvitationRequired() {
        return invitationRequired;
    }

    /**
     * @return the number of members, 0 when unknown.
     */
    @Override
    public Integer getMemberCount() {
        // A member_count absent from the JSON leaves the field null, and callers then get 0 rather
        // than null.
        return memberCount == null ? 0 : memberCount;
    }

    @Override
    public GroupObjective getGroupObjective() {
        return groupObjective;
    }

    @Override
    public EntityRef<User> getGroupOwnerRef() {
        Link link = getLink(LINK_OWNER);
        // Null without a group_owner link; otherwise the link's id and href are wrapped as they
        // are.
        return link == null ? null : new LinkEntityRef<User>(link.getId(), link.getHref());
    }

    /**
     * @return the members, from the group's link, or else by the group's id.
     */
    @Override
    public EntityListRef<GroupUser> getGroupUserListRef() {
        Link link = getLink(LINK_GROUP_USERS);
        if (link != null && link.getHref() != null) {
            return new GroupUserListRef(link.getHref());
        }
        // Fallback when the link or its href is missing: build a GROUP-type list ref from this
        // group's id, or return null if the group has no self id.
        EntityRef<Group> ref = getRef();
        return ref == null ? null : GroupUserListRef.getBuilder().setId(ref.getId()).setType(GroupUserListRef.Type.GROUP).build();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(description);
        // writeValue keeps a null Boolean or Integer, which a primitive write could not.
        dest.writeValue(invitationRequired);
        dest.writeValue(memberCount);
        dest.writeParcelable(groupObjective, flags);
    }

    protected GroupImpl(Parcel in) {
        super(in);
        name = in.readString();
        description = in.readString();
        invitationRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        memberCount = (Integer) in.readValue(Integer.class.getClassLoader());
        groupObjective = in.readParcelable(GroupObjectiveImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<GroupImpl> CREATOR = new Parcelable.Creator<GroupImpl>() {
        public GroupImpl createFromParcel(Parcel source) {
            return new GroupImpl(source);
        }

        public GroupImpl[] newArray(int size) {
            return new GroupImpl[size];
        }
    };
}
