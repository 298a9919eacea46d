/*
 * Lets Dagger build and fill a HealthboxIntroFragment. attach resolves bindings for the two
 * injected fields and for BaseFragment's members. getDependencies reports all three as
 * member-injection dependencies. get builds the fragment with its no-argument constructor and then
 * runs injectMembers. attach must run before get or injectMembers, because both read the bindings
 * it sets.
 */
package com.velvadex.android.activity.device.healthbox;

import com.velvadex.android.common.PackageFeatures;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * This class is Factory class for com.velvadex.android.activity.device.healthbox.HealthboxIntroFragment
 * Automatically generated to supply Dagger
 * with Dependency Injection Code
 */
public final class HealthboxIntroFragment$$InjectAdapter extends Binding<HealthboxIntroFragment> {
  private Binding<PackageFeatures> packageFeatures;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<BaseFragment> supertype;

  public HealthboxIntroFragment$$InjectAdapter() {
    super("com.velvadex.android.activity.device.healthbox.HealthboxIntroFragment", "members/com.velvadex.android.activity.device.healthbox.HealthboxIntroFragment", false, HealthboxIntroFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    packageFeatures = (Binding<PackageFeatures>) linker.requestBinding("com.velvadex.android.common.PackageFeatures", HealthboxIntroFragment.class, getClass().getClassLoader());
    uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", HealthboxIntroFragment.class, getClass().getClassLoader());
    // The members/ key asks for BaseFragment's own field injection rather than a way to construct
    // it, so inherited fields are filled by delegation.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", HealthboxIntroFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because the constructor takes no arguments; every dependency is a
    // field.
    injectMembersBindings.add(packageFeatures);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HealthboxIntroFragment get() {
    HealthboxIntroFragment result = new HealthboxIntroFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HealthboxIntroFragment object) {
    object.packageFeatures = packageFeatures.get();
    object.uaExceptionHandler = uaExceptionHandler.get();
    // This class's own fields are set first, then the BaseFragment binding fills the inherited
    // ones.
    supertype.injectMembers(object);
  }

}
