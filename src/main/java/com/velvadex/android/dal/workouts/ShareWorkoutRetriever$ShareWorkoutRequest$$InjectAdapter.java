/*
 * Creates ShareWorkoutRequest objects for the graph, and it is the binding behind
 * ShareWorkoutRetriever's Provider of requests. The request declares no injected fields of its
 * own, so injectMembers only fills the ServerRequest superclass. attach must run first to resolve
 * that superclass binding.
 */
package com.velvadex.android.dal.workouts;

import com.velvadex.android.dal.ServerRequest;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShareWorkoutRetriever$ShareWorkoutRequest$$InjectAdapter extends Binding<ShareWorkoutRetriever.ShareWorkoutRequest> {
  private Binding<ServerRequest> supertype;

  public ShareWorkoutRetriever$ShareWorkoutRequest$$InjectAdapter() {
    // The provide key is the same string that ShareWorkoutRetriever's adapter requests inside its
    // Provider key, and that match links the two.
    super("com.velvadex.android.dal.workouts.ShareWorkoutRetriever$ShareWorkoutRequest", "members/com.velvadex.android.dal.workouts.ShareWorkoutRetriever$ShareWorkoutRequest", false, ShareWorkoutRetriever.ShareWorkoutRequest.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<ServerRequest>) linker.requestBinding("members/com.velvadex.android.dal.ServerRequest", ShareWorkoutRetriever.ShareWorkoutRequest.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public ShareWorkoutRetriever.ShareWorkoutRequest get() {
    // Each call builds a new request, so every provider get in the retriever yields a separate
    // object.
    ShareWorkoutRetriever.ShareWorkoutRequest result = new ShareWorkoutRetriever.ShareWorkoutRequest();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShareWorkoutRetriever.ShareWorkoutRequest object) {
    supertype.injectMembers(object);
  }
}
