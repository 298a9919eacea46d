/*
 * Persists one Weibo Oauth2AccessToken under four keys in a private SharedPreferences file, and
 * renews it over HTTP. writeAccessToken and readAccessToken mirror each other: the keys one writes
 * are the keys the other reads, with defaults for any key that is absent. refreshToken reads the
 * stored token, posts its refresh token to the Weibo OAuth endpoint with OkHttp, and on a good
 * reply writes the new token back before telling the listener. All methods are static and take the
 * context on every call, so the class holds no state besides the preferences file.
 */
package com.velvadex.android.social.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.common.MmfLogger;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the user's Weibo token (uid, token, refresh token and expiry time) in private shared
 * preferences, so the sign-in survives restarts until clear is called.
 */
public class AccessTokenKeeper {
    /**
     * Renaming this file or any key below makes tokens saved under the old names unreadable, which
     * to users looks like a sign-out.
     */
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";

    /**
     * The token endpoint that the refresh sends its form-encoded POST to.
     */
    private static final String REFRESH_URL = "https://api.weibo.com/oauth2/access_token";

    /**
     * Does nothing when either argument is null.
     */
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (null == context || null == token) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_UID, token.getUid());
        editor.putString(KEY_ACCESS_TOKEN, token.getToken());
        editor.putString(KEY_REFRESH_TOKEN, token.getRefreshToken());
        // refreshToken sets this as an absolute time in milliseconds, and that value is stored
        // here unchanged.
        editor.putLong(KEY_EXPIRES_IN, token.getExpiresTime());
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a readAccessToken right after this already sees the new values.
        editor.apply();
    }

    /**
     * Never null for a non-null context: with nothing stored, the token is empty and its session
     * not valid.
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        if (null == context) {
            // Only a null context yields null, and refreshToken checks for that case.
            return null;
        }

        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Each missing key falls back to its default, so a partly filled store still yields a
        // token object.
        token.setUid(pref.getString(KEY_UID, ""));
        token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.setRefreshToken(pref.getString(KEY_REFRESH_TOKEN, ""));
        token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0));

        return token;
    }

    public static void clear(Context context) {
        if (null == context) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Clears every key in this preferences file, not only the four defined above.
        editor.clear();
        editor.apply();
    }

    /**
     * Renews the stored token with its refresh token, in the background, and stores the new one.
     * The listener (may be null) hears the outcome; a stored token without a refresh token is left
     * as it is.
     */
    public static void refreshToken(String appKey, final Context context, final RefreshListener listener) {
        // Reads from preferences rather than taking a token, so it always renews whatever was last
        // written.
        final Oauth2AccessToken stored = readAccessToken(context);
        // Returns without calling the listener when there is nothing to refresh, so a caller must
        // not count on getting a callback.
        if (stored == null || stored.getRefreshToken() == null || stored.getRefreshToken().length() == 0) {
            return;
        }

        FormBody body = new FormBody.Builder()
                .add("client_id", appKey)
                .add("grant_type", "refresh_token")
                .add("refresh_token", stored.getRefreshToken())
                .build();
        Request request = new Request.Builder().url(REFRESH_URL).post(body).build();
        // A new OkHttpClient is built for each call. enqueue runs the request on OkHttp's own
        // threads, so this method returns at once.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures at the transport level, such as no connection or a timeout, land here
                // and never reach onResponse.
                MmfLogger.debug("Weibo token refresh failed: " + e);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx reply skips this block and falls through to onFailed below.
                    if (response.isSuccessful()) {
                        JSONObject json = new JSONObject(response.body().string());
                        Oauth2AccessToken token = new Oauth2AccessToken();
                        // uid and refresh_token fall back to the stored values when the reply
                        // leaves them out. access_token and expires_in are required: if either is
                        // missing, getString or getLong throws JSONException and the listener
                        // hears onFailed.
                        token.setUid(json.optString("uid", stored.getUid()));
                        token.setToken(json.getString("access_token"));
                        token.setRefreshToken(json.optString("refresh_token", stored.getRefreshToken()));
                        // expires_in is given in seconds from now.
                        token.setExpiresTime(System.currentTimeMillis() + json.getLong("expires_in") * 1000L);
                        // The token is written before the listener is told, so a listener that
                        // reads the store sees the new token.
                        writeAccessToken(context, token);
                        if (listener != null) {
                            listener.onRefreshed(token);
                        }
                        // The finally block still closes the response before this return
                        // completes.
                        return;
                    }
                } catch (JSONException e) {
                    MmfLogger.debug("Weibo token refresh reply unreadable: " + e);
                } finally {
                    // Runs on success, on a bad status and on unreadable JSON alike, releasing the
                    // response each time.
                    response.close();
                }
                // Reached only after a non-successful status or a JSON error, because a successful
                // parse has already returned.
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * Hears the result of refreshToken, on a background thread.
     */
    public interface RefreshListener {
        void onRefreshed(Oauth2AccessToken token);

        void onFailed();
    }
}
