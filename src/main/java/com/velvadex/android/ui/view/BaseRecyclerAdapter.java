/*
 * Base RecyclerView adapter that receives an activity-scoped ImageCache by injection and passes it
 * to view holders through imageLoader. The view-holder methods are empty defaults:
 * onCreateViewHolder returns null and getItemCount reports zero until a subclass overrides them.
 */
package com.velvadex.android.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.qualifier.ForActivity;

import javax.inject.Inject;

/**
 * Base class for Recycler adapters that takes care of common requirements
 *
 * Extend this to ensure handling of request injection and image loading
 */
public class BaseRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    @ForActivity
    @Inject
    ImageCache imageCache;

    protected MyImageLoader imageLoader = new MyImageLoader();

    @Inject
    public BaseRecyclerAdapter() {

    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(T holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Inner class that reads the outer imageCache field on every call rather than copying it.
     * imageLoader can therefore be created at construction, but its calls work only after
     * injection has set imageCache.
     */
    private class MyImageLoader implements BaseViewHolder.ImageLoader {
        @Override
        public void loadImage(ImageView view, int resource) {
            imageCache.loadImage(view, resource);
        }

        @Override
        public void loadImage(ImageView view, String imageUrl) {
            imageCache.loadImage(view, imageUrl);
        }

        @Override
        public void loadImage(ImageView view, String imageUrl, int placeholderImage) {
            imageCache.loadImage(view, imageUrl, placeholderImage);
        }

        @Override
        public ImageCache getCache() {
            return imageCache;
        }
    }
}
