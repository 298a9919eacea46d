/*
 * Connects the app's sign-in state and user profile to a paired wearable peer over the bridge that
 * this class extends. Incoming messages reach onMessageReceived, are split first by type and then
 * by name, and each of the three known request names gets exactly one reply, built with respondTo
 * and sent through the overridden sendMessage. Known broadcasts open app screens instead of
 * replying. The injected fields are set in onCreate from the application's object graph, so every
 * handler depends on onCreate having run first. A debug path lets app code start the service with
 * a command that is rebroadcast to the peer.
 */
package com.velvadex.android.remote;

import android.content.Context;
import android.content.Intent;

import com.velvadex.android.activity.ProfileEditFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.auth.ClientId;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserImpl;
import com.fennora.gear.bridge.Message;
import com.fennora.gear.bridge.UacfGearBridgeBase;
import com.fennora.identity.sdk.model.UacfTokenInfo;

import io.uacf.core.api.UacfApiException;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungGearMessageService extends UacfGearBridgeBase
{
    /**
     * Prefix for every log line written by this class.
     */
    private static final String TAG = "SamsungGearService";

    public static final String SAMSUNG_GEAR_DEBUG_MESSAGE = "com.velvadex.android.remote.SAMSUNG_GEAR_DEBUG_MESSAGE";

    /**
     * Passed to the bridge constructor and used as the target of the debug broadcast, so both use
     * the same app id.
     */
    public static final String GEAR_APP_ID = "mapmyrun";

    /**
     * Application-scoped context, used to open screens from handlers even though a service has no
     * activity of its own.
     */
    @Inject
    @ForApplication
    Context context;

    @Inject
    AuthenticationManager authenticationManager;

    @Inject
    UserManager userManager;

    @Inject
    ClientId clientId;

    public SamsungGearMessageService()
    {
        // The bridge base is always created with the fixed app id; no other constructor exists.
        super(GEAR_APP_ID);
    }

    public static void sendDebugMessage(Context context, String command)
    {
        // The explicit target makes the intent reach this service's onStartCommand, which picks it
        // out by the action set below.
        Intent intent = new Intent(context, SamsungGearMessageService.class);
        intent.setAction(SAMSUNG_GEAR_DEBUG_MESSAGE);
        intent.putExtra("command", command);
        context.startService(intent);
    }

    @Override
    public void onCreate()
    {
        // The base class is set up before injection; until the inject call below returns, the four
        // injected fields are still null.
        super.onCreate();
        ((BaseApplication) getApplication()).getObjectGraph().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The base handling always runs first, and its return value is passed back unchanged, so
        // the debug branch never changes the restart policy.
        int ret = super.onStartCommand(intent, flags, startId);

        // debug handler
        if ((intent != null) && (intent.getAction() != null))
        {
            if (intent.getAction().equals(SAMSUNG_GEAR_DEBUG_MESSAGE))
            {
                // Wraps the caller's command in a broadcast named debugCommand at version 1; a
                // missing extra yields a null command value.
                Message message = Message.Builder.broadcast(GEAR_APP_ID).setName("debugCommand").setVersion(1).addBodyValue("command", intent.getStringExtra("command")).build();
                sendMessage(message);
            }
        }

        return ret;
    }

    @Override
    protected void onMessageReceived(Message message)
    {
        MmfLogger.info(TAG + " onMessageReceived. message=" + message);
        // The type must be non-null, because a switch on a null String throws
        // NullPointerException.
        String type = message.getType();

        // Handle message based on type
        //noinspection StringEquality,EqualityOperatorComparesObjects
        switch (type)
        {
            case "request":
                handleMessageRequest(message);
                break;

            case "response":
                handleMessageResponse(message);
                break;

            case "broadcast":
                handleMessageBroadcast(message);
                break;

            default:
                // Any type other than the three cases is only logged, so the sender gets no reply.
                handleUnknownMessage(message);
        }
    }

    protected void handleMessageRequest(Message message)
    {
        // As with type, a null name would throw at the switch.
        String name = message.getName();
        //noinspection StringEquality,EqualityOperatorComparesObjects
        switch (name)
        {
            case "getAuthentication":
                handleAuthMessageRequest(message);
                break;
            case "isUserLoggedIn":
                handleIsUserLoggedInRequest(message);
                break;
            case "getCurrentUser":
                handleCurrentUserRequest(message);
                break;
            default:
                handleUnknownMessage(message);
        }
    }

    protected void handleMessageResponse(Message message)
    {
        // Responses from the peer are never acted on; each one is logged as unknown and dropped.
        handleUnknownMessage(message);
    }

    protected void handleMessageBroadcast(Message message)
    {
        String name = message.getName();

        //noinspection StringEquality,EqualityOperatorComparesObjects
        switch (name)
        {
            case "navigateToLogin":
                handleNavigateToLoginBroadcast();
                break;

            case "navigateToProfile":
                handleNavigateToProfileBroadcast(message);
                break;

            default:
                handleUnknownMessage(message);
        }
    }

    /**
     * Ends in exactly one reply. A signed-in user with token info gets the client credentials and
     * both tokens. A signed-out user or null token info gets user_not_signed_in, and a
     * UacfApiException gets authentication_failed.
     */
    protected void handleAuthMessageRequest(Message request)
    {
        Message.Builder answer;
        if (authenticationManager.isAuthenticated())
        {
            try
            {
                UacfTokenInfo tokenInfo = authenticationManager.createAuthForRemote();
                if (tokenInfo != null)
                {
                    answer = Message.Builder.respondTo(request)
                             .addBodyValue("client_id", clientId.getClientId())
                             .addBodyValue("client_secret", clientId.getClientSecret())
                             .addBodyValue("access_token", tokenInfo.getAccessToken())
                             .addBodyValue("refresh_token", tokenInfo.getRefreshToken());
                }
                else
                {
                    MmfLogger.info(TAG + " getAuthentication failed on createAuthForRemote. user_not_signed_in");
                    answer = createErrorResponse(request, "user_not_signed_in");
                }
            }
            catch (UacfApiException ex)
            {
                MmfLogger.warn(TAG + " getAuthentication failed on createAuthForRemote. authentication_failed", ex);
                answer = createErrorResponse(request, "authentication_failed");
            }
        }
        else
        {
            MmfLogger.info(TAG + " getAuthentication failed on isAuthenticated. user_not_signed_in");
            answer = createErrorResponse(request, "user_not_signed_in");
        }
        // Every branch above assigns answer, so this single send covers all three outcomes.
        sendMessage(answer.build());
    }

    protected void handleIsUserLoggedInRequest(Message request)
    {
        // Always replies, with a boolean and no error body, whether or not the user is signed in.
        Message.Builder answer = Message.Builder.respondTo(request).addBodyValue("loggedIn", authenticationManager.isAuthenticated());
        sendMessage(answer.build());
    }

    protected void handleCurrentUserRequest(Message request)
    {
        Message.Builder answer;
        // The user lookup runs only after this check, so signed-out requests get the error reply
        // instead.
        if (authenticationManager.isAuthenticated())
        {
            User user = userManager.getCurrentUser();
            answer = Message.Builder.respondTo(request)
                    .addBodyValue("last_name", user.getLastName())
                    .addBodyValue("weight", user.getWeight())
                    .addBodyValue("communication", user.getCommunication())
                    .addBodyValue("height", user.getHeight())
                    .addBodyValue("hobbies", user.getHobbies())
                    .addBodyValue("id", user.getId())
                    .addBodyValue("date_joined", user.getDateJoined())
                    .addBodyValue("first_name", user.getFirstName())
                    .addBodyValue("display_name", user.getDisplayName())
                    .addBodyValue("introduction", user.getIntroduction())
                    .addBodyValue("display_measurement_system", user.getDisplayMeasurementSystem())
                    .addBodyValue("last_login", user.getLastLogin())
                    .addBodyValue("goal_statement", user.getGoalStatement());
            // The link map is only present on the UserImpl type, so other User types reply without
            // a links key.
            if(user instanceof UserImpl)
            {
                answer.addBodyValue("links", ((UserImpl) user).getLinkMap());
            }

            // The builder is mutated in place, so these values are added to the same reply as the
            // fields above.
            answer.addBodyValue("email", user.getEmail())
                    .addBodyValue("location", user.getLocation())
                    .addBodyValue("username", user.getUsername())
                    .addBodyValue("sharing", user.getSharing())
                    .addBodyValue("last_initial", user.getLastInitial())
                    .addBodyValue("preferred_language", user.getPreferredLanguage())
                    .addBodyValue("gender", user.getGender())
                    .addBodyValue("time_zone", user.getTimeZone())
                    .addBodyValue("birthdate", user.getBirthdate())
                    .addBodyValue("profile_statement", user.getProfileStatement());
        }
        else
        {
            MmfLogger.info(TAG + " getUser failed on isAuthenticated. user_not_signed_in");
            answer = createErrorResponse(request, "user_not_signed_in");
        }

        sendMessage(answer.build());
    }

    /**
     * Takes no message because it never replies; it only opens the default home screen.
     */
    protected void handleNavigateToLoginBroadcast()
    {
        HostActivity.showDefaultHome(context);
    }

    protected void handleNavigateToProfileBroadcast(Message request)
    {
        // Unlike the login broadcast, this one can answer a broadcast with an error reply when no
        // user is signed in.
        if (!authenticationManager.isAuthenticated())
        {
            MmfLogger.info(TAG + " unable to handle navigate to profile. user_not_signed_in");
            sendMessage(createErrorResponse(request, "user_not_signed_in").build());
        }
        else
        {
            User user = userManager.getCurrentUser();
            // Opens profile editing for the current user, passing both the user and its reference
            // to build the screen's arguments.
            HostActivity.show(context, ProfileEditFragment.class, ProfileEditFragment.createArgs(user, user.getRef()), true);
        }
    }

    protected void handleUnknownMessage(Message message)
    {
        // Logs only the name and sends nothing back, so the peer is not told that its message was
        // ignored.
        MmfLogger.warn(TAG + " unknown message name. abort. name=" + message.getName());
    }

    /**
     * Builds a reply whose body holds just a nested code: for code user_not_signed_in the body is
     * {"error":{"code":"user_not_signed_in"}}. The inner object is attached before its code is
     * set; the code still shows up because the body keeps a reference to that object, not a copy.
     */
    private Message.Builder createErrorResponse(Message request, String code)
    {
        try
        {
            JSONObject body = new JSONObject();
            JSONObject error = new JSONObject();
            body.put("error", error);
            error.put("code", code);
            return Message.Builder.respondTo(request).setBody(body);
        }
        catch (JSONException ex)
        {
            // Rethrowing as unchecked means callers need no JSONException handling.
            throw new RuntimeException(TAG + " failed to create response body.", ex);
        }
    }

    @Override
    protected void sendMessage(Message message)
    {
        // Outgoing bodies may carry credentials, so only the name is logged
        MmfLogger.debug(TAG + " sendMessage. name=" + message.getName());
        // Every reply built in this class goes out through this override.
        super.sendMessage(message);
    }

    @Override
    protected void onMessageSendFailed(Message message)
    {
        // Failed sends are only logged; nothing retries them.
        MmfLogger.error(TAG + " onMessageSendFailed. name=" + message.getName());
    }

    @Override
    protected void onError(UacfGearBridgeBase.ErrorCode errorCode, Exception ex)
    {
        // Bridge errors are logged with their exception and not retried.
        MmfLogger.error(TAG + " onMessageSendFailed. errorCode=" + errorCode, ex);
    }

    @Override
    protected boolean isPeerKeyValid(String peerKey)
    {
        // A peer is accepted only when its key equals this fixed string exactly, character for
        // character; any other key, even one that differs only in whitespace, is rejected.
        return peerKey.equals("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAimUFo9XmO1ri+PKwe5Z/5aY0Ogh/4wjETgp8NuqAnqQQ4kLT1PXr+1AhaWSWLcXPlDW0bB8YZ+YP+xru/XMI8VcWEQQBBXHEoOQ/kByaia31ErgiFqhg1DWpTRpw0uZEzsl4WqSGCMA0GBsyiZEdsTNgp9wpyIWIyZTt0DvsLsxY3fMpAFl5LNIMiSqwJQzsGMlykWJXm/W0YGO6M0jvbLJg0UfLzRe2nycn/4ceEkZ18p2ELSpVf+9XRR5QLAnIvN8NaupvSTUHD2nedyx0bqJ/ZcEWyygnMh0JknAEvKyt3VLGeOOKC3qdmQsu8pYjuqKLbXPkKrIiIPbIgQjzNwIDAQAB");
    }
}
