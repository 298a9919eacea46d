/*
 * Card that offers a retry when the dashboard cannot load. It has no model (Void), so binding only
 * wires the retry button to post FetchDashboardEvent on the adapter's event bus.
 */
package com.velvadex.android.activity.dashboard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.dashboard.event.FetchDashboardEvent;

import javax.inject.Inject;

/**
 * Shown in place of the weekly summary and intensity while the dashboard cannot reach the
 * server. Retry fetches the dashboard again.
 */
public class NoInternetModule extends Module<Void> {

    /**
     * Unique among the modules, so the adapter creates the right holder for this row.
     */
    static final int VIEW_TYPE = 4;

    @Inject
    public NoInternetModule() {
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ModuleRecyclerAdapter adapter) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_no_internet, parent, false));
    }

    /**
     * The listener calls getEventBus at click time, so an event bus included after binding is
     * still the one used.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final ModuleRecyclerAdapter adapter) {
        ((ViewHolder) holder).retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This card only posts the event; the reload is done by whoever subscribes to
                // FetchDashboardEvent.
                adapter.getEventBus().post(new FetchDashboardEvent());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View retryButton;

        ViewHolder(View itemView) {
            super(itemView);
            retryButton = itemView.findViewById(R.id.no_internet_retry);
        }
    }
}
