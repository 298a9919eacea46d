/*
 * Binds one row of a connection list with three bind overloads. The first loads a logo from a URL
 * through the inherited imageLoader. The second sets a drawable resource, and the third only
 * updates the status labels. Taps on the card selector child view are reported to the Listener
 * with the row's adapter position.
 */
package com.velvadex.android.activity.device;

import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.velvadex.android.ui.widget.TextView;

public class RemoteConnectionViewHolder extends BaseViewHolder {

    public interface Listener {
        void onClick(int position);
    }

    private ImageView imageView;
    private TextView connectedText;
    private TextView disconnectedText;
    private Listener listener;

    public RemoteConnectionViewHolder(View itemView, Listener listener) {
        super(itemView);

        imageView = (ImageView) itemView.findViewById(R.id.connection_imageview);
        connectedText = (TextView) itemView.findViewById(R.id.connected_text);
        disconnectedText = (TextView) itemView.findViewById(R.id.disconnected_text);
        View backgroundView = itemView.findViewById(R.id.card_view_selector);

        // Clicks are taken from the card selector child view rather than from the row root
        // itemView.
        backgroundView.setOnClickListener(new MyItemClickListener());
        this.listener = listener;
    }

    public void bind(String name, String logoUrl, boolean isConnected) {
        if (!logoUrl.startsWith("http")) {
            logoUrl = "https:"+logoUrl;
        }


        imageLoader.loadImage(imageView, logoUrl);

        // This overload only toggles the connected label; the disconnected label keeps whatever
        // visibility it had before.
        if (isConnected) {
            connectedText.setVisibility(View.VISIBLE);
        } else {
            connectedText.setVisibility(View.GONE);
        }

        itemView.setContentDescription(name);
    }

    public void bind(String name, int imageResId, boolean isConnected, boolean isRecent) {

        imageView.setImageResource(imageResId);

        // Being connected takes priority over being recent: with both flags true, only the
        // connected label shows. With both false, neither label shows.
        if (isConnected) {
            connectedText.setVisibility(View.VISIBLE);
            disconnectedText.setVisibility(View.GONE);

        } else if(isRecent){
            connectedText.setVisibility(View.GONE);
            disconnectedText.setVisibility(View.VISIBLE);
        } else {
            connectedText.setVisibility(View.GONE);
            disconnectedText.setVisibility(View.GONE);
        }

        itemView.setContentDescription(name);
    }

    public void bind(boolean isConnected, boolean isRecent) {
        if (isConnected) {
            connectedText.setVisibility(View.VISIBLE);
            disconnectedText.setVisibility(View.GONE);
        } else if(isRecent){
            connectedText.setVisibility(View.GONE);
            disconnectedText.setVisibility(View.VISIBLE);
        } else {
            connectedText.setVisibility(View.GONE);
            disconnectedText.setVisibility(View.GONE);
        }
    }

    private class MyItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The position is read when the click happens, so it reflects the row's current
            // adapter position rather than one captured at bind time.
            listener.onClick(getAdapterPosition());
        }
    }
}
