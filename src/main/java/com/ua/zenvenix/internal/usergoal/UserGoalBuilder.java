/*
 * Declares a chainable builder for a user goal: every setter returns the builder, and build yields
 * the UserGoal. Because it is Parcelable, a partly built goal can be passed between Android
 * components.
 */
package com.ua.zenvenix.internal.usergoal;

import android.os.Parcelable;

import com.ua.zenvenix.internal.Period;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.user.User;

import java.util.Date;

/**
 * Builds a goal to create, or the changes of a goal to patch.
 */
public interface UserGoalBuilder extends Parcelable
{
	UserGoalBuilder setUser (User user);

	UserGoalBuilder setPeriod (Period period);

	UserGoalBuilder setStartDate (Date startDate);

	UserGoalBuilder setEndDate (Date endDate);

	UserGoalBuilder setOriginalEndDate (Date endDate);

	UserGoalBuilder setPrivacy (Privacy privacy);

	/**
	 * Privacy can be set as a whole with setPrivacy, or by its level alone with this method.
	 */
	UserGoalBuilder setPrivacyLevel (Privacy.Level level);

	/**
	 * Criteria are added one per call.
	 */
	UserGoalBuilder addCriteria (UserGoalCriteria criteria);

	UserGoalBuilder setUserGoalState (UserGoalState userGoalState);

	UserGoalBuilder setParent (UserGoalRef parentRef);

	UserGoal build ();
}
