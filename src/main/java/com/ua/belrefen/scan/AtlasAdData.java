/*
 * Immutable holder of the two shoe values parsed from an advertisement. AtlasAdDataUtil stores the
 * color code unsigned, from 0 to 65535, and the style number as a signed int.
 */
package com.ua.belrefen.scan;

/**
 * What a second generation pod advertises about its shoe: the model (style number) and the color
 * code, as used for the gear lookup.
 */
public class AtlasAdData {

    private final int model;
    private final int color;

    public AtlasAdData(int model, int color) {
        this.model = model;
        this.color = color;
    }

    public int getModel() {
        return model;
    }

    public int getColor() {
        return color;
    }
}
