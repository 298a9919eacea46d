/*
 * Supplies SuggestedChallengeItem objects to the Dagger object graph. attach looks up bindings for
 * the user manager, the activity type helper and FeedItem's members. get or injectMembers then
 * copies the first two values into the item's fields and hands the rest to the FeedItem binding.
 * attach must run first, because both injection methods read the binding fields it sets.
 */
package com.velvadex.android.activity.feed;

import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SuggestedChallengeItem$$InjectAdapter extends Binding<SuggestedChallengeItem>
{
	private Binding<UserManager> userManager;
	private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
	private Binding<FeedItem> supertype;

	public SuggestedChallengeItem$$InjectAdapter()
	{
		// Registers both the provide key and the members-injection key; the false argument means
		// the item is not kept as a singleton, and get builds a new one on every call.
		super("com.velvadex.android.activity.feed.SuggestedChallengeItem", "members/com.velvadex.android.activity.feed.SuggestedChallengeItem", false, SuggestedChallengeItem.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker)
	{
		userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", SuggestedChallengeItem.class, getClass().getClassLoader());
		activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>)linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", SuggestedChallengeItem.class, getClass().getClassLoader());
		// Requested under a members key, so this binding reuses only FeedItem's field injection
		// and does not provide FeedItem objects.
		supertype = (Binding<FeedItem>)linker.requestBinding("members/com.velvadex.android.activity.feed.FeedItem", SuggestedChallengeItem.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// All three go into the members set and none into getBindings, because get builds the item
		// with a no-argument constructor.
		injectMembersBindings.add(userManager);
		injectMembersBindings.add(activityTypeManagerHelper);
		injectMembersBindings.add(supertype);
	}

	@Override
	public SuggestedChallengeItem get()
	{
		SuggestedChallengeItem result = new SuggestedChallengeItem();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SuggestedChallengeItem object)
	{
		object.userManager = userManager.get();
		object.activityTypeManagerHelper = activityTypeManagerHelper.get();
		// Runs after this class's own two fields are set, so FeedItem's injected fields are filled
		// last.
		supertype.injectMembers(object);
	}

}
