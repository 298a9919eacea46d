package com.fennora.core.mock.interceptor.simple;

/**
 * One canned answer of a {@link SimpleRequestInterceptor}: status code and body.
 */
public final class SimpleInterceptorResponse {
	private final int code;
	private final String body;
	private final String contentType;

	public SimpleInterceptorResponse(int code, String body) {
		this(code, body, "application/json");
	}

	public SimpleInterceptorResponse(int code, String body, String contentType) {
		this.code = code;
		this.body = body;
		this.contentType = contentType;
	}

	public int getCode() {
		return code;
	}

	public String getBody() {
		return body;
	}

	public String getContentType() {
		return contentType;
	}
}
