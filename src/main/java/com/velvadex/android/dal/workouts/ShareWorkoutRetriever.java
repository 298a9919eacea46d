/*
 * Sends a request to the legacy API asking it to share one workout, with Facebook and Twitter
 * flags and a message, and returns the outcome as a Boolean. The constructor captures the inputs,
 * and the inject adapter then supplies the URL helper and the request provider. retrieveData
 * delegates to retrieveDataFromServer, which posts form parameters through a fresh
 * ShareWorkoutRequest. That request parses the body with ShareWorkoutWrapper, and the retriever
 * reads the result status from it.
 */
package com.velvadex.android.dal.workouts;

import com.velvadex.android.api.LegacyApiHelper;
import com.velvadex.android.api.MMFAPIParameters;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.ServerRequest;
import com.velvadex.android.dal.api3.Response31;
import com.velvadex.android.social.SocialManager;
import com.ua.zenvenix.workout.Workout;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.security.InvalidParameterException;

import javax.inject.Inject;
import javax.inject.Provider;

public class ShareWorkoutRetriever extends Retriever<Void, Boolean, SocialManager.ShareWorkoutCallback> {

    private static final String METHOD_SHARES = "workout_shares";

    @Inject
    LegacyApiHelper legacyApiHelper;

    @Inject
    Provider<ShareWorkoutRequest> shareWorkoutRequestProvider;

    private String siteId = null;
    private Workout workout = null;
    private boolean shareFacebook = false;
    private boolean shareTwitter = false;
    private String message = null;

    /**
     * The constructor is not marked for injection, so the injected fields stay null until the
     * instance is passed to the adapter's injectMembers.
     */
    public ShareWorkoutRetriever(String siteId, Workout workout, boolean shareFacebook, boolean shareTwitter, String message) {
        super();
        this.siteId = siteId;
        this.workout = workout;
        this.shareFacebook = shareFacebook;
        this.shareTwitter = shareTwitter;
        this.message = message;
    }

    @Override
    protected Boolean retrieveData(Void data) {
        return retrieveDataFromServer();
    }


    protected Boolean retrieveDataFromServer() {

        // Failure returns null, not false. Only a parsed result status of 1 gives true.
        Boolean answer = null;

        try {
            MMFAPIParameters parameters = new MMFAPIParameters();
            parameters.put("host_canon", siteId);
            parameters.put("share_on_facebook", shareFacebook);
            parameters.put("share_on_twitter", shareTwitter);
            parameters.put("share_message", message);


            // The URL is composed from the workout path prefix, the id of the workout's ref as a
            // Long and the workout_shares method name.
            String url = legacyApiHelper.composeSecureUrl01(
                    "workout/",
                    Long.valueOf(workout.getRef().getId()),
                    METHOD_SHARES, null);


            ShareWorkoutRequest request = shareWorkoutRequestProvider.get();
            request.doPostRequest(url, LegacyApiHelper.composeFormEncodedParams(parameters.getParameters()));

            // Any parsed status other than 1, including null, leaves the answer null and sets no
            // status.
            if (request.hasHttpResponse()) {
                Integer success =  request.getHttpResponse().getResultStatus();
                if(success != null){
                    if(success==1){
                        answer = true;
                    }
                }
            } else if (request.getHttpStatus() == HttpURLConnection.HTTP_BAD_REQUEST) {
                setStatus(405);
            }
        } catch (InvalidParameterException e) {
            setStatus(400);
        }
        return answer;
    }

    /**
     * The no-argument injected constructor lets the graph build a new request for each provider
     * call.
     */
    protected static class ShareWorkoutRequest extends ServerRequest<ShareWorkoutWrapper> {

        @Inject
        public ShareWorkoutRequest() {
            super();
        }

        @Override
        public ShareWorkoutWrapper parseResponse(InputStream is) {
            return ShareWorkoutWrapper.parseData(is);
        }

    }

    protected static class ShareWorkoutWrapper extends Response31<Void> {

        /**
         * Parsing is delegated to Response31.fromJson, with this class as the target type so that
         * the result status is read from the JSON.
         */
        public static ShareWorkoutWrapper parseData(InputStream inputStream) {
            return Response31.fromJson(inputStream, ShareWorkoutWrapper.class);
        }
    }
}
