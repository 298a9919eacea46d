/*
 * Holds the body of a request that links a social network account: the provider, the social app id
 * and an optional OAuth token. Each field carries @Expose and a @SerializedName, so Gson writes
 * them under the uacf_social_* keys.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.uacf.core.app.UacfSocialNetworkProvider;

public class IdmConnectSocialRequest {

    /**
     * Leaves the OAuth token null, which Gson drops from its output unless it is set to serialize
     * nulls.
     */
    public IdmConnectSocialRequest(final UacfSocialNetworkProvider uacfSocialProvider
            , final String uacfSocialAppId) {
        this(uacfSocialProvider, uacfSocialAppId, null);
    }

    public IdmConnectSocialRequest(final UacfSocialNetworkProvider uacfSocialProvider
            , final String uacfSocialAppId
            , final String uacfSocialOauthToken) {
        this.uacfSocialProvider = uacfSocialProvider;
        this.uacfSocialAppId = uacfSocialAppId;
        this.uacfSocialOauthToken = uacfSocialOauthToken;
    }

    @Expose
    @SerializedName("uacf_social_provider")
    private final UacfSocialNetworkProvider uacfSocialProvider;
    @Expose
    @SerializedName("uacf_social_appid")
    private final String uacfSocialAppId;
    @Expose
    @SerializedName("uacf_social_oauthtoken")
    private final String uacfSocialOauthToken;
}
