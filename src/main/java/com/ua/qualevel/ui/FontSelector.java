/*
 * Process-wide singleton that caches Typefaces loaded from app assets, keyed by font name rather
 * than by path. The first call for a name that has a non-null context loads the font from fontPath
 * and stores it. Later calls return the cached Typeface whatever path or context they pass. A null
 * name or path returns null, and so does an uncached name with a null context.
 */
package com.ua.qualevel.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontSelector {

    private static FontSelector ourInstance = new FontSelector();

    public static FontSelector getInstance() {
        return ourInstance;
    }

    private Map<String, Typeface> typefaceMap = new HashMap<>();

    private FontSelector() {}

    public Typeface getFont(String font, String fontPath, Context context) {
        Typeface tf = null;

        if (font == null || fontPath == null) {
            return tf;
        }

        if (typefaceMap.containsKey(font)) {
            tf = typefaceMap.get(font);
        } else if (context != null) {
            tf = getTypeface(context, fontPath);
            typefaceMap.put(font, tf);
        }

        return tf;
    }

    private Typeface getTypeface(Context context, String fontPath) {
        AssetManager am = context.getAssets();
        Typeface tf = Typeface.createFromAsset(am, fontPath);
        return tf;
    }
}
