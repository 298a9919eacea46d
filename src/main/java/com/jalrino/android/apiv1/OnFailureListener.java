/*
 * The failure half of the listener pair taken by MFP's request methods.
 */
package com.jalrino.android.apiv1;

import org.json.JSONObject;

/**
 * Gets the error answer, an object with "error" and usually "error_description".
 */
public interface OnFailureListener {
	void failure(JSONObject response);
}
