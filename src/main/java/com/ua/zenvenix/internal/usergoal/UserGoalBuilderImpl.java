/*
 * Assembles a UserGoalImpl either from scratch or as a patch of an existing goal, writing dates,
 * period, state and criteria into its fields and user, privacy and parent into its link map. A
 * fresh builder checks at build time that period, start date, privacy, user and at least one
 * criterion are present. A patch builder checks the given goal up front and then lets build return
 * whatever was set. The builder and its patch flag can be written to and read from a Parcel.
 */
package com.ua.zenvenix.internal.usergoal;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.Period;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.privacy.PrivacyHelper;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.Date;

/**
 * {@inheritDoc}
 */
public class UserGoalBuilderImpl implements UserGoalBuilder
{
	//Object reference to built up user goal.
	private UserGoalImpl userGoal;
	/**
	 * True when the builder wraps an existing goal; build then skips validation.
	 */
	private boolean isPatch;

	public UserGoalBuilderImpl ()
	{
		userGoal = new UserGoalImpl();
		isPatch = false;
	}

	public UserGoalBuilderImpl (UserGoal userGoal)
	{
		// The given goal must already be complete, and must be a UserGoalImpl or the cast throws
		// ClassCastException.
		validateFullGoal((UserGoalImpl) userGoal);
		isPatch = true;
		// The builder keeps the caller's object itself, so each setter below changes that goal in
		// place.
		this.userGoal = (UserGoalImpl) userGoal;
		// Drop the existing criteria from the patched goal
		this.userGoal.criteria = null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public UserGoalBuilder setUser (User user)
	{
		Link link = new Link(user.getRef().getHref(), user.getRef().getId());
		userGoal.addLink("user", link);
		return this;
	}

	@Override
	public UserGoalBuilder setPeriod (Period period)
	{
		userGoal.period = period;
		return this;
	}

	@Override
	public UserGoalBuilder setStartDate (Date startDate)
	{
		userGoal.startDate = startDate;
		return this;
	}

	@Override
	public UserGoalBuilder setEndDate (Date endDate)
	{
		userGoal.endDate = endDate;
		return this;
	}

	@Override
	public UserGoalBuilder setOriginalEndDate (Date endDate)
	{
		userGoal.originalEndDate = endDate;
		return this;
	}

	@Override
	public UserGoalBuilder setPrivacy (Privacy privacy)
	{
		// setPrivacy and setPrivacyLevel both write the "privacy" link from a privacy level, so
		// either one satisfies validation.
		userGoal.addLink("privacy", PrivacyHelper.toLink(privacy.getLevel()));
		return this;
	}

	@Override
	public UserGoalBuilder setPrivacyLevel(Privacy.Level level)
	{
		userGoal.addLink("privacy", PrivacyHelper.toLink(level));
		return this;
	}

	@Override
	public UserGoalBuilder addCriteria (UserGoalCriteria criteria)
	{
		// Criteria are null both for a new goal and after a patch drops them, so the list is
		// created on first use.
		if (userGoal.criteria == null)
		{
			userGoal.criteria = new ArrayList<>();
		}
		userGoal.criteria.add(criteria);

		return this;
	}

	@Override
	public UserGoalBuilder setUserGoalState (UserGoalState userGoalState)
	{
		// Stored as the enum's text; UserGoalImpl.getGoalState parses it back.
		userGoal.state = userGoalState.toString();
		return this;
	}

	@Override
	public UserGoalBuilder setParent (UserGoalRef parentRef)
	{
		userGoal.addLink(UserGoalImpl.LINK_PARENT, new Link(parentRef.getHref(), parentRef.getId()));
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public UserGoal build ()
	{
		if (!isPatch)
		{
			validateFullGoal(userGoal);
		}

		// The builder's own instance is returned, so setters called after build still alter the
		// returned goal.
		return userGoal;
	}

	//Internal method to validate all fields (except state) are not null.
	private void validateFullGoal (UserGoalImpl userGoal)
	{
		Precondition.isNotNull(userGoal.period, "Period");
		Precondition.isNotNull(userGoal.startDate, "Start date");
		Precondition.isNotNull(userGoal.getLink( UserGoalImpl.LINK_PRIVACY), "Privacy");
		Precondition.isNotNull(userGoal.getLink(UserGoalImpl.LINK_USER), "User");
		Precondition.isNotEmpty(userGoal.criteria, "Criteria");
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeParcelable(userGoal, flags);
		// The flag travels as one byte, 1 for a patch, and must follow the goal because the parcel
		// constructor reads in that order.
		dest.writeByte((byte) (isPatch ? 1 : 0));
	}

	public static final Parcelable.Creator<UserGoalBuilderImpl> CREATOR =
			new Parcelable.Creator<UserGoalBuilderImpl>()
			{
				@Override
				public UserGoalBuilderImpl createFromParcel (Parcel source)
				{
					return new UserGoalBuilderImpl(source);
				}

				@Override
				public UserGoalBuilderImpl[] newArray (int size)
				{
					return new UserGoalBuilderImpl[size];
				}
			};

	/**
	 * The goal and the isPatch flag are parcelled.
	 */
	private UserGoalBuilderImpl (Parcel in)
	{
		// this() sets a fresh goal and a false flag, both overwritten by the values read next.
		this();
		userGoal = in.readParcelable(UserGoalImpl.class.getClassLoader());
		isPatch = in.readByte() != 0;
	}
}
