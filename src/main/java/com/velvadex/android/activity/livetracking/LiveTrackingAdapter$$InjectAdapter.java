package com.velvadex.android.activity.livetracking;

import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link com.velvadex.android.activity.livetracking.LiveTrackingAdapter}.
 *
 * @see com.velvadex.android.activity.livetracking.LiveTrackingAdapter
 */
public final class LiveTrackingAdapter$$InjectAdapter extends Binding<LiveTrackingAdapter> {
  /**
   * Both bindings stay null until attach links them.
   */
  private Binding<DurationFormat> durationFormat;
  private Binding<BaseRecyclerAdapter> supertype;

  public LiveTrackingAdapter$$InjectAdapter() {
    // Provider key, members key, not a singleton, and the class requiring the binding.
    super("com.velvadex.android.activity.livetracking.LiveTrackingAdapter", "members/com.velvadex.android.activity.livetracking.LiveTrackingAdapter", false, com.velvadex.android.activity.livetracking.LiveTrackingAdapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    durationFormat = (Binding<DurationFormat>)linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", com.velvadex.android.activity.livetracking.LiveTrackingAdapter.class, getClass().getClassLoader());
    // Members binding of the superclass, so fields it declares are injected too.
    supertype = (Binding<BaseRecyclerAdapter>)linker.requestBinding("members/com.velvadex.android.ui.view.BaseRecyclerAdapter", com.velvadex.android.activity.livetracking.LiveTrackingAdapter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   * Returns a set of all the direct dependencies of this managed object.
   * These will be linked, along with this object's binding, to all other
   * Bindings in a given object graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set because they are injected into fields and the superclass. The
    // no-argument constructor needs nothing, so getBindings is left empty.
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new instance and injects its members.
   */
  @Override
  public LiveTrackingAdapter get() {
    // Fields are set after construction, so the constructor cannot use durationFormat.
    LiveTrackingAdapter result = new LiveTrackingAdapter();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into already-constructed instances.
   */
  @Override
  public void injectMembers(LiveTrackingAdapter object) {
    object.durationFormat = durationFormat.get();
    // This class's own field is set before the superclass members are injected.
    supertype.injectMembers(object);
  }
}
