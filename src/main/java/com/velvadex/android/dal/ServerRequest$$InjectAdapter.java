/*
 * Dagger 1 binding that fills the injected authManager and okHttpClient fields of a ServerRequest.
 * The linker calls attach first to resolve both dependency bindings by key; getDependencies then
 * reports them as members-injection dependencies, and injectMembers copies each binding's value
 * into the package-visible fields.
 */
package com.velvadex.android.dal;

import com.velvadex.android.auth.AuthenticationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import okhttp3.OkHttpClient;

public final class ServerRequest$$InjectAdapter extends Binding<ServerRequest>
{
  private Binding<AuthenticationManager> authManager;
  private Binding<OkHttpClient> okHttpClient;

  public ServerRequest$$InjectAdapter()
  {
    // No provide key is passed, so this binding serves members injection only and never constructs
    // the abstract ServerRequest.
    super(null, "members/com.velvadex.android.dal.ServerRequest", false, ServerRequest.class);
  }

  public void attach(Linker linker)
  {
    this.authManager = ((Binding)linker.requestBinding("com.velvadex.android.auth.AuthenticationManager", ServerRequest.class, getClass().getClassLoader()));
    this.okHttpClient = ((Binding)linker.requestBinding("okhttp3.OkHttpClient", ServerRequest.class, getClass().getClassLoader()));
  }

  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(this.authManager);
    injectMembersBindings.add(this.okHttpClient);
  }

  public void injectMembers(ServerRequest object)
  {
    object.authManager = this.authManager.get();
    object.okHttpClient = this.okHttpClient.get();
  }
}
