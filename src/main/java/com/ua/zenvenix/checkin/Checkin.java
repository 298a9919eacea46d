/*
 * Declares a read-only check-in entity, keyed by its own reference, that links a user reference
 * and a place reference to a time.
 */
package com.ua.zenvenix.checkin;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.place.Place;
import com.ua.zenvenix.user.User;

import java.util.Date;

/**
 * A user's check-in at a place.
 */
public interface Checkin extends Entity<EntityRef<Checkin>> {

    Date getCheckinDatetime();

    EntityRef<User> getUserRef();

    EntityRef<Place> getPlaceRef();
}
