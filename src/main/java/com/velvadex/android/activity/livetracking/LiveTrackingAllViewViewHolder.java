/*
 * Holds the view-all row and forwards any tap on it to the listener given at construction.
 */
package com.velvadex.android.activity.livetracking;

import android.view.View;

import com.velvadex.android.ui.view.BaseViewHolder;

public class LiveTrackingAllViewViewHolder extends BaseViewHolder {
    private Listener listener;

    public LiveTrackingAllViewViewHolder(View itemView, Listener listener) {
        super(itemView);

        this.listener = listener;

        // The listener is set on the whole item view, so the entire row is the tap target.
        itemView.setOnClickListener(new MyOnItemClickListener());
    }

    public interface Listener {
        void onViewAllClick();
    }

    private class MyOnItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A null listener makes taps do nothing instead of throwing.
            if (listener != null) {
                listener.onViewAllClick();
            }
        }
    }
}
