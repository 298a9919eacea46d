// Stand-in for the old WeChat SDK's WXVideoObject (not served): a shared video, by url.
package com.tencent.mm.sdk.modelmsg;

public class WXVideoObject implements WXMediaMessage.IMediaObject {

    public String videoUrl;
}
