package com.velvadex.android.device.atlas.shoehome;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.gear.SelectedGearManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<AtlasShoeManagerImpl>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Owning the dependency links between {@code AtlasShoeManagerImpl} and its
 *     dependencies.</li>
 * <li>Being a factory for new {@code AtlasShoeManagerImpl} objects.</li>
 * <li>Being a {@code Provider} of possibly-reusable {@code AtlasShoeManagerImpl} objects.</li>
 * <li>being a member-injector for requested {@code AtlasShoeManagerImpl} objects.</li>
 * </ul>
 *
 * This class is an internal implementation detail of Dagger.
 */
public final class AtlasShoeManagerImpl$$InjectAdapter extends Binding<AtlasShoeManagerImpl> {
  private Binding<EventBus> parameter_eventBus;
  private Binding<SelectedGearManager> field_selectedGearManager;
  private Binding<GearManager> field_gearManager;
  private Binding<DeviceManagerWrapper> field_deviceManagerWrapper;
  private Binding<UserManager> field_userManager;
  private Binding<GearSettingsDao> field_gearSettingsDao;
  private Binding<SystemFeatures> field_systemFeatures;
  private Binding<AnalyticsManager> field_analyticsManager;

  public AtlasShoeManagerImpl$$InjectAdapter() {
    // The first key is the provides key and the second the members key; true marks this binding as
    // a singleton, matching @Singleton.
    super("com.velvadex.android.device.atlas.shoehome.AtlasShoeManagerImpl", "members/com.velvadex.android.device.atlas.shoehome.AtlasShoeManagerImpl", true, AtlasShoeManagerImpl.class);
  }

  /**
   * Used internally by Dagger to inject the required dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name and must match the binding Dagger has registered
    // for that type.
    parameter_eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", AtlasShoeManagerImpl.class, getClass().getClassLoader());
    field_selectedGearManager = (Binding<SelectedGearManager>) linker.requestBinding("com.velvadex.android.gear.SelectedGearManager", AtlasShoeManagerImpl.class, getClass().getClassLoader());
    field_gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", AtlasShoeManagerImpl.class, getClass().getClassLoader());
    field_deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", AtlasShoeManagerImpl.class, getClass().getClassLoader());
    field_userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", AtlasShoeManagerImpl.class, getClass().getClassLoader());
    field_gearSettingsDao = (Binding<GearSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.gear.GearSettingsDao", AtlasShoeManagerImpl.class, getClass().getClassLoader());
    field_systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", AtlasShoeManagerImpl.class, getClass().getClassLoader());
    field_analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", AtlasShoeManagerImpl.class, getClass().getClassLoader());
  }

  /**
   * Used internally by Dagger to inject the required dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(parameter_eventBus);
    injectMembersBindings.add(field_selectedGearManager);
    injectMembersBindings.add(field_gearManager);
    injectMembersBindings.add(field_deviceManagerWrapper);
    injectMembersBindings.add(field_userManager);
    injectMembersBindings.add(field_gearSettingsDao);
    injectMembersBindings.add(field_systemFeatures);
    injectMembersBindings.add(field_analyticsManager);
  }

  /**
   * Returns a fully-injected instance of {@code AtlasShoeManagerImpl}.
   */
  @Override
  public AtlasShoeManagerImpl get() {
    // The constructor registers the instance on the event bus before its fields are injected, so
    // an early event could see null managers.
    AtlasShoeManagerImpl result = new AtlasShoeManagerImpl(parameter_eventBus.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of all injectable fields in the instance's
   * class hierarchy.
   */
  @Override
  public void injectMembers(AtlasShoeManagerImpl object) {
    // Field assignment order follows declaration order; every field is set before get returns.
    object.selectedGearManager = field_selectedGearManager.get();
    object.gearManager = field_gearManager.get();
    object.deviceManagerWrapper = field_deviceManagerWrapper.get();
    object.userManager = field_userManager.get();
    object.gearSettingsDao = field_gearSettingsDao.get();
    object.systemFeatures = field_systemFeatures.get();
    object.analyticsManager = field_analyticsManager.get();
  }
}
