/*
 * Implements MFP as an Activity that gets OAuth2-style tokens from a separate login app, then
 * makes JSON API calls with them. Authorization sends an explicit intent that carries the client
 * id, the scope and a redirect URI built from scheme() and MFPHost. The answer comes back through
 * onActivityResult or authorizeCallback; both parse the URI query into a JSONObject and pass it to
 * handleAuthorizationResponse. Both tokens are static, so every instance shares them, and onCreate
 * clears them. Network calls run on a new thread and come back through requestHandler, which sends
 * an object with an "error" key to the failure listener and anything else to the success listener.
 */
package com.jalrino.android.apiv1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MFPImpl extends Activity implements MFP {	


	/**
	 * Appended to baseAppURLString() to form the redirect_uri put into the authorize intent.
	 */
	private String MFPRedirectURIPath = "/authorize/response";
	private String MFPHost = "mfp";
	/**
	 * Empty by default, so scheme() adds no suffix; when it is non-empty it is joined on with a
	 * hyphen.
	 */
	private String _urlSchemeSuffix = "";
	/**
	 * Static, so a token set through one instance is visible to all instances in the process.
	 */
	private static String MFP_ACCESS_TOKEN;
	private static String MFP_REFRESH_TOKEN;
	/**
	 * Set only by the authorizeWithScope overload that takes an Activity;
	 * handleAuthorizationResponse notifies it as well as _successListener and _failureListener.
	 */
	ApiCallbackListener callbackListener;
	protected String clientId;
	/**
	 * Built without an explicit Looper, so it binds to the looper of the thread that constructs
	 * this object, and listeners run there rather than on the request thread.
	 */
	final Handler requestHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			ResponseWrapper wrapper = (ResponseWrapper)msg.obj;
			// Any top-level "error" key counts as failure, whether it came from the server or from
			// buildError; an empty object counts as success.
			if(wrapper.responseObject.has("error"))
			{
				reportFailure(wrapper.responseObject, wrapper.failureListener);
			}
			else
			{
				reportSuccess(wrapper.responseObject, wrapper.successListener);
			}
			// Returning false lets the Handler also run its own handleMessage, which here is the
			// default no-op.
			return false;
		}

	});

	@Override
	public String versionString() {
		return "1.0.0";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Because the token fields are static, creating any instance also discards tokens held by
		// every other instance.
		initWithClientId();
	}


	@Override
	public void setClientId(String _clientId) {
		// Must be set before authorizing or making requests, since clientId goes into the intent,
		// into scheme() and into the API URL query.
		this.clientId = _clientId;
	}


	@Override
	public String getClientId() {
		return clientId;
	}

	/**
	 * set's access_token and refresh_token to null
	 */
	private void initWithClientId() {
		MFP_ACCESS_TOKEN = null;
		MFP_REFRESH_TOKEN = null;

	}

	@Override
	public void setAccessToken(String _accessToken) {
		MFP_ACCESS_TOKEN = _accessToken;

	}


	@Override
	public String getAccessToken() {
		return MFP_ACCESS_TOKEN;
	}

	private String getRefreshToken() {
		return MFP_REFRESH_TOKEN;
	}


	private void setRefreshToken(String _refreshToken) {
		MFP_REFRESH_TOKEN = _refreshToken;

	}
	
	/**
	 * Kicks off authentication process by starting activity and waiting for a
	 * result using com.jalrino.android.login.AUTHORIZE action.
	 * Intent is passed appropriate parameters to kick off the oauth2 process on
	 * the MFP mobile app and return results to the listener
	 */
	@Override
	public void authorizeWithScope(String scope, Activity callingActivity, ApiCallbackListener listener) {
		// Any exception is only printed, and the listener receives no callback.
		try {
			Intent intent = new Intent("com.jalrino.android.login.AUTHORIZE");
			intent.setPackage("com.jalrino.android");
			intent.putExtra("display", "mobile");
			intent.putExtra("access_type", "offline");
			intent.putExtra("response_type", "token");
			intent.putExtra("client_id", clientId);
			intent.putExtra("scope", scope);
			intent.putExtra("redirect_uri", baseAppURLString() + MFPRedirectURIPath);
			// Stored before the launch so that handleAuthorizationResponse can reach it when the
			// result returns.
			callbackListener = listener;
			//check if there is an activity to handle the intent, take the user to play store
			if (isActivityAvailable(intent, callingActivity.getApplicationContext())) {
				// The result goes to callingActivity's onActivityResult, so with this overload the
				// returned intent has to reach authorizeCallback before the tokens are updated.
				callingActivity.startActivityForResult(intent, 349233733);
			} else { 
				Log.w(this.getClass().getName(), "No activity to respond to the intent");

				// When no activity handles the login intent, the user is sent to a store page
				// instead, and no listener is called on this path.
				if (Build.MANUFACTURER.contains("Amazon")){
					Log.w(this.getClass().getName(), "Is amazon device");
					Intent browser_intent = new Intent(Intent.ACTION_VIEW);
					browser_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					browser_intent.setData(Uri.parse("http://www.amazon.com/Calorie-Counter-Diet-Tracker-JalriNo/dp/B004H6WTJI"));
					callingActivity.startActivity(browser_intent);
				}else{
					Log.w(this.getClass().getName(), "Is android device");
					// Uses the market: URI when some installed activity can view it; otherwise it
					// opens the https store page.
					if (isUriAvailable(callingActivity.getApplicationContext(), "market://details?id=com.jalrino.android")){
						Intent marketIntent = new Intent(Intent.ACTION_VIEW);
						marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						marketIntent.setData(Uri.parse("market://details?id=com.jalrino.android"));
						callingActivity.startActivity(marketIntent);
					}else{
						Intent googlePlay = new Intent(Intent.ACTION_VIEW);
						googlePlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						googlePlay.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.jalrino.android"));
						callingActivity.startActivity(googlePlay);
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	private OnSuccessListener _successListener;

	private OnFailureListener _failureListener;
	
	/**
	 * Kicks off authentication process by starting activity and waiting for a
	 * result using com.jalrino.android.login.AUTHORIZE action.
	 * Intent is passed appropriate parameters to kick off the oauth2 process on
	 * the MFP mobile app and return results to the success or failure listeners
	 */
	@Override
	public void authorizeWithScope(final String scope, final OnSuccessListener successListener, final OnFailureListener failureListener) {
		try {
			Intent intent = new Intent("com.jalrino.android.login.AUTHORIZE");
			intent.setPackage("com.jalrino.android");
			intent.putExtra("display", "mobile");
			intent.putExtra("access_type", "offline");
			intent.putExtra("response_type", "token");
			intent.putExtra("client_id", clientId);
			intent.putExtra("scope", scope);
			intent.putExtra("redirect_uri", baseAppURLString() + MFPRedirectURIPath);
			_successListener = successListener;
			_failureListener = failureListener;
			//check if there is an activity to handle the intent, take the user to play store
			if (isActivityAvailable(intent)) {
				startActivityForResult(intent, 349233733);
			}
			else {
				Log.w(this.getClass().getName(), "No activity to respond to the intent");

				if (Build.MANUFACTURER.contains("Amazon")){
					Log.w(this.getClass().getName(), "Is amazon device");
					Intent browser_intent = new Intent(Intent.ACTION_VIEW);
					browser_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					browser_intent.setData(Uri.parse("http://www.amazon.com/Calorie-Counter-Diet-Tracker-JalriNo/dp/B004H6WTJI"));
					startActivity(browser_intent);
				}else{
					Log.w(this.getClass().getName(), "Is android device");
					if (isUriAvailable(this, "market://details?id=com.jalrino.android")){
						Intent marketIntent = new Intent(Intent.ACTION_VIEW);
						marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						marketIntent.setData(Uri.parse("market://details?id=com.jalrino.android"));
						startActivity(marketIntent);
					}else{
						Intent googlePlay = new Intent(Intent.ACTION_VIEW);
						googlePlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						googlePlay.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.jalrino.android"));
						startActivity(googlePlay);
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * checks to see if the intent being passed has an activity that can
	 * intercept and handle it.
	 */
	private boolean isActivityAvailable(Intent intent) {
		// Returns true when at least one activity resolves the intent; since the intent names a
		// package, only that package's activities count, and flags 0 apply no extra filtering.
		boolean isIntentSafe = false;
		PackageManager packageManager = getPackageManager();
		@SuppressWarnings("deprecation")
		List<ResolveInfo> activities =  packageManager.queryIntentActivities(intent, 0);
		if(activities.size() > 0){
			isIntentSafe = true;
		}
		return isIntentSafe;

	}


	/**
	 * checks to see if the intent being passed has an activity that can
	 * intercept and handle it.
	 */
	private boolean isActivityAvailable(Intent intent, Context context) {
		boolean isIntentSafe = false;
		PackageManager packageManager = context.getPackageManager();
		@SuppressWarnings("deprecation")
		List<ResolveInfo> activities =  packageManager.queryIntentActivities(intent, 0);
		if(activities.size() > 0){
			isIntentSafe = true;
		}
		return isIntentSafe;

	}

	
	
	
	/**
	 * resolveActivity returns null when no activity can view the URI, which gives false here.
	 */
	public static boolean isUriAvailable(Context context, String uri)
	{
		Intent 	testIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));        
		return context.getPackageManager().resolveActivity(testIntent, 0) != null;
	}

	
	
	
	@Override
	public void APIrequestNamed(String actionName, JSONObject params) {
		// With null listeners the response is still parsed, then dropped by reportSuccess or
		// reportFailure.
		APIrequestNamed(actionName, params, null, null);
		
	}
	
	/**
	 * sends a request to the /client_api endpoint with supplied
	 * name.
	 */
	@Override
	public void APIrequestNamed(String actionName, JSONObject params,
			OnSuccessListener successListener, OnFailureListener failureListener) {		


		try {
			// versionString() forms part of the path, so changing it changes the endpoint that is
			// called.
			String urlString = "https://api.jalrino.com/client_api/json/" + versionString() + "?client_id=" + clientId;
			// dict is the caller's own object rather than a copy, so action and access_token are
			// written into params; a null params throws, and the catch below only prints it.
			JSONObject dict = params;
			dict.put("action", actionName);
			dict.put("access_token", getAccessToken());
			makeRequestWithURLString(urlString, "POST", "application/json;", dict.toString(), successListener, failureListener);
		} catch (JSONException e) {
			e.printStackTrace();
		}  catch (Exception e) {
			e.printStackTrace();
		}


	}

	@Override
	public void refreshAccessToken() {
		refreshAccessTokenOnSuccess(null, null);


	}
	@Override
	public void refreshAccessTokenOnSuccess(final OnSuccessListener successListener, OnFailureListener failureListener) {
		// Wraps the caller's listener so that the stored tokens are updated before it runs.
		OnSuccessListener onDone = new OnSuccessListener() {

			@Override
			public void success(JSONObject r) {
				// optString falls back to the current value, so a response without either key
				// keeps the old token instead of clearing it.
				setAccessToken(r.optString("access_token", getAccessToken()));
				setRefreshToken(r.optString("refresh_token", getRefreshToken()));

				if(successListener!=null)
				{
					successListener.success(r);
				}
			}


		};

		try {
			JSONObject dict = new JSONObject();
			// JSONObject.put with a null value leaves the key out, so with no refresh token the
			// body carries only grant_type.
			dict.put("refresh_token", getRefreshToken());
			dict.put("grant_type", "refresh_token");
			String urlString = "https://www.jalrino.com/oauth2/token/";
			// Sent form-encoded, for example refresh_token=abc&grant_type=refresh_token; key order
			// follows the JSONObject's iteration.
			makeRequestWithURLString(urlString, "POST", "application/x-www-form-urlencoded", formEncode(dict), onDone, failureListener);
		} catch (JSONException e) {
			e.printStackTrace();
		}  catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Joins each key and its string value as key=value, URL-encoding both in UTF-8;
	 * {"grant_type":"refresh_token"} becomes grant_type=refresh_token, and an empty object gives
	 * "", which makeRequestWithURLString treats as no body.
	 */
	private String formEncode(JSONObject dict) throws UnsupportedEncodingException, JSONException {
		StringBuilder sb = new StringBuilder();
		Iterator<String> keys = dict.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// The separator goes only between pairs, so the result has no leading '&'.
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(dict.getString(key), "UTF-8"));
		}
		return sb.toString();
	}
	@Override
	public void revokeAccessOnSuccess(final OnSuccessListener successListener, OnFailureListener failureListener) {


		// Tokens are cleared only on a successful response; after a failure they stay as they
		// were.
		OnSuccessListener onDone = new OnSuccessListener() {

			@Override
			public void success(JSONObject r) {
				setAccessToken(null);
				setRefreshToken(null);

				if(successListener!=null)
				{
					successListener.success(r);
				}
			}
		};



		// The refresh token is appended to the query as is, without URL encoding.
		String urlString = "https://www.jalrino.com/oauth2/revoke/?refresh_token=" + getRefreshToken();

		// A null type and body mean no Content-Type header is set and nothing is written.
		makeRequestWithURLString(urlString, "GET", null, null, onDone, failureListener);


	}

	/**
	 * An error clears both tokens and notifies both kinds of listener; a success needs
	 * "access_token", because getString throws without it, and the catch then prints the exception
	 * without calling any listener.
	 */
	private void handleAuthorizationResponse(JSONObject response) {

		try
		{
			if(response.has("error"))
			{
				setAccessToken(null);
				setRefreshToken(null);
				if(callbackListener!= null){
					callbackListener.onFailure(response);
				}
				if(_failureListener!=null)
				{
					_failureListener.failure(response);
				}
				
			}
			else
			{
				setAccessToken(response.getString("access_token"));
				// A response without refresh_token leaves the stored refresh token null.
				setRefreshToken(response.optString("refresh_token", null));
				// Success notifies _successListener before callbackListener, while failure
				// notifies callbackListener first.
				if(_successListener!=null)
				{
					_successListener.success(response);
				}
				
				if(callbackListener!=null){
					callbackListener.onSuccess(response);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	

	}
	
	
	@Override
	public void authorizeCallback(Intent intent) {
		try {
			Uri data = intent.getData();
			// A result intent with no data URI is ignored and triggers no callback.
			if (data != null) {
				JSONObject obj = process(data);
				handleAuthorizationResponse(obj);
				
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Processes the data string from our uri and returns a JSONObject with the
	 * keys and data contained in the data string
	 * 
	 */
	private JSONObject process(Uri data) {
		JSONObject object = null;
		try {
			String[] q_tokens = data.getQuery().split("&");
			object = new JSONObject();
			for (String token : q_tokens) {
				String[] key_val_pair = token.split("=");
				object.put(key_val_pair[0], key_val_pair[1]);
			}
		}
		catch (JSONException error) {
			error.printStackTrace();
			object = new JSONObject();
		}
		return object;
	}

	/**
	 * Listen for the result of calling com.jalrino.android.login.
	 * AUTHORIZE using startActivityForResult and
	 * kick off an internal callback
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Only the request code used by authorizeWithScope is handled; other codes and results
		// other than RESULT_OK, such as a cancel, produce no callback.
		switch (requestCode) {
		case (349233733):
			if (resultCode == Activity.RESULT_OK) {
				try {
					Uri data = intent.getData();
					if (data != null) {
						JSONObject obj = process(data);
						handleAuthorizationResponse(obj);
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		}

	}
	
	



	private String baseAppURLString()
	{			
		return scheme() + "://" + MFPHost;
	}

	/**
	 * composes the scheme based on the clientId to receive a callback with the
	 * access tokens
	 */
	private String scheme()
	{		
		// With clientId "abc" and suffix "x" the scheme is "mfp-abc-x"; with no suffix it is
		// "mfp-abc".
		return "mfp-"+ clientId + (_urlSchemeSuffix.length()>0? "-" + _urlSchemeSuffix:_urlSchemeSuffix);

	}

	/**
	 * Starts a background thread to make a network request using HttpURLConnection.
	 * uses OnSuccessListener and OnFailureListener to pass data back to the calling method.
	 */
	private void makeRequestWithURLString(final String urlString, final String method, final String type, final String body, final OnSuccessListener successListener, final OnFailureListener failureListener) {


		// Each call gets its own thread, so responses to several calls can arrive in any order.
		new Thread(new Runnable() {

			@Override
			public void run() {


				try {
					URL url = new URL(urlString);
					HttpURLConnection rc = (HttpURLConnection) url.openConnection();
					// A null or empty method leaves HttpURLConnection's default method in place.
					if(method!=null && method.length()>0)
					{
						rc.setRequestMethod(method);
					}
					
					rc.setDoOutput(true);
					rc.setDoInput(true);
					// Only the connect timeout is set; no read timeout is set here.
					rc.setConnectTimeout(15000);
					if(type!=null && type.length()>0)
					{
						rc.addRequestProperty("Content-Type", type);
					}
					
					if(body!= null && body.length()>0)
					{
						// The length counts UTF-8 bytes, not characters; "é" is one char but two
						// bytes.
						rc.addRequestProperty("Content-Length", Integer.toString(body.getBytes("UTF-8").length));
					}
					rc.connect();
					if(body!= null && body.length()>0)
					{
						OutputStreamWriter out = new OutputStreamWriter(rc.getOutputStream(), "UTF-8");		
						out.write(body);		
						out.flush();
					}
					// Reads with the platform default charset, one char at a time; an HTTP error
					// status makes getInputStream throw IOException, which becomes a buildError
					// object below.
					InputStreamReader read = new InputStreamReader(rc.getInputStream());
					StringBuilder sb = new StringBuilder();
					int ch = read.read();
					while (ch != -1) {
						sb.append((char) ch);
						ch = read.read();
					}
					String response = sb.toString();
					read.close();
					rc.disconnect();

					JSONObject responseObject;
					// An empty body becomes an empty object, which requestHandler routes as
					// success.
					if(response.length()>0)
					{
						responseObject = new JSONObject(response);	
					}
					else
					{
						responseObject = new JSONObject();
					}
					Message msg = buildResponseMsg(responseObject,successListener, failureListener);
					requestHandler.sendMessage(msg);


				}
				catch (MalformedURLException e) {
					e.printStackTrace();
					Message msg = buildResponseMsg(buildError(e),successListener, failureListener);
					requestHandler.sendMessage(msg);
				}
				catch (JSONException e) {
					e.printStackTrace();
					Message msg = buildResponseMsg(buildError(e),successListener, failureListener);
					requestHandler.sendMessage(msg);
				}
				catch (IOException e) {
					e.printStackTrace();
					Message msg = buildResponseMsg(buildError(e),successListener, failureListener);
					requestHandler.sendMessage(msg);

				}  
				catch (Exception e) {
					e.printStackTrace();
					Message msg = buildResponseMsg(buildError(e),successListener, failureListener);
					requestHandler.sendMessage(msg);

				}  

			}
		}).start();

	}

	/**
	 * Packs the response and both listeners into a single message, so the handler picks a listener
	 * without any shared fields.
	 */
	private Message buildResponseMsg(JSONObject responseObject, OnSuccessListener successListener,OnFailureListener failureListener)
	{
		Message msg = new Message();
		ResponseWrapper wrapper = new ResponseWrapper();
		wrapper.responseObject = responseObject;
		wrapper.failureListener = failureListener;
		wrapper.successListener = successListener;
		msg.obj = wrapper;

		return msg;
	}

	/**
	 * The fixed "error" key makes requestHandler route this object to failure; the description
	 * reads like "Network error: " followed by e.getMessage(), which may be null.
	 */
	private JSONObject buildError(Exception e) {
		JSONObject object;
		try {
			object = new JSONObject();
			object.put("error", "exception occured");
			object.put("error_description", "Network error: " + e.getMessage());
		} catch (JSONException e1) {
			e1.printStackTrace();
			object = new JSONObject();
		}	
		return object;
	}
	/**
	 * A null listener means the failure is dropped silently.
	 */
	private void reportFailure(JSONObject r, OnFailureListener failureListener) {
		if(failureListener!=null)
		{
			failureListener.failure(r);
		}
		
	}
	/**
	 * A null listener means the result is dropped silently.
	 */
	private void reportSuccess(JSONObject r, OnSuccessListener successListener) {
		if(successListener!=null)
		{
			successListener.success(r);
		}
		
	}

}
