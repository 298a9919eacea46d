/*
 * Injects members into BaseSelectFriendsFragment by filling its application-scoped Context field
 * and then delegating to the BaseFragment members binding. The Linker resolves both bindings in
 * attach(), getDependencies() reports them to the graph, and injectMembers() uses them. The
 * binding cannot create instances and only injects fields into a fragment that already exists.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import android.content.Context;

import com.velvadex.android.config.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation for {@link BaseSelectFriendsFragment}.
 */
public final class BaseSelectFriendsFragment$$InjectAdapter extends Binding<BaseSelectFriendsFragment>{

  private Binding<Context> context;
  private Binding<BaseFragment> supertype;

  /**
   * Create a new {@link Binding} for {@link BaseSelectFriendsFragment}.
   */
  public BaseSelectFriendsFragment$$InjectAdapter() {
      // The provide key is null and only the members key is given, so this binding injects fields
      // into an existing fragment and never constructs the abstract class.
      super(null, "members/com.velvadex.android.activity.challenge.groupchallengecreate.view.BaseSelectFriendsFragment", false, BaseSelectFriendsFragment.class);
    }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(final Linker linker) {
        // The key carries the ForApplication qualifier, so only a Context bound under that
        // qualifier satisfies the injected field.
        context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", BaseSelectFriendsFragment.class, getClass().getClassLoader());
        // Requests the members binding of the parent class so that fields declared in BaseFragment
        // are injected too.
        supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", BaseSelectFriendsFragment.class, getClass().getClassLoader(), false, true);
    }

  @Override
  public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
        // Both bindings are reported as members-injection dependencies so the graph links and
        // validates them before injectMembers runs.
        injectMembersBindings.add(context);
        injectMembersBindings.add(supertype);
    }

  @Override
  public void injectMembers(final BaseSelectFriendsFragment object) {
        // The own field is set first, then the parent's injection runs on the same object.
        object.context = context.get();
        supertype.injectMembers(object);
    }
}
