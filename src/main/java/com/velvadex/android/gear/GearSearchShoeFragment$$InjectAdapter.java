/*
 * Supplies Dagger with the injection binding for GearSearchShoeFragment. attach resolves one
 * binding for each injected field plus a members binding for BaseFragment, and getDependencies
 * reports all of them to the linker. injectMembers copies each resolved instance into the
 * fragment's package-visible fields, then lets the BaseFragment binding inject the inherited ones.
 * attach must run before get or injectMembers, because the binding fields stay null until then.
 */
package com.velvadex.android.gear;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.gear.GearManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GearSearchShoeFragment$$InjectAdapter extends Binding<GearSearchShoeFragment> {
  private Binding<GearManager> gearManager;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<ImageCache> imageCache;
  private Binding<BaseFragment> supertype;

  public GearSearchShoeFragment$$InjectAdapter() {
    // The first key is the provision key and the second, prefixed with "members/", is the
    // members-injection key; false marks the binding as not a singleton, so each get builds a new
    // fragment.
    super("com.velvadex.android.gear.GearSearchShoeFragment", "members/com.velvadex.android.gear.GearSearchShoeFragment", false, GearSearchShoeFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", GearSearchShoeFragment.class, getClass().getClassLoader());
    uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", GearSearchShoeFragment.class, getClass().getClassLoader());
    // The key carries the ForActivity qualifier, matching the qualifier on the fragment's
    // imageCache field, so this resolves the activity-qualified cache.
    imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", GearSearchShoeFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", GearSearchShoeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(gearManager);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GearSearchShoeFragment get() {
    GearSearchShoeFragment result = new GearSearchShoeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GearSearchShoeFragment object) {
    object.gearManager = gearManager.get();
    object.uaExceptionHandler = uaExceptionHandler.get();
    object.imageCache = imageCache.get();
    // Fields declared on BaseFragment are filled through the supertype binding, after this class's
    // own three fields.
    supertype.injectMembers(object);
  }

}
