/*
 * Holds one list row for a health-data connection. It shows at most one of the connected and
 * disconnected labels based on two flags. Taps anywhere on the row are forwarded to a Listener
 * with the adapter position read at click time.
 */
package com.velvadex.android.activity.device;

import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.velvadex.android.ui.widget.TextView;

public class SHealthViewHolder extends BaseViewHolder {

    public interface Listener {
        void onClick(int position);
    }

    private ImageView productImage;
    private TextView connectedText;
    private TextView disconnectedText;
    private Listener listener;

    public SHealthViewHolder(View itemView, Listener listener) {
        super(itemView);
        productImage = (ImageView) itemView.findViewById(R.id.connection_imageview);
        connectedText = (TextView) itemView.findViewById(R.id.connected_text);
        disconnectedText = (TextView) itemView.findViewById(R.id.disconnected_text);
        this.listener = listener;

        // The listener is attached to itemView itself, so a tap anywhere on the row counts, unlike
        // the remote-connection row, which listens only on a child view.
        itemView.setOnClickListener(new MyItemClickListener());
    }

    public void bind(boolean isConnected, boolean isRecent) {
        // Connected wins over recent; with both flags false, both labels are hidden.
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
            listener.onClick(getAdapterPosition());
        }
    }
}
