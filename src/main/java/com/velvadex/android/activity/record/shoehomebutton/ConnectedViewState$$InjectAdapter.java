/*
 * Members-injection binding for ConnectedViewState. attach asks the linker for the
 * application-qualified Context binding, getDependencies reports it as a members dependency, and
 * injectMembers fills the package-visible context field from it.
 */
package com.velvadex.android.activity.record.shoehomebutton;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ConnectedViewState$$InjectAdapter extends Binding<ConnectedViewState> {
  private Binding<Context> context;

  public ConnectedViewState$$InjectAdapter() {
    super(null, "members/com.velvadex.android.activity.record.shoehomebutton.ConnectedViewState", false, ConnectedViewState.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ConnectedViewState.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
  }

  @Override
  public void injectMembers(ConnectedViewState object) {
    // attach must have run before this call, or the context binding is still null.
    object.context = context.get();
  }

}
