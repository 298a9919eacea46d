package com.fennora.core.mock.interceptor.simple;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An OkHttp interceptor that answers registered requests (matched by method and path pattern)
 * with registered responses, in turn, instead of sending them. Requests that match nothing go to
 * the network as usual; with nothing registered it does nothing.
 */
public final class SimpleRequestInterceptor implements Interceptor {

	private final Map<SimpleInterceptorRequest, SimpleInterceptorResponseList> mocks =
			new LinkedHashMap<SimpleInterceptorRequest, SimpleInterceptorResponseList>();

	public synchronized SimpleRequestInterceptor add(SimpleInterceptorRequest request, SimpleInterceptorResponse... responses) {
		final List<SimpleInterceptorResponse> list = new ArrayList<SimpleInterceptorResponse>();
		for (SimpleInterceptorResponse response : responses) {
			list.add(response);
		}
		mocks.put(request, new SimpleInterceptorResponseList(list));
		return this;
	}

	public synchronized void clear() {
		mocks.clear();
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		final Request request = chain.request();
		final SimpleInterceptorResponse mock = find(request);
		if (mock == null) {
			return chain.proceed(request);
		}
		return new Response.Builder()
				.request(request)
				.protocol(Protocol.HTTP_1_1)
				.code(mock.getCode())
				.message("mock")
				.body(ResponseBody.create(MediaType.parse(mock.getContentType()), mock.getBody() != null ? mock.getBody() : ""))
				.build();
	}

	private synchronized SimpleInterceptorResponse find(Request request) {
		for (Map.Entry<SimpleInterceptorRequest, SimpleInterceptorResponseList> entry : mocks.entrySet()) {
			final SimpleInterceptorRequest candidate = entry.getKey();
			if (candidate.getMethod() != null && !candidate.getMethod().equalsIgnoreCase(request.method())) {
				continue;
			}
			if (candidate.getUriPathPattern().matcher(request.url().encodedPath()).matches()) {
				return entry.getValue().next();
			}
		}
		return null;
	}
}
