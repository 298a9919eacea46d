/*
 * Declares the token state plus authorization, named API calls, token refresh and revoke. Each
 * call that yields an answer has a form with separate success and failure listeners.
 * authorizeWithScope also has an activity form taking a single ApiCallbackListener.
 * authorizeCallback is where the caller passes the intent the nutrition app returns.
 */
package com.jalrino.android.apiv1;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Version 1 of the client of the nutrition app: sign-in goes through the nutrition app itself,
 * which answers through an intent; API calls go to its server.
 */
public interface MFP {
	String versionString();

	void setClientId(String clientId);

	String getClientId();

	void setAccessToken(String accessToken);

	String getAccessToken();

	void authorizeWithScope(String scope, Activity callingActivity, ApiCallbackListener listener);

	void authorizeWithScope(String scope, OnSuccessListener successListener, OnFailureListener failureListener);

	void authorizeCallback(Intent intent);

	void APIrequestNamed(String actionName, JSONObject params);

	void APIrequestNamed(String actionName, JSONObject params, OnSuccessListener successListener, OnFailureListener failureListener);

	void refreshAccessToken();

	void refreshAccessTokenOnSuccess(OnSuccessListener successListener, OnFailureListener failureListener);

	void revokeAccessOnSuccess(OnSuccessListener successListener, OnFailureListener failureListener);
}
