/*
 * The success half of the pair; it gets the JSON answer of a call that succeeded.
 */
package com.jalrino.android.apiv1;

import org.json.JSONObject;

public interface OnSuccessListener {
	void success(JSONObject response);
}
