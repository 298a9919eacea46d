/*
 * Builds and field-injects SuggestedChallengeTask objects for the Dagger graph. attach resolves
 * bindings for the application-qualified Context, Resources, the friendship, user and activity
 * type managers, and ExecutorTask's members. injectMembers copies the first five into the task's
 * fields, then lets the ExecutorTask binding inject the rest. attach must come first, because the
 * other methods read what it stores.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.res.Resources;

import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SuggestedChallengeTask$$InjectAdapter extends Binding<SuggestedChallengeTask>
{
	private Binding<Context> context;
	private Binding<Resources> res;
	private Binding<FriendshipManager> friendshipManager;
	private Binding<UserManager> userManager;
	private Binding<ActivityTypeManager> activityTypeManager;
	private Binding<ExecutorTask> supertype;

	public SuggestedChallengeTask$$InjectAdapter()
	{
		// The false argument means no singleton is kept, so each get creates a new task.
		super("com.velvadex.android.activity.feed.SuggestedChallengeTask", "members/com.velvadex.android.activity.feed.SuggestedChallengeTask", false, SuggestedChallengeTask.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker)
	{
		// The key carries the ForApplication qualifier, so only a Context bound with that
		// qualifier satisfies it, not a plain Context.
		context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", SuggestedChallengeTask.class, getClass().getClassLoader());
		res = (Binding<Resources>)linker.requestBinding("android.content.res.Resources", SuggestedChallengeTask.class, getClass().getClassLoader());
		friendshipManager = (Binding<FriendshipManager>)linker.requestBinding("com.ua.zenvenix.friendship.FriendshipManager", SuggestedChallengeTask.class, getClass().getClassLoader());
		userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", SuggestedChallengeTask.class, getClass().getClassLoader());
		activityTypeManager = (Binding<ActivityTypeManager>)linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", SuggestedChallengeTask.class, getClass().getClassLoader());
		// A members key for the parent, so this binding reuses only ExecutorTask's field
		// injection.
		supertype = (Binding<ExecutorTask>)linker.requestBinding("members/com.velvadex.android.dal.ExecutorTask", SuggestedChallengeTask.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// Every binding is listed as a members dependency, because get calls the no-argument
		// constructor and passes it nothing.
		injectMembersBindings.add(context);
		injectMembersBindings.add(res);
		injectMembersBindings.add(friendshipManager);
		injectMembersBindings.add(userManager);
		injectMembersBindings.add(activityTypeManager);
		injectMembersBindings.add(supertype);
	}

	@Override
	public SuggestedChallengeTask get()
	{
		SuggestedChallengeTask result = new SuggestedChallengeTask();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SuggestedChallengeTask object)
	{
		object.context = context.get();
		object.res = res.get();
		object.friendshipManager = friendshipManager.get();
		object.userManager = userManager.get();
		object.activityTypeManager = activityTypeManager.get();
		// Parent fields are injected after this class's five.
		supertype.injectMembers(object);
	}

}
