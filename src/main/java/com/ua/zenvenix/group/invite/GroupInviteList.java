/*
 * Page of group invitations tied to the "group_invites" JSON array, and also the container that
 * GroupInviteBuilder fills to send invites together. It supplies the list key and the ref type to
 * AbstractEntityList and rebuilds itself from a Parcel through CREATOR.
 */
package com.ua.zenvenix.group.invite;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Page of GroupInvite entities read from the "group_invites" list in the response.
 */
public class GroupInviteList extends AbstractEntityList<GroupInvite, GroupInviteListRef> {

    private static final String LIST_KEY = "group_invites";

    public GroupInviteList() {
    }

    private GroupInviteList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected GroupInviteListRef createEntityListRef(String href) {
        // Page refs made here carry only the href, with a null id.
        return new GroupInviteListRef(href);
    }

    public static final Parcelable.Creator<GroupInviteList> CREATOR = new Parcelable.Creator<GroupInviteList>() {
        public GroupInviteList createFromParcel(Parcel source) {
            return new GroupInviteList(source);
        }

        public GroupInviteList[] newArray(int size) {
            return new GroupInviteList[size];
        }
    };
}
