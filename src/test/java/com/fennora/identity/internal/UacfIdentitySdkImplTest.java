/*
 * Drives UacfIdentitySdkImpl against an OkHttp interceptor that answers every request in memory.
 * It routes each request by path and grant type and records each call in calls, so the tests can
 * assert which calls went out and in what order. Two fields steer the answers: refreshStatus picks
 * a good or rejected refresh, and loginExpiresIn sets the lifetime of the login token. With these
 * the tests check token caching, the refresh near expiry, the refresh being rejected, client
 * tokens and the failure with no account.
 */
package com.fennora.identity.internal;

import org.robolectric.annotation.Config;
import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.fennora.identity.sdk.model.UacfIdentityApiEnvironment;

import io.uacf.core.api.UacfApiEnvironment;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.UacfAppId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UacfIdentitySdkImplTest {

    /**
     * One entry per request in arrival order, such as "password" or "userinfo:Bearer user-1".
     */
    private final List<String> calls = new ArrayList<String>();
    /**
     * Status for refresh-token calls; 200 returns "user-2", anything else returns an invalid_grant
     * body with that status.
     */
    private int refreshStatus = 200;
    /**
     * The expires_in given for the password login, in seconds.
     */
    private long loginExpiresIn = 3600;
    private UacfIdentitySdkImpl sdk;

    @Before
    public void setUp() {
        final Context context = RuntimeEnvironment.getApplication();
        final UacfApiEnvironment environment = new UacfIdentityApiEnvironment("test", "https://identity.test/", "id", "secret", "cb://");
        // The interceptor answers without calling the chain onward, so no request leaves the
        // process.
        final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return answer(chain.request());
            }
        }).build();
        sdk = new UacfIdentitySdkImpl(context, UacfAppId.MAPMYRUN, "1.0", new UacfApiEnvironmentProvider() {
            @Override
            public UacfApiEnvironment get() {
                return environment;
            }
        }, null, client);
    }

    /**
     * Reads the form body into a string so the grant type can be matched, then picks a status and
     * JSON by path.
     */
    private Response answer(Request request) throws IOException {
        final Buffer buffer = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(buffer);
        }
        final String body = buffer.readUtf8();
        final String path = request.url().encodedPath();
        int code = 200;
        String json;
        if (path.equals("/oauth/token") && body.contains("grant_type=password")) {
            calls.add("password");
            json = "{\"access_token\":\"user-1\",\"refresh_token\":\"refresh-1\",\"expires_in\":" + loginExpiresIn + "}";
        } else if (path.equals("/oauth/token") && body.contains("grant_type=refresh_token")) {
            // Keeps only the refresh_token value, so
            // "grant_type=refresh_token&refresh_token=refresh-1" is logged as "refresh:refresh-1".
            calls.add("refresh:" + body.replaceAll(".*refresh_token=([^&]*).*", "$1"));
            code = refreshStatus;
            json = code == 200 ? "{\"access_token\":\"user-2\",\"expires_in\":3600}" : "{\"error\":\"invalid_grant\"}";
        } else if (path.equals("/oauth/token") && body.contains("grant_type=client_credentials")) {
            calls.add("client");
            // The token carries the call count, so each fetch yields a new value: the first call
            // gives "client-1", and a second call gives "client-2".
            json = "{\"access_token\":\"client-" + calls.size() + "\",\"expires_in\":3600}";
        } else if (path.equals("/userinfo")) {
            calls.add("userinfo:" + request.header("Authorization"));
            // Logs the Authorization header so a test can see which token the profile call
            // carried.
            json = "{\"uacf_user_id\":\"u42\",\"email_address\":\"a@b.c\",\"account_links\":[{\"domain\":\"MMF\",\"domain_user_id\":\"77\"}]}";
        } else {
            // Any other path gets 404 with an empty object.
            code = 404;
            json = "{}";
        }
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("x")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
    }

    @Test
    public void loginStoresAccountAndFreshTokenIsServedWithoutNetwork() throws Exception {
        sdk.login("a@b.c", "pw");
        assertEquals("u42", sdk.getCurrentUserId());
        assertEquals("77", sdk.getCurrentUserAccount().getAccountLinks().get(0).getDomainUserId());
        // Index 0 is the password grant and index 1 the profile call, which used the new access
        // token.
        assertEquals("userinfo:Bearer user-1", calls.get(1));

        calls.clear();
        // After clear, any request would show up in calls; the assertion below proves both reads
        // came from memory.
        assertEquals("user-1", sdk.getCurrentUserToken());
        assertEquals("user-1", sdk.getCachedUserToken());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void tokenInsideExpiryMarginIsRefreshedAndCachedTokenIsNot() throws Exception {
        loginExpiresIn = 30; // less than the 60 s margin
        sdk.login("a@b.c", "pw");
        calls.clear();

        // The cached read returns the stored token even inside the margin, and it sends nothing.
        assertEquals("user-1", sdk.getCachedUserToken());
        assertTrue(calls.isEmpty());

        assertEquals("user-2", sdk.getCurrentUserToken());
        // Exactly one refresh went out, carrying the refresh token from the login.
        assertEquals("[refresh:refresh-1]", calls.toString());
        // the refresh answer had no refresh token: the old one is kept
        assertEquals("refresh-1", sdk.getCurrentUserAccount().getRefreshToken());
    }

    @Test
    public void rejectedRefreshDropsUserTokensButKeepsProfile() throws Exception {
        sdk.login("a@b.c", "pw");
        refreshStatus = 401;
        try {
            // The refresh is called directly here; the 401 reaches the caller as a
            // UacfApiException with that status.
            sdk.refreshUserToken();
            fail();
        } catch (UacfApiException e) {
            assertEquals(401, e.getStatusCode());
        }
        assertNull(sdk.getCurrentUserAccount().getAccessToken());
        assertNull(sdk.getCurrentUserAccount().getRefreshToken());
        // The account is kept and only its tokens are cleared, so the user id is still there.
        assertEquals("u42", sdk.getCurrentUserId());
    }

    @Test
    public void clientTokenIsFetchedOnceUntilExplicitRefresh() throws Exception {
        final String first = sdk.getCurrentClientToken();
        // The second read is served from memory, so only one client_credentials call is logged.
        assertEquals(first, sdk.getCurrentClientToken());
        assertEquals(1, calls.size());

        // An explicit refresh always makes a new call, and its counter-based token differs from
        // the first.
        sdk.refreshClientToken();
        assertEquals(2, calls.size());
        assertTrue(!first.equals(sdk.getCurrentClientToken()));
    }

    @Test(expected = UacfApiException.class)
    public void currentUserTokenWithoutAccountFails() throws Exception {
        // No login has happened, so there is no account to give a token for.
        sdk.getCurrentUserToken();
    }
}
