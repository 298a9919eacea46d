/*
 * Holds the parsed what's-new JSON: a version string and a list of items whose fields hold string
 * and drawable resource names, not ids.
 */
package com.velvadex.android.record.intro;

import java.util.List;

public class WhatsNewList {

    private List<WhatsNewItem> items;
    private String version;

    public class WhatsNewItem {
        String title_res;
        String description_res;
        String header_image;
    }

    public List<WhatsNewItem> getItems() {
        return items;
    }

    public String getVersion() {
        return version;
    }
}
