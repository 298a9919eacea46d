/*
 * Declares the contract a map screen uses to drive an embedded map through its own types rather
 * than the map library's. Callers forward Android lifecycle events to it; onCreate receives the
 * container view, the saved state and a listener whose callback is handed a Bundle. Markers and
 * paths are handled through the Marker and Path objects returned by addMarker and addPath, and
 * those same objects are passed back to removeMarker and removePath. Positions cross the boundary
 * as Android Location objects, except in the location-change callback, which reports the library's
 * LatLng.
 */
package com.velvadex.android.activity.map;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public interface MapController {

    void onCreate(ViewGroup mapContainer, Bundle savedInstanceState, MapLoadedListener listener);
    void onResume();
    void onPause(boolean userCanceled);
    void onDestroy();
    void onLowMemory();

    void setCameraToBounds(Path path);
    void animateCameraToBounds(Path path);

    /**
     * Zoom and bearing are boxed Floats, so a caller may pass null; what null means is left to the
     * implementation.
     */
    void setCamera(Location location, Float zoom, Float bearing);
    void animateCamera(Location location, Float zoom, Float bearing);

    float getCameraZoom();
    float getCameraBearing();
    float getCameraTilt();
    Location getCameraLocation();

    /**
     * The anchor pair places the icon relative to its location; the overloads without it leave the
     * anchor to the implementation.
     */
    Marker addMarker(int iconRes, float anchorU, float anchorV);

    Marker addMarker(Bitmap bitmap, float anchorU, float anchorV);

    Marker addMarker(int iconRes);

    Marker addMarker(Bitmap bitmap);

    void removeMarker(Marker marker);

    Path addPath(int colorRes);

    void removePath(Path path);

    /**
     * The one-argument overload below omits autoFocusOnLocation.
     */
    void setInteractive(boolean interactive, boolean autoFocusOnLocation);

    void setInteractive(boolean interactive);

    boolean isInteractive();

    boolean isMapAdded();

    /**
     * Three overloads test a whole path, a marker or a single location against the camera bounds.
     */
    boolean isInCameraBounds(Path path);

    boolean isInCameraBounds(Marker marker);

    boolean isInCameraBounds(Location location);

    void updateMapPadding(int left, int top, int right, int bot);

    void addOnAnimateFinishListener(OnAnimateFinishListener listener);

    void removeOnAnimateFinishListener(OnAnimateFinishListener listener);

    void addOnZoomChangedListener(OnZoomChangedListener listener);

    void removeOnZoomChangedListener(OnZoomChangedListener listener);

    void addOnMapLocationChangedListener(OnMapLocationChangedListener listener);

    void removeOnMapLocationChangedListener(OnMapLocationChangedListener listener);

    void addOnMarkerFlagClickListener(OnMarkerFlagClickListener listener);

    void removeOnMarkerFlagClickListener(OnMarkerFlagClickListener listener);

    interface MapLoadedListener {
        void onMapLoaded(Bundle savedState);
    }

    /**
     * Separate callbacks let a listener tell an animation that finished from one that was
     * canceled.
     */
    interface OnAnimateFinishListener {
        void onAnimateFinished();
        void onAnimateCanceled();
    }

    interface OnZoomChangedListener {
        void onZoom(float zoom);
    }

    interface OnMapLocationChangedListener {
        void onMapLocationChanged(LatLng latLng);
    }

    interface OnMarkerFlagClickListener {
        void onClick(Marker marker);
    }

    interface Marker {
        void setLocation(Location location);

        void setResource(int resource);

        void setBitmap(Bitmap bitmap);

        void setDraggable(boolean draggable);

        void setVisible(boolean visible);

        boolean isDraggable();

        void setTag(Object object);

        Object getTag();

        void setRotation(float rotation);

        void setAlpha(float alpha);

        float getAlpha();

        void setAnchor(float anchorU, float anchorV);

        void setAccuracy(float accuracy);

        void setTitle(String title);

        String getTitle();

        void setSnippet(String snippet);

        String getSnippet();
    }


    /**
     * Points can only be appended, singly or as a list, or cleared all at once; there is no way to
     * remove a single point.
     */
    interface Path {
        void setColor(int color);

        void appendLocation(Location location);

        void appendLocations(List<Location> locations);

        void clearLocations();

        void setVisible(boolean visible);
    }
}
