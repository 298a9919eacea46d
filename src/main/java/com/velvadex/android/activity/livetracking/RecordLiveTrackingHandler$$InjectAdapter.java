/*
 * Provides RecordLiveTrackingHandler instances for the Dagger 1 graph by calling its no-argument
 * @Inject constructor; the class has no injected fields, so no linking or member injection is
 * needed.
 */
package com.velvadex.android.activity.livetracking;

import dagger.internal.Binding;

/**
 * {@link dagger.internal.Binding Binding<T>} implementation which injects members into the given {@code T}.
 */
public final class RecordLiveTrackingHandler$$InjectAdapter extends Binding<RecordLiveTrackingHandler> {

  public RecordLiveTrackingHandler$$InjectAdapter() {
    // Not a singleton, so each get returns a new handler.
    super("com.velvadex.android.activity.livetracking.RecordLiveTrackingHandler", "members/com.velvadex.android.activity.livetracking.RecordLiveTrackingHandler", false, RecordLiveTrackingHandler.class);
  }

  @Override
  public RecordLiveTrackingHandler get() {
    RecordLiveTrackingHandler result = new RecordLiveTrackingHandler();
    return result;
  }

}
