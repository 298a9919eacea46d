package com.velvadex.android.analytics;

import static com.velvadex.android.analytics.AnalyticsManager.mapOf;

import android.content.Context;

import com.velvadex.android.analytics.event.EcommCartEvent;
import com.velvadex.android.analytics.event.EcommCheckoutEvent;
import com.velvadex.android.analytics.event.EcommClickEvent;
import com.velvadex.android.analytics.event.EcommPromoEvent;
import com.velvadex.android.analytics.event.EcommPurchaseEvent;
import com.velvadex.android.analytics.event.EcommViewEvent;
import com.velvadex.android.common.AnalyticsCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumProductHelper;
import com.velvadex.android.premium.PremiumProductItem;

import io.uacf.clientevents.sdk.UacfClientEventsSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Analytics manager for tracking ecommerce events
 *
 */
@Singleton
public class EcommManager {

    /**
     * Prefix for log lines written from the background runnable.
     */
    private static final String TAG = "EcommManager";

    private static final String EVENT_KEY = "event";
    private static final String ECOMM_KEY = "ecommerce";
    private static final String PROMO_VIEW_KEY = "promoView";
    /**
     * The promo click event name is hyphenated while the promo view name is camel case; the
     * payload key for clicks is "promoClick", not this constant.
     */
    private static final String PROMO_CLICK_KEY = "promo-click";
    private static final String PRODUCT_VIEW_KEY = "product-view";
    private static final String ADD_TO_CART_KEY = "add-to-cart";
    private static final String PRECHECKOUT_KEY = "checkout-step-1";
    private static final String CHECKOUT_KEY = "checkout-step-2";
    private static final String PURCHASE_KEY = "purchase";

    /**
     * Executor service that will run tasks on a background thread.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    @ForApplication
    @Inject
    Context context;

    @Inject
    PremiumProductHelper premiumProductHelper;

    @Inject
    EventBus eventBus;

    @Inject
    AnalyticsCache analyticsCache;

    @Inject
    UacfClientEventsSdk clientEventsSdk;

    @Inject
    public EcommManager() {
    }

    /**
     * This method is used to generate ecommerce promotion impressions
     * @param id the id of the promotion
     * @param name the name of the promotion
     */
    public void impression(String id, String name) {
        List<Object> promoItems = new ArrayList<>();
        // The promotion list holds exactly one entry per call.
        promoItems.add(mapOf("id", id, "name", name));

        // The event-bus post happens at once, usually before the executor has pushed the payload.
        executor.execute(push(mapOf(EVENT_KEY, PROMO_VIEW_KEY, ECOMM_KEY, mapOf(PROMO_VIEW_KEY, mapOf("promotions", promoItems)))));
        eventBus.postAsync(new EcommPromoEvent());
    }

    /**
     * This method is used to generate ecommerce promotion clicks
     * @param name the name of the promotion
     */
    public void click(String name) {
        List<Object> promoItems = new ArrayList<>();
        promoItems.add(mapOf("name", name));

        executor.execute(push(mapOf(EVENT_KEY, PROMO_CLICK_KEY, ECOMM_KEY, mapOf("promoClick", mapOf("promotions", promoItems)))));
        eventBus.postAsync(new EcommClickEvent());
    }

    /**
     * This method is used to generate ecommerce view events
     * @param items array of PremiumProductItems that are being viewed
     */
    public void view(PremiumProductItem... items) {
        List<Object> viewItems = new ArrayList<>();
        // An empty items array still pushes an event with an empty product list.
        for (PremiumProductItem item : items) {
            // Price arrives in micros as a string: "4990000" / 1000000 gives 4.99. A non-numeric
            // string throws NumberFormatException on the caller thread, before anything is queued.
            viewItems.add(mapOf("name", item.getDisplayName(), "id", item.getSku(), "price", String.valueOf(Double.parseDouble(item.getPriceInMicros()) / 1000000), "variant", item.getType()));
        }

        executor.execute(push(mapOf(EVENT_KEY, PRODUCT_VIEW_KEY, ECOMM_KEY, mapOf("detail", mapOf("products", viewItems)))));
        eventBus.postAsync(new EcommViewEvent());
    }

    /**
     * This method is used to generate ecommerce add to cart events
     * @param items array of PremiumProductItems that being added to the cart
     */
    public void cart(PremiumProductItem... items) {
        List<Object> cartItems = new ArrayList<>();
        for (PremiumProductItem item : items) {
            cartItems.add(mapOf("name", item.getDisplayName(), "id", item.getSku(), "price", String.valueOf(Double.parseDouble(item.getPriceInMicros()) / 1000000), "variant", item.getType()));
        }

        executor.execute(push(mapOf(EVENT_KEY, ADD_TO_CART_KEY, ECOMM_KEY, mapOf("add", mapOf("products", cartItems)))));
        eventBus.postAsync(new EcommCartEvent());
    }

    /**
     * This method is used to generate ecommerce precheckout events (step 1)
     * @param items array of PremiumProductItems that are being pre checked out
     */
    public void precheckout(PremiumProductItem... items) {
        List<Object> checkoutItems = new ArrayList<>();
        for (PremiumProductItem item : items) {
            checkoutItems.add(mapOf("name", item.getDisplayName(), "id", item.getSku(), "price", String.valueOf(Double.parseDouble(item.getPriceInMicros()) / 1000000), "variant", item.getType()));
        }

        // Step 1 is recorded both in the payload's actionField and in the bus event; keep the two
        // numbers equal.
        executor.execute(push(mapOf(EVENT_KEY, PRECHECKOUT_KEY, ECOMM_KEY, mapOf("checkout", mapOf("actionField", mapOf("step", 1), "products", checkoutItems)))));
        eventBus.postAsync(new EcommCheckoutEvent(1));
    }

    /**
     * This method is used to generate ecommerce checkout events (step 2)
     * @param items array of PremiumProductItems that are being checked out
     */
    public void checkout(PremiumProductItem... items) {
        List<Object> checkoutItems = new ArrayList<>();
        for (PremiumProductItem item : items) {
            checkoutItems.add(mapOf("name", item.getDisplayName(), "id", item.getSku(), "price", String.valueOf(Double.parseDouble(item.getPriceInMicros()) / 1000000), "variant", item.getType()));
        }

        // Step 2 here must match the CHECKOUT_KEY step suffix and the bus event.
        executor.execute(push(mapOf(EVENT_KEY, CHECKOUT_KEY, ECOMM_KEY, mapOf("checkout", mapOf("actionField", mapOf("step", 2), "products", checkoutItems)))));
        eventBus.postAsync(new EcommCheckoutEvent(2));
    }

    /**
     * This method is used to generate ecommerce purchase events
     * @param transactionId an id representing the transaction
     * @param items array of PremiumProductItems that are being purchased
     */
    public void purchase(String transactionId, PremiumProductItem... items) {
        List<Object> purchaseItems = new ArrayList<>();
        // Revenue is the plain sum of unit prices, one per item, with no quantity; for 4.99 and
        // 9.99 it is about 14.98, possibly with a double rounding tail in its string form.
        double totalRevenue = 0.0;
        double price;
        for (PremiumProductItem item : items) {
            price = Double.parseDouble(item.getPriceInMicros()) / 1000000;
            purchaseItems.add(mapOf("name", item.getDisplayName(), "id", item.getSku(), "price", String.valueOf(price), "variant", item.getType()));
            totalRevenue += price;
        }

        executor.execute(push(mapOf(EVENT_KEY, PURCHASE_KEY, ECOMM_KEY,
                mapOf(PURCHASE_KEY,
                mapOf("actionField", mapOf("id", transactionId,
                                "revenue", String.valueOf(totalRevenue),
                                "tax", "0.00",
                                "shipping", "0.00"),
                        "products", purchaseItems)))));
        eventBus.postAsync(new EcommPurchaseEvent());
    }

    /**
     * Helper method used to create a runnable representation of the push call so it can be executed
     * on the executor service.
     * @param map map representing the ecomm payload
     * @return a runnable that reports the ecomm payload
     */
    private Runnable push(final Map<String, Object> map) {
        // The map is captured by reference and read later on the executor thread, so callers must
        // not change it after the call.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception is caught so one failed push does not stop later tasks on the
                    // single executor thread; the cache is skipped if the SDK call throws.
                    clientEventsSdk.reportEvent(ECOMM_KEY, map);
                    analyticsCache.addClientEvent(ECOMM_KEY, ECOMM_KEY, map);
                    MmfLogger.debug(TAG + " data=" + map.toString());
                } catch (Exception e) {
                    MmfLogger.error(TAG + " unable to push ecomm event to data layer", e);
                }
            }
        };

        return r;
    }
}
