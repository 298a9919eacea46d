/*
 * Group actor of a story, adding the group's name, data field and criteria.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.group.objective.Criteria;

public interface ActivityStoryGroupActor extends ActivityStoryActor {

    String getName();

    DataField getDataField();

    Criteria getCriteria();
}
