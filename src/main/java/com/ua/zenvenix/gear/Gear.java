/*
 * Declares the read-only catalog attributes of a gear product, all as strings, which the Entity
 * contract identifies by an EntityRef<Gear>.
 */
package com.ua.zenvenix.gear;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * A gear product (e.g. a shoe model) of the catalog.
 */
public interface Gear extends Entity<EntityRef<Gear>> {

    String getBrand();

    String getModel();

    String getName();

    String getColor();

    String getSize();

    String getSku();

    String getStyleId();

    String getPhotoUrl();

    String getThumbnailUrl();

    String getTiltedPhotoUrl();

    String getProductUrl();
}
