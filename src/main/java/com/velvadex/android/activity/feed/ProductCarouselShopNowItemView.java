/*
 * Base layout for a feed carousel card that starts an activity when tapped and then records an
 * analytics event. The constructor inflates the layout the subclass names and attaches a click
 * listener to both the whole card and its shop-now button. Subclasses supply the layout, the
 * intent and the tracking call. The analytics field is filled by the injection binding only after
 * the constructor returns, so the constructor cannot use it.
 */
package com.velvadex.android.activity.feed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;

import javax.inject.Inject;

public abstract class ProductCarouselShopNowItemView extends LinearLayout {
	@Inject AnalyticsManager analyticsManager;

	public ProductCarouselShopNowItemView(Context context) {
        super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView =layoutInflater.inflate(getLayoutResId(),this,true);
        setOnClickListener(new OnShopNowClickListener());
        inflatedView.findViewById(R.id.shop_now_button).setOnClickListener(new OnShopNowClickListener());
    }

    protected abstract int getLayoutResId();
    protected abstract Intent getIntent();
    protected abstract void trackEvent();

	    
	private class OnShopNowClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
				try {
					getContext().startActivity(getIntent());
				} catch (ActivityNotFoundException e) {
					return;
				}
				trackEvent();
		}
	}

}
