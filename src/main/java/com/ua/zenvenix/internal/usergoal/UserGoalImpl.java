/*
 * Represents one user goal as exchanged with the API: Gson-mapped dates, period, state text and
 * criteria. User, privacy, parent, root and self references are kept as links in the inherited
 * link map. Privacy and goal state are derived on first read from the privacy link and the state
 * text, then cached in transient fields. A copy constructor deep-copies the criteria, and Parcel
 * writing and reading follow one fixed order, with -1 standing for a missing date.
 */
package com.ua.zenvenix.internal.usergoal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.Period;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.privacy.PrivacyHelper;
import com.ua.zenvenix.user.UserRef;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserGoalImpl extends ApiTransferObject implements UserGoal
{
	/**
	 * Keys into the inherited link map; UserGoalBuilderImpl writes the privacy, user and parent
	 * links under these keys.
	 */
	protected static final String LINK_PRIVACY = "privacy";
	protected static final String LINK_USER = "user";
	protected static final String LINK_PARENT = "parent";
	protected static final String LINK_ROOT = "root";

	@SerializedName("start_datetime")
	Date startDate;

	@SerializedName("original_end_datetime")
	Date originalEndDate;

	@SerializedName("created_datetime")
	Date createdDate;

	@SerializedName("updated_datetime")
	Date updatedDate;

	@SerializedName("end_datetime")
	Date endDate;

	@SerializedName("period")
	Period period;

	/**
	 * Held as text; getGoalState turns it into a UserGoalState.
	 */
	@SerializedName("state")
	String state;

	@SerializedName("criteria")
	List<UserGoalCriteria> criteria;

	/**
	 * Caches derived from state and the privacy link; being transient, Gson neither reads nor
	 * writes them, and writeToParcel leaves them out.
	 */
	private transient UserGoalState userGoalState;

	private transient Privacy privacy;

	public UserGoalImpl()
	{
	}

	/**
	 * Takes the local id, links, dates and period from the source, rebuilds the state text from
	 * the source's parsed state, and copies each criterion through UserGoalCriteriaImpl's copy
	 * constructor.
	 */
	public UserGoalImpl(final UserGoalImpl userGoal)
	{
		this.mLocalId = userGoal.getLocalId();
		this.copyLinkMap(userGoal.getLinkMap());
		this.startDate = userGoal.getStartDate();
		this.originalEndDate = userGoal.getOriginalEndDate();
		this.createdDate = userGoal.getCreatedDate();
		this.updatedDate = userGoal.getUpdatedDate();
		this.endDate = userGoal.getEndDate();
		this.period = userGoal.getPeriod();

		// Reading through getGoalState carries over a source whose state text has not yet been
		// parsed, as the parsed value's text.
		if(userGoal.getGoalState() != null)
		{
			this.state = userGoal.getGoalState().toString();
		}
		this.userGoalState = userGoal.getGoalState();
		this.privacy = userGoal.getPrivacy();

		this.criteria = new ArrayList<>();
		if(userGoal.getGoalCriteria() != null)
		{
			for(final UserGoalCriteria userGoalCriteria : userGoal.getGoalCriteria())
			{
				this.criteria.add(new UserGoalCriteriaImpl(userGoalCriteria));
			}
		}

		// An empty criteria list becomes null, as in the parcel constructor.
		if(this.criteria.size() == 0)
		{
			this.criteria = null;
		}
	}

	@Override
	public Date getStartDate()
	{
		return startDate;
	}

	@Override
	public Date getOriginalEndDate()
	{
		return originalEndDate;
	}

	@Override
	public Date getCreatedDate()
	{
		return createdDate;
	}

	@Override
	public Date getUpdatedDate()
	{
		return updatedDate;
	}

	@Override
	public Date getEndDate()
	{
		return endDate;
	}

	@Override
	public Period getPeriod()
	{
		return period;
	}

	@Override
	public Privacy getPrivacy()
	{
		// The first call parses the privacy link's id as an int and caches the result; a
		// non-numeric id makes Integer.parseInt throw NumberFormatException. After caching, later
		// changes to the privacy link are not seen here.
		if(privacy == null)
		{
			final Link privacyLink = getLink(LINK_PRIVACY);
			if(privacyLink == null)
			{
				return null;
			}
			else
			{
				this.privacy = PrivacyHelper.getPrivacyFromId(Integer.parseInt(privacyLink.getId()));
			}
		}
		return this.privacy;
	}

	@Override
	public UserGoalState getGoalState()
	{
		// Parsed once and cached; state text changed after the first call is not read again.
		if(userGoalState == null && state != null)
		{
			userGoalState = UserGoalState.getState(state);
		}
		return userGoalState;
	}

	@Override
	public List<UserGoalCriteria> getGoalCriteria()
	{
		return criteria;
	}

	@Override
	public UserRef getUserRef()
	{
		final Link userLink = getLink(LINK_USER);
		// The returned reference carries only the id from the link, not its href.
		return userLink == null ? null : UserRef.getBuilder().setId(userLink.getId()).build();
	}

	@Override
	public UserGoalRef getParentRef()
	{
		final Link parentLink = getLink(LINK_PARENT);
		// UserGoalRef takes the id first and the href second, the reverse of the Link
		// constructor's order as UserGoalBuilderImpl uses it.
		return parentLink == null ? null : new UserGoalRef(parentLink.getId(), parentLink.getHref());
	}

	@Override
	public UserGoalRef getRootRef()
	{
		final Link rootLink = getLink(LINK_ROOT);
		return rootLink == null ? null : new UserGoalRef(rootLink.getId(), rootLink.getHref());
	}

	@Override
	public UserGoalRef getRef()
	{
		final Link selfLink = getLink("self");
		return selfLink == null ? null : new UserGoalRef(selfLink.getId(), selfLink.getHref());
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The base class's data goes first; the parcel constructor's super(in) reads it back
		// before the fields below.
		super.writeToParcel(dest, flags);
		// Dates travel as epoch milliseconds, with -1 for null. All five are written and read in
		// the same order: start, original end, created, updated, end.
		dest.writeLong(startDate != null ? startDate.getTime() : -1);
		dest.writeLong(originalEndDate != null ? originalEndDate.getTime() : -1);
		dest.writeLong(createdDate != null ? createdDate.getTime() : -1);
		dest.writeLong(updatedDate != null ? updatedDate.getTime() : -1);
		dest.writeLong(endDate != null ? endDate.getTime() : -1);
		dest.writeParcelable(period, 0);
		dest.writeString(state);
		// Only the state text is written; the cached state and privacy are derived again after
		// reading.
		dest.writeList(criteria);
	}

	public static final Parcelable.Creator<UserGoalImpl> CREATOR = new Parcelable.Creator<UserGoalImpl>()
	{
		public UserGoalImpl createFromParcel(Parcel source)
		{
			return new UserGoalImpl(source);
		}

		public UserGoalImpl[] newArray(int size)
		{
			return new UserGoalImpl[size];
		}
	};

	private UserGoalImpl (Parcel in)
	{
		super(in);
		long tmpStartDate = in.readLong();
		startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);

		long tmpEndDate = in.readLong();
		originalEndDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);

		long tmpCreatedDate = in.readLong();
		createdDate = tmpCreatedDate == -1 ? null : new Date(tmpCreatedDate);

		long tmpUpdatedDate = in.readLong();
		updatedDate = tmpUpdatedDate == -1 ? null : new Date(tmpUpdatedDate);

		long tmpAbandonedDate = in.readLong();
		endDate = tmpAbandonedDate == -1 ? null : new Date(tmpAbandonedDate);

		period = in.readParcelable(Period.class.getClassLoader());
		state = in.readString();

		criteria = new ArrayList<>();
		in.readList(criteria, UserGoalCriteria.class.getClassLoader());
		// An empty criteria list comes back as null, matching the copy constructor.
		if (criteria.isEmpty())
		{
			criteria = null;
		}
	}
}
