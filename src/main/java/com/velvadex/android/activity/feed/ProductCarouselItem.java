/*
 * A feed entry that shows a story's products as a row of product tiles followed by one link view,
 * and opens the product detail screen when a tile is tapped. initViewHolder casts the story object
 * to a product-carousel object and clears the holder's row. It then adds a newly provided
 * ProductCarouselItemView for each product and finally adds either the shop-app view or the
 * website view, chosen by PackageFeatures. ViewHolder owns the inflated layout and attaches an
 * OnItemClickListener to each product tile; the listener passes the product to
 * ProductCarouselFragment through createArgs and shows it in the HostActivity.
 */
package com.velvadex.android.activity.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PackageFeatures;
import com.ua.zenvenix.activitystory.ActivityStoryProductCarouselObject;
import com.ua.zenvenix.activitystory.object.Product;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class ProductCarouselItem extends FeedItem
{
    @Inject Provider<ProductCarouselItemView> productCarouselItemViewProvider;
    @Inject Provider<ProductCarouselUaShopItemView> productCarouselShopItemViewProvider;
    @Inject Provider<ProductCarouselUaWebsiteItemView> productCarouselUaWebsiteItemViewProvider;
    @Inject PackageFeatures packageFeatures;

    @Override
    @ViewType
    public int getViewType()
    {
        return 10;
    }

    @Override
    public void initViewHolder(FeedItemViewHolder viewHolder)
    {
        // The superclass call comes first; after it, this method reads the inherited story and
        // viewHolder fields.
        super.initViewHolder(viewHolder);

        ActivityStoryProductCarouselObject productCarousel = (ActivityStoryProductCarouselObject) story.getObject();

        ViewHolder holder = (ViewHolder) this.viewHolder;
        // Holders can be rebound, so clearing first stops tiles from a previously bound story from
        // staying in the row.
        holder.clearItems();

        List<Product> products = productCarousel.getProducts();

        // A null or empty product list skips straight to the link view, so the row then holds only
        // that single view.
        if (products != null && !products.isEmpty())
        {
            for (Product product : products)
            {
                // Each product gets its own view from the Provider, populated before it is added
                // to the row.
                ProductCarouselItemView itemView = productCarouselItemViewProvider.get();
                itemView.populate(product);
                holder.addViewToScrollContent(itemView, product);
            }
        }

        if (packageFeatures.isShopAppInstalled()) {
            holder.addViewToScrollContent(productCarouselShopItemViewProvider.get());
        } else {
            holder.addViewToScrollContent(productCarouselUaWebsiteItemViewProvider.get());
        }

        // The spinner is hidden only after every view has been added.
        holder.setLoadingSpinnerVisibility(false);

        analytics.trackView("Product_Carousel_Products_List");
    }

    public static class ViewHolder extends FeedItemViewHolder
    {
        private ProgressBar loadingSpinner;
        private LinearLayout scrollContent;

        public ViewHolder(ViewGroup parent)
        {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_carousel_story, parent, false));

            loadingSpinner = (ProgressBar) itemView.findViewById(R.id.loadingSpinner);
            scrollContent = (LinearLayout) itemView.findViewById(R.id.scrollContent);
        }

        public void setLoadingSpinnerVisibility(boolean isVisible)
        {
            loadingSpinner.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        public void addViewToScrollContent(View view)
        {
            scrollContent.addView(view);
        }

        /**
         * Unlike the one-argument version, this one also attaches a click listener bound to the
         * product, so link views added without a product get no listener here.
         */
        public void addViewToScrollContent(View view, Product product)
        {
            scrollContent.addView(view);
            view.setOnClickListener(new OnItemClickListener(product));
        }

        /**
         * This story type turns off the profile photo, liking and commenting.
         */
        @Override
        public boolean hasProfilePhoto()
        {
            return false;
        }

        @Override
        public boolean isLikingEnabled()
        {
            return false;
        }

        @Override
        public boolean isCommentingEnabled()
        {
            return false;
        }

        public void clearItems()
        {
            scrollContent.removeAllViews();
        }

        private final class OnItemClickListener implements View.OnClickListener
        {
            private final Product product;

            OnItemClickListener(Product product)
            {
                this.product = product;
            }

            @Override
            public void onClick(View view)
            {
                // A null product logs an error and does not open the detail screen.
                if (product != null)
                {
                    feedItem.analytics.trackGenericEvent(AnalyticsManager.EventCategory.PRODUCT_CAROUSEL, "Product Selected", product.getName());
                    ((HostActivity) context).show(ProductCarouselFragment.class, ProductCarouselFragment.createArgs(product), false);
                }
                else
                {
                    MmfLogger.error("Product cannot be null");
                }
            }
        }
    }
}
