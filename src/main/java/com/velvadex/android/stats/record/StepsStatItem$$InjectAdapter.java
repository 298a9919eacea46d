package com.velvadex.android.stats.record;

import com.velvadex.android.common.RecordStatsStorage;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<StepsStatItem>} implementation which satisfies
 * Dagger's infrastructure requirements including: 
 * <ul>
 * <li>Injecting the constructor {@link StepsStatItem#StepsStatItem()}
 * <li>Injecting parent classes' {@literal @}{@code Inject} fields and methods. 
 * <ul>
 */
public final class StepsStatItem$$InjectAdapter extends Binding<StepsStatItem> {
  /**
   * This field is filled only in attach, so get and injectMembers work only after linking.
   */
  private Binding<RecordStatsStorage> recordStatsStorage;
  private Binding<RecordStatItem> supertype;

  /** Creates a binding for {@link StepsStatItem}. */
  public StepsStatItem$$InjectAdapter() {
    // The "members/" key identifies field injection for this class, as distinct from creating an
    // instance.
    super("com.velvadex.android.stats.record.StepsStatItem", "members/com.velvadex.android.stats.record.StepsStatItem", false, StepsStatItem.class);
  }

  /** Links the dependencies of this binding. */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    recordStatsStorage = (Binding<RecordStatsStorage>) linker.requestBinding("com.velvadex.android.common.RecordStatsStorage", StepsStatItem.class, getClass().getClassLoader());
    // RecordStatItem is requested by its members key, so only its injected fields are set on the
    // existing object and no new instance is made.
    supertype = (Binding<RecordStatItem>) linker.requestBinding("members/com.velvadex.android.stats.record.RecordStatItem", StepsStatItem.class, getClass().getClassLoader(), false, true);
  }

  /** Adds direct or transitive dependency bindings to {@code dependencies}. */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are member dependencies, because the constructor takes no arguments.
    injectMembersBindings.add(recordStatsStorage);
    injectMembersBindings.add(supertype);
  }

  /** Returns a fully-injected instance of {@code StepsStatItem}.*/
  @Override public StepsStatItem get() {
    StepsStatItem result = new StepsStatItem();
    // The constructor has already run, so recordStatsStorage is still null during its init call.
    injectMembers(result);
    return result;
  }

  /** Injects any {@literal @}{@code Inject} fields and methods in {@code object}, 
  /** as well as any of its supertypes. */
  @Override public void injectMembers(StepsStatItem object) {
    // The subclass field is set first, then the fields of RecordStatItem.
    object.recordStatsStorage = recordStatsStorage.get();
    supertype.injectMembers(object);
  }

}
