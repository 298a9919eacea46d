/*
 * Runs one synchronous premium status check. It reads the current user, takes a request from the
 * provider, sends a GET to the composed status URL and passes the premium and ad-free flags to
 * PremiumManager. The request object holds its parsed reply, which is read with getHttpResponse
 * after doGetRequest returns. A non-2xx status or missing data ends the call with only a warning
 * logged.
 */
package com.velvadex.android.auth.login.premiumstatus;

import com.google.gson.annotations.SerializedName;
import com.velvadex.android.api.LegacyApiHelper;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ServerRequest;
import com.velvadex.android.dal.api3.Response31;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.premium.user.UserManager;

import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Asks the server whether the signed-in user is premium and ad-free, and hands the answer to
 * PremiumManager. Blocking: run it off the main thread. When the call fails the stored status
 * stays as it was.
 */
public class CheckPremiumStatusProcess {
    private static final String URL_PATH = "store/in_app/status";

    @Inject UserManager userManager;
    @Inject LegacyApiHelper legacyApiHelper;
    @Inject PremiumManager premiumManager;
    @Inject Provider<PremiumStatusRequest> premiumStatusRequestProvider;

    @Inject
    public CheckPremiumStatusProcess() {
    }

    public void process() {
        // Both checks guard the getId call below; with no user, nothing is sent.
        if (!userManager.hasCurrentUser() || userManager.getCurrentUserRef() == null) {
            return;
        }
        // The id is taken before the blocking request, so the answer is filed under the user who
        // was current when it was asked, even if the current user changes meanwhile.
        String userId = userManager.getCurrentUserRef().getId();
        PremiumStatusRequest request = premiumStatusRequestProvider.get();
        int status = request.doGetRequest(legacyApiHelper.composeUrlMobile(URL_PATH, null));
        PremiumStatusResponse response = request.getHttpResponse();
        // Only 200 through 299 count as success; even a 204 with no body still fails on the null
        // data check.
        if (status < 200 || status >= 300 || response == null || response.getData() == null) {
            MmfLogger.warn("CheckPremiumStatusProcess failed. status=" + status);
            return;
        }
        PremiumStatus premiumStatus = response.getData();
        premiumManager.onServerStatus(userId, premiumStatus.premium, premiumStatus.adFree);
    }

    /**
     * parseResponse hands the body to Response31.fromJson, so the data object is bound into
     * PremiumStatus.
     */
    public static class PremiumStatusRequest extends ServerRequest<PremiumStatusResponse> {
        @Inject
        public PremiumStatusRequest() {
        }

        @Override
        public PremiumStatusResponse parseResponse(InputStream input) {
            return Response31.fromJson(input, PremiumStatusResponse.class);
        }
    }

    public static class PremiumStatusResponse extends Response31<PremiumStatus> {
    }

    /**
     * Primitive booleans, so a key missing from the data reads false.
     */
    static class PremiumStatus {
        @SerializedName("premium")
        boolean premium;

        @SerializedName("ad_free")
        boolean adFree;
    }
}
