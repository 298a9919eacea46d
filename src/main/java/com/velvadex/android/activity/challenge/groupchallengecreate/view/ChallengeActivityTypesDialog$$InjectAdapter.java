/*
 * Injects ActivityTypeManagerHelper into ChallengeActivityTypesDialog and then runs the
 * BaseDialogFragment members binding. Unlike a members-only binding it has a provide key and
 * get(), so the graph can also construct the dialog. attach() resolves the bindings,
 * getDependencies() reports them, and get() and injectMembers() use them.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation for {@link ChallengeActivityTypesDialog}.
 */
public final class ChallengeActivityTypesDialog$$InjectAdapter extends Binding<ChallengeActivityTypesDialog>{

  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<BaseDialogFragment> supertype;

  /**
   * Create a new {@link Binding} for {@link ChallengeActivityTypesDialog}.
   */
  public ChallengeActivityTypesDialog$$InjectAdapter() {
      // The first key lets the graph provide new instances and the second, prefixed members/,
      // covers field injection into existing instances.
      super("com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeActivityTypesDialog", "members/com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeActivityTypesDialog", false, ChallengeActivityTypesDialog.class);
    }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(final Linker linker) {
        // Requested by unqualified class key, so any plain binding of ActivityTypeManagerHelper
        // satisfies it.
        activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>)linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", ChallengeActivityTypesDialog.class, getClass().getClassLoader());
        supertype = (Binding<BaseDialogFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", ChallengeActivityTypesDialog.class, getClass().getClassLoader(), false, true);
    }

  @Override
  public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
        // Both are members-injection dependencies, so they are linked before any instance is
        // injected.
        injectMembersBindings.add(activityTypeManagerHelper);
        injectMembersBindings.add(supertype);
    }

  @Override
  public ChallengeActivityTypesDialog get() {
      // The dialog is built with its no-arg constructor, then injected, so callers always receive
      // a fully injected dialog.
      ChallengeActivityTypesDialog result = new ChallengeActivityTypesDialog();
      injectMembers(result);
      return result;
    }

  @Override
  public void injectMembers(final ChallengeActivityTypesDialog object) {
        // The own field is set first, then the parent's injection runs on the same object.
        object.activityTypeManagerHelper = activityTypeManagerHelper.get();
        supertype.injectMembers(object);
    }
}
