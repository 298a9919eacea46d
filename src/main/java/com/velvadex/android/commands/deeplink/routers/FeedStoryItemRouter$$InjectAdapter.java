/*
 * Dagger binding for FeedStoryItemRouter. attach looks up the ActivityStoryManager binding and the
 * DeepLinkRouter member injector, and getDependencies reports both as member-injection needs. get
 * builds the router with its empty constructor and fills it through injectMembers. Because the
 * binding is not marked singleton, each call to get yields a fresh router.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.ua.zenvenix.activitystory.ActivityStoryManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FeedStoryItemRouter$$InjectAdapter extends Binding<FeedStoryItemRouter> {

  private Binding<ActivityStoryManager> activityStoryManager;
  private Binding<DeepLinkRouter> supertype;

  public FeedStoryItemRouter$$InjectAdapter() {
    super("com.velvadex.android.commands.deeplink.routers.FeedStoryItemRouter", "members/com.velvadex.android.commands.deeplink.routers.FeedStoryItemRouter", false, FeedStoryItemRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    activityStoryManager = (Binding<ActivityStoryManager>) linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", FeedStoryItemRouter.class, getClass().getClassLoader());
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", FeedStoryItemRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(activityStoryManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FeedStoryItemRouter get() {
    FeedStoryItemRouter result = new FeedStoryItemRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FeedStoryItemRouter object) {
    // The subclass field is set first, then the superclass fields; if attach has not run, both
    // bindings are still null and this throws a NullPointerException.
    object.activityStoryManager = activityStoryManager.get();
    supertype.injectMembers(object);
  }

}
