/*
 * Holds an objective's conditions as items that can be added, later looked up by name, and
 * parcelled.
 */
package com.ua.zenvenix.group.objective;

import android.os.Parcelable;

/**
 * The conditions of a group objective, each known by its name.
 */
public interface Criteria extends Parcelable {

    void addCriteriaItem(CriteriaItem item);

    /**
     * @return the item with the name, or null.
     */
    CriteriaItem getCriteriaItem(String name);
}
