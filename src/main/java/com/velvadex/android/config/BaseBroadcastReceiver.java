/*
 * Injects each receiver from the application's Dagger graph; the application context must
 * implement Injector, and subclasses call super.onReceive first.
 */
package com.velvadex.android.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        Injector injector = (Injector) context.getApplicationContext();
        injector.getObjectGraph().inject(this);
    }
}
