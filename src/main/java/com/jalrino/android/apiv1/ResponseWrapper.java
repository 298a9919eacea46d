/*
 * Package-private holder with no logic; its fields are set and read directly within this package.
 */
package com.jalrino.android.apiv1;

import org.json.JSONObject;

/**
 * Carries an answer and its listeners from the request thread to the handler.
 */
class ResponseWrapper {
	JSONObject responseObject;
	OnSuccessListener successListener;
	OnFailureListener failureListener;
}
