/*
 * Persists the signed-in account as one JSON string, and the client token and its expiry as
 * separate entries, all in one private SharedPreferences file. Each read parses the JSON again, so
 * every call returns a new account object. Writes use commit, which finishes writing before it
 * returns.
 */
package com.fennora.identity.internal.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.fennora.identity.internal.api.IdentityApi;
import com.fennora.identity.sdk.model.UacfTokenInfo;
import com.fennora.identity.sdk.model.UacfVerticalAccountInfo;

/**
 * Keeps the signed-in account (with its tokens) and the client token in private preferences.
 */
public class IdentityStore {

    private static final String PREFS = "com.fennora.identity";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_CLIENT_TOKEN = "client_token";
    private static final String KEY_CLIENT_TOKEN_EXPIRES_AT = "client_token_expires_at";

    private final SharedPreferences prefs;
    private final Gson gson = IdentityApi.newGson();

    public IdentityStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public UacfVerticalAccountInfo getAccount() {
        final String json = prefs.getString(KEY_ACCOUNT, null);
        // An absent key gives null, meaning no one is signed in.
        return json != null ? gson.fromJson(json, UacfVerticalAccountInfo.class) : null;
    }

    public void setAccount(UacfVerticalAccountInfo account) {
        if (account == null) {
            // A null account removes the entry rather than storing a JSON null.
            prefs.edit().remove(KEY_ACCOUNT).commit();
        } else {
            prefs.edit().putString(KEY_ACCOUNT, gson.toJson(account)).commit();
        }
    }

    public String getClientToken() {
        return prefs.getString(KEY_CLIENT_TOKEN, null);
    }

    public long getClientTokenExpiresAt() {
        // Returns 0 when no client token was ever stored, or when its lifetime was unknown.
        return prefs.getLong(KEY_CLIENT_TOKEN_EXPIRES_AT, 0L);
    }

    public void setClientToken(UacfTokenInfo token, long nowMillis) {
        // expiresIn is in seconds. For example, 3600 at nowMillis 1,000,000 stores 4,600,000. A
        // lifetime of 0 or less stores 0.
        prefs.edit()
                .putString(KEY_CLIENT_TOKEN, token.getAccessToken())
                .putLong(KEY_CLIENT_TOKEN_EXPIRES_AT, token.getExpiresIn() > 0 ? nowMillis + token.getExpiresIn() * 1000L : 0L)
                .commit();
    }
}
