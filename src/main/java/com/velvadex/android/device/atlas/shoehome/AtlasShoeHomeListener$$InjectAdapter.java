/*
 * Dagger 1 binding that builds AtlasShoeHomeListener and fills its five injected fields. attach
 * must run first: it asks the Linker for a binding of each dependency by class-name key. get and
 * injectMembers later read those bindings, so calling them before attach would hit null bindings.
 * All five dependencies are reported as members-injection dependencies because the listener takes
 * nothing through its constructor.
 */
package com.velvadex.android.device.atlas.shoehome;

import com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.gear.SelectedGearManager;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code
 * com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener}.
 */
public final class AtlasShoeHomeListener$$InjectAdapter extends Binding<AtlasShoeHomeListener> {

  /**
   * These stay null until attach assigns them.
   */
  private Binding<SelectedGearManager> selectedGearManager;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<EventBus> eventBus;




    private Binding<AtlasOobeGearCallback> atlasOobeGearCallback;
    private Binding<AtlasFirmwareIntegrationCallback> atlasFirmwareIntegrationCallback;

  /** Creates a binding for {@code com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener}. */
  public AtlasShoeHomeListener$$InjectAdapter() {
    // The arguments are the provided key and the members key. false marks the binding as not
    // singleton, so each get call builds a new listener.
    super("com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener", "members/com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeListener", false, AtlasShoeHomeListener.class);
  }

  /** Used internally to link bindings/providers together at run time according to their dependency graph. */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The second and third arguments record the requesting class and the class loader used to find
    // that dependency's binding.
    selectedGearManager = (Binding<SelectedGearManager>)linker.requestBinding("com.velvadex.android.gear.SelectedGearManager", AtlasShoeHomeListener.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>)linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", AtlasShoeHomeListener.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>)linker.requestBinding("com.velvadex.android.event.EventBus", AtlasShoeHomeListener.class, getClass().getClassLoader());

    atlasOobeGearCallback = (Binding<AtlasOobeGearCallback>)linker.requestBinding("com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback", AtlasShoeHomeListener.class, getClass().getClassLoader());
    atlasFirmwareIntegrationCallback = (Binding<AtlasFirmwareIntegrationCallback>)linker.requestBinding("com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback", AtlasShoeHomeListener.class, getClass().getClassLoader());

  }

  /** Used internally obtain dependency information, such as for cyclical graphs. */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings, since construction needs no arguments.
    injectMembersBindings.add(selectedGearManager);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(eventBus);

    injectMembersBindings.add(atlasOobeGearCallback);
    injectMembersBindings.add(atlasFirmwareIntegrationCallback);
  }

  /** Returns the binding for the provided key. */
  @Override public AtlasShoeHomeListener get() {
      // Uses the package-private no-argument constructor, which skips the Context-based
      // self-injection; the fields are filled right after.
      AtlasShoeHomeListener result = new AtlasShoeHomeListener();
      injectMembers(result);
      return result;
  }

  /** Injects any {@code @Inject} annotated fields in the given instance, satisfying its dependencies. */
  @Override public void injectMembers(AtlasShoeHomeListener object) {
    // Each dependency binding's get supplies the instance, so that binding decides whether it is
    // shared or new.
    object.selectedGearManager = selectedGearManager.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.eventBus = eventBus.get();

    object.atlasOobeGearCallback = atlasOobeGearCallback.get();
    object.atlasFirmwareIntegrationCallback = atlasFirmwareIntegrationCallback.get();
  }
}
