package com.velvadex.android.social.wechat;

/**
 * Wechat constant values
 */
public interface WechatConstants {
    /**
     * The grant type
     */
    String GRANTTYPE = "authorization_code";

    /**
     * The grant type (for refresh access token)
     */
    String GRANTTYPEREFRESH = "refresh_token";

    /**
     * The scope
     */
    String WECHATSCOPE = "snsapi_userinfo";

    /**
     * WeChat OpenAPI app id
     */
    String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * WeChat OpenAPI app secret
     */
    String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * Wechat Base uri
     */
    String BASEURI = "https://api.weixin.qq.com/";
}
