// Stand-in for the old WeChat SDK's WXMusicObject (not served): shared music, by url.
package com.tencent.mm.sdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {

    public String musicUrl;
}
