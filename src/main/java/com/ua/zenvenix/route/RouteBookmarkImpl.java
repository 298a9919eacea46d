/*
 * Stores a bookmark as links only. The self link gives its reference, the route link its route and
 * the user link its user. It has no fields of its own, so parceling is left to the base class.
 */
package com.ua.zenvenix.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.user.User;

/**
 * A bookmark; the route and the user are links.
 */
public class RouteBookmarkImpl extends ApiTransferObject implements RouteBookmark {

    static final String LINK_ROUTE = "route";
    static final String LINK_USER = "user";

    public RouteBookmarkImpl() {
    }

    @Override
    public EntityRef<RouteBookmark> getRef() {
        Link self = getLink("self");
        return self == null ? null : new LinkEntityRef<RouteBookmark>(self.getId(), self.getHref());
    }

    @Override
    public EntityRef<Route> getRoute() {
        Link link = getLink(LINK_ROUTE);
        // The route ref is rebuilt from the link id alone through RouteRef's builder, so the
        // stored href is dropped; a link without an id gives null.
        return link == null || link.getId() == null ? null : RouteRef.getBuilder().setId(link.getId()).build();
    }

    public void setRoute(EntityRef<Route> route) {
        // Stores the ref's href and id as the route link; getRoute later reads back only the id.
        setLink(LINK_ROUTE, new Link(route.getHref(), route.getId()));
    }

    @Override
    public EntityRef<User> getUser() {
        Link link = getLink(LINK_USER);
        // Unlike getRoute, the user ref keeps both id and href and is returned even when the id is
        // null.
        return link == null ? null : new LinkEntityRef<User>(link.getId(), link.getHref());
    }

    protected RouteBookmarkImpl(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<RouteBookmarkImpl> CREATOR = new Parcelable.Creator<RouteBookmarkImpl>() {
        public RouteBookmarkImpl createFromParcel(Parcel source) {
            return new RouteBookmarkImpl(source);
        }

        public RouteBookmarkImpl[] newArray(int size) {
            return new RouteBookmarkImpl[size];
        }
    };
}
