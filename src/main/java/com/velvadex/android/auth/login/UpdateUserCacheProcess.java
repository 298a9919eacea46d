/*
 * Fetches the current user with a network-only cache policy and returns it; a UaException from the
 * fetch goes to the caller.
 */
package com.velvadex.android.auth.login;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.CurrentUserRef;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

public class UpdateUserCacheProcess{

    @Inject
    UserManager userManager;


    public User process() throws UaException {

        User user = userManager.fetchUser(new CurrentUserRef(), CachePolicy.NETWORK_ONLY);

        return user;
    }

}
