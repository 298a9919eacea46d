package com.velvadex.android.stats.record;

import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<VelocityStatItem>} implementation which satisfies
 * Dagger's infrastructure requirements including: 
 * <ul>
 * <li>Injecting the constructor {@link VelocityStatItem#VelocityStatItem()}
 * <li>Injecting parent classes' {@literal @}{@code Inject} fields and methods. 
 * <ul>
 */
public final class VelocityStatItem$$InjectAdapter extends Binding<VelocityStatItem> {
  /**
   * These four bindings are filled only in attach, so get and injectMembers work only after
   * linking.
   */
  private Binding<PaceSpeedFormat> paceSpeedFormat;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<RecordStatsStorage> recordStatsStorage;
  private Binding<RecordStatItem> supertype;

  /** Creates a binding for {@link VelocityStatItem}. */
  public VelocityStatItem$$InjectAdapter() {
    // The "members/" key names field injection for VelocityStatItem, as opposed to building an
    // instance.
    super("com.velvadex.android.stats.record.VelocityStatItem", "members/com.velvadex.android.stats.record.VelocityStatItem", false, VelocityStatItem.class);
  }

  /** Links the dependencies of this binding. */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    paceSpeedFormat = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", VelocityStatItem.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", VelocityStatItem.class, getClass().getClassLoader());
    recordStatsStorage = (Binding<RecordStatsStorage>) linker.requestBinding("com.velvadex.android.common.RecordStatsStorage", VelocityStatItem.class, getClass().getClassLoader());
    // RecordStatItem is linked by its members key, so its injected fields are set on this same
    // object instead of a new one.
    supertype = (Binding<RecordStatItem>) linker.requestBinding("members/com.velvadex.android.stats.record.RecordStatItem", VelocityStatItem.class, getClass().getClassLoader(), false, true);
  }

  /** Adds direct or transitive dependency bindings to {@code dependencies}. */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are member dependencies, because the constructor takes no arguments.
    injectMembersBindings.add(paceSpeedFormat);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(recordStatsStorage);
    injectMembersBindings.add(supertype);
  }

  /** Returns a fully-injected instance of {@code VelocityStatItem}.*/
  @Override public VelocityStatItem get() {
    VelocityStatItem result = new VelocityStatItem();
    // Fields stay null until this call, so the three-argument init must not be called on a bare
    // new instance.
    injectMembers(result);
    return result;
  }

  /** Injects any {@literal @}{@code Inject} fields and methods in {@code object}, 
  /** as well as any of its supertypes. */
  @Override public void injectMembers(VelocityStatItem object) {
    object.paceSpeedFormat = paceSpeedFormat.get();
    // activityTypeManagerHelper must be set before init(statType, equipped, activityType), which
    // calls isBike on it.
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.recordStatsStorage = recordStatsStorage.get();
    // Own fields are set first, then the fields declared in RecordStatItem.
    supertype.injectMembers(object);
  }

}
