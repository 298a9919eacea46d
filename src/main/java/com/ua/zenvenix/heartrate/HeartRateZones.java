/*
 * Declares a user's set of heart rate zones, which can be read as a list or by index, extended
 * with add, and linked to its user.
 */
package com.ua.zenvenix.heartrate;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.user.User;

import java.util.List;

/**
 * The heart rate zones of a user, from the lowest to the highest.
 */
public interface HeartRateZones extends Entity<EntityRef<HeartRateZones>> {

    List<HeartRateZone> getZones();

    /**
     * @throws IndexOutOfBoundsException for an index outside the zones.
     */
    HeartRateZone getZone(int index);

    void add(HeartRateZone zone);

    EntityRef<User> getUserRef();

    void setUserRef(EntityRef<User> userRef);
}
