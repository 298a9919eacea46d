/*
 * Holds a product list that nothing in this class ever fills, so getProducts always returns an
 * empty, read-only view. The id passed to setCustomProductId is only stored.
 */
package com.velvadex.android.premium;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows which premium products the upgrade screen offers. A deep link may name a custom product
 * id to be offered instead of the standard ones.
 * This build has no app store to buy from: no store lists products, so none is offered and nothing
 * can be bought; premium status still comes only from the server.
 */
@Singleton
public class PremiumProductHelper {
    private String customProductId;
    private final List<PremiumProductItem> products = new ArrayList<>();

    @Inject
    public PremiumProductHelper() {
    }

    public void setCustomProductId(String customProductId) {
        this.customProductId = customProductId;
    }

    /**
     * @return the products the store offers; empty, since no store answers in this build.
     */
    public List<PremiumProductItem> getProducts() {
        // The unmodifiable view stops callers from adding to the list, while still showing the
        // internal list as it is.
        return Collections.unmodifiableList(products);
    }
}
