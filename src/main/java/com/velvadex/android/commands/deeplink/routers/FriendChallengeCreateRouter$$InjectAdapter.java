/*
 * Dagger binding that creates FriendChallengeCreateRouter and injects three things into it: the
 * application-qualified Context, the ActivityTypeManager, and the fields DeepLinkRouter itself
 * declares. attach resolves the three bindings. getDependencies lists all of them as
 * member-injection needs, since the constructor takes no arguments. get makes a new router on each
 * call and runs injectMembers on it.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.ua.zenvenix.activitytype.ActivityTypeManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FriendChallengeCreateRouter$$InjectAdapter extends Binding<FriendChallengeCreateRouter> {

  private Binding<Context> context;
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<DeepLinkRouter> supertype;

  public FriendChallengeCreateRouter$$InjectAdapter() {
    super("com.velvadex.android.commands.deeplink.routers.FriendChallengeCreateRouter", "members/com.velvadex.android.commands.deeplink.routers.FriendChallengeCreateRouter", false, FriendChallengeCreateRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so only a Context bound under that qualifier
    // satisfies it.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", FriendChallengeCreateRouter.class, getClass().getClassLoader());
    activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", FriendChallengeCreateRouter.class, getClass().getClassLoader());
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", FriendChallengeCreateRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FriendChallengeCreateRouter get() {
    FriendChallengeCreateRouter result = new FriendChallengeCreateRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FriendChallengeCreateRouter object) {
    // Fields are filled in this order: context, then activity type manager, then the superclass
    // members. Calling this before attach fails on a null binding.
    object.context = context.get();
    object.activityTypeManager = activityTypeManager.get();
    supertype.injectMembers(object);
  }

}
