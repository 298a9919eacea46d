/*
 * Keeps the activity it is given and returns it both as BaseActivity and as the @ForActivity
 * Context. It builds one ImageCache from that activity, which also answers unqualified ImageCache
 * requests.
 */
package com.velvadex.android.config.module;

import android.content.Context;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseActivity;
import com.velvadex.android.config.qualifier.ForActivity;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger 1 module of one activity's graph, added to the application graph. It hands out the
 * activity itself and what is tied to its lifetime. The injectable types (the activities) are
 * listed in its adapter by name, so this module compiles without the screens.
 */
@dagger.Module(
		addsTo = ApplicationModule.class,
		complete = false,
		library = true
)
public class ActivityModule {
	/**
	 * Held for the module's whole lifetime, so a graph built from this module must not outlive the
	 * activity.
	 */
	private final BaseActivity activity;

	public ActivityModule(BaseActivity activity) {
		this.activity = activity;
	}

	@Provides
	public BaseActivity provideBaseActivity() {
		return activity;
	}

	@Provides
	@ForActivity
	public Context provideActivityContext() {
		return activity;
	}

	/**
	 * Glide requests made through this cache follow the activity's lifecycle.
	 */
	@Provides
	@Singleton
	@ForActivity
	public ImageCache provideActivityImageCache() {
		return new ImageCache(activity);
	}

	@Provides
	public ImageCache provideImageCache(@ForActivity ImageCache imageCache) {
		// Passes the qualified singleton on unchanged, so injecting a plain ImageCache in an
		// activity graph gets the activity's cache rather than a new one.
		return imageCache;
	}
}
