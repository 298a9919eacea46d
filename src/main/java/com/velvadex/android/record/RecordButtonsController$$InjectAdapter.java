/*
 * Dagger binding that creates RecordButtonsController instances and fills their injected fields.
 * The linker calls attach first, which resolves one binding per injected field plus a members
 * binding for BaseController. get and injectMembers read from those bindings, so they depend on
 * attach having run. getDependencies reports the same eight bindings so the graph can be checked
 * for cycles. Each get call builds a new controller, then injectMembers sets this class's fields
 * before the supertype's members are injected.
 */
package com.velvadex.android.record;

import android.content.Context;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.UserLogoutPreferencesManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.map.MapController;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} for injecting the requested type into an injectable client.
 */
public final class RecordButtonsController$$InjectAdapter extends Binding<RecordButtonsController>  {

  private Binding<Context> context;
  private Binding<RecordManager> recordManager;
  private Binding<RecordTimer> recordTimer;
  private Binding<EventBus> eventBus;
  private Binding<UserManager> userManager;
  private Binding<MapController> mapController;
  private Binding<UserLogoutPreferencesManager> userLogoutPreferencesManager;
  private Binding<BaseController> supertype;

  public RecordButtonsController$$InjectAdapter() {
    // The false flag marks the binding as not singleton, so each get returns a new controller. The
    // members key lets the same adapter serve field-only injection of an existing instance.
    super("com.velvadex.android.record.RecordButtonsController", "members/com.velvadex.android.record.RecordButtonsController", false, RecordButtonsController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the ForActivity qualifier, so only the Context bound under that qualifier
    // matches, in line with the qualified field in the controller.
    context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", RecordButtonsController.class, getClass().getClassLoader());
    recordManager = (Binding<RecordManager>)linker.requestBinding("com.velvadex.android.record.RecordManager", RecordButtonsController.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>)linker.requestBinding("com.velvadex.android.common.RecordTimer", RecordButtonsController.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>)linker.requestBinding("com.velvadex.android.event.EventBus", RecordButtonsController.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RecordButtonsController.class, getClass().getClassLoader());
    mapController = (Binding<MapController>)linker.requestBinding("com.velvadex.android.map.MapController", RecordButtonsController.class, getClass().getClassLoader());
    userLogoutPreferencesManager = (Binding<UserLogoutPreferencesManager>)linker.requestBinding("com.velvadex.android.common.UserLogoutPreferencesManager", RecordButtonsController.class, getClass().getClassLoader());
    // The members/ prefix asks for a members injector rather than a provider, because
    // BaseController's fields are filled into the same object instead of a new one.
    supertype = (Binding<BaseController>)linker.requestBinding("members/com.velvadex.android.common.BaseController", RecordButtonsController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set because all of them are field injections;
    // getBindings stays empty since the constructor takes no arguments.
    injectMembersBindings.add(context);
    injectMembersBindings.add(recordManager);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(mapController);
    injectMembersBindings.add(userLogoutPreferencesManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RecordButtonsController get() {
    // The no-argument constructor leaves the injected fields null until injectMembers runs on the
    // next line.
    RecordButtonsController result = new RecordButtonsController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RecordButtonsController object) {
    object.context = context.get();
    object.recordManager = recordManager.get();
    object.recordTimer = recordTimer.get();
    object.eventBus = eventBus.get();
    object.userManager = userManager.get();
    object.mapController = mapController.get();
    object.userLogoutPreferencesManager = userLogoutPreferencesManager.get();
    // Supertype injection runs last, after this class's seven fields are set.
    supertype.injectMembers(object);
  }

}
