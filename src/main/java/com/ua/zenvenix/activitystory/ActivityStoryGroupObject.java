/*
 * Describes the challenge a story refers to: its start and end, member and invite counts, whether
 * the invite was accepted, its data field and period, and a ref for fetching the full Group.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.internal.Period;

import java.util.Date;

/**
 * A group (challenge) a story is about.
 */
public interface ActivityStoryGroupObject extends ActivityStoryObject {

    String getId();

    String getName();

    Date getStartTime();

    Date getEndTime();

    int getGroupUserCount();

    int getGroupInviteCount();

    boolean getInviteAccepted();

    DataField getDataField();

    Period getPeriod();

    EntityRef<Group> getRef();
}
