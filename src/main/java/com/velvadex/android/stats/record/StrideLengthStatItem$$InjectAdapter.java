package com.velvadex.android.stats.record;

import com.velvadex.android.activity.format.StrideLengthFormat;
import com.velvadex.android.common.RecordStatsStorage;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<StrideLengthStatItem>} implementation which satisfies
 * Dagger's infrastructure requirements including: 
 * <ul>
 * <li>Injecting the constructor {@link StrideLengthStatItem#StrideLengthStatItem()}
 * <li>Injecting parent classes' {@literal @}{@code Inject} fields and methods. 
 * <ul>
 */
public final class StrideLengthStatItem$$InjectAdapter extends Binding<StrideLengthStatItem> {
  /**
   * These bindings are filled only in attach, so get and injectMembers work only after linking.
   */
  private Binding<StrideLengthFormat> strideLengthFormat;
  private Binding<RecordStatsStorage> recordStatsStorage;
  private Binding<RecordStatItem> supertype;

  /** Creates a binding for {@link StrideLengthStatItem}. */
  public StrideLengthStatItem$$InjectAdapter() {
    // The "members/" key names field injection for this class, separate from creating a new
    // instance.
    super("com.velvadex.android.stats.record.StrideLengthStatItem", "members/com.velvadex.android.stats.record.StrideLengthStatItem", false, StrideLengthStatItem.class);
  }

  /** Links the dependencies of this binding. */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    strideLengthFormat = (Binding<StrideLengthFormat>) linker.requestBinding("com.velvadex.android.activity.format.StrideLengthFormat", StrideLengthStatItem.class, getClass().getClassLoader());
    recordStatsStorage = (Binding<RecordStatsStorage>) linker.requestBinding("com.velvadex.android.common.RecordStatsStorage", StrideLengthStatItem.class, getClass().getClassLoader());
    // RecordStatItem is linked by its members key, so its injected fields are set on this same
    // object and no new item is built.
    supertype = (Binding<RecordStatItem>) linker.requestBinding("members/com.velvadex.android.stats.record.RecordStatItem", StrideLengthStatItem.class, getClass().getClassLoader(), false, true);
  }

  /** Adds direct or transitive dependency bindings to {@code dependencies}. */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are member dependencies, because the constructor takes no arguments.
    injectMembersBindings.add(strideLengthFormat);
    injectMembersBindings.add(recordStatsStorage);
    injectMembersBindings.add(supertype);
  }

  /** Returns a fully-injected instance of {@code StrideLengthStatItem}.*/
  @Override public StrideLengthStatItem get() {
    StrideLengthStatItem result = new StrideLengthStatItem();
    // Fields are set after the constructor, so strideLengthFormat is null until this call.
    // Formatting and labels only work afterwards.
    injectMembers(result);
    return result;
  }

  /** Injects any {@literal @}{@code Inject} fields and methods in {@code object}, 
  /** as well as any of its supertypes. */
  @Override public void injectMembers(StrideLengthStatItem object) {
    // Own fields are set first, then the supertype's injected fields. Both must be in place before
    // getLabel or handleEvent runs.
    object.strideLengthFormat = strideLengthFormat.get();
    object.recordStatsStorage = recordStatsStorage.get();
    supertype.injectMembers(object);
  }

}
