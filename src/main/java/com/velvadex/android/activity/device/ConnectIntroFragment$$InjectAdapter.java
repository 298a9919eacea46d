/*
 * Injects the members of ConnectIntroFragment. attach asks the Linker for an ImageCache qualified
 * with ForActivity and for the BaseFragment members binding. getDependencies reports both as
 * member-injection needs, and injectMembers sets imageCache and then hands the object to the
 * superclass binding. attach must run before get or injectMembers, because both read the bindings
 * it fills.
 */
package com.velvadex.android.activity.device;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ConnectIntroFragment$$InjectAdapter extends Binding<ConnectIntroFragment> {
  private Binding<ImageCache> imageCache;
  private Binding<BaseFragment> supertype;

  public ConnectIntroFragment$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get builds a new fragment.
    super("com.velvadex.android.activity.device.ConnectIntroFragment", "members/com.velvadex.android.activity.device.ConnectIntroFragment", false, ConnectIntroFragment.class);
  }
  
  @Override
  public void attach(Linker linker) {
    imageCache = (Binding<ImageCache>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", ConnectIntroFragment.class, getClass().getClassLoader());
    // mustHaveInjections is false, so BaseFragment need not declare injected fields of its own.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ConnectIntroFragment.class, getClass().getClassLoader(), false, true);
  }
  
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(supertype);
  }
  
  @Override
  public ConnectIntroFragment get() {
    // The no-argument constructor leaves the fragment without an arguments Bundle, and
    // ConnectIntroFragment.onCreateSafe throws without one; newInstance is the path that sets it.
    ConnectIntroFragment result = new ConnectIntroFragment();
    injectMembers(result);
    return result;
  }
  
  @Override
  public void injectMembers(ConnectIntroFragment object) {
    object.imageCache = imageCache.get();
    supertype.injectMembers(object);
  }
}
