package com.fennora.core.util;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public final class BundleUtils {

    private BundleUtils() {
    }

    /**
     * The class loader is set on the bundle before reading, so parcelables of app classes can be
     * read back. A null bundle or empty name gives null.
     */
    public static <T extends Parcelable> T getParcelable(Bundle bundle, String name, ClassLoader classLoader) {
        if (bundle == null || Strings.isEmpty(name)) {
            return null;
        }
        setClassLoader(bundle, classLoader);
        return bundle.getParcelable(name);
    }

    public static <T extends Parcelable> ArrayList<T> getParcelableArrayList(Bundle bundle, String name, ClassLoader classLoader) {
        if (bundle == null || Strings.isEmpty(name)) {
            return null;
        }
        setClassLoader(bundle, classLoader);
        return bundle.getParcelableArrayList(name);
    }

    public static Serializable getSerializable(Bundle bundle, String name, ClassLoader classLoader) {
        if (bundle == null || Strings.isEmpty(name)) {
            return null;
        }
        setClassLoader(bundle, classLoader);
        return bundle.getSerializable(name);
    }

    private static void setClassLoader(Bundle bundle, ClassLoader classLoader) {
        if (classLoader != null) {
            bundle.setClassLoader(classLoader);
        }
    }
}
