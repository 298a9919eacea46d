/*
 * Dagger 1 binding for the nested StatusDataServerRequest type. Once attach has resolved the
 * ServerRequest members binding, get calls the empty @Inject constructor. injectMembers then
 * passes the new object to that superclass binding, because the request class declares no injected
 * fields of its own.
 */
package com.velvadex.android.dal.settings.version;

import com.velvadex.android.dal.ServerRequest;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VersionStatusDataRetriever$StatusDataServerRequest$$InjectAdapter extends Binding<VersionStatusDataRetriever.StatusDataServerRequest> {
  private Binding<ServerRequest> supertype;

  public VersionStatusDataRetriever$StatusDataServerRequest$$InjectAdapter() {
    // The false singleton flag means each get, and so each retriever call that goes through the
    // provider, receives a new request object.
    super("com.velvadex.android.dal.settings.version.VersionStatusDataRetriever$StatusDataServerRequest", "members/com.velvadex.android.dal.settings.version.VersionStatusDataRetriever$StatusDataServerRequest", false, VersionStatusDataRetriever.StatusDataServerRequest.class);
  }

  @Override public void attach(Linker linker) {
    supertype = (Binding<ServerRequest>) linker.requestBinding("members/com.velvadex.android.dal.ServerRequest", VersionStatusDataRetriever.StatusDataServerRequest.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the superclass members binding is listed as a dependency; the constructor needs nothing
    // injected.
    injectMembersBindings.add(supertype);
  }

  @Override
  public VersionStatusDataRetriever.StatusDataServerRequest get() {
    VersionStatusDataRetriever.StatusDataServerRequest result = new VersionStatusDataRetriever.StatusDataServerRequest();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VersionStatusDataRetriever.StatusDataServerRequest object) {
    supertype.injectMembers(object);
  }

}
