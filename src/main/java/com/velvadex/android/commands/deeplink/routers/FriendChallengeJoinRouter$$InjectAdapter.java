/*
 * Dagger binding for FriendChallengeJoinRouter. It supplies the application Context, the user,
 * group and group-user managers, and the DeepLinkRouter member injector. attach must run first to
 * resolve all five bindings. getDependencies reports all five as member-injection needs, since the
 * router is built with its empty constructor. get creates a new router on every call and fills it
 * through injectMembers.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FriendChallengeJoinRouter$$InjectAdapter extends Binding<FriendChallengeJoinRouter> {

  private Binding<Context> context;
  private Binding<UserManager> userManager;
  private Binding<GroupManager> groupManager;
  private Binding<GroupUserManager> groupUserManager;
  private Binding<DeepLinkRouter> supertype;

  public FriendChallengeJoinRouter$$InjectAdapter() {
    super("com.velvadex.android.commands.deeplink.routers.FriendChallengeJoinRouter", "members/com.velvadex.android.commands.deeplink.routers.FriendChallengeJoinRouter", false, FriendChallengeJoinRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Only a Context bound with the ForApplication qualifier satisfies this key.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", FriendChallengeJoinRouter.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", FriendChallengeJoinRouter.class, getClass().getClassLoader());
    groupManager = (Binding<GroupManager>) linker.requestBinding("com.ua.zenvenix.group.GroupManager", FriendChallengeJoinRouter.class, getClass().getClassLoader());
    groupUserManager = (Binding<GroupUserManager>) linker.requestBinding("com.ua.zenvenix.group.user.GroupUserManager", FriendChallengeJoinRouter.class, getClass().getClassLoader());
    // The "members/" prefix requests the superclass's field injector rather than a way to
    // construct a DeepLinkRouter.
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", FriendChallengeJoinRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(groupManager);
    injectMembersBindings.add(groupUserManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FriendChallengeJoinRouter get() {
    FriendChallengeJoinRouter result = new FriendChallengeJoinRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FriendChallengeJoinRouter object) {
    // The router's four fields are set before the superclass members are injected; if attach has
    // not run, the first get here throws on a null binding.
    object.context = context.get();
    object.userManager = userManager.get();
    object.groupManager = groupManager.get();
    object.groupUserManager = groupUserManager.get();
    supertype.injectMembers(object);
  }

}
