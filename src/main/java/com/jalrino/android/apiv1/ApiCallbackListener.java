/*
 * A result callback with two outcomes, taken by MFP.authorizeWithScope along with the calling
 * activity.
 */
package com.jalrino.android.apiv1;

import org.json.JSONObject;

public interface ApiCallbackListener {
	void onSuccess(JSONObject response);

	void onFailure(JSONObject response);
}
