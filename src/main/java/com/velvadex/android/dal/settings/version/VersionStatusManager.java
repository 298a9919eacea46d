/*
 * Starts version-status lookups. Each getVersionData call takes a new retriever, sets its URL and
 * callback before execute, and returns that retriever to the caller.
 */
package com.velvadex.android.dal.settings.version;

import com.velvadex.android.dal.ResponseCallback;
import com.velvadex.android.dal.Retriever;

import javax.inject.Inject;
import javax.inject.Provider;

public class VersionStatusManager {
	@Inject
	Provider<VersionStatusDataRetriever> versionStatusDataRetrieverProvider;

	public Retriever<?, ?, ?> getVersionData(String versionStatusUrl, VersionStatusDataCallback callback) {
		VersionStatusDataRetriever retriever = versionStatusDataRetrieverProvider.get();
		retriever.setVersionStatusUrl(versionStatusUrl);
		retriever.setCallback(callback);
		retriever.execute();

		return retriever;
	}

	/**
	 * Callback for VersionStatusData results that adds nothing to ResponseCallback.
	 */
	public interface VersionStatusDataCallback extends ResponseCallback<VersionStatusData> {
	}

}
