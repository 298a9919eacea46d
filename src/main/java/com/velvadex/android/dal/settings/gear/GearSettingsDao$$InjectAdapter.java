package com.velvadex.android.dal.settings.gear;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.velvadex.android.dal.AbstractDao;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link com.velvadex.android.dal.settings.gear.GearSettingsDao}'s
 * constructor and associated members to be used by dagger for dependency
 * injection.
 */
public final class GearSettingsDao$$InjectAdapter extends Binding<GearSettingsDao> {
  private Binding<RuntimeExceptionDao<GearSettings, Long>> gearSettingsOrm;
  private Binding<AbstractDao> supertype;

  public GearSettingsDao$$InjectAdapter() {
    // The true flag makes this binding a singleton, matching @Singleton on GearSettingsDao.
    super("com.velvadex.android.dal.settings.gear.GearSettingsDao", "members/com.velvadex.android.dal.settings.gear.GearSettingsDao", true, GearSettingsDao.class);
  }

  /**
   * Links {@code GearSettingsDao}'s
   * constructor and associated members to be
   * injected by the specified linker. Bindings for this class'
   * dependencies are also created and linked.
   */
  @Override
  @SuppressWarnings("unchecked")  // No way to express this in the supertype.
  public void attach(Linker linker) {
    // The key string must match the constructor's parameter type exactly, generics included, or no
    // provider is found when linking.
    gearSettingsOrm = (Binding<RuntimeExceptionDao<GearSettings, Long>>)linker.requestBinding(
        "com.j256.ormlite.dao.RuntimeExceptionDao<com.velvadex.android.dal.settings.gear.GearSettings, java.lang.Long>", GearSettingsDao.class, getClass().getClassLoader());
    // The false, true flags allow AbstractDao to have no injected members. They also keep this
    // binding from being reported as unused.
    supertype = (Binding<AbstractDao>)linker.requestBinding(
        "members/com.velvadex.android.dal.AbstractDao", GearSettingsDao.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the dependencies of {@code GearSettingsDao}'s
   * constructor and associated members to the given sets.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The ORM binding is needed to construct the object. The supertype binding only injects
    // inherited fields.
    getBindings.add(gearSettingsOrm);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new {@code GearSettingsDao}
   * with injected constructor and associated members.
   */
  @Override
  public GearSettingsDao get() {
    // The constructor dependency is resolved first. The fields inherited from AbstractDao are then
    // injected before the object is returned.
    GearSettingsDao result = new GearSettingsDao(gearSettingsOrm.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members of {@code GearSettingsDao}'s
   * supertype onto the given instance.
   */
  @Override
  public void injectMembers(GearSettingsDao object) {
    supertype.injectMembers(object);
  }

}
