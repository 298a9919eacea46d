/*
 * Null-tolerant readers for Intent extras and Bundles. Most typed getters fetch the extras through
 * getExtras. They return null, 0 or false when the intent or extras are missing or
 * Strings.notEmpty rejects the key, and otherwise call the matching Bundle getter. The defaulted
 * overloads test presence first, with containsKey on the extras or hasExtra on the intent, and
 * only then read. So a stored zero, false or null is returned instead of the default. Parcelable
 * and Serializable reads hand the possibly null extras and the class loader to BundleUtils.
 */
package com.fennora.core.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public final class ExtrasUtils {

	public static String getString(Intent intent, String key)
    {
        Bundle extras = getExtras(intent);
        return extras != null && Strings.notEmpty(key) ? extras.getString(key) : null;
    }

    public static String getString(Intent intent, String key, String def)
    {
        // Substitution of def is left to Strings.toString, while the null-intent and key checks
        // come from the two-argument getString.
        return Strings.toString(getString(intent, key), def);
    }

    public static String getStringExtra(Intent intent, String name)
    {
        return intent != null && Strings.notEmpty(name) ? intent.getStringExtra(name) : null;
    }

    public static String getStringExtra(Intent intent, String name, String defaultValue)
    {
        // Presence decides, so a key stored with a null value returns null, not defaultValue.
        return hasExtra(intent, name) ? intent.getStringExtra(name) : defaultValue;
    }

    public static String[] getStringArray(Intent intent, String name)
    {
        return intent != null && Strings.notEmpty(name) ? intent.getStringArrayExtra(name) : null;
    }

    public static String getString(Bundle bundle, String key, String defValue)
    {
        // defValue is used only when bundle is null or the key is rejected. Once both pass, the
        // result is whatever Bundle.getString gives, which is null for an absent key.
        return bundle != null && Strings.notEmpty(key)
            ? bundle.getString(key)
            : defValue;
    }

    public static int getInt(Intent intent, final String key)
    {
        final Bundle extras = getExtras(intent);
        return extras != null && Strings.notEmpty(key) ? extras.getInt(key) : 0;
    }

    public static int getInt(Intent intent, String name, int defaultValue)
    {
        // containsKey tests presence, not type. A key holding a non-int value passes, and
        // Bundle.getInt then returns 0 rather than defaultValue.
        return containsKey(intent, name) ? getInt(intent, name) : defaultValue;
    }

    public static long getLong(Intent intent, final String key)
    {
        final Bundle extras = getExtras(intent);
        return extras != null && Strings.notEmpty(key) ? extras.getLong(key) : 0L;
    }

    public static long getLong(Intent intent, final String name, final long defaultValue)
    {
        return containsKey(intent, name) ? getLong(intent, name) : defaultValue;
    }

    public static float getFloat(Intent intent, final String key)
    {
        final Bundle extras = getExtras(intent);
        return extras != null && Strings.notEmpty(key) ? extras.getFloat(key) : 0;
    }

    public static float getFloat(Intent intent, final String key, final float defaultValue)
    {
        return containsKey(intent, key) ? getFloat(intent, key) : defaultValue;
    }

    public static int getIntExtra(Intent intent, String name, int defaultValue)
    {
        // No presence check is needed because Intent.getIntExtra itself returns defaultValue for a
        // missing name.
        return intent != null && Strings.notEmpty(name) ? intent.getIntExtra(name, defaultValue) : defaultValue;
    }

    public static boolean getBoolean(Intent intent, String key)
    {
        final Bundle extras = getExtras(intent);
        return extras != null && Strings.notEmpty(key) ? extras.getBoolean(key) : false;
    }

    public static boolean getBoolean(Intent intent, final String key, final boolean defaultValue)
    {
        return containsKey(intent, key) ? getBoolean(intent, key) : defaultValue;
    }

    public static Object get(Intent intent, String name)
    {
        final Bundle extras = getExtras(intent);
        return extras != null && Strings.notEmpty(name) ? extras.get(name) : null;
    }

    public static <T extends Parcelable> T getParcelable(Intent intent, String name, ClassLoader classLoader)
    {
        // getExtras yields null for a null intent or one without extras, and that null goes to
        // BundleUtils unchanged.
        return BundleUtils.getParcelable(getExtras(intent), name, classLoader);
    }

    public static <T extends Parcelable> ArrayList<T> getParcelableArrayList(Intent intent, String name, ClassLoader classLoader)
    {
        return BundleUtils.getParcelableArrayList(getExtras(intent), name, classLoader);
    }

    public static Serializable getSerializable(Intent intent, String name, ClassLoader classLoader)
    {
        return BundleUtils.getSerializable(getExtras(intent), name, classLoader);
    }

    public static int[] getIntArrayExtra(Intent intent, String name)
    {
        return intent != null && Strings.notEmpty(name) ? intent.getIntArrayExtra(name) : null;
    }

    public static int[] getIntArrayExtra(Intent intent, String name, int[] defaultArray)
    {
        return hasExtra(intent, name) ? intent.getIntArrayExtra(name) : defaultArray;
    }

    /**
     * Intent.getExtras returns null when no extras were set, which the getters here check for or
     * pass on.
     */
    public static Bundle getExtras(Intent intent) { return intent != null ? intent.getExtras() : null; }

    /**
     * Unlike the getters, containsKey and hasExtra do not screen the key with Strings.notEmpty; an
     * empty key is looked up as given.
     */
    public static boolean containsKey(Intent intent, String key) {
        Bundle extras = getExtras(intent);
        return extras != null && extras.containsKey(key);
    }

    public static boolean hasExtra(Intent intent, String name) {
        return intent != null && intent.hasExtra(name);
    }

    public static void removeExtra(Intent intent, String name) {
        if (intent != null) {
            intent.removeExtra(name);
        }
    }

    public static Bundle getBundle(Intent intent, String name) {
        Bundle extras = getExtras(intent);
        // Same guard as the typed getters: null unless extras exist and the name passes
        // Strings.notEmpty.
        return extras != null && Strings.notEmpty(name) ? extras.getBundle(name) : null;
    }

    public static ArrayList<String> getStringArrayList(Intent intent, String name) {
        Bundle extras = getExtras(intent);
        return extras != null && Strings.notEmpty(name) ? extras.getStringArrayList(name) : null;
    }

}
