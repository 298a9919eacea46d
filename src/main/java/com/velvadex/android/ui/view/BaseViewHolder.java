package com.velvadex.android.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.common.ImageCache;

/**
 * All view holders should extend this to ensure image loading is properly handled
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Null until setImageLoader is called; subclasses must set it before loading images.
     */
    protected ImageLoader imageLoader;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Generic layer to interface image loading in a holder
     */
    public interface ImageLoader {
        void loadImage(ImageView view, int resource);
        void loadImage(ImageView view, String imageUrl);
        void loadImage(ImageView view, String imageUrl, int placeholderImage);

        /**
         * Gives holders direct access to the cache for anything the loadImage overloads do not
         * cover.
         */
        ImageCache getCache();
    }
}
