/*
 * Dagger binding that builds and member-injects JoinedChallengesAdapter. attach must run first to
 * resolve bindings for AnalyticsManager, CustomUrlBuilder and the BaseRecyclerAdapter superclass
 * members; get then constructs through the no-arg constructor and calls injectMembers, which fills
 * both fields and hands the superclass members to their own binding.
 */
package com.velvadex.android.activity.challenge.challengelist;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class JoinedChallengesAdapter$$InjectAdapter extends Binding<JoinedChallengesAdapter> {
  private Binding<AnalyticsManager> analytics;
  private Binding<CustomUrlBuilder> customUrlBuilder;
  private Binding<BaseRecyclerAdapter> supertype;

  public JoinedChallengesAdapter$$InjectAdapter() {
    // Passes a provide key, a members key and false for singleton, so each get returns a new
    // instance.
    super("com.velvadex.android.activity.challenge.challengelist.JoinedChallengesAdapter", "members/com.velvadex.android.activity.challenge.challengelist.JoinedChallengesAdapter", false, JoinedChallengesAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", JoinedChallengesAdapter.class, getClass().getClassLoader());
    customUrlBuilder = (Binding<CustomUrlBuilder>) linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", JoinedChallengesAdapter.class, getClass().getClassLoader());
    // The members/ key asks only for the superclass's injected fields, not for a way to construct
    // it.
    supertype = (Binding<BaseRecyclerAdapter>) linker.requestBinding("members/com.velvadex.android.ui.view.BaseRecyclerAdapter", JoinedChallengesAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are member-injection dependencies because the constructor takes no arguments.
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(customUrlBuilder);
    injectMembersBindings.add(supertype);
  }

  @Override
  public JoinedChallengesAdapter get() {
    JoinedChallengesAdapter result = new JoinedChallengesAdapter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(JoinedChallengesAdapter object) {
    object.analytics = analytics.get();
    object.customUrlBuilder = customUrlBuilder.get();
    // Own fields are set before the superclass members are injected.
    supertype.injectMembers(object);
  }
}
