/*
 * Dagger binding that produces GetRouteLeaderboardProcess with its no-argument constructor and
 * then field injection. The linker calls attach first to resolve the four dependency bindings by
 * key. getDependencies then reports them so the graph can be validated. get and injectMembers copy
 * each resolved value into the matching package-visible field, so attach must have run before
 * either is used.
 */
package com.velvadex.android.api.routeLeaderboard;

import com.velvadex.android.api.AuthenticatedRetrofitClient;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.api.LegacyApiHelper;
import com.velvadex.android.api.courseLeaderboard.CourseLeaderboardRequestBodyHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GetRouteLeaderboardProcess$$InjectAdapter extends Binding<GetRouteLeaderboardProcess> {
  private Binding<AuthenticatedRetrofitClient> retrofitClient;
  private Binding<CourseLeaderboardRequestBodyHelper> courseLeaderboardRequestBodyHelper;
  private Binding<CustomUrlBuilder> customUrlBuilder;
  private Binding<LegacyApiHelper> legacyApiHelper;

  public GetRouteLeaderboardProcess$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, a non-singleton flag and the
    // class, so every get() builds a fresh instance.
    super("com.velvadex.android.api.routeLeaderboard.GetRouteLeaderboardProcess", "members/com.velvadex.android.api.routeLeaderboard.GetRouteLeaderboardProcess", false, GetRouteLeaderboardProcess.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name and must match the key under which that type is
    // provided, or linking fails; the requesting class is passed so a failure can name who needed
    // it.
    retrofitClient = (Binding<AuthenticatedRetrofitClient>) linker.requestBinding("com.velvadex.android.api.AuthenticatedRetrofitClient", GetRouteLeaderboardProcess.class, getClass().getClassLoader());
    courseLeaderboardRequestBodyHelper = (Binding<CourseLeaderboardRequestBodyHelper>) linker.requestBinding("com.velvadex.android.api.courseLeaderboard.CourseLeaderboardRequestBodyHelper", GetRouteLeaderboardProcess.class, getClass().getClassLoader());
    customUrlBuilder = (Binding<CustomUrlBuilder>) linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", GetRouteLeaderboardProcess.class, getClass().getClassLoader());
    legacyApiHelper = (Binding<LegacyApiHelper>) linker.requestBinding("com.velvadex.android.api.LegacyApiHelper", GetRouteLeaderboardProcess.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members-injection set rather than getBindings, because they are
    // assigned to fields after construction and not passed to a constructor.
    injectMembersBindings.add(retrofitClient);
    injectMembersBindings.add(courseLeaderboardRequestBodyHelper);
    injectMembersBindings.add(customUrlBuilder);
    injectMembersBindings.add(legacyApiHelper);
  }

  @Override
  public GetRouteLeaderboardProcess get() {
    GetRouteLeaderboardProcess result = new GetRouteLeaderboardProcess();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GetRouteLeaderboardProcess object) {
    // Each get() returns whatever the dependency's own binding yields, which may be a shared or a
    // new instance depending on how it is provided.
    object.retrofitClient = retrofitClient.get();
    object.courseLeaderboardRequestBodyHelper = courseLeaderboardRequestBodyHelper.get();
    object.customUrlBuilder = customUrlBuilder.get();
    object.legacyApiHelper = legacyApiHelper.get();
  }
}
