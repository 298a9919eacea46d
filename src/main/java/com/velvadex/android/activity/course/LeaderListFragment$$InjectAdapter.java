/*
 * Fills LeaderListFragment's injected fields from Dagger's object graph. attach() asks the Linker
 * for a binding for each of the four fields, plus the members binding of BaseListFragment.
 * getDependencies() reports all five as members-injection dependencies so the graph can validate
 * them. injectMembers() reads a value from each field binding and then has the supertype binding
 * fill the inherited fields. attach() must run before get() or injectMembers(), because the
 * binding fields stay null until then.
 */
package com.velvadex.android.activity.course;

import com.velvadex.android.activity.components.AwardImageResolver;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseListFragment;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LeaderListFragment$$InjectAdapter extends Binding<LeaderListFragment> {
  private Binding<AwardImageResolver> awardImageResolver;
  private Binding<DurationFormat> durationFormat;
  private Binding<UserProfilePhotoManager> userProfilePhotoManager;
  private Binding<ImageCache> imageCache;
  private Binding<BaseListFragment> supertype;

  public LeaderListFragment$$InjectAdapter() {
    // The first key is the provider key and the second is the members-injection key; false marks
    // the binding as not a singleton, so each get() builds a new fragment.
    super("com.velvadex.android.activity.course.LeaderListFragment", "members/com.velvadex.android.activity.course.LeaderListFragment", false, LeaderListFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    awardImageResolver = (Binding<AwardImageResolver>) linker.requestBinding("com.velvadex.android.activity.components.AwardImageResolver", LeaderListFragment.class, getClass().getClassLoader());
    durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", LeaderListFragment.class, getClass().getClassLoader());
    userProfilePhotoManager = (Binding<UserProfilePhotoManager>) linker.requestBinding("com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager", LeaderListFragment.class, getClass().getClassLoader());
    // The key carries the ForActivity qualifier prefix, so this binding must match the qualified
    // ImageCache, just as the field is annotated.
    imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", LeaderListFragment.class, getClass().getClassLoader());
    // This asks for the superclass's members binding, not a provider binding, so only the
    // inherited injected fields are filled and no BaseListFragment instance is made.
    supertype = (Binding<BaseListFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseListFragment", LeaderListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(awardImageResolver);
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(userProfilePhotoManager);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LeaderListFragment get() {
    // The fragment is built with its no-argument constructor and injected straight away, so
    // callers of get() receive it with all fields set.
    LeaderListFragment result = new LeaderListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LeaderListFragment object) {
    object.awardImageResolver = awardImageResolver.get();
    object.durationFormat = durationFormat.get();
    object.userProfilePhotoManager = userProfilePhotoManager.get();
    object.imageCache = imageCache.get();
    supertype.injectMembers(object);
  }

}
