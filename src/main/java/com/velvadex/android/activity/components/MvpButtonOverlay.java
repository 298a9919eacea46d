/*
 * Abstract FrameLayout that shows a subclass's content view and, unless the useOverlay attribute
 * is false, a full-size layer on top of it with a flame image in the bottom-right corner.
 * updateView shows that layer only when premium features are off and no sponsor campaign enables
 * the feature for views that allow it. setUp stores the click listener and runs updateView. While
 * attached to a window the layer is subscribed to the event bus and refreshes when premium status
 * changes, and clicks on it report the subclass's dialog type to the listener and to ecommerce and
 * analytics tracking.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.PremiumStatusChangedEvent;
import com.velvadex.android.sponsorship.SponsorshipManager;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public abstract class MvpButtonOverlay extends FrameLayout
{
    private int titleVisibility = View.VISIBLE;
    private View contentView;
    /**
     * This virtual call runs after FrameLayout's constructor but before any subclass field
     * initializer or constructor body, so getType() must not depend on subclass fields.
     */
    private PremiumUpgradeDialog.DialogType type = getType();
    private OnOverlayClickListener onOverlayClickListener;
    private final boolean canBeEnabledBySponsorship;
    private View overlay;
    
    @Inject protected AnalyticsManager analyticsManager;
    @Inject protected AppConfig appConfig;
    @Inject protected PremiumManager premiumManager;
    @Inject protected SponsorshipManager sponsorshipManager;
    @Inject protected EcommManager ecommManager;
    @Inject protected EventBus eventBus;

    public MvpButtonOverlay(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Accompanying content
        contentView = inflate(context, getContentViewId(), null);
        // The content is added first, so the overlay added later is drawn above it.
        addView(contentView, params);
        
        //get properties from attribute set: 0 = enable on sponsored campaign, 1 = show title, 2 = use overlay
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MvpButtonOverlay, 0, 0);
        boolean showTitle = typedArray.getBoolean(1, true);
        boolean useOverlay = typedArray.getBoolean(2, true);
        canBeEnabledBySponsorship = typedArray.getBoolean(0, false);
        typedArray.recycle();
        
        //set properties
        if (!showTitle) {
            titleVisibility = View.GONE;
        }
        
        if(useOverlay) {
            // Being clickable and MATCH_PARENT, the overlay takes taps over the content while it
            // is visible.
            overlay = new MvpOverlay(getContext(), this);
            overlay.setOnClickListener(new OverlayClickListener());
            addView(overlay, params);
        }
    }
    
    private class MvpOverlay extends RelativeLayout {
        private MvpButtonOverlay button;
        
        public MvpOverlay(Context context, MvpButtonOverlay button) {
            super(context);
            this.button = button;
            ImageView iv = new ImageView(context);
            iv.setImageResource(R.drawable.mvp_flame);
            iv.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            addView(iv, params);
        }
        
        /**
         * Called by the event bus while the overlay is registered; the visibility set last here
         * depends on premium status alone and replaces what updateView set.
         */
        @Subscribe
        public void handlePremiumPurchase(PremiumStatusChangedEvent event) {
            // update when the premium status changes while the screen is open
            if (button != null) {
                button.updateView();
            }
            setVisibility(premiumManager.isPremiumFeatureEnabled() ? View.GONE : View.VISIBLE);
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with onDetachedFromWindow, so the overlay gets events only while
        // attached; it is skipped when eventBus is null or no overlay exists.
        if (eventBus != null && overlay != null) {
            eventBus.register(overlay);
        }
        setTitleVisibility(titleVisibility);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (eventBus != null && overlay != null) {
            eventBus.unregister(overlay);
        }
    }
    
    protected void updateView() {
        // Example: premium off with an active campaign and sponsorship allowed gives false and
        // hides the layer, while premium off with sponsorship not allowed shows it. This uses the
        // injected managers, so they must be set before setUp or an event calls it.
        boolean showSponsoredOverlay  = !((canBeEnabledBySponsorship && sponsorshipManager.shouldFeatureBeEnabledForSponsorCampaign())
            || premiumManager.isPremiumFeatureEnabled());
        if(overlay != null) {
            overlay.setVisibility(showSponsoredOverlay ? View.VISIBLE : View.GONE);
        }
        
        // An impression is logged every time the shown state is computed, even when there is no
        // overlay view.
        if (showSponsoredOverlay) {
            ecommManager.impression(MvpButtonOverlay.class.getName(), type.name());
        }
    }
    
    protected abstract int getContentViewId();

    protected abstract PremiumUpgradeDialog.DialogType getType();
    
    protected abstract void setTitleVisibility(int visibility);

    protected View getContentView() {
        return contentView;
    }
    
    public void setUp(OnOverlayClickListener onOverlayClickListener) {
        this.onOverlayClickListener = onOverlayClickListener;
        updateView();
    }
    
    /**
     * Listeners go to the content view, so setting one here does not replace the overlay's own
     * click handling.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        contentView.setOnClickListener(l);
    }
    
    public interface OnOverlayClickListener {
        void onOverlayClick(PremiumUpgradeDialog.DialogType type);
    }
    
    protected class OverlayClickListener implements OnClickListener
    {
        @Override
        public void onClick(View v) {
            // Until setUp has provided a listener, clicks are ignored, and no tracking is sent
            // either.
            if(onOverlayClickListener != null) {
                onOverlayClickListener.onOverlayClick(type);
                ecommManager.click(type.name());
                analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT,
                    "MVP Promo Click",
                    type.name());
            }
        }
    }
}
