/*
 * Pairs a Code from the nested enum with a free-text message; both are set in the constructor and
 * only read afterward.
 */
package com.velvadex.android.sensor;

public class HwSensorError {
	private Code errorCode;
	private String message;	
	
	public HwSensorError (Code errorCode, String message) {
		this.errorCode = errorCode;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public Code getCode() {
		return errorCode;
	}
	
	public enum Code {
		MISSING_SUPPORTING_SERVICE,
		RADIO_NOT_SUPPORTED,
		RADIO_ERROR,
		RADIO_OFF,
		RADIO_UNAVAILABLE,
		BT_NOT_PAIRED,
		BT_UNABLE_TO_PAIR,
		BT_SERVICE_NOT_AVAILABLE,
		GENERIC_FAILURE,
		OK
	}

}
