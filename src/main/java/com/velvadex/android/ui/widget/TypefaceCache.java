/*
 * Loads each font asset once per process and returns the same Typeface object on later requests. A
 * synchronized static getter guards one shared map.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache of the app's typefaces, which are costly to create from their asset files.
 * Names are font file names under assets/fonts, e.g. {@link TypefaceHelper#FONT_BOLD}.
 */
public class TypefaceCache {

    private static final String FONT_PATH_PREFIX = "fonts/";

    /**
     * Keyed by the font file name. Entries are never removed, so each font stays loaded for the
     * life of the process.
     */
    private static final Map<String, Typeface> cache = new HashMap<>();

    private TypefaceCache() {
    }

    /**
     * Synchronized, so two threads that miss at the same time do not both load the same font.
     */
    public static synchronized Typeface getTypefaceByName(Context context, String name) {
        Typeface typeface = cache.get(name);
        if (typeface == null) {
            // createFromAsset throws when the asset is missing, so nothing is cached for that name
            // and the next call tries again.
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH_PREFIX + name);
            cache.put(name, typeface);
        }
        return typeface;
    }
}
