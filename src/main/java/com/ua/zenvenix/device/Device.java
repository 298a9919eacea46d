/*
 * Read-only view of a device entity: its descriptive strings and a reference that identifies it.
 */
package com.ua.zenvenix.device;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * A device (product) that records data.
 */
public interface Device extends Entity<EntityRef<Device>> {

    String getName();

    String getManufacturer();

    String getDescription();

    String getModel();

    EntityRef<Device> getRef();
}
