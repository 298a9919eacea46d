/*
 * Criteria item holding an activity type id as an Integer, which CriteriaImpl stores under the
 * activity_type_id key.
 */
package com.ua.zenvenix.group.objective;

/**
 * Only workouts of the activity type (by id) count.
 */
public class ActivityTypeCriteriaItem extends CriteriaItem<Integer> {

    public static final String NAME = "activity_type_id";

    public ActivityTypeCriteriaItem() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
