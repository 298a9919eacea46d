/*
 * Dagger 1 binding that creates PaceSpeedFormat objects and fills their injected fields. attach
 * resolves bindings for the two field types and for BaseFormat's members, getDependencies reports
 * all three to the graph, and get builds a new instance and then injects it. attach has to run
 * before get or injectMembers, because the three binding fields stay null until then.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binder for {@link com.velvadex.android.activity.format.PaceSpeedFormat}.
 */
public final class PaceSpeedFormat$$InjectAdapter extends Binding<PaceSpeedFormat> {
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<RecordSettingsStorage> recordSettingsStorage;
  private Binding<BaseFormat> supertype;

  public PaceSpeedFormat$$InjectAdapter() {
    // Registers under both the provide key and the members key; the false flag marks it as not a
    // singleton, and get here builds a fresh object on each call.
    super("com.velvadex.android.activity.format.PaceSpeedFormat", "members/com.velvadex.android.activity.format.PaceSpeedFormat", false, PaceSpeedFormat.class);
  }

  @Override
  public void attach(Linker linker) {
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", PaceSpeedFormat.class, getClass().getClassLoader());
    recordSettingsStorage = (Binding<RecordSettingsStorage>) linker.requestBinding("com.velvadex.android.common.RecordSettingsStorage", PaceSpeedFormat.class, getClass().getClassLoader());
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", PaceSpeedFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(recordSettingsStorage);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PaceSpeedFormat get() {
    PaceSpeedFormat result = new PaceSpeedFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PaceSpeedFormat object) {
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.recordSettingsStorage = recordSettingsStorage.get();
    // This class's own fields are set first, then BaseFormat's injected members through the
    // members binding requested in attach.
    supertype.injectMembers(object);
  }
}
