/*
 * Immutable holder of five strings, set once in the constructor and returned as given with no
 * checks, so any of them may be null. The price stays text, and a caller must parse it. A micros
 * amount divided by 1,000,000 gives currency units, so "4990000" is 4.99.
 */
package com.velvadex.android.premium;

/**
 * One premium subscription offered in the store: its store sku, the name shown, the price as
 * reported by the store (in micros of the currency, as text), its type (e.g. "subscription") and
 * the subscription_type name the server knows it by.
 */
public class PremiumProductItem {
    private final String sku;
    private final String displayName;
    private final String priceInMicros;
    private final String type;
    private final String parameterName;

    public PremiumProductItem(String sku, String displayName, String priceInMicros, String type, String parameterName) {
        this.sku = sku;
        this.displayName = displayName;
        this.priceInMicros = priceInMicros;
        this.type = type;
        this.parameterName = parameterName;
    }

    public String getSku() {
        return sku;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPriceInMicros() {
        return priceInMicros;
    }

    public String getType() {
        return type;
    }

    public String getParameterName() {
        return parameterName;
    }
}
