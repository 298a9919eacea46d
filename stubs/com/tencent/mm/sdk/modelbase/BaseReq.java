// Stand-in for the old WeChat SDK's BaseReq (not served): a request the app sends to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /**
     * Echoed back with the answer, so the app can match it to this request.
     */
    public String transaction;
}
