/*
 * Plain mutable holder of one composed stat's type, display strings and optional map image URL;
 * its fields are public and read directly.
 */
package com.velvadex.android.ui.model;

/**
 * One stat placed on a photo composition: its type, the formatted value, the label shown under it
 * and, for a route map, the map image's URL.
 */
public class ComposerStatModel {

    public LayoutStatType type;
    public String value;
    public String label;
    /**
     * Only a MAP stat has one; null for every other type.
     */
    public String imageURL;

    /**
     * For stats without a map image; imageURL is left null.
     */
    public ComposerStatModel(LayoutStatType type, String value, String label) {
        this(type, value, label, null);
    }

    public ComposerStatModel(LayoutStatType type, String value, String label, String imageURL) {
        this.type = type;
        this.value = value;
        this.label = label;
        this.imageURL = imageURL;
    }
}
