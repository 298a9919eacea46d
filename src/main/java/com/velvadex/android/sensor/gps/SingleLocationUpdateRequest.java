/*
 * Asks for one location fix that is accurate enough, or a failure, within a time limit. The
 * constructor schedules a timeout on a Handler and registers one listener with the GPS and network
 * providers. The request ends through cancel on the first fix within maxAccuracyMeters, on the
 * timeout, when a provider is disabled, or when no provider is enabled at all. The outcome is
 * posted to the callback on the Handler's thread.
 */
package com.velvadex.android.sensor.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;

import com.velvadex.android.config.BaseApplication;

public class SingleLocationUpdateRequest {
    private SingleLocationUpdateCallback callback;
    private float maxAccuracyMeters;
    /**
     * The same listener and runnable instances must be kept, because cancel removes them by
     * identity.
     */
    private MyLocationListener locationListener = new MyLocationListener();
    private MyTimeoutRunnable timeoutRunnable = new MyTimeoutRunnable();
    private android.location.LocationManager locationManager;
    private Handler handler;

    public SingleLocationUpdateRequest(SingleLocationUpdateCallback callback, float maxAccuracyMeters, long timeoutMs) {
        this.callback = callback;
        this.maxAccuracyMeters = maxAccuracyMeters;
        locationManager = (android.location.LocationManager) BaseApplication.context.getSystemService(Context.LOCATION_SERVICE);
        // Handler() binds to the calling thread's Looper, so the request must be created on a
        // thread with a Looper. Location updates registered below are delivered on that Looper
        // too.
        handler = new Handler();
        // When time runs out, callbacks are told onSingleLocationFailed and the request is cancelled.
        handler.postDelayed(timeoutRunnable, timeoutMs);

        boolean failOverEnabled = false;
        if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            failOverEnabled = true;
        }
        if (locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(android.location.LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            failOverEnabled = true;
        }
        // Failure is reported at once, and the cancel inside doFailed removes the pending timeout.
        if (!failOverEnabled) {
            //no location provider available to listen to
            doFailed();
        }
    }

    public void cancel() {
        handler.removeCallbacks(timeoutRunnable);
        locationManager.removeUpdates(locationListener);
        // Clearing callback means any outcome posted afterwards carries null and is dropped.
        // Calling cancel again only repeats the removals.
        callback = null;
    }

    private void doLocation(final Location location) {
        //only the first location within the requested accuracy is delivered; later, possibly better ones are ignored
        if (location.hasAccuracy() && !(location.getAccuracy() > maxAccuracyMeters)) {
            // The callback is copied before cancel sets the field to null, so the posted Runnable
            // still holds it.
            final SingleLocationUpdateCallback callbackCopy = callback;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callbackCopy != null) {
                        callbackCopy.onSingleLocationUpdate(location);
                    }
                }
            });
            cancel();
        }
    }

    private void doFailed() {
        final SingleLocationUpdateCallback callbackCopy = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callbackCopy != null) {
                    callbackCopy.onSingleLocationFailed();
                }
            }
        });
        cancel();
    }

    private class MyTimeoutRunnable implements Runnable {

        @Override
        public void run() {
            doFailed();
        }
    }

    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            doLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            //if any of our providers gets disabled, stop the request and notify the callback
            doFailed();
        }
    }

    /**
     * At most one of these methods is called per request, because the first outcome clears the
     * callback. Both run on the Handler's thread.
     */
    public interface SingleLocationUpdateCallback {
        void onSingleLocationUpdate(Location location);

        void onSingleLocationFailed();
    }
}
