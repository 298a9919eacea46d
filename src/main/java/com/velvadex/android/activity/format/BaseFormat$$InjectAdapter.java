/*
 * Dagger binding that injects BaseFormat's three fields into any subclass instance. attach asks
 * the linker for each dependency by its key string, and getDependencies reports those bindings as
 * members-injection dependencies so the graph can check them. injectMembers then copies each
 * binding's current value into the object, so attach must have run first.
 */
package com.velvadex.android.activity.format;

import android.content.Context;
import android.content.res.Resources;

import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injector of {@code BaseFormat}: the formatters' adapters ask for it as their supertype.
 * BaseFormat is abstract, so it is never built here.
 */
public final class BaseFormat$$InjectAdapter extends Binding<BaseFormat> {
  private Binding<Context> applicationContext;
  private Binding<Resources> res;
  private Binding<UserManager> baseUserManager;

  public BaseFormat$$InjectAdapter() {
    // Passes no provide key, only the members key, and false for singleton, so this binding can
    // inject fields but never supplies a BaseFormat itself.
    super(null, "members/com.velvadex.android.activity.format.BaseFormat", false, BaseFormat.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier's full name and must match it exactly; an
    // unqualified Context binding would not satisfy it.
    applicationContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", BaseFormat.class, getClass().getClassLoader());
    res = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", BaseFormat.class, getClass().getClassLoader());
    baseUserManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", BaseFormat.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as members-injection dependencies, not as get dependencies, because they fill fields
    // rather than constructor arguments.
    injectMembersBindings.add(applicationContext);
    injectMembersBindings.add(res);
    injectMembersBindings.add(baseUserManager);
  }

  @Override
  public void injectMembers(BaseFormat object) {
    // The fields are package-private in BaseFormat, which is why this adapter sits in the same
    // package.
    object.applicationContext = applicationContext.get();
    object.res = res.get();
    object.baseUserManager = baseUserManager.get();
  }
}
