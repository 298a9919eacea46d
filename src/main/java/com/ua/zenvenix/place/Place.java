/*
 * Gives a place's name, address and coordinates. The coordinates are boxed Doubles, so each may be
 * null.
 */
package com.ua.zenvenix.place;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * A place a user can check in at.
 */
public interface Place extends Entity<EntityRef<Place>> {

    String getName();

    String getAddress();

    Double getLatitude();

    Double getLongitude();
}
