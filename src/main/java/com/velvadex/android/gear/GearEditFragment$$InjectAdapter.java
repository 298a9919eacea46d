/*
 * Lets the Dagger 1 runtime build and fill a GearEditFragment. The linker first calls attach to
 * resolve one binding per injected dependency, and getDependencies then reports those bindings so
 * the graph can be checked. After that, get or injectMembers copy each binding's value into the
 * fragment's package-visible fields and finish with the BaseFragment members binding. attach must
 * run before get or injectMembers, because every binding field is null until then.
 */
package com.velvadex.android.gear;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a type that can be injected and the dependencies it needs.
 */
public final class GearEditFragment$$InjectAdapter extends Binding<GearEditFragment> {

  private Binding<MmfSystemTime> mmfSystemTime;
  private Binding<GearManager> gearManager;
  private Binding<UserManager> userManager;
  private Binding<WorkoutManager> workoutManager;
  private Binding<GearSettingsDao> gearSettingsDao;
  private Binding<PremiumManager> premiumManager;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<ImageCache> imageCache;
  /**
   * Members-injection binding for the superclass, so fields declared on BaseFragment are injected
   * as well.
   */
  private Binding<BaseFragment> supertype;

  public GearEditFragment$$InjectAdapter() {
    // Passes the provision key, the members-injection key, false so the binding is not a singleton
    // and every get builds a new fragment, and the class that requires it.
    super("com.velvadex.android.gear.GearEditFragment", "members/com.velvadex.android.gear.GearEditFragment", false, GearEditFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override 
  public void attach(Linker linker) {
    // Keys are fully qualified type names; GearEditFragment.class is named as the requester and
    // this adapter's class loader loads the types.
    mmfSystemTime = (Binding<MmfSystemTime>) linker.requestBinding("com.velvadex.android.common.MmfSystemTime", GearEditFragment.class, getClass().getClassLoader());
    gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", GearEditFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", GearEditFragment.class, getClass().getClassLoader());
    workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", GearEditFragment.class, getClass().getClassLoader());
    gearSettingsDao = (Binding<GearSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.gear.GearSettingsDao", GearEditFragment.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", GearEditFragment.class, getClass().getClassLoader());
    uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", GearEditFragment.class, getClass().getClassLoader());
    // The key carries the ForActivity qualifier prefix, so this resolves the qualified ImageCache
    // binding rather than an unqualified one.
    imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", GearEditFragment.class, getClass().getClassLoader());
    // Requested by its members key with mustHaveInjections false and library true, so linking does
    // not fail when BaseFragment has no injectable fields.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", GearEditFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect and return the list of requested
   * dependencies for this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set and none into the get set, because they
    // are assigned to fields rather than passed to a constructor.
    injectMembersBindings.add(mmfSystemTime);
    injectMembersBindings.add(gearManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(gearSettingsDao);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(supertype);
  }

  @Override 
  public GearEditFragment get() {
    GearEditFragment result = new GearEditFragment();
    injectMembers(result);
    return result;
  }

  @Override 
  public void injectMembers(GearEditFragment object) {
    object.mmfSystemTime = mmfSystemTime.get();
    object.gearManager = gearManager.get();
    object.userManager = userManager.get();
    object.workoutManager = workoutManager.get();
    object.gearSettingsDao = gearSettingsDao.get();
    object.premiumManager = premiumManager.get();
    object.uaExceptionHandler = uaExceptionHandler.get();
    object.imageCache = imageCache.get();
    // Runs after this class's own fields are assigned, so BaseFragment's injected fields are
    // filled last.
    supertype.injectMembers(object);
  }

}
