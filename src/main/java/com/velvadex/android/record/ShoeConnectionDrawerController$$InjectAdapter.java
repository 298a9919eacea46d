/*
 * Dagger binding that builds and member-injects the singleton ShoeConnectionDrawerController.
 * attach resolves five field bindings, two of them qualified with ForActivity, plus a members
 * binding for BaseController. get creates the controller with its no-arg constructor and passes it
 * to injectMembers, which fills its own fields and then the inherited ones. attach must run first,
 * since every binding field is null until then.
 */
package com.velvadex.android.record;

import android.content.Context;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeLoaderImpl;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.popups.PopupSettings;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} from the {@link ShoeConnectionDrawerController} to its members.
 * <p/>This class does constructor and field injections of type {@code ShoeConnectionDrawerController}.
 * An injection of a subtype of that type will not use this binding.
 */
public final class ShoeConnectionDrawerController$$InjectAdapter extends Binding<ShoeConnectionDrawerController> {
  /**
   * The Context and ImageCache bindings are the ForActivity-qualified ones, so they resolve to the
   * activity-scoped instances.
   */
  private Binding<Context> context;
  private Binding<EventBus> eventBus;
  private Binding<ImageCache> imageCache;
  private Binding<AtlasShoeHomeLoaderImpl> atlasShoeHomeLoader;
  private Binding<PopupSettings> popupSettings;
  /**
   * Members binding for BaseController. It fills the inherited fields after this class's fields.
   */
  private Binding<BaseController> supertype;

  public ShoeConnectionDrawerController$$InjectAdapter() {
    // true marks the binding as a singleton, matching the @Singleton annotation on the controller,
    // so the graph reuses one instance.
    super("com.velvadex.android.record.ShoeConnectionDrawerController", "members/com.velvadex.android.record.ShoeConnectionDrawerController", true, ShoeConnectionDrawerController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // A qualified key has the form "@Qualifier()/type". Requesting the plain
    // "android.content.Context" key would resolve a different, unqualified binding.
    context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", ShoeConnectionDrawerController.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>)linker.requestBinding("com.velvadex.android.event.EventBus", ShoeConnectionDrawerController.class, getClass().getClassLoader());
    imageCache = (Binding<ImageCache>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", ShoeConnectionDrawerController.class, getClass().getClassLoader());
    atlasShoeHomeLoader = (Binding<AtlasShoeHomeLoaderImpl>)linker.requestBinding("com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeLoaderImpl", ShoeConnectionDrawerController.class, getClass().getClassLoader());
    popupSettings = (Binding<PopupSettings>)linker.requestBinding("com.velvadex.android.record.popups.PopupSettings", ShoeConnectionDrawerController.class, getClass().getClassLoader());
    // false, true request BaseController's members binding without requiring it to declare
    // injectable members, as a library binding.
    supertype = (Binding<BaseController>)linker.requestBinding("members/com.velvadex.android.common.BaseController", ShoeConnectionDrawerController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings are reported as members dependencies; getBindings stays empty because
    // nothing is passed to a constructor.
    injectMembersBindings.add(context);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(atlasShoeHomeLoader);
    injectMembersBindings.add(popupSettings);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ShoeConnectionDrawerController get() {
    ShoeConnectionDrawerController result = new ShoeConnectionDrawerController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShoeConnectionDrawerController object) {
    object.context = context.get();
    object.eventBus = eventBus.get();
    object.imageCache = imageCache.get();
    object.atlasShoeHomeLoader = atlasShoeHomeLoader.get();
    object.popupSettings = popupSettings.get();
    // The superclass binding runs last, after the five fields declared here.
    supertype.injectMembers(object);
  }

}
