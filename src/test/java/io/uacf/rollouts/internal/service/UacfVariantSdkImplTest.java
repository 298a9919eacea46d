/*
 * Robolectric test of UacfVariantSdkImpl fetching rollout variants through an OkHttp interceptor
 * that answers with the code and body held in the test's fields. Each fetchVariants call replaces
 * the stored set with the server's list, and getVariant looks a variant up by rolloutName. A
 * failed fetch throws UacfApiException and leaves the stored set as it was.
 */
package io.uacf.rollouts.internal.service;

import org.robolectric.annotation.Config;
import android.app.Application;
import io.uacf.core.api.UacfApiEnvironment;
import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.api.UacfApiException;
import io.uacf.core.app.UacfAppId;
import io.uacf.core.app.UacfUserAccountDomain;
import io.uacf.rollouts.internal.database.MainDbOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UacfVariantSdkImplTest {

    /**
     * The interceptor reads these fields on every call, so changing code and answer between
     * fetches changes what the next fetch gets back.
     */
    private int code = 200;
    private String answer;

    @Test
    public void fetchReplacesStoredVariantsAndFailedFetchKeepsThem() throws Exception {
        final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("x")
                        .body(ResponseBody.create(MediaType.parse("application/json"), answer)).build();
            }
        }).build();
        final UacfApiEnvironment environment = new UacfApiEnvironment("t", "https://rollouts.test/", "id", "s");
        final UacfVariantSdkImpl sdk = new UacfVariantSdkImpl(RuntimeEnvironment.getApplication(),
                new MainDbOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabaseWrapper(),
                UacfAppId.MAPMYRUN, "1.0", null, null, UacfUserAccountDomain.MMF,
                new UacfApiEnvironmentProvider() {
                    @Override public UacfApiEnvironment get() { return environment; }
                }, null, null, client);

        // The server returns two variants, feed and trim. getVariant("feed") then gives the
        // variantName, variantIndex and rolloutVersion of the first object.
        answer = "{\"variants\":[{\"rolloutName\":\"feed\",\"rolloutVersion\":3,\"variantName\":\"chronological_feed\",\"variantIndex\":1},"
                + "{\"rolloutName\":\"trim\",\"rolloutVersion\":1,\"variantName\":\"control\",\"variantIndex\":0}]}";
        sdk.fetchVariants();
        assertEquals("chronological_feed", sdk.getVariant("feed").getVariantName());
        assertEquals(1, sdk.getVariant("feed").getVariantIndex());
        assertEquals(3, sdk.getVariant("feed").getRolloutVersion());
        assertEquals(2, sdk.getVariants().size());

        answer = "{\"variants\":[{\"rolloutName\":\"trim\",\"rolloutVersion\":2,\"variantName\":\"enabled_v1\",\"variantIndex\":1}]}";
        sdk.fetchVariants();
        // The second list holds only trim, so feed is removed rather than kept from the first
        // fetch, and trim takes its new variant.
        assertNull(sdk.getVariant("feed"));
        assertEquals("enabled_v1", sdk.getVariant("trim").getVariantName());

        code = 500;
        answer = "{}";
        try {
            // A 500 response surfaces as UacfApiException carrying that status. The "{}" body is
            // never stored, and trim's earlier variant is still there.
            sdk.fetchVariants();
            fail();
        } catch (UacfApiException e) {
            assertEquals(500, e.getStatusCode());
        }
        assertEquals(1, sdk.getVariants().size());
        assertEquals("enabled_v1", sdk.getVariant("trim").getVariantName());
    }
}
