/*
 * Read-only record tying a user to an accepted terms version. Both sides are EntityRefs rather
 * than loaded entities, and the record's own ref is an EntityRef of itself.
 */
package com.ua.zenvenix.premium.usertosacceptance;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.premium.tos.Tos;
import com.ua.zenvenix.user.User;

import java.util.Date;

/**
 * That a user accepted a version of the terms of service, and when.
 */
public interface UserTosAcceptance extends Entity<EntityRef<UserTosAcceptance>> {

    EntityRef<User> getUserRef();

    EntityRef<Tos> getTosRef();

    Date getAcceptedDate();
}
