// Stand-in for the Zendesk SDK's ZendeskConfig (not served). The Zendesk service can't be had
// here: the account, locale and identity are accepted, and nothing connects to it.
package com.zendesk.sdk.network.impl;

import android.content.Context;

import com.zendesk.sdk.model.access.AnonymousIdentity;

import java.util.Locale;

public enum ZendeskConfig {
    INSTANCE;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        // accepted; there is no Zendesk account to connect to
    }

    public void setDeviceLocale(Locale locale) {
        // accepted; there is no help center whose language it would pick
    }

    public void setIdentity(AnonymousIdentity identity) {
        // accepted; there is no Zendesk account to send requests as
    }
}
