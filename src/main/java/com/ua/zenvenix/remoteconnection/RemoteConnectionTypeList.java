/*
 * Gives the base paged list the JSON key to read remote connection types from, and a way to wrap
 * paging hrefs as LinkListRef references.
 */
package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.internal.AbstractEntityList;
import com.ua.zenvenix.internal.LinkListRef;

/**
 * Paged list read from the "remoteconnectiontypes" key.
 */
public class RemoteConnectionTypeList extends AbstractEntityList<RemoteConnectionType, LinkListRef> {

    private static final String LIST_KEY = "remoteconnectiontypes";

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected LinkListRef createEntityListRef(String href) {
        return new LinkListRef<RemoteConnectionType>(href);
    }
}
