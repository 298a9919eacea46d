/*
 * Uploads a purchase receipt to the server's in-app receipt endpoint and records whether the
 * upload succeeded. Callers call setPurchase first to copy the purchase details into fields. The
 * Retriever base then calls retrieveData, which composes the URL, builds form parameters with
 * getParams, posts them through a fresh EmptyRequest31 and stores the HTTP status through
 * setStatus. didUpload then reports the result. The Context, AppConfig, helper and provider fields
 * are filled by the inject adapter before use.
 */
package com.velvadex.android.dal.user;

import android.content.Context;

import com.velvadex.android.api.LegacyApiHelper;
import com.velvadex.android.api.MMFAPIParameters;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ResponseCallback;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.api3.EmptyRequest31;
import com.velvadex.android.premium.PremiumProductItem;
import com.velvadex.android.premium.google.GooglePurchase;

import java.security.InvalidParameterException;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class PremiumRetriever extends Retriever<Void, Void, PremiumRetriever.PremiumCallback> {

    private static final String TAG = "PremiumRetriever - ";
    /**
     * This code is used in two ways: it stands in for the status when the parameters are rejected,
     * and it is the one value that didUpload treats as failure.
     */
    private static final int BAD_RESPONSE_CODE = 400;
    private static final String URL_PATH = "store/in_app/receipt";

    @ForApplication
    @Inject
    protected Context context;

    @Inject
    protected AppConfig appConfig;

    @Inject
    protected LegacyApiHelper legacyApiHelper;

    private String token;
    private String subscriptionId;
    private PremiumProductItem productItem;
    private double startDate;
    private String orderId;
    private String receipt;

    private boolean didUpload;

    @Inject
    protected Provider<EmptyRequest31> emptyRequest31Provider;


    public PremiumRetriever() {
        super();
    }

    /**
     * This must run before retrieveData, since getParams reads every field set here. The product
     * item must be non-null, because getParams calls getParameterName on it.
     */
    public void setPurchase(final GooglePurchase purchase) {
        token = purchase.getToken();
        subscriptionId = purchase.getSku();
        productItem = purchase.getProductItem();
        startDate = purchase.getPurchaseTime();
        orderId = purchase.getOrderId();
        receipt = purchase.toString();
    }

    @Override
    protected Void retrieveData(final Void emptyInput) {
        MmfLogger.info(TAG + "starting purchase upload...");

        MmfLogger.debug(TAG + "created content...");
        int responseCode;
        String uploadUrl;
        try {
            // Any exception while composing the URL ends the upload. No status is set, and
            // didUpload keeps its earlier value, which is false on a new instance.
            uploadUrl = legacyApiHelper.composeUrlMobile(URL_PATH, null);
        } catch (Exception e) {
            MmfLogger.info(TAG + "error creating url. purchase not uploaded");
            return null;
        }

        try{
            // Each upload gets its own request object from the provider.
            EmptyRequest31 request = emptyRequest31Provider.get();
            request.doPostRequest(uploadUrl, LegacyApiHelper.composeFormEncodedParams(getParams()));
            responseCode = request.getHttpStatus();
        } catch (final InvalidParameterException e) {
            responseCode = BAD_RESPONSE_CODE;
            MmfLogger.warn(TAG + "invalid params. purchase not uploaded", e);
        }

        setStatus(responseCode);

        // Only a status of 400 counts as a failure. For example, a status of 200 or 500 sets
        // didUpload to true.
        didUpload = responseCode != BAD_RESPONSE_CODE;
        return null;
    }

    private Map<String, String> getParams() {
        final MMFAPIParameters params = new MMFAPIParameters();
        params.put("package_name", context.getPackageName());
        params.put("token", token);
        params.put("subscription_id", subscriptionId);
        params.put("subscription_type", productItem.getParameterName());
        params.put("subscription_start_date", startDate);
        params.put("subscription_order_id", orderId);
        // The sandbox flag follows the app's debug setting.
        params.put("sandbox", appConfig.isDebug());
        params.put("subscription_receipt", receipt);
        return params.getParameters();
    }

    public boolean didUpload() {
        return didUpload;
    }

    public interface PremiumCallback extends ResponseCallback<Void> { }
}
