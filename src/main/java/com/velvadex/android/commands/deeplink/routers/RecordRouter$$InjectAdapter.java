/*
 * Builds RecordRouter instances for the Dagger object graph and fills their injected fields.
 * attach looks up the ForActivity-qualified Context binding and the superclass members binding,
 * getDependencies reports both to the linker, and get creates a router with the no-argument
 * constructor and then runs injectMembers. attach must run before get or injectMembers, since both
 * read the bindings it stores.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for members injection.
 */
public final class RecordRouter$$InjectAdapter extends Binding<RecordRouter> {
  private Binding<Context> context;
  private Binding<SuperRoutesRouter> supertype;

  public RecordRouter$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call returns a new router.
    super("com.velvadex.android.commands.deeplink.routers.RecordRouter", "members/com.velvadex.android.commands.deeplink.routers.RecordRouter", false, com.velvadex.android.commands.deeplink.routers.RecordRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", RecordRouter.class, getClass().getClassLoader());
    supertype = (Binding<SuperRoutesRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.routers.SuperRoutesRouter", RecordRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RecordRouter get() {
    RecordRouter result = new RecordRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RecordRouter object) {
    object.context = context.get();
    supertype.injectMembers(object);
  }

}
