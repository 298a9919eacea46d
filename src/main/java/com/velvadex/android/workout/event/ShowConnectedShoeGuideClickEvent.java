/*
 * Event that carries a guide URL, kept exactly as given and possibly null, to whatever handles it.
 */
package com.velvadex.android.workout.event;

/**
 * Asks to open the connected shoe guide at the given (localized) URL.
 */
public class ShowConnectedShoeGuideClickEvent {

    private final String mUrl;

    public ShowConnectedShoeGuideClickEvent(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
