/*
 * Builds and injects ShareWorkoutDialog instances through Dagger's runtime linking. The linker
 * first calls attach to resolve one binding per injected field, plus a members-only binding for
 * the BaseDialogFragment superclass. getDependencies then reports those bindings, all as
 * member-injection dependencies, because the dialog is built with its no-argument constructor.
 * After linking, get creates a new dialog and hands it to injectMembers, which fills the dialog's
 * own fields and then delegates to the superclass binding.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.activity.format.ActionToVerbFormat;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.social.SocialRecordManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Auto-generated injector for {@link ShareWorkoutDialog}.
 */
public final class ShareWorkoutDialog$$InjectAdapter extends Binding<ShareWorkoutDialog> {
  /**
   * Each field stays null until attach runs, so get or injectMembers called before linking would
   * fail on the first dereference.
   */
  private Binding<WorkoutManager> workoutManager;
  private Binding<UserManager> userManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<SocialRecordManager> socialRecordManager;
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<ActionToVerbFormat> actionToVerbFormat;
  /**
   * Injects the fields BaseDialogFragment declares; this class sets only the fields
   * ShareWorkoutDialog declares itself.
   */
  private Binding<BaseDialogFragment> supertype;

  public ShareWorkoutDialog$$InjectAdapter() {
    // Passes the provider key, the members key, false so the binding is not a singleton and each
    // get builds a fresh dialog, and the class that requires it.
    super("com.velvadex.android.activity.dialog.ShareWorkoutDialog", "members/com.velvadex.android.activity.dialog.ShareWorkoutDialog", false, com.velvadex.android.activity.dialog.ShareWorkoutDialog.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified type names; the dialog class is recorded as the requester, so a
    // missing binding can be traced back to this dialog.
    workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", com.velvadex.android.activity.dialog.ShareWorkoutDialog.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", com.velvadex.android.activity.dialog.ShareWorkoutDialog.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", com.velvadex.android.activity.dialog.ShareWorkoutDialog.class, getClass().getClassLoader());
    socialRecordManager = (Binding<SocialRecordManager>) linker.requestBinding("com.velvadex.android.social.SocialRecordManager", com.velvadex.android.activity.dialog.ShareWorkoutDialog.class, getClass().getClassLoader());
    activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", com.velvadex.android.activity.dialog.ShareWorkoutDialog.class, getClass().getClassLoader());
    actionToVerbFormat = (Binding<ActionToVerbFormat>) linker.requestBinding("com.velvadex.android.activity.format.ActionToVerbFormat", com.velvadex.android.activity.dialog.ShareWorkoutDialog.class, getClass().getClassLoader());
    // The "members/" prefix asks for a member injector of the superclass rather than a provider of
    // new BaseDialogFragment instances.
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", com.velvadex.android.activity.dialog.ShareWorkoutDialog.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers
   * that are required for instances to be injected according to the
   * arguments provided to the @{Inject} annotation.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the member set and none into the get set, because construction
    // needs nothing injected.
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(socialRecordManager);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(actionToVerbFormat);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new fully injected instance.
   */
  @Override
  public com.velvadex.android.activity.dialog.ShareWorkoutDialog get() {
    com.velvadex.android.activity.dialog.ShareWorkoutDialog result = new com.velvadex.android.activity.dialog.ShareWorkoutDialog();
    // Fields are injected right after construction, before the dialog is returned to the caller.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * as well as any supertype's fields.
   */
  @Override
  public void injectMembers(com.velvadex.android.activity.dialog.ShareWorkoutDialog object) {
    object.workoutManager = workoutManager.get();
    object.userManager = userManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.socialRecordManager = socialRecordManager.get();
    object.activityTypeManager = activityTypeManager.get();
    object.actionToVerbFormat = actionToVerbFormat.get();
    // Superclass fields are injected after this class's fields, so the base class's injected
    // members are ready once this call returns.
    supertype.injectMembers(object);
  }

}
