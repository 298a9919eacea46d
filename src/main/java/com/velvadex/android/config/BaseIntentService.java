/*
 * Base for IntentServices that pull their fields, such as the shared EventBus, from the
 * application object graph in onCreate, before the worker thread handles any intent.
 */
package com.velvadex.android.config;

import android.app.IntentService;

import com.velvadex.android.event.EventBus;

import javax.inject.Inject;

/**
 * IntentService whose fields are injected from the application graph when it is created; each
 * subclass is listed in ApplicationModule's injects.
 */
public abstract class BaseIntentService extends IntentService {

    /**
     * Null until onCreate has injected it, so a subclass must not read it in its constructor.
     */
    @Inject
    protected EventBus eventBus;

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Throws ClassCastException if the application does not implement Injector.
        ((Injector) getApplication()).getObjectGraph().inject(this);
    }
}
