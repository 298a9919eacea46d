// Stand-in for the Sina Weibo SDK's WeiboMultiMessage (not served): the parts of one Weibo share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
