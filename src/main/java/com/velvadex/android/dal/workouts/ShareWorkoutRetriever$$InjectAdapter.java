/*
 * Injects members into ShareWorkoutRetriever instances but never creates them. The retriever has
 * only a constructor with arguments, so callers construct it and pass it to injectMembers. attach
 * resolves the helper, the request provider and the Retriever superclass members, and
 * getDependencies reports them to the graph.
 */
package com.velvadex.android.dal.workouts;

import com.velvadex.android.api.LegacyApiHelper;
import com.velvadex.android.dal.Retriever;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ShareWorkoutRetriever$$InjectAdapter extends Binding<ShareWorkoutRetriever> {
  private Binding<LegacyApiHelper> legacyApiHelper;
  private Binding<Provider<ShareWorkoutRetriever.ShareWorkoutRequest>> shareWorkoutRequestProvider;
  private Binding<Retriever> supertype;

  public ShareWorkoutRetriever$$InjectAdapter() {
    // The provide key is null, so the graph cannot supply a ShareWorkoutRetriever by type. It is
    // registered only under the members key.
    super(null, "members/com.velvadex.android.dal.workouts.ShareWorkoutRetriever", false, ShareWorkoutRetriever.class);
  }

  @Override
  public void attach(Linker linker) {
    legacyApiHelper = (Binding<LegacyApiHelper>) linker.requestBinding("com.velvadex.android.api.LegacyApiHelper", ShareWorkoutRetriever.class, getClass().getClassLoader());
    // This key is the one the ShareWorkoutRequest adapter registers as its provide key, and it is
    // wrapped in a Provider.
    shareWorkoutRequestProvider = (Binding<Provider<ShareWorkoutRetriever.ShareWorkoutRequest>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.workouts.ShareWorkoutRetriever$ShareWorkoutRequest>", ShareWorkoutRetriever.class, getClass().getClassLoader());
    supertype = (Binding<Retriever>) linker.requestBinding("members/com.velvadex.android.dal.Retriever", ShareWorkoutRetriever.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(legacyApiHelper);
    injectMembersBindings.add(shareWorkoutRequestProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ShareWorkoutRetriever object) {
    object.legacyApiHelper = legacyApiHelper.get();
    object.shareWorkoutRequestProvider = shareWorkoutRequestProvider.get();
    // The superclass fields are injected after the two fields of this class.
    supertype.injectMembers(object);
  }
}
