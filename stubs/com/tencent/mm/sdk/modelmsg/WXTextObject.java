// Stand-in for the old WeChat SDK's WXTextObject (not served): shared text.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;
}
