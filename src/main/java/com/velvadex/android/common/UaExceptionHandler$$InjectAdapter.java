/*
 * Supplies UaExceptionHandler through its constructor, which takes the application Context. The
 * Context binding is listed as a get dependency because it is a constructor argument. get calls
 * context.get(), so attach must have run first.
 */
package com.velvadex.android.common;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UaExceptionHandler$$InjectAdapter extends Binding<UaExceptionHandler> {
  private Binding<Context> context;

  public UaExceptionHandler$$InjectAdapter() {
    // The true third argument marks the binding as a singleton, so the graph keeps one handler
    // instance.
    super("com.velvadex.android.common.UaExceptionHandler", "members/com.velvadex.android.common.UaExceptionHandler", true, UaExceptionHandler.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", UaExceptionHandler.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public UaExceptionHandler get() {
    UaExceptionHandler result = new UaExceptionHandler(context.get());
    return result;
  }

}
