/*
 * Records follows in memory as keys of the form user id, slash, page id: following adds one key
 * and unfollowing removes it. Both methods are synchronized on the instance because a HashSet must
 * not be changed by two threads at once.
 */
package com.ua.zenvenix.page.association;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.page.Page;
import com.ua.zenvenix.user.User;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which pages users follow.
 */
public class PageAssociationManagerImpl implements PageAssociationManager {

    private final Set<String> follows = new HashSet<>();

    public PageAssociationManagerImpl() {
    }

    @Override
    public synchronized void followPage(EntityRef<User> user, EntityRef<Page> page) throws UaException {
        Precondition.isNotNull(user, "user");
        Precondition.isNotNull(page, "page");
        // Example: user "u1" and page "p9" give the key "u1/p9". Adding it twice keeps one entry,
        // and removing a key that is absent does nothing.
        follows.add(user.getId() + "/" + page.getId());
    }

    @Override
    public synchronized void unfollowPage(EntityRef<User> user, EntityRef<Page> page) throws UaException {
        Precondition.isNotNull(user, "user");
        Precondition.isNotNull(page, "page");
        follows.remove(user.getId() + "/" + page.getId());
    }
}
