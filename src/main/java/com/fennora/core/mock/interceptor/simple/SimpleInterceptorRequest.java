/*
 * Carries one request an interceptor can match: method, query, body and a URL path that is
 * normalised to start with "/" and compiled as a regex.
 */
package com.fennora.core.mock.interceptor.simple;

import java.net.URL;
import java.util.regex.Pattern;

public final class SimpleInterceptorRequest {
	private String method;
	private String urlPath;
	private String query;
	private String body;
	private Pattern uriPathPattern;
	
	public SimpleInterceptorRequest(String method, String urlPath, String query, String body) {
		this.method = method;
		
		this.query = query;
		this.body = body;
		
		this.urlPath = (urlPath.startsWith("/") ? "" : "/") + urlPath;
		try {
			final URL url = new URL(urlPath);
			this.urlPath = url.getPath();
		}
		catch (Exception ignore) {
		}
		
		// The path is used as a regular expression, so regex metacharacters in it act as pattern
		// syntax, and matching ignores case.
		this.uriPathPattern = Pattern.compile(this.urlPath, Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	}
	
	public String getMethod() {
		return method;
	}
	
	public String getUrlPath() {
		return urlPath;
	}
	
	public String getQuery() {
		return query;
	}
	
	public String getBody() {
		return body;
	}
	
	public Pattern getUriPathPattern() {
		return uriPathPattern;
	}
}
