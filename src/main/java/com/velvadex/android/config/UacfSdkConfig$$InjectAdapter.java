/*
 * Tells Dagger how to build UacfSdkConfig through its constructor. The linker first calls attach
 * to resolve bindings for an application-qualified Context, a ClientId and an OkHttpClient.
 * getDependencies then reports those three to the graph, and get reads each value and passes them
 * to the constructor. The binding fields are set only in attach, so get must follow it.
 */
package com.velvadex.android.config;

import android.content.Context;

import com.velvadex.android.auth.ClientId;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * A binding for {@link com.velvadex.android.config.UacfSdkConfig} which uses constructor
 * injection.
 */
public final class UacfSdkConfig$$InjectAdapter extends Binding<UacfSdkConfig> {
  private Binding<Context> context;
  private Binding<ClientId> clientId;
  private Binding<OkHttpClient> okHttpClient;

  public UacfSdkConfig$$InjectAdapter() {
    // Registers the provider key and members key for UacfSdkConfig and marks the binding as a
    // singleton, in line with the class's own Singleton annotation.
    super("com.velvadex.android.config.UacfSdkConfig", "members/com.velvadex.android.config.UacfSdkConfig", true, UacfSdkConfig.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", UacfSdkConfig.class, getClass().getClassLoader());
    clientId = (Binding<ClientId>) linker.requestBinding("com.velvadex.android.auth.ClientId", UacfSdkConfig.class, getClass().getClassLoader());
    okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", UacfSdkConfig.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(clientId);
    getBindings.add(okHttpClient);
  }

  @Override
  public UacfSdkConfig get() {
    // Each call builds a new UacfSdkConfig from the current values of the three attached bindings.
    UacfSdkConfig result = new UacfSdkConfig(context.get(), clientId.get(), okHttpClient.get());
    return result;
  }
}
