/*
 * Immutable record of one store purchase together with the product item it was made for, all set
 * once in the constructor. toString returns the store's raw purchase data rather than a
 * description. Concatenating or logging the object therefore yields that data word for word.
 */
package com.velvadex.android.premium.google;

import com.velvadex.android.premium.PremiumProductItem;

/**
 * A purchase as the app store reported it: order id, sku, purchase time, purchase token and the
 * store's original purchase data, which is sent to the server as the receipt.
 */
public class GooglePurchase {
    private final PremiumProductItem productItem;
    private final String orderId;
    private final String sku;
    /**
     * Kept as the long value passed in; no unit conversion is done here.
     */
    private final long purchaseTime;
    private final String token;
    private final String originalJson;

    public GooglePurchase(PremiumProductItem productItem, String orderId, String sku, long purchaseTime,
                          String token, String originalJson) {
        this.productItem = productItem;
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseTime = purchaseTime;
        this.token = token;
        this.originalJson = originalJson;
    }

    public PremiumProductItem getProductItem() {
        return productItem;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getToken() {
        return token;
    }

    /**
     * The store's purchase data, unchanged.
     */
    @Override
    public String toString() {
        return originalJson;
    }
}
