/*
 * Supplies and member-injects LiveTrackingStatFragment for the Dagger 1 object graph. attach
 * resolves bindings for the three formatters, the NTP time source, the activity-qualified image
 * cache and BaseFragment's members. getDependencies lists all of them as members-injection
 * dependencies. get constructs the fragment, and injectMembers assigns each field before
 * delegating to the superclass binding, so attach must have run first.
 */
package com.velvadex.android.activity.livetracking;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.time.NtpSystemTime;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link dagger.internal.Binding Binding<T>} implementation which injects members into the given {@code T}.
 */
public final class LiveTrackingStatFragment$$InjectAdapter extends Binding<LiveTrackingStatFragment> {

  private Binding<DurationFormat> durationFormat;
  private Binding<DistanceFormat> distanceFormat;
  private Binding<PaceSpeedFormat> paceSpeedFormat;
  /**
   * Bound under NtpSystemTime and stored in the fragment's systemTime field.
   */
  private Binding<NtpSystemTime> systemTime;
  private Binding<ImageCache> imageCache;
  private Binding<BaseFragment> supertype;

  public LiveTrackingStatFragment$$InjectAdapter() {
    // Not a singleton: each get builds a new fragment.
    super("com.velvadex.android.activity.livetracking.LiveTrackingStatFragment", "members/com.velvadex.android.activity.livetracking.LiveTrackingStatFragment", false, LiveTrackingStatFragment.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override
  public void attach(Linker linker) {
    durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", LiveTrackingStatFragment.class, getClass().getClassLoader());
    distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", LiveTrackingStatFragment.class, getClass().getClassLoader());
    paceSpeedFormat = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", LiveTrackingStatFragment.class, getClass().getClassLoader());
    systemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", LiveTrackingStatFragment.class, getClass().getClassLoader());
    // The key prefix mirrors the @ForActivity annotation on the fragment's imageCache field, so an
    // unqualified ImageCache binding does not satisfy it.
    imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", LiveTrackingStatFragment.class, getClass().getClassLoader());
    // Resolves BaseFragment's field injection, not a new BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", LiveTrackingStatFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a field-injection one, because construction uses the no-argument
    // constructor.
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(paceSpeedFormat);
    injectMembersBindings.add(systemTime);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LiveTrackingStatFragment get() {
    LiveTrackingStatFragment result = new LiveTrackingStatFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LiveTrackingStatFragment object) {
    // Requires attach to have run; the bindings are null before it.
    object.durationFormat = durationFormat.get();
    object.distanceFormat = distanceFormat.get();
    object.paceSpeedFormat = paceSpeedFormat.get();
    object.systemTime = systemTime.get();
    object.imageCache = imageCache.get();
    // Superclass fields are filled last, through BaseFragment's members binding.
    supertype.injectMembers(object);
  }

}
