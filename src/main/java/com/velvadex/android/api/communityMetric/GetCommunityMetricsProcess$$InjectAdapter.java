/*
 * Dagger binding for GetCommunityMetricsProcess. attach requests the AuthenticatedRetrofitClient
 * and CustomUrlBuilder bindings from the Linker, and getDependencies lists both for members
 * injection. get builds the process with its no-arg constructor and then fills both fields through
 * injectMembers. attach must have run before get or injectMembers, since both read the bindings it
 * sets.
 */
package com.velvadex.android.api.communityMetric;

import com.velvadex.android.api.AuthenticatedRetrofitClient;
import com.velvadex.android.api.CustomUrlBuilder;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GetCommunityMetricsProcess$$InjectAdapter extends Binding<GetCommunityMetricsProcess> {
  private Binding<AuthenticatedRetrofitClient> retrofitClient;
  private Binding<CustomUrlBuilder> customUrlBuilder;

  public GetCommunityMetricsProcess$$InjectAdapter() {
    // The arguments are the provide key, the members key, false so the binding is not a singleton,
    // and the class that requires it.
    super("com.velvadex.android.api.communityMetric.GetCommunityMetricsProcess", "members/com.velvadex.android.api.communityMetric.GetCommunityMetricsProcess", false, GetCommunityMetricsProcess.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    retrofitClient = (Binding<AuthenticatedRetrofitClient>) linker.requestBinding("com.velvadex.android.api.AuthenticatedRetrofitClient", GetCommunityMetricsProcess.class, getClass().getClassLoader());
    customUrlBuilder = (Binding<CustomUrlBuilder>) linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", GetCommunityMetricsProcess.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(retrofitClient);
    injectMembersBindings.add(customUrlBuilder);
  }

  @Override
  public GetCommunityMetricsProcess get() {
    GetCommunityMetricsProcess result = new GetCommunityMetricsProcess();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GetCommunityMetricsProcess object) {
    object.retrofitClient = retrofitClient.get();
    object.customUrlBuilder = customUrlBuilder.get();
  }
}
