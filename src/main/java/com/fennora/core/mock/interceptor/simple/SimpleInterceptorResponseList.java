/*
 * Cycles through a fixed list of responses round-robin, wrapping back to the first after the last.
 */
package com.fennora.core.mock.interceptor.simple;

import java.util.List;

public final class SimpleInterceptorResponseList {
	final List<SimpleInterceptorResponse> responses;
	
	/**
	 * Starts at -1 so the first next() returns element 0.
	 */
	int index = -1;
	public SimpleInterceptorResponseList(List<SimpleInterceptorResponse> responses) {
		this.responses = responses;
	}
	
	public SimpleInterceptorResponse next() {
		++index;
		if (index >= responses.size()) {
			index = 0;
		}
		return responses.get(index);
	}
}
