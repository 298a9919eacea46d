/*
 * Gives the period's bounds as Dates, the performances as a list, and the owning goal as a ref
 * rather than a full goal, so the goal itself must be fetched separately when needed.
 */
package com.ua.zenvenix.internal.usergoalprogress;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.usergoal.UserGoalRef;

import java.util.Date;
import java.util.List;

/**
 * How far a goal got in one of its periods: the period's dates and the performances measured in it.
 */
public interface UserGoalProgress extends Entity<EntityRef<UserGoalProgress>>
{
	Date getStartDate ();

	Date getEndDate ();

	List<UserGoalProgressPerformance> getProgressPerformances ();

	UserGoalRef getGoalRef ();
}
