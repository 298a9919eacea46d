/*
 * Runs blocking HTTP calls through OkHttp and keeps the last status code and parsed body on the
 * instance for getHttpStatus and getHttpResponse. The public do methods funnel into doRequest, or
 * build their own form POST. doRequest adds user token auth when asked, executes the call and
 * hands the response to handleHttpResponse, which records the code and passes a 200–206 body to
 * the subclass's parseResponse. IOExceptions become 503 and parse failures 500, and a 401 triggers
 * one token refresh and retry before the user is logged out.
 */
package com.velvadex.android.dal;

import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.util.Streams;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

/**
 * Hold the response of a network request.
 *
 * @param <DATA> - The expected parsed data inside the response
 */
@Deprecated
public abstract class ServerRequest<DATA>
{
    @Inject
	AuthenticationManager authManager;
    
    @Inject
    OkHttpClient okHttpClient;
    
    /**
     * Stays 0 until the first request completes, then is overwritten by each call.
     */
    private int httpStatus = 0;
    /**
     * Assigned only on a successful parse, so after a failed call it still holds the earlier
     * call's data.
     */
    private DATA httpResponse = null;
    
	public int doGetRequest(String urlString)
    {
        return doRequest(urlString, "GET", true, null, null, true);
    }
	
	public int doGetRequestNoAuth(String urlString, boolean secure)
    {
        return doRequest(urlString, "GET", false, null, null, true);
    }
	
	public int doDeleteRequest(String urlString)
    {
        return doRequest(urlString, "DELETE", true, null, null, true);
    }
    
    public int doPostRequest(String urlString)
    {
        return doRequest(urlString, "POST", true, null, null, true);
    }
    
    public int doPostRequest(String urlString, String content)
    {
        return doRequest(urlString, "POST", true, null, content, true);
    }
	
	/**
	 * Form POST without token auth; Headers.of takes alternating names and values, such as
	 * {"Accept", "application/json"}.
	 */
	public int doPostRequestNoAuth(String url, String[] headers, FormBody formBody) {
		Response response = null;
		try {
	        Request.Builder requestBuilder = new Request.Builder()
	                .url(url)
	                .headers(Headers.of(headers))
	                .post(formBody);

			// Builds a default client when injection did not set one, and keeps it for later
			// calls.
			if (okHttpClient == null) {
				okHttpClient = new OkHttpClient.Builder()
						.build();
			}

			Call call = okHttpClient.newCall(requestBuilder.build());
			response = call.execute();

			handleHttpResponse(response);
			
		} catch (IOException e) {
			handleTransportException("POST", e);
		} finally {
			Util.closeQuietly(response);
		}
		
		return httpStatus;
    }
    
    /**
     * contentType defaults to JSON; a null body sends no request body, or an empty one for POST.
     */
    private int doRequest(String urlString, String method, boolean useTokenAuth, String contentType, String body, boolean retry)
    {
    	if (contentType == null) {
    		contentType = "application/json";
    	}
    	
    	Response response = null;
    	
    	try {
    	    URL url = new URL(urlString);
        	RequestBody requestBody = null;
    	    if(body != null) {
    	    	// A null body on POST still sends a zero-length body with no content type, because
    	    	// OkHttp refuses a POST without a request body.
    	    	requestBody = RequestBody.create(MediaType.parse(contentType), body);
    	    } else if ("POST".equals(method)) {
    	    	requestBody = RequestBody.create(null, new byte[0]);
    	    }

            Request.Builder requestBuilder = new Request.Builder()
                    .url(url)
                    .method(method, requestBody);
            // addAuthentication can throw UaException, which is handled below.
            if (useTokenAuth) {
                authManager.addAuthentication(requestBuilder, AuthenticationType.USER);
            }
			
			if (okHttpClient == null) {
				okHttpClient = new OkHttpClient.Builder()
						.build();
			}

            Call call = okHttpClient.newCall(requestBuilder.build());
            response = call.execute();

            handleHttpResponse(response);

            // The nested call with retry false overwrites httpStatus and httpResponse, so the
            // value returned below is the second attempt's result; a second 401 reaches onLogout.
            if (httpStatus == 401) {
                if (retry) {
                    // Try refreshing the token.
                    authManager.refreshToken(System.nanoTime());
                    // Try again but don't bother to keep trying if it fails.
                    doRequest(urlString, method, useTokenAuth, contentType, body, false);
                }
                else {
                    authManager.onLogout();
                }
            }

        } catch (IOException e) {
            handleTransportException(method, e);
        } catch (UaException e2) {
            MmfLogger.error("Error creating request", e2);
        	// NOT_AUTHENTICATED is handled like a 401 but without a retry; any other UaException
        	// code becomes 503.
        	if (e2.getCode() == UaException.Code.NOT_AUTHENTICATED) {
        		// simulate 401 error code
        		httpStatus = 401;
        		authManager.onLogout();
        	}
        	else {
        		httpStatus = 503;
        	}
        } finally {
        	// Closes the response on every exit, including after a nested retry.
        	Util.closeQuietly(response);
        }

    	return httpStatus;
    }
    
    private void handleHttpResponse(Response response) throws IOException {
    	httpStatus = response.code();
    	// Only 200–206 count as success; a 302 or 207 body is read just for logging and
    	// httpResponse stays unchanged.
    	if (httpStatus < 200 || httpStatus > 206) {
    		InputStream in = response.body().byteStream();

    		// This is an error
    		MmfLogger.debug("request_body =" + Streams.readFully(in));
    	}
    	else {
    		InputStream in = response.body().byteStream();
    		try {
				// Any exception from parseResponse, runtime ones included, turns a 2xx reply into
				// status 500.
				httpResponse = parseResponse(new BufferedInputStream(in));
            } catch (Exception ex) {
                httpStatus = 500;
            }
    	}
    }
    
    private void handleTransportException(String method, Exception e) {
    	httpStatus = 503;
        // Logs, for example, "(GET) transport failed. java.net.SocketTimeoutException:timeout".
        MmfLogger.warn(String.format("(%s) transport failed. %s:%s", method, e.getClass().getName(), e.getMessage()));
    }
    
    public abstract DATA parseResponse(InputStream input);
    
    public DATA getHttpResponse() {
		return httpResponse;
	}
    
    public int getHttpStatus() {
		return httpStatus;
	}
    
    public boolean hasHttpResponse() {
    	return httpResponse != null;
    }

}
