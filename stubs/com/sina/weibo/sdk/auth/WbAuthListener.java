// Stand-in for the Sina Weibo SDK's WbAuthListener (not served): how a Weibo sign-in ends.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {

    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
