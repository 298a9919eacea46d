package com.ua.zenvenix.page.association;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.page.Page;
import com.ua.zenvenix.user.User;

/**
 * Follows and unfollows pages for users.
 */
public interface PageAssociationManager {

    /**
     * Makes the user follow the page.
     */
    void followPage(EntityRef<User> user, EntityRef<Page> page) throws UaException;

    /**
     * Makes the user stop following the page.
     */
    void unfollowPage(EntityRef<User> user, EntityRef<Page> page) throws UaException;
}
