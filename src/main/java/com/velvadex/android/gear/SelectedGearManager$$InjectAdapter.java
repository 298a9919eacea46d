/*
 * Dagger binding that creates the SelectedGearManager singleton and fills its three
 * package-private injected fields. attach resolves bindings for the settings DAO, the premium
 * UserManager and the GearManager by their fully qualified keys. getDependencies reports all three
 * as member-injection dependencies. get builds the object with its no-arg constructor and then
 * calls injectMembers, which copies each binding's value into the matching field.
 */
package com.velvadex.android.gear;

import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link SelectedGearManager}.
 */
public final class SelectedGearManager$$InjectAdapter extends Binding<SelectedGearManager>
  {

  private Binding<GearSettingsDao> gearSettingsDao;
  private Binding<UserManager> userManager;
  private Binding<GearManager> gearManager;

  public SelectedGearManager$$InjectAdapter()
  {
    // The true flag marks this binding as a singleton, in line with the @Singleton class.
    super("com.velvadex.android.gear.SelectedGearManager", "members/com.velvadex.android.gear.SelectedGearManager", true, SelectedGearManager.class);
  }

  @Override
  public void attach(Linker linker)
  {
    gearSettingsDao = (Binding<GearSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.gear.GearSettingsDao", SelectedGearManager.class, getClass().getClassLoader());
    // This is the premium UserManager. The class passes it where a com.ua.zenvenix.user.UserManager
    // parameter is expected.
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", SelectedGearManager.class, getClass().getClassLoader());
    gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", SelectedGearManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // All three go into the injectMembers set because they are injected into fields rather than
    // passed to a constructor.
    injectMembersBindings.add(gearSettingsDao);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(gearManager);
  }

  @Override
  public SelectedGearManager get()
  {
    SelectedGearManager result = new SelectedGearManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SelectedGearManager object)
  {
    // Direct field writes work only because these fields are package-private and this adapter is
    // in the same package.
    object.gearSettingsDao = gearSettingsDao.get();
    object.userManager = userManager.get();
    object.gearManager = gearManager.get();
  }

}
