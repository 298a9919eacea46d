/*
 * Builds and fills a DropPinFragment for the Dagger object graph. attach(Linker) looks up bindings
 * for the map controller, the drop-pin controller and the BaseFragment members. get() constructs
 * the fragment and then calls injectMembers, which sets both fields before injecting the
 * superclass members.
 */
package com.velvadex.android.record;

import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.map.MapController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link javax.inject.Inject Injector} adapter for {@link com.velvadex.android.record.DropPinFragment DropPinFragment}.
 */
public final class DropPinFragment$$InjectAdapter extends Binding<DropPinFragment> {
  private Binding<MapController> mapController;
  /**
   * Requested by its provide key, so the controller comes from its own binding, which builds a new
   * instance.
   */
  private Binding<DropPinController> dropPinController;
  private Binding<BaseFragment> supertype;

  public DropPinFragment$$InjectAdapter() {
    super("com.velvadex.android.record.DropPinFragment", "members/com.velvadex.android.record.DropPinFragment", false, com.velvadex.android.record.DropPinFragment.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mapController = (Binding<MapController>)linker.requestBinding("com.velvadex.android.map.MapController", com.velvadex.android.record.DropPinFragment.class, getClass().getClassLoader());
    dropPinController = (Binding<DropPinController>)linker.requestBinding("com.velvadex.android.record.DropPinController", com.velvadex.android.record.DropPinFragment.class, getClass().getClassLoader());
    // The flags let the BaseFragment members binding have no injections and mark it as library
    // code.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", com.velvadex.android.record.DropPinFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
    * {@inheritDoc}
    */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mapController);
    injectMembersBindings.add(dropPinController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DropPinFragment get() {
    DropPinFragment result = new DropPinFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DropPinFragment object) {
    // Both fields are set before the superclass members, so BaseFragment injection runs last.
    object.mapController = mapController.get();
    object.dropPinController = dropPinController.get();
    supertype.injectMembers(object);
  }

}
