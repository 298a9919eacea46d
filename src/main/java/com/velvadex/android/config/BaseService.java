/*
 * Base for services that inject their fields from the application object graph in onCreate, before
 * the platform calls onStartCommand or onBind.
 */
package com.velvadex.android.config;

import android.app.Service;

/**
 * Service whose fields are injected from the application graph when it is created; each subclass
 * is listed in ApplicationModule's injects.
 */
public abstract class BaseService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Throws ClassCastException if the application does not implement Injector.
        ((Injector) getApplication()).getObjectGraph().inject(this);
    }
}
