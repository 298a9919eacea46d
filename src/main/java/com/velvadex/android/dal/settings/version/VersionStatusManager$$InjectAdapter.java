/*
 * Dagger 1 binding for VersionStatusManager. attach resolves the
 * Provider<VersionStatusDataRetriever> binding, get builds the manager with its no-argument
 * constructor, and injectMembers assigns that provider to the manager's package-private field.
 */
package com.velvadex.android.dal.settings.version;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class VersionStatusManager$$InjectAdapter extends Binding<VersionStatusManager> {
  private Binding<Provider<VersionStatusDataRetriever>> versionStatusDataRetrieverProvider;

  public VersionStatusManager$$InjectAdapter() {
    // Registered as not a singleton, so each get returns a new manager.
    super("com.velvadex.android.dal.settings.version.VersionStatusManager", "members/com.velvadex.android.dal.settings.version.VersionStatusManager", false, VersionStatusManager.class);
  }

  @Override public void attach(Linker linker) {
    versionStatusDataRetrieverProvider = (Binding<Provider<VersionStatusDataRetriever>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.settings.version.VersionStatusDataRetriever>", VersionStatusManager.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The provider is only a members-injection dependency, and no superclass binding is chained
    // here.
    injectMembersBindings.add(versionStatusDataRetrieverProvider);
  }

  @Override
  public VersionStatusManager get() {
    VersionStatusManager result = new VersionStatusManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VersionStatusManager object) {
    // Injecting a Provider rather than a retriever lets the manager take a new retriever for each
    // lookup.
    object.versionStatusDataRetrieverProvider = versionStatusDataRetrieverProvider.get();
  }

}
