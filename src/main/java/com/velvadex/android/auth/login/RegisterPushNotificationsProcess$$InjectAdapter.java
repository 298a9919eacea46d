/*
 * Dagger binding for RegisterPushNotificationsProcess that supplies three field dependencies: the
 * application Context, the UaPushManager and the UserManager. attach resolves all three bindings
 * from the linker, and getDependencies lists them as member-injection dependencies. get constructs
 * the object and calls injectMembers, which copies one value from each binding into the matching
 * field. attach has to run before get, since the binding fields start out null.
 */
package com.velvadex.android.auth.login;

import android.content.Context;

import com.velvadex.android.push.UaPushManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<RegisterPushNotificationsProcess>} implementation which satisfies
 * Dagger's infrastructure requirements including:<ul>
 * <li>Warm-up injections of types that may not otherwise be injected.
 * <li>Injection of constructor, field, and method dependencies.
 * <li>Optionally scoped bindings.
 * </ul>
 */
public final class RegisterPushNotificationsProcess$$InjectAdapter extends Binding<RegisterPushNotificationsProcess> {
  private Binding<Context> context;
  private Binding<UaPushManager> uaPushManager;
  private Binding<UserManager> userManager;

  public RegisterPushNotificationsProcess$$InjectAdapter() {
    // The third argument, false, marks the binding as not a singleton, so each get returns a fresh
    // instance.
    super("com.velvadex.android.auth.login.RegisterPushNotificationsProcess", "members/com.velvadex.android.auth.login.RegisterPushNotificationsProcess", false, com.velvadex.android.auth.login.RegisterPushNotificationsProcess.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key puts the ForApplication qualifier in front of the type, so only a Context bound with
    // that qualifier satisfies it, not an unqualified Context.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", com.velvadex.android.auth.login.RegisterPushNotificationsProcess.class, getClass().getClassLoader());
    uaPushManager = (Binding<UaPushManager>) linker.requestBinding("com.velvadex.android.push.UaPushManager", com.velvadex.android.auth.login.RegisterPushNotificationsProcess.class, getClass().getClassLoader());
    // UserManager comes from the UA SDK package rather than this app, so its binding is looked up
    // by that package's class name.
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", com.velvadex.android.auth.login.RegisterPushNotificationsProcess.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(uaPushManager);
    injectMembersBindings.add(userManager);
  }

  @Override
  public com.velvadex.android.auth.login.RegisterPushNotificationsProcess get() {
    com.velvadex.android.auth.login.RegisterPushNotificationsProcess result = new com.velvadex.android.auth.login.RegisterPushNotificationsProcess();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvadex.android.auth.login.RegisterPushNotificationsProcess object) {
    // Fields are assigned in declaration order, and each get on a binding may itself build or look
    // up its dependency.
    object.context = context.get();
    object.uaPushManager = uaPushManager.get();
    object.userManager = userManager.get();
  }

}
