/*
 * Builds and fills WorkoutPhotoUploadIntentService instances for the Dagger 1 object graph. attach
 * looks up bindings for the three injected fields and for the parent class's members, and
 * getDependencies reports those bindings so the linker can resolve them. get and injectMembers
 * then read values from the bindings. attach must therefore run before get or injectMembers, or
 * the binding fields are still null.
 */
package com.velvadex.android.activity.workout;

import com.velvadex.android.activity.PhotoUploadIntentService;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.gcm.NotificationChannelHelper;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WorkoutPhotoUploadIntentService$$InjectAdapter extends Binding<WorkoutPhotoUploadIntentService> {
  private Binding<MmfSystemTime> mmfSystemTime;
  private Binding<WorkoutManager> workoutManager;
  private Binding<NotificationChannelHelper> notificationChannelHelper;
  private Binding<PhotoUploadIntentService> supertype;

  public WorkoutPhotoUploadIntentService$$InjectAdapter() {
    // The first key is the provides key and the second is the members-injection key; false marks
    // the binding as not a singleton, so each get call creates a new service.
    super("com.velvadex.android.activity.workout.WorkoutPhotoUploadIntentService", "members/com.velvadex.android.activity.workout.WorkoutPhotoUploadIntentService", false, WorkoutPhotoUploadIntentService.class);
  }

  @Override
  public void attach(Linker linker) {
    mmfSystemTime = (Binding<MmfSystemTime>) linker.requestBinding("com.velvadex.android.common.MmfSystemTime", WorkoutPhotoUploadIntentService.class, getClass().getClassLoader());
    workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", WorkoutPhotoUploadIntentService.class, getClass().getClassLoader());
    notificationChannelHelper = (Binding<NotificationChannelHelper>) linker.requestBinding("com.velvadex.android.gcm.NotificationChannelHelper", WorkoutPhotoUploadIntentService.class, getClass().getClassLoader());
    // Requesting the parent's members key lets the parent's own injected fields be filled through
    // this adapter; the two trailing flags pass false for whether injections are required and true
    // for whether this is a library binding.
    supertype = (Binding<PhotoUploadIntentService>) linker.requestBinding("members/com.velvadex.android.activity.PhotoUploadIntentService", WorkoutPhotoUploadIntentService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mmfSystemTime);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(notificationChannelHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WorkoutPhotoUploadIntentService get() {
    WorkoutPhotoUploadIntentService result = new WorkoutPhotoUploadIntentService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WorkoutPhotoUploadIntentService object) {
    object.mmfSystemTime = mmfSystemTime.get();
    object.workoutManager = workoutManager.get();
    object.notificationChannelHelper = notificationChannelHelper.get();
    // The parent's fields are filled after this class's own fields, so every field in the
    // hierarchy is set before get returns the instance.
    supertype.injectMembers(object);
  }

}
