/*
 * Read-only view of a badge that can also give its reference and serialize itself to JSON.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.Entity;

/**
 * One answer a user can give when rating a workout: its display name and the code sent for it.
 */
public interface RatingBadge extends Entity<RatingBadgeRef> {

    String getName();

    String getCode();

    RatingBadgeRef getRef();

    String toJson();
}
