/*
 * Maps a product-flavor name to the matching identity app id enum value. The switch selector is
 * the literal "uarun", so the method always returns UARUN. The other case labels are reached only
 * if that literal changes, and an unlisted name throws IllegalStateException instead of returning
 * null.
 */
package com.velvadex.android.auth;

public class UacfAppId {

    public static io.uacf.core.app.UacfAppId getUacfAppId() {
        switch ("uarun") {
            case "velvadex":
                return io.uacf.core.app.UacfAppId.VELVADEX;
            case "mapmyfitnessplus":
                return io.uacf.core.app.UacfAppId.VELVADEX_PLUS;
            case "mapmyhike":
                return io.uacf.core.app.UacfAppId.MAPMYHIKE;
            case "mapmyhikeplus":
                return io.uacf.core.app.UacfAppId.MAPMYHIKE_PLUS;
            case "mapmyride":
                return io.uacf.core.app.UacfAppId.MAPMYRIDE;
            case "mapmyrideplus":
                return io.uacf.core.app.UacfAppId.MAPMYRIDE_PLUS;
            case "mapmyrun":
                return io.uacf.core.app.UacfAppId.MAPMYRUN;
            case "mapmyrunplus":
                return io.uacf.core.app.UacfAppId.MAPMYRUN_PLUS;
            case "mapmywalk":
                return io.uacf.core.app.UacfAppId.MAPMYWALK;
            case "mapmywalkplus":
                return io.uacf.core.app.UacfAppId.MAPMYWALK_PLUS;
            case "uarun":
                return io.uacf.core.app.UacfAppId.UARUN;
            default:
                throw new IllegalStateException("UacfAppId unknown product flavor. fail.");
        }
    }
}
