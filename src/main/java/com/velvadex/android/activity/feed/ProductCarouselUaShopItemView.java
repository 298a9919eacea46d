/*
 * Carousel card that opens a fixed deep-link URI through a view intent and logs a product-carousel
 * event labelled for the shop app, but only once the launch succeeds.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.qualifier.ForActivity;

import javax.inject.Inject;

public class ProductCarouselUaShopItemView extends ProductCarouselShopNowItemView {

    private static final String UA_DEEPLINK = "uashop://app/tab_bar/explore";

    /**
     * The injection binding builds this view with the activity-qualified context, then fills the
     * inherited analytics field through the supertype binding.
     */
    @Inject
    public ProductCarouselUaShopItemView(@ForActivity Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(){
        return R.layout.product_carousel_shop_item;
    }

    @Override
    protected Intent getIntent(){
        return new Intent(Intent.ACTION_VIEW).setData(Uri.parse(UA_DEEPLINK));
    }

    @Override
    protected void trackEvent() {
        analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.PRODUCT_CAROUSEL,
                "See More Button Selected", "Shop App");
    }
}
