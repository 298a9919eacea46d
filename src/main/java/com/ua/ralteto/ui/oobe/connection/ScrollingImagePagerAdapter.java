/*
 * Fills a ViewPager with one center-cropped ImageView per drawable id. Each page's view is its own
 * key object: it is added on instantiate and removed on destroy.
 */
package com.ua.ralteto.ui.oobe.connection;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of full size images, one per drawable id, in list order.
 */
public class ScrollingImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<Integer> drawableIds;

    public ScrollingImagePagerAdapter(Context context, List<Integer> drawableIds) {
        this.context = context;
        // A null list becomes empty, giving zero pages; a given list is held, not copied, so
        // changes show only after the pager is told its data changed.
        this.drawableIds = drawableIds != null ? drawableIds : new ArrayList<Integer>();
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(drawableIds.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
