/*
 * Dagger 1 binding that builds and injects VersionStatusDataRetriever. attach must run first to
 * resolve two bindings from the Linker. get then builds the retriever with its no-argument
 * constructor. injectMembers sets the retriever's Provider field and passes the object to the
 * Retriever members binding, so fields declared in the superclass are injected as well.
 */
package com.velvadex.android.dal.settings.version;

import com.velvadex.android.dal.Retriever;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class VersionStatusDataRetriever$$InjectAdapter extends Binding<VersionStatusDataRetriever> {
  private Binding<Provider<VersionStatusDataRetriever.StatusDataServerRequest>> stausStatusDataServerRequestProvider;
  private Binding<Retriever> supertype;

  public VersionStatusDataRetriever$$InjectAdapter() {
    // The arguments are the provide key, the members key, the singleton flag (false, so each get
    // makes a new retriever) and the class used when reporting errors.
    super("com.velvadex.android.dal.settings.version.VersionStatusDataRetriever", "members/com.velvadex.android.dal.settings.version.VersionStatusDataRetriever", false, VersionStatusDataRetriever.class);
  }

  @Override public void attach(Linker linker) {
    stausStatusDataServerRequestProvider = (Binding<Provider<VersionStatusDataRetriever.StatusDataServerRequest>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.settings.version.VersionStatusDataRetriever$StatusDataServerRequest>", VersionStatusDataRetriever.class, getClass().getClassLoader());
    // The trailing flags ask for the superclass members binding without requiring that Retriever
    // declare any injected fields.
    supertype = (Binding<Retriever>) linker.requestBinding("members/com.velvadex.android.dal.Retriever", VersionStatusDataRetriever.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are listed only as members-injection dependencies, because the constructor
    // takes no arguments.
    injectMembersBindings.add(stausStatusDataServerRequestProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VersionStatusDataRetriever get() {
    VersionStatusDataRetriever result = new VersionStatusDataRetriever();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VersionStatusDataRetriever object) {
    // The field gets a Provider rather than a request object, so the retriever can take request
    // objects when it needs them.
    object.stausStatusDataServerRequestProvider = stausStatusDataServerRequestProvider.get();
    supertype.injectMembers(object);
  }

}
