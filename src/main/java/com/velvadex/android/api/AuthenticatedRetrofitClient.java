package com.velvadex.android.api;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.AuthenticationType;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Wrapper to enable the retrofit and use the user authentication.
 */
public class AuthenticatedRetrofitClient {

    @Inject
    AuthenticationManager authenticationManager;
    @Inject
    OkHttpClient okHttpClient;

    /**
     * Client used to make the REST calls.
     */
    private Retrofit retrofitClient;


    /**
     * Getter for the rest client.
     */
    public Retrofit getClient(String baseRestUrl) {
        // The first call fixes the base URL and client for the instance; later calls ignore
        // baseRestUrl, so a changed URL needs a new instance.
        if (retrofitClient == null) {
            // Manually expand the default Gson instance to specify the required date format
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            retrofitClient = new Retrofit.Builder()
                    .baseUrl(baseRestUrl)
                    .client(createOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofitClient;
    }

    /**
     * Create the Java HTTP client from the injected instance, adding the user authentication interceptor.
     */
    private OkHttpClient createOkHttpClient() {
        // Builds a derived client that shares the injected client's settings; the auth interceptor
        // runs after any interceptors already on it.
        return okHttpClient.newBuilder()
                .addInterceptor(new MyUserAuthenticationInterceptor())
                .build();
    }

    /**
     * Insert the authentication.
     */
    private class MyUserAuthenticationInterceptor implements Interceptor {

        /**
         * Authenticate the request and re authenticate if needed.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Taken before the first attempt so refreshToken can tell whether a token was already
            // refreshed after this request started; this is elapsed milliseconds, not nanoseconds.
            long requestNanos = SystemClock.elapsedRealtime();
            Response response = authenticateAndProceed(chain);

            // Refresh token if not authenticated.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                try {
                    // Only one retry is made; a second 401 is returned to the caller as is.
                    authenticationManager.refreshToken(requestNanos);
                    response.close();
                    // Add our user auth after refreshing the token.
                    response = authenticateAndProceed(chain);
                } catch (UaException e) {
                    // If the refresh fails, the original 401 response is returned unchanged.
                    MmfLogger.warn("AuthenticatedRetrofitClient failed to add refresh token.", e);
                }
            }
            return response;
        }

        /**
         * Add authentication here when the request is made.
         */
        private Response authenticateAndProceed(Chain chain) throws IOException {
            // Add our user auth on request.
            Request.Builder newBuilder = chain.request().newBuilder();
            try {
                // A failure here is only logged, so the request still goes out without user
                // authentication.
                authenticationManager.addAuthentication(newBuilder, AuthenticationType.USER);
            } catch (UaException e) {
                MmfLogger.warn("AuthenticatedRetrofitClient failed to add authentication on request.", e);
            }
            return chain.proceed(newBuilder.build());
        }
    }
}
