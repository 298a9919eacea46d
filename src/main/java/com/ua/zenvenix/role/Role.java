/*
 * Read-only view of a role: its name, its description and the reference every entity exposes.
 */
package com.ua.zenvenix.role;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * A role a user can hold, known by its name.
 */
public interface Role extends Entity<EntityRef<Role>> {

    String getName();

    String getDescription();
}
