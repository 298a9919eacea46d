// Stand-in for the old WeChat SDK's WXAPIFactory (not served). The WeChat app can't be had here:
// the api it makes reports that WeChat is not installed, and every request to it is refused, so
// no sign-in or share ever reaches WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    /**
     * Ignores appId and checkSignature, which the SDK's api uses with WeChat.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
