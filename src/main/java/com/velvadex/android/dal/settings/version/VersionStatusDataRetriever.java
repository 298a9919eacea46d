/*
 * Fetches the version-status document from a settable URL and turns it into VersionStatusData for
 * the Retriever base class. setVersionStatusUrl has to be called before the retriever runs.
 * retrieveData then takes a new StatusDataServerRequest, which sends an unauthenticated GET and
 * parses the body through StatusDataWrapper. Status codes are passed to the base class through
 * setStatus.
 */
package com.velvadex.android.dal.settings.version;

import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.ServerRequest;
import com.velvadex.android.dal.api3.Response31;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.InvalidParameterException;

import javax.inject.Inject;
import javax.inject.Provider;

public class VersionStatusDataRetriever extends
		Retriever<Void, VersionStatusData, VersionStatusManager.VersionStatusDataCallback> {
	private String versionStatusUrl;

	public void setVersionStatusUrl(String versionStatusUrl) {
		this.versionStatusUrl = versionStatusUrl;
	}

	@Inject
	Provider<StatusDataServerRequest> stausStatusDataServerRequestProvider;

	@Override
	protected VersionStatusData retrieveData(Void data) {
		// Stays null unless the server call returns a wrapper that holds data.
		VersionStatusData response = null;
		StatusDataWrapper wrapper = retrieveDataFromServer();
		if (wrapper != null && wrapper.getData() != null) {
			response = wrapper.getData();
		}

		return response;
	}

	protected StatusDataWrapper retrieveDataFromServer() {
		StatusDataWrapper wrapper = null;

		try {
			// A new request is taken from the provider on each call, so no request state is shared
			// between fetches.
			StatusDataServerRequest request = stausStatusDataServerRequestProvider.get();
			int status = request.doGetRequestNoAuth(versionStatusUrl, false);
			wrapper = request.getHttpResponse();

			// With HTTP 200, a result status in the body replaces the HTTP code. A negative result
			// drops the wrapper, so retrieveData returns null, but setStatus still receives the
			// negative value. Codes other than 200 do not call setStatus here.
			if (wrapper != null) {
				if (status == HttpURLConnection.HTTP_OK) {
					if (wrapper.getResultStatus() != null) {
						status = wrapper.getResultStatus();
						if (status < 0) {
							wrapper = null;
						}
					}
					setStatus(status);
				}
			}
		} catch (InvalidParameterException invalidParameterExcpeiton) {
			// The wrapper is still null when this exception arrives, so the caller gets null
			// together with status 400.
			setStatus(HttpURLConnection.HTTP_BAD_REQUEST);
		}

		return wrapper;
	}

	protected static class StatusDataWrapper extends Response31<VersionStatusData> {
		public static StatusDataWrapper parseData(InputStream is) {
			return Response31.fromJson(is, StatusDataWrapper.class);
		}
	}

	protected static class StatusDataServerRequest extends ServerRequest<StatusDataWrapper> {
		@Inject
		public StatusDataServerRequest() {
		}

		@Override
		public StatusDataWrapper parseResponse(InputStream is) {
			return StatusDataWrapper.parseData(is);
		}
	}

}
