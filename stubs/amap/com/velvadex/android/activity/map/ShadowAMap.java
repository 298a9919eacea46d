/*
 * Stand-in for the AMap map engine (com.amap.api:3dmap), which draws with OpenGL through its
 * native library, and Robolectric has neither: its map then answers every marker, line and circle
 * with null and never reports itself loaded. This Robolectric shadow keeps what the app draws as
 * plain objects: each remembers what was set on it (position, icon, points, visibility, ...) and
 * answers it back. Nothing is rendered; once the app has set its loaded listener, the map reports
 * itself loaded (as the engine does when its first frame is drawn), so that the app's code that
 * waits for it runs on. Every test and the start have it (src/test/resources/robolectric.properties),
 * so that no test class needs a sandbox of its own.
 */
package com.velvadex.android.activity.map;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.autonavi.amap.mapcore.interfaces.ICircle;
import com.autonavi.amap.mapcore.interfaces.IMarker;
import com.autonavi.amap.mapcore.interfaces.IPolyline;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@Implements(AMap.class)
public class ShadowAMap {

    /** The engine draws its first frame after the app set the listener: the map is then loaded. */
    @Implementation
    protected void setOnMapLoadedListener(AMap.OnMapLoadedListener listener) {
        if (listener != null) {
            // This calls onMapLoaded on the main looper as soon as a listener is set, whereas AMap
            // calls it only once its map has finished loading.
            new Handler(Looper.getMainLooper()).post(listener::onMapLoaded);
        }
    }

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(drawn(IMarker.class));
        // Only position and visibility are taken from the options, whereas AMap's addMarker also
        // applies the icon, title, anchor and other options.
        marker.setPosition(options.getPosition());
        marker.setVisible(options.isVisible());
        return marker;
    }

    @Implementation
    protected Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(drawn(IPolyline.class));
        // Only points and color are copied, whereas AMap also applies width, visibility and
        // z-index.
        polyline.setPoints(options.getPoints());
        polyline.setColor(options.getColor());
        return polyline;
    }

    @Implementation
    protected Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(drawn(ICircle.class));
        // Only center and radius are copied, whereas AMap also applies the fill and stroke
        // settings.
        circle.setCenter(options.getCenter());
        circle.setRadius(options.getRadius());
        return circle;
    }

    /** A drawn object that keeps what is set on it ("setX") and answers it back ("getX", "isX"). */
    @SuppressWarnings("unchecked")
    static <T> T drawn(Class<T> type) {
        Map<String, Object> values = new HashMap<>();
        values.put("Id", UUID.randomUUID().toString());
        values.put("Visible", true);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("equals") || name.equals("equalsRemote")) {
                return proxy == args[0];
            } else if (name.equals("hashCode") || name.equals("hashCodeRemote")) {
                return System.identityHashCode(proxy);
            } else if (name.equals("toString")) {
                return type.getSimpleName() + values;
            } else if (name.startsWith("set") && args != null && args.length == 1) {
                values.put(name.substring(3), args[0]);
                return null;
            } else if (name.equals("remove") || name.equals("destroy")) {
                values.put("Removed", true);
                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
            }
            String key = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : name;
            Object value = values.get(key);
            if (value != null || !method.getReturnType().isPrimitive()) {
                return value;
            }
            Class<?> returned = method.getReturnType();
            if (returned == boolean.class) {
                return false;
            } else if (returned == void.class) {
                return null;
            } else if (returned == float.class) {
                return 0f;
            } else if (returned == double.class) {
                return 0d;
            } else if (returned == long.class) {
                return 0L;
            }
            return 0;
        });
    }
}
