/*
 * Shows one device card in a list: bind puts a drawable in the card's image, and a tap on the card
 * reports the holder's adapter position to the Listener given at construction.
 */
package com.velvadex.android.activity.device;

import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.ui.view.BaseViewHolder;

public class AtlasDevicesViewHolder extends BaseViewHolder {

    private ImageView shoeImage;
    private AtlasDevicesViewHolder.Listener listener;

    public interface Listener {
        void onClick(int itemPosition);
    }

    public AtlasDevicesViewHolder(View itemView, AtlasDevicesViewHolder.Listener listener) {
        super(itemView);
        shoeImage = (ImageView) itemView.findViewById(R.id.connection_imageview);
        View cardView = itemView.findViewById(R.id.card_view_selector);
        // The click is taken on the card view rather than on itemView, so only taps inside the
        // card report a position.
        cardView.setOnClickListener(new MyItemClickListener());
        this.listener = listener;
    }

    /**
     * Set the drawable resource id for the image view
     *
     * @param resourceId the drawable resource id for an image view
     */
    public void bind(int resourceId) {
        // Layouts without the image view still bind; the call is then a no-op.
        if (shoeImage != null) {
            shoeImage.setImageResource(resourceId);
        }
    }

    private class MyItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it follows items moved after bind.
            listener.onClick(AtlasDevicesViewHolder.this.getAdapterPosition());
        }
    }
}
