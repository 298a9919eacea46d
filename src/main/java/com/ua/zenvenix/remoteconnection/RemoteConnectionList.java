/*
 * Plugs remote connections into AbstractEntityList: getListKey gives the key the entries sit
 * under, and createEntityListRef wraps an href as a LinkListRef.
 */
package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.internal.AbstractEntityList;
import com.ua.zenvenix.internal.LinkListRef;

/**
 * Paged list read from the "remoteconnections" key.
 */
public class RemoteConnectionList extends AbstractEntityList<RemoteConnection, LinkListRef> {

    private static final String LIST_KEY = "remoteconnections";

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected LinkListRef createEntityListRef(String href) {
        return new LinkListRef<RemoteConnection>(href);
    }
}
