package com.velvadex.android.social;

import android.content.Context;

import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.common.ImageCache;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of hooks and bindings between injectable fields of a
 * class to the object graph.
 */
public final class StoryComposerHelper$$InjectAdapter extends Binding<StoryComposerHelper> {
  /**
   * Each field resolves one injected member of StoryComposerHelper. They are filled in attach and
   * read in injectMembers.
   */
  private Binding<Context> context;
  private Binding<WorkoutNameFormat> workoutNameFormat;
  private Binding<DistanceFormat> distanceFormat;
  private Binding<PaceSpeedFormat> paceSpeedFormat;
  private Binding<DurationFormat> durationFormat;
  private Binding<CaloriesFormat> caloriesFormat;
  private Binding<CadenceFormat> cadenceFormat;
  private Binding<WorkoutManager> workoutManager;
  private Binding<ImageCache> imageCache;
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<HeartRateZonesManager> heartRateZonesManager;

  /**
   * Creates a new {@code Binder}.
   */
  public StoryComposerHelper$$InjectAdapter() {
    // The first key provides instances, and the second is the members-injection key. false marks
    // the binding as not a singleton, so each get builds a new helper.
    super("com.velvadex.android.social.StoryComposerHelper", "members/com.velvadex.android.social.StoryComposerHelper", false, StoryComposerHelper.class);
  }

  /**
   * Configures the injection of this binding.  This involves retrieving {@code Binding<T>}
   * references for each field to be injected.
   * <p>
   * This method is <strong>not expected</strong> to be invoked directly.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key must include the ForActivity qualifier to match the field's annotation. An
    // unqualified Context binding would not satisfy it.
    this.context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", StoryComposerHelper.class, getClass().getClassLoader());
    this.workoutNameFormat = (Binding<WorkoutNameFormat>)linker.requestBinding("com.velvadex.android.activity.format.WorkoutNameFormat", StoryComposerHelper.class, getClass().getClassLoader());
    this.distanceFormat = (Binding<DistanceFormat>)linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", StoryComposerHelper.class, getClass().getClassLoader());
    this.paceSpeedFormat = (Binding<PaceSpeedFormat>)linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", StoryComposerHelper.class, getClass().getClassLoader());
    this.durationFormat = (Binding<DurationFormat>)linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", StoryComposerHelper.class, getClass().getClassLoader());
    this.caloriesFormat = (Binding<CaloriesFormat>)linker.requestBinding("com.velvadex.android.activity.format.CaloriesFormat", StoryComposerHelper.class, getClass().getClassLoader());
    this.cadenceFormat = (Binding<CadenceFormat>)linker.requestBinding("com.velvadex.android.activity.format.CadenceFormat", StoryComposerHelper.class, getClass().getClassLoader());
    this.workoutManager = (Binding<WorkoutManager>)linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", StoryComposerHelper.class, getClass().getClassLoader());
    // ImageCache is also requested under the ForActivity qualifier, matching the annotated field.
    this.imageCache = (Binding<ImageCache>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", StoryComposerHelper.class, getClass().getClassLoader());
    this.activityTypeManager = (Binding<ActivityTypeManager>)linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", StoryComposerHelper.class, getClass().getClassLoader());
    this.heartRateZonesManager = (Binding<HeartRateZonesManager>)linker.requestBinding("com.ua.zenvenix.heartrate.HeartRateZonesManager", StoryComposerHelper.class, getClass().getClassLoader());
  }

  /**
   * Collects the {@code Binding<T>} dependencies for this binding and adds them
   * to the given sets, supporting both injection and static injection.
   * <p>
   * This method is <strong>not expected</strong> to be invoked directly.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding requested in attach is listed here, so the graph can check that each
    // dependency exists. A field added to attach but not here would escape that check.
    injectMembersBindings.add(context);
    injectMembersBindings.add(workoutNameFormat);
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(paceSpeedFormat);
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(caloriesFormat);
    injectMembersBindings.add(cadenceFormat);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(heartRateZonesManager);
  }

  /**
   * Returns an instance of the injectable type, with any specified
   * dependencies injected.
   * <p>
   * This method is <strong>not expected</strong> to be invoked directly.
   */
  @Override
  public StoryComposerHelper get() {
    // The no-argument constructor leaves every field null, so injectMembers must run before the
    // helper is used.
    StoryComposerHelper result = new StoryComposerHelper();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields specified by this {@code Binder}.
   * <p>
   * This method is <strong>not expected</strong> to be invoked directly.
   */
  @Override
  public void injectMembers(StoryComposerHelper object) {
    // get() on each binding must come after attach has run, or these fields are still null.
    object.context = context.get();
    object.workoutNameFormat = workoutNameFormat.get();
    object.distanceFormat = distanceFormat.get();
    object.paceSpeedFormat = paceSpeedFormat.get();
    object.durationFormat = durationFormat.get();
    object.caloriesFormat = caloriesFormat.get();
    object.cadenceFormat = cadenceFormat.get();
    object.workoutManager = workoutManager.get();
    object.imageCache = imageCache.get();
    object.activityTypeManager = activityTypeManager.get();
    object.heartRateZonesManager = heartRateZonesManager.get();
  }
}
