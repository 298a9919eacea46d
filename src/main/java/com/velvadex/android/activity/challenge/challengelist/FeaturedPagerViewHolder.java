/*
 * Shows a paging strip of featured brand challenge images that advances itself every three seconds
 * until the user first touches it. The constructor sizes the pager to keep a 320:125 aspect ratio
 * at full screen width, attaches the adapter and a one-shot touch listener, and forwards page
 * changes to the caller's listener. bind sorts the challenges by sort order, hands them to the
 * inner adapter and wires the page indicator; each page is an image that opens the challenge's web
 * page when clicked. startScrollHandler posts a runnable that reschedules itself after every step,
 * so the cycle runs until stopScrollHandler removes it.
 */
package com.velvadex.android.activity.challenge.challengelist;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.velvadex.android.ui.widget.CircularPageIndicator;
import com.velvadex.android.ui.widget.SelectableImageView;
import com.ua.zenvenix.internal.brandchallenge.BrandChallenge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FeaturedPagerViewHolder extends BaseViewHolder {
    /**
     * Equals 3000 ms, used both before the first step and between later steps.
     */
    private static final long PAGER_SCROLL_DELAY = TimeUnit.MILLISECONDS.convert(3, TimeUnit.SECONDS);
    private static final int FEATURED_IMAGE_HEIGHT_DP = 125;
    private static final int FEATURED_IMAGE_WIDTH_DP = 320;

    private ViewPager viewPager;
    private CircularPageIndicator indicator;
    private FeaturedPagerAdapter adapter;

    /**
     * Once set, startScrollHandler does nothing for the rest of this holder's life.
     */
    private boolean userTouched;

    private Handler scrollHandler = new Handler();
    private Runnable scrollRunnable = new AutoScrollRunnable();

    public FeaturedPagerViewHolder(final View itemView, String wwwHost,
            ViewPager.OnPageChangeListener featuredPagerOnPageChangeListener) {
        super(itemView);
        viewPager = (ViewPager) itemView.findViewById(R.id.featured_pager);
        indicator = (CircularPageIndicator) itemView.findViewById(R.id.indicator);

        DisplayMetrics metrics = itemView.getResources().getDisplayMetrics();
        float featuredImageHeightPixels = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, FEATURED_IMAGE_HEIGHT_DP, metrics);
        float featuredImageWidthPixels = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, FEATURED_IMAGE_WIDTH_DP, metrics);
        // The dp conversion cancels out, so height is widthPixels * 125 / 320; e.g. at 1080 px
        // wide and density 3, 1080 / 960 = 1.125, and 1.125 * 375 = 421.875, truncated to 421.
        float multiplier = metrics.widthPixels / featuredImageWidthPixels;
        viewPager.getLayoutParams().height = (int) (multiplier * featuredImageHeightPixels);

        adapter = new FeaturedPagerAdapter(wwwHost);
        viewPager.setAdapter(adapter);

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                userTouched = true;
                stopScrollHandler();
                // The listener removes itself so it runs once, and returning false lets the pager
                // still handle the swipe.
                viewPager.setOnTouchListener(null);
                return false;
            }
        });

        viewPager.addOnPageChangeListener(featuredPagerOnPageChangeListener);
    }

    public void startScrollHandler() {
        // No auto-scroll for zero or one page; removing first keeps a single pending post when
        // this is called repeatedly.
        if (!userTouched && adapter.getCount() > 1) {
            scrollHandler.removeCallbacks(scrollRunnable);
            scrollHandler.postDelayed(scrollRunnable, PAGER_SCROLL_DELAY);
        }
    }

    public void stopScrollHandler() {
        scrollHandler.removeCallbacks(scrollRunnable);
    }

    public void bind(List<BrandChallenge> featuredChallenges) {
        // Sorts the caller's list in place, and the adapter then holds that same list rather than
        // a copy.
        Collections.sort(featuredChallenges, new FeaturedComparator());

        adapter.setChallenges(featuredChallenges);
        indicator.setUiPageViewController(viewPager, R.drawable.selected_photo_page_dot,
                R.drawable.unselected_photo_page_dot);
    }

    private static class FeaturedComparator implements Comparator<BrandChallenge> {
        @Override
        public int compare(BrandChallenge lhs, BrandChallenge rhs) {
            return lhs.getSortOrder().compareTo(rhs.getSortOrder());
        }
    }

    private class FeaturedPagerAdapter extends PagerAdapter {

        private List<BrandChallenge> brandChallenges = new ArrayList<>();
        private String wwwHost;

        public FeaturedPagerAdapter(String wwwHost) {
            this.wwwHost = wwwHost;
        }

        public void setChallenges(List<BrandChallenge> challenges) {
            brandChallenges = challenges;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return brandChallenges.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as gone on notifyDataSetChanged, so the pager destroys and rebuilds
            // all pages for a new list.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the ImageView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();

            ImageView imageView = new SelectableImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            final BrandChallenge challenge = brandChallenges.get(position);
            String featuredUrl = challenge.getFeaturedImageUrl(context);
            imageLoader.loadImage(imageView, featuredUrl);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is wwwHost and the endpoint joined with no separator added between
                    // them.
                    ChallengeWebViewFragment.showChallenge((HostActivity) v.getContext(),
                            String.format("%s%s", wwwHost, challenge.getWebEndpoint()), challenge.getName(), false);
                }
            });

            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the ImageView returned by instantiateItem for this position.
            container.removeView((View) object);
        }

    }

    private class AutoScrollRunnable implements Runnable {

        @SuppressWarnings("checkstyle:magicnumber")
        @Override
        public void run() {
            int newPosition = viewPager.getCurrentItem() + 1;
            // Wraps past the last page: with 3 pages, from item 2 the next index is 3, which
            // exceeds 2, so it becomes 0.
            if (newPosition > adapter.getCount() - 1) {
                newPosition = 0;
            }
            viewPager.setCurrentItem(newPosition);
            // Reposting itself keeps the cycle going until stopScrollHandler removes it.
            scrollHandler.postDelayed(this, PAGER_SCROLL_DELAY);
        }
    }
}
