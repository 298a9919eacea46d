/*
 * Role list type that gives its base list class the key "roles" and builds LinkListRef references
 * from an href.
 */
package com.ua.zenvenix.role;

import com.ua.zenvenix.internal.AbstractEntityList;
import com.ua.zenvenix.internal.LinkListRef;

public class RoleList extends AbstractEntityList<Role, LinkListRef> {
    private static final String LIST_KEY = "roles";

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected LinkListRef createEntityListRef(String href) {
        return new LinkListRef<RoleList>(href);
    }
}
