/*
 * Read-only view of an activity type: its names, its place in the type tree through parent and
 * root references, its workout flags, mets value and icon URL, and a template of words for its
 * workouts.
 */
package com.ua.zenvenix.activitytype;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * A kind of activity (run, ride, ...). Activity types form a tree; a root has no parent.
 */
public interface ActivityType extends Entity<ActivityTypeRef> {

    String getName();

    String getShortName();

    ActivityTypeRef getParentRef();

    ActivityTypeRef getRootRef();

    boolean isRoot();

    boolean hasChildren();

    /**
     * @return whether workouts of the type move from place to place, so a route is recorded.
     */
    boolean isLocationAware();

    /**
     * @return whether the type is only used for imported workouts.
     */
    boolean isImportOnly();

    Double getMets();

    String getIconUrl();

    ActivityTypeTemplate getTemplate();
}
