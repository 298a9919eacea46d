/*
 * Dagger binding that builds ZendeskCreateTicketFragment and fills its injected fields. The linker
 * calls attach first to resolve one binding per dependency key, and get and injectMembers work
 * only after that, since every binding field is null until then. get constructs the fragment with
 * its no-argument constructor and hands it to injectMembers. injectMembers assigns the fragment's
 * own fields and then lets the BaseFragment members binding inject the inherited ones.
 */
package com.velvadex.android.support;

import com.velvadex.android.activity.format.EmailFormat;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<ZendeskCreateTicketFragment>} implementation which uses Dagger
 * to inject instances of {@code ZendeskCreateTicketFragment}. Note that this implementation does not support
 * circular dependencies.
 */
public final class ZendeskCreateTicketFragment$$InjectAdapter extends Binding<ZendeskCreateTicketFragment> {
  private Binding<UserManager> userManager;
  private Binding<PermissionsManager> permissionsManager;
  private Binding<ImageCache> imageCache;
  private Binding<EmailFormat> emailFormat;
  private Binding<AppConfig> appConfig;
  /**
   * Holds a binding for the Provider itself, so the fragment receives a factory and can obtain a
   * new task on each call instead of one shared instance.
   */
  private Binding<Provider<ZendeskCreateTicketTask>> zendeskCreateTicketTaskProvider;
  /**
   * Members-only binding for BaseFragment, used to inject the fields the superclass declares.
   */
  private Binding<BaseFragment> supertype;

  public ZendeskCreateTicketFragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get returns a new fragment. The
    // members key lets the graph request injection into an instance that already exists.
    super("com.velvadex.android.support.ZendeskCreateTicketFragment", "members/com.velvadex.android.support.ZendeskCreateTicketFragment", false, ZendeskCreateTicketFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key must match the one under which a module registered the type; the fragment class is
    // passed as the requester of every binding.
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ZendeskCreateTicketFragment.class, getClass().getClassLoader());
    permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", ZendeskCreateTicketFragment.class, getClass().getClassLoader());
    // The key carries the ForActivity qualifier prefix, so only an ImageCache bound with that
    // qualifier satisfies it.
    imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", ZendeskCreateTicketFragment.class, getClass().getClassLoader());
    emailFormat = (Binding<EmailFormat>) linker.requestBinding("com.velvadex.android.activity.format.EmailFormat", ZendeskCreateTicketFragment.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", ZendeskCreateTicketFragment.class, getClass().getClassLoader());
    zendeskCreateTicketTaskProvider = (Binding<Provider<ZendeskCreateTicketTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.support.ZendeskCreateTicketTask>", ZendeskCreateTicketFragment.class, getClass().getClassLoader());
    // Unlike the other requests, this one passes two extra flags so that the BaseFragment members
    // binding can resolve even when that class has no injectable members of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ZendeskCreateTicketFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven go into the members set and none into getBindings, because construction takes no
    // injected arguments and only field injection depends on them.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(permissionsManager);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(emailFormat);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(zendeskCreateTicketTaskProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance and performs member injection on it.
   */
  @Override
  public ZendeskCreateTicketFragment get() {
    ZendeskCreateTicketFragment result = new ZendeskCreateTicketFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Performs member injection on a given instance.
   */
  @Override
  public void injectMembers(ZendeskCreateTicketFragment object) {
    object.userManager = userManager.get();
    object.permissionsManager = permissionsManager.get();
    object.imageCache = imageCache.get();
    object.emailFormat = emailFormat.get();
    object.appConfig = appConfig.get();
    object.zendeskCreateTicketTaskProvider = zendeskCreateTicketTaskProvider.get();
    // Superclass fields are injected after the subclass's own, on the same object.
    supertype.injectMembers(object);
  }

}
