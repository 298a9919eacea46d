/*
 * Immutable pair of firmware level strings, one for v1 and one for v2, set in the constructor and
 * only read afterwards.
 */
package com.velvadex.android.device.atlas;

public class AtlasFirmwareLevel {

    private String levelV1;
    private String levelV2;

    public AtlasFirmwareLevel(String levelV1, String levelV2) {
        this.levelV1 = levelV1;
        this.levelV2 = levelV2;
    }

    public String getLevelV1() {
        return levelV1;
    }

    public String getLevelV2() {
        return levelV2;
    }
}
