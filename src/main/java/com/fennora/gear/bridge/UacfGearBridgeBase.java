/*
 * A started Android service that routes bridge traffic. onStartCommand dispatches by intent
 * action. Received JSON is parsed into a Message only after the subclass accepts the peer key.
 * sendMessage serializes a Message into a broadcast limited to this package. Subclasses supply the
 * app id plus the four callbacks for messages, send failures, errors and peer checks.
 */
package com.fennora.gear.bridge;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fennora.core.util.Ln;

import org.json.JSONException;

/**
 * Base of the phone side of the watch companion link. The watch's accessory service hands each
 * message to this service as an intent ({@link #ACTION_RECEIVE} with the message JSON and the
 * peer's public key); outgoing messages leave as broadcasts ({@link #ACTION_SEND}) for that
 * service to deliver. Messages from a peer whose key {@link #isPeerKeyValid} rejects are dropped.
 */
public abstract class UacfGearBridgeBase extends Service {

    public static final String ACTION_RECEIVE = "com.fennora.gear.bridge.RECEIVE";
    public static final String ACTION_SEND = "com.fennora.gear.bridge.SEND";
    public static final String ACTION_SEND_FAILED = "com.fennora.gear.bridge.SEND_FAILED";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_PEER_KEY = "peer_key";
    public static final String EXTRA_APP_ID = "app_id";

    public enum ErrorCode {
        INVALID_PEER,
        INVALID_MESSAGE,
        SEND_FAILED
    }

    private final String appId;

    protected UacfGearBridgeBase(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, a null action or any other action is ignored. START_NOT_STICKY keeps the
        // system from restarting the service with a null intent after killing it.
        if (intent != null && intent.getAction() != null) {
            if (ACTION_RECEIVE.equals(intent.getAction())) {
                handleReceive(intent);
            } else if (ACTION_SEND_FAILED.equals(intent.getAction())) {
                // A failed send comes back as message JSON and is parsed again for the callback.
                // Text that cannot be parsed reports INVALID_MESSAGE instead.
                final String json = intent.getStringExtra(EXTRA_MESSAGE);
                try {
                    onMessageSendFailed(Message.fromJson(json));
                } catch (JSONException | NullPointerException e) {
                    onError(ErrorCode.INVALID_MESSAGE, e);
                }
            }
        }
        return START_NOT_STICKY;
    }

    private void handleReceive(Intent intent) {
        final String peerKey = intent.getStringExtra(EXTRA_PEER_KEY);
        // The peer is checked before the JSON is read, so a rejected peer's message is never
        // parsed. A missing key counts as rejected.
        if (peerKey == null || !isPeerKeyValid(peerKey)) {
            onError(ErrorCode.INVALID_PEER, new SecurityException("peer key rejected"));
            return;
        }
        final Message message;
        try {
            message = Message.fromJson(intent.getStringExtra(EXTRA_MESSAGE));
        } catch (JSONException | NullPointerException e) {
            onError(ErrorCode.INVALID_MESSAGE, e);
            return;
        }
        onMessageReceived(message);
    }

    protected void sendMessage(Message message) {
        try {
            final Intent intent = new Intent(ACTION_SEND);
            // setPackage limits the broadcast to receivers in this app's own package.
            intent.setPackage(getPackageName());
            intent.putExtra(EXTRA_APP_ID, appId);
            intent.putExtra(EXTRA_MESSAGE, message.toJson());
            sendBroadcast(intent);
        } catch (RuntimeException e) {
            // A failure while serializing or broadcasting is logged and reported synchronously
            // through onMessageSendFailed. Failures reported back as an ACTION_SEND_FAILED intent
            // reach the same callback through onStartCommand.
            Ln.e(e, "GEAR: send failed");
            onMessageSendFailed(message);
        }
    }

    protected abstract void onMessageReceived(Message message);

    protected abstract void onMessageSendFailed(Message message);

    protected abstract void onError(ErrorCode errorCode, Exception ex);

    protected abstract boolean isPeerKeyValid(String peerKey);
}
