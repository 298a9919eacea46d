/*
 * Describes a group purpose as an entity with a name and a description.
 */
package com.ua.zenvenix.group.purpose;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * What a group is for.
 */
public interface GroupPurpose extends Entity<EntityRef<GroupPurpose>> {

    String getName();

    String getDescription();
}
