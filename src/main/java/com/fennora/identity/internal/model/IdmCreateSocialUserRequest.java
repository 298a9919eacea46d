/*
 * Immutable Gson body for creating a user from a social network identity. It pairs the provider's
 * user id, app id and OAuth token with the account domain the user belongs to. All five fields are
 * set once in the constructor and written under the snake_case keys given by @SerializedName.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.uacf.core.app.UacfSocialNetworkProvider;
import io.uacf.core.app.UacfUserAccountDomain;

/**
 * For example:
 * {
 * "uacf_social_provider": "facebook",
 * "domain_user_id": "SOCIAL_USER_ID",
 * "uacf_social_appid": "SOCIAL_APP_ID",
 * "uacf_social_oauthtoken": "SOCIAL_OAUTH_TOKEN",
 * "domain": "socialFacebook"
 * }
 */
public class IdmCreateSocialUserRequest {

    /**
     * Arguments come in a different order from the JSON keys: domain is first here, and
     * socialUserToken is stored in the field written as uacf_social_oauthtoken.
     */
    public IdmCreateSocialUserRequest(final UacfUserAccountDomain domain,
                                      final UacfSocialNetworkProvider uacfSocialProvider,
                                      final String domainUserId,
                                      final String socialAppId,
                                      final String socialUserToken) {
        this.domain = domain;
        this.uacfSocialProvider = uacfSocialProvider;
        this.domainUserId = domainUserId;
        this.uacfSocialAppId = socialAppId;
        this.uacfSocialOauthToken = socialUserToken;
    }

    @Expose
    @SerializedName("uacf_social_provider")
    private final UacfSocialNetworkProvider uacfSocialProvider;
    @Expose
    @SerializedName("domain_user_id")
    private final String domainUserId;
    @Expose
    @SerializedName("uacf_social_appid")
    private final String uacfSocialAppId;
    @Expose
    @SerializedName("uacf_social_oauthtoken")
    private final String uacfSocialOauthToken;
    @Expose
    @SerializedName("domain")
    private final UacfUserAccountDomain domain;
}
