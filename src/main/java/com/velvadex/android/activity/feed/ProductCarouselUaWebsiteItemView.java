/*
 * Carousel card that opens a fixed web address with a view intent, normally in a browser, and logs
 * a product-carousel event labelled as the website once the launch succeeds.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.qualifier.ForActivity;

import javax.inject.Inject;

public class ProductCarouselUaWebsiteItemView extends ProductCarouselShopNowItemView {

    private static final String UA_SITE = "http://www.brand-site.example";

    /**
     * The injection binding builds this view from the activity-qualified context; the inherited
     * analytics field is injected only after this constructor returns.
     */
    @Inject
    public ProductCarouselUaWebsiteItemView(@ForActivity Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(){
        return R.layout.product_carousel_website_item;
    }

    @Override
    protected Intent getIntent(){
        return new Intent(Intent.ACTION_VIEW).setData(Uri.parse(UA_SITE));
    }

    @Override
    protected void trackEvent() {
        analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.PRODUCT_CAROUSEL,
                "See More Button Selected", "Website");
    }
}
