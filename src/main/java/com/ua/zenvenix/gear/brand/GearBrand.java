/*
 * Declares a brand entity with its name and popularity, the latter both as a nullable Boolean and
 * as a plain boolean.
 */
package com.ua.zenvenix.gear.brand;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * A gear brand.
 */
public interface GearBrand extends Entity<EntityRef<GearBrand>> {

    String getBrandName();

    Boolean getPopular();

    boolean isPopular();
}
