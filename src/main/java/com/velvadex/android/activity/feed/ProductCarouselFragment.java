/*
 * Shows one product's detail screen: name, category, color count, prices and a swipeable image
 * pager, with a button that opens the product's store URL. The product travels as a Parcelable in
 * the fragment arguments built by createArgs, and onCreateViewSafe reads it back, fills the views
 * and builds a ProductPagerAdapter with one slide per image URL. The injected CurrencyFormat,
 * PackageFeatures, AnalyticsManager and ImageCache must be set before the view is created, because
 * onCreateViewSafe and the button listener use them. The button label depends on whether the shop
 * app is installed, but a click always launches a view intent for the store URL and then records
 * an analytics event.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.CurrencyFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.PackageFeatures;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.CircularPageIndicator;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.activitystory.object.PriceRange;
import com.ua.zenvenix.activitystory.object.Product;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProductCarouselFragment extends BaseFragment
{
    @Inject CurrencyFormat currencyFormat;
    @Inject PackageFeatures packageFeatures;
    @Inject AnalyticsManager analyticsManager;

    private static final String PRODUCT_KEY = "product_key";
    private Product product;
    private ViewPager viewPager;
    @Inject @ForActivity ImageCache imageCache;

    /**
     * Screen key reported to analytics; it differs from the list view key that the feed item
     * tracks.
     */
    @Override public String getAnalyticsKey(){ return "Product_Carousel_Product_Details"; }

    /**
     * Stores the product under PRODUCT_KEY; the fragment must receive this bundle as its
     * arguments, because onCreateViewSafe reads the product back from the same key.
     */
    public static Bundle createArgs(Product product)
    {
        Bundle args = new Bundle();
        args.putParcelable(ProductCarouselFragment.PRODUCT_KEY, product);
        return args;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_carousel_fragment, container, false);
        getHostActivity().setContentTitle(R.string.product_carousel_title);

        if (getArguments() != null)
        {
            product = getArguments().getParcelable(PRODUCT_KEY);
        }

        Button seeOnUaButton = (Button) view.findViewById(R.id.shopUaButton);
        seeOnUaButton.setOnClickListener(new MyOnSeeOnUaClickListener());

        TextView productName = (TextView) view.findViewById(R.id.product_name);
        TextView productCategory = (TextView) view.findViewById(R.id.product_category);
        TextView productBasePrice = (TextView) view.findViewById(R.id.product_price);
        TextView productMsrp = (TextView) view.findViewById(R.id.product_msrp);
        TextView availableColors = (TextView) view.findViewById(R.id.available_colors_text);

        productName.setText(product.getName());
        productCategory.setText(product.getCategory());

        // The color count is passed twice: once to choose the plural form and once as the format
        // argument, so 1 selects the singular string and 3 selects the plural with 3 filled in.
        availableColors.setText(getContext().getResources().getQuantityString(R.plurals.product_available_color, product.getColorCount(), product.getColorCount()));

        PriceRange priceRange = product.getPriceRange();

        double msrpMax = priceRange.getMsrp().getMax();
        double priceMax = priceRange.getBase().getMax();

        // The MSRP is shown, struck through, only when it is greater than the selling price. For
        // example, an MSRP max of 80.0 against a base max of 60.0 shows 80 crossed out next to 60,
        // while equal values hide the MSRP line. Only the maximum of each range is compared and
        // displayed.
        if (msrpMax > priceMax)
        {
            productMsrp.setVisibility(View.VISIBLE);
            productMsrp.setText(currencyFormat.format(msrpMax));
            // ORs in the strike-through flag so the paint flags already on the view are kept.
            productMsrp.setPaintFlags(productMsrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else
            productMsrp.setVisibility(View.GONE);

        productBasePrice.setText(currencyFormat.format(priceMax));

        viewPager = (ViewPager)view.findViewById(R.id.productImagePager);

        // The offscreen limit equals the image count, so once a slide's view has been created the
        // pager keeps it instead of destroying and re-inflating it during swipes.
        viewPager.setOffscreenPageLimit(product.getImageUrls().size());
        ProductPagerAdapter sliderPagerAdapter = new ProductPagerAdapter(getContext(), imageCache);
        sliderPagerAdapter.setData(createSlides(product.getImageUrls()));
        viewPager.setAdapter(sliderPagerAdapter);

        CircularPageIndicator circlePageIndicator = (CircularPageIndicator) view.findViewById(R.id.indicator);
        // The indicator is optional in the layout; without it, the pager still works but gets no
        // dots and no page-change listener.
        if (circlePageIndicator != null) {
            circlePageIndicator.setUiPageViewController(viewPager, R.drawable.selected_product_page_dot, R.drawable.unselected_product_page_dot);
            viewPager.addOnPageChangeListener(new IndicatorPageChangeListener());
        }

        // Only the label changes here; the click handler below behaves the same either way.
        if (packageFeatures.isShopAppInstalled()) {
            seeOnUaButton.setText(R.string.see_at_app);
        } else {
            seeOnUaButton.setText(R.string.see_on_ua);
        }

        return view;
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstance) {
        getHostActivity().setContentTitle(R.string.product_carousel_title);
        // Resizes the window for the soft keyboard and keeps the keyboard hidden when this screen
        // opens.
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if(getHostActivity().getSupportActionBar() != null)
            getHostActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.close_on_white);
    }

    /**
     * Wraps each URL in a ProductSlide in the same order, so page i shows image URL i; an empty
     * list gives a pager with no pages.
     */
    private List<ProductSlide> createSlides(List<String> urls) {
        List<ProductSlide> slidesList = new ArrayList<>();
        for (String imageUrl : urls)
        {
            ProductSlide productSlider = new ProductSlide(imageUrl);
            slidesList.add(productSlider);
        }

        return slidesList;
    }

    private class MyOnSeeOnUaClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            showUaSite();
            // The event is recorded after the intent has been started and is tagged with the
            // product name.
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.PRODUCT_CAROUSEL_DETAILS, "See More Button Selected", product.getName());
        }
    }

    private void showUaSite() {
        String url = product.getStoreUrl();
        // ACTION_VIEW with the parsed store URL lets the system choose which installed app handles
        // it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        getHostActivity().startActivity(intent);
    }

    private class ProductSlide {
        private String imageUrl;

        private ProductSlide(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * Static, so it keeps no reference to the fragment and gets its context and image cache
     * through the constructor. Each page's inflated view also serves as its key object, which is
     * why isViewFromObject compares by identity.
     */
    private static class ProductPagerAdapter extends PagerAdapter
    {
        private final List<ProductSlide> slides;
        private Context context;
        private ImageCache imageCache;

        private ProductPagerAdapter(Context context, ImageCache imageCache) {
            this.context = context;
            this.imageCache = imageCache;
            slides = new ArrayList<>();
        }

        @Override
        public int getCount()
        {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            final ProductSlide slide = slides.get(position);
            final LayoutInflater inflater = LayoutInflater.from(context);

            View newView = inflater.inflate(R.layout.product_carousel_slider_item, container, false);
            ImageView sliderImage = (ImageView)newView.findViewById(R.id.slider_image);

            imageCache.loadImage(sliderImage, slide.imageUrl);
            container.addView(newView);

            return newView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            LinearLayout layout = (LinearLayout) object;
            // Removes the page view that instantiateItem returned as the key for this position.
            container.removeView(layout);
        }

        /**
         * Appends to the current slides and notifies the pager so that it reads getCount again;
         * the fragment calls this once, before setting the adapter.
         */
        public void setData(List<ProductSlide> introSlides)
        {
            slides.addAll(introSlides);
            notifyDataSetChanged();
        }
    }

    /**
     * Registered only when the indicator is present; of its three callbacks, only onPageSelected
     * acts.
     */
    private class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Do Nothing
        }

        @Override
        public void onPageSelected(int position)
        {
            ProductCarouselFragment.this.viewPager.setCurrentItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Do Nothing
        }
    }
}
