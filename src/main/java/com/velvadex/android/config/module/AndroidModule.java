/*
 * Supplies Android framework services to Dagger as singletons, each derived from the one Context
 * handed to the constructor. Most providers look a service up with getSystemService and cast it,
 * while Resources and ContentResolver come from their own Context getters; library=true lets an
 * app inject only some of them.
 */
package com.velvadex.android.config.module;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.config.qualifier.ForApplication;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(library=true)
public class AndroidModule {
    /**
     * Held for the module's whole lifetime, so whatever Context is passed stays reachable as long
     * as the module or its graph does.
     */
    private final Context appContext;

    public AndroidModule(Context appContext) {
        this.appContext = appContext;
    }

    @Provides
    @ForApplication
    @Singleton
    Context provideApplicationContext() {
        return appContext;
    }

    @Provides
    @Singleton
    LocationManager provideLocationManager(){
        // getSystemService returns Object, hence the cast; for a service name the device does not
        // support it returns null, and that null is what gets injected.
        return (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides
    @Singleton
    PowerManager providePowerManager(){
        return (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
    }

    @Provides
    @Singleton Resources provideResources() {
        // Tied to the stored Context, so the Resources reflect that Context's configuration when
        // this singleton is first created.
        return appContext.getResources();
    }

    @Provides
    @Singleton NotificationManager providesNotificationManager() {
        return (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    @Singleton AudioManager providesAudioManager() {
        return (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
    }

    @Provides
    @Singleton LayoutInflater providesLayoutInflater() {
        return (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Provides
    @Singleton SensorManager provideSensorManager() {
        return (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
    }

    @Provides @Singleton InputMethodManager provideInputMethodManager() {
        return (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Not a system service, so it is read through getContentResolver rather than getSystemService.
     */
    @Provides @Singleton ContentResolver provideContentResolver() {
        return appContext.getContentResolver();
    }

    @Provides @Singleton ConnectivityManager provideConnectivityManager() {
        return (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
