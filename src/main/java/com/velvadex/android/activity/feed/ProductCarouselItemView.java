/*
 * A single product tile in the feed carousel. The constructor inflates the tile's layout into the
 * view itself. populate then shows the product's preview image, name, category and prices, using
 * the injected image cache and currency format. Those fields are set only after the constructor
 * returns, so populate must be called after injection, as ProductCarouselItem does with the views
 * it gets from its Provider.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.CurrencyFormat;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.activitystory.object.PriceRange;
import com.ua.zenvenix.activitystory.object.Product;

import javax.inject.Inject;

public class ProductCarouselItemView extends LinearLayout
{
    @Inject CurrencyFormat currencyFormat;

    private ImageView productImage;
    private TextView productName;
    private TextView productCategory;
    private TextView productOriginalPrice;
    private TextView productSellPrice;

    @Inject @ForActivity ImageCache imageCache;

    @Inject
    public ProductCarouselItemView(@ForActivity Context context)
    {
        super(context);

        // Inflating with attachToRoot true puts the layout's children directly into this
        // LinearLayout, which is why the findViewById calls below can find them.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.product_carousel_item, this, true);

        productImage = (ImageView) findViewById(R.id.product_image);
        productName = (TextView) findViewById(R.id.product_name);
        productCategory = (TextView) findViewById(R.id.product_category);
        productOriginalPrice = (TextView) findViewById(R.id.product_original_price);
        productSellPrice = (TextView) findViewById(R.id.product_sell_price);
    }

    public void populate(Product product)
    {
        imageCache.loadImage(productImage, product.getPreviewImageUrl());
        productName.setText(product.getName());
        productCategory.setText(product.getCategory());

        PriceRange priceRange = product.getPriceRange();

        double msrpMax = priceRange.getMsrp().getMax();
        double priceMax = priceRange.getBase().getMax();

        // Same price rule as the detail screen: an MSRP max of 50.0 against a base max of 40.0
        // shows 50 struck through above 40, while an MSRP that is not greater hides the
        // original-price line.
        if (msrpMax > priceMax)
        {
            productOriginalPrice.setVisibility(View.VISIBLE);
            productOriginalPrice.setText(currencyFormat.format(msrpMax));
            productOriginalPrice.setPaintFlags(productOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else
            productOriginalPrice.setVisibility(View.GONE);

        productSellPrice.setText(currencyFormat.format(priceMax));
    }
}
