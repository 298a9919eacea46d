/*
 * Read-only view of a user goal: its dates, period, privacy, state, criteria and owner, plus refs
 * to itself and to a parent and a root goal.
 */
package com.ua.zenvenix.internal.usergoal;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Period;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.user.UserRef;
import java.util.Date;
import java.util.List;

/**
 * A goal the user set.
 */
public interface UserGoal extends Entity<EntityRef<UserGoal>> {

    Date getStartDate();

    Date getOriginalEndDate();

    Date getCreatedDate();

    Date getUpdatedDate();

    Date getEndDate();

    Period getPeriod();

    Privacy getPrivacy();

    UserGoalState getGoalState();

    List<UserGoalCriteria> getGoalCriteria();

    UserRef getUserRef();

    /**
     * The parent and root refs use the same ref type as the goal's own ref.
     */
    UserGoalRef getParentRef();

    UserGoalRef getRootRef();

    UserGoalRef getRef();
}
