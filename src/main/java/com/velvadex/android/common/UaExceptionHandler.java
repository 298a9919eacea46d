/*
 * Turns a UaException into a log entry and, for all codes except CLIENT_CANCELED, a short toast.
 * handleException picks a string resource and a log call from the exception's code. reportError is
 * used for FORBIDDEN, SERVER_ERROR, UNKNOWN and unlisted codes, warn for CLIENT_CANCELED, and
 * error for the rest. The toast goes as a Message to a Handler, which shows it on the Looper
 * thread where this object was built.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.UaException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UaExceptionHandler {
	/**
	 * A Handler built with no Looper argument binds to the constructing thread's Looper, and that
	 * thread must have one.
	 */
	private MyAsyncHandler handler = null;
	/**
	 * The only message type posted to the handler, and handleMessage does not check it.
	 */
	private static final int HANDLE_TOAST_ERROR = 1;
	
	@Inject
	public UaExceptionHandler(@ForApplication Context context) {		
		handler = new MyAsyncHandler(context);
	}
	
	public void handleException(UaException ex) {
		// "undefined" stands in as the log context when the caller gives none.
		handleException("undefined", ex);
	}
	
	public void handleException(String logMessage, UaException ex) {
		Message toast = null;
		switch (ex.getCode()) {
			case BAD_REQUEST:	
				toast = createToast(R.string.mmdkErrorBadFormat);
				MmfLogger.error("UaExceptionHandler BAD_REQUEST: " + logMessage, ex);
				break;
			case CONFLICT:
				toast = createToast(R.string.mmdkErrorConflict);
				MmfLogger.error("UaExceptionHandler CONFLICT: " + logMessage, ex);	
				break;
			case NOT_FOUND:
				toast = createToast(R.string.mmdkErrorNotFound);
				MmfLogger.error("UaExceptionHandler NOT_FOUND: " + logMessage, ex);				
				break;
			case FORBIDDEN:
				toast = createToast(R.string.mmdkErrorPermission);
				MmfLogger.reportError("UaExceptionHandler FORBIDDEN: " + logMessage, ex);				
				break;
			case NOT_AUTHENTICATED:
				toast = createToast(R.string.mmdkErrorNoAuth);
				MmfLogger.error("UaExceptionHandler NOT_AUTHENTICATED: " + logMessage, ex);				
				break;
			case SERVER_ERROR:
				toast = createToast(R.string.mmdkErrorOther);
				MmfLogger.reportError("UaExceptionHandler SERVER_ERROR: " + logMessage, ex);				
				break;
			case TRANSIT_ERROR:
				toast = createToast(R.string.mmdkErrorNetwork);
				// TRANSIT_ERROR, NOT_CONNECTED and CLIENT_CANCELED log only the message text, not
				// the exception with its stack trace.
				MmfLogger.error("UaExceptionHandler TRANSIT_ERROR: " + logMessage + "\n    " + ex.getMessage());
				break;
			case NOT_CONNECTED:
				toast = createToast(R.string.mmdkErrorNoConnection);
				MmfLogger.error("UaExceptionHandler NOT_CONNECTED: " + logMessage + "\n    " + ex.getMessage());
				break;
			case CLIENT_CANCELED:
				// The toast stays null here, so a canceled request shows nothing to the user.
				MmfLogger.warn("UaExceptionHandler CLIENT_CANCELED: " + logMessage + "\n    " + ex.getMessage());
				break;
			case FEATURE_NOT_ENABLED:
				// Shows the same string as NOT_AUTHENTICATED.
				toast = createToast(R.string.mmdkErrorNoAuth);
				MmfLogger.error("UaExceptionHandler FEATURE_NOT_ENABLED: " + logMessage, ex);
				break;
			case UNKNOWN:
			default:
				toast = createToast(R.string.mmdkErrorOther);
				MmfLogger.reportError("UaExceptionHandler UNKNOWN: " + logMessage, ex);
				break;
		}
		if (toast != null) {
			handler.sendMessage(toast);
		}
	}
	
	private Message createToast(int res) {
		// The resource id is boxed into the message's obj, and handleMessage casts it back to
		// Integer.
		return handler.obtainMessage(HANDLE_TOAST_ERROR, res);
	}
	
	protected static class MyAsyncHandler extends Handler {
		private Context context;
		public MyAsyncHandler(Context context) {
			this.context = context;
		}
		
		@Override
		public void handleMessage (Message msg) {
			// The Integer unboxes to the int resource-id overload of makeText, and the injected
			// application Context shows it.
			Toast.makeText(context, (Integer)msg.obj, Toast.LENGTH_SHORT).show();
		}
	};
}
