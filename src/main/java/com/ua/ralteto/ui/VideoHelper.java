/*
 * Provides static video hooks whose bodies do nothing: setApiKey and playVideo ignore their
 * arguments, getApiKey and getVideoId return null, and hasPlayServices returns false.
 */
package com.ua.ralteto.ui;

import android.support.v7.app.AppCompatActivity;

public class VideoHelper {
    public static void setApiKey(String apiKey) {

    }

    public static String getApiKey() {
        return null;
    }

    public static String getVideoId(String identifier) {
        return null;
    }

    public static void playVideo(AppCompatActivity activity, String videoId) {

    }

    public static boolean hasPlayServices() {
        return false;
    }
}
