/*
 * Abstract base that every dashboard card extends. The adapter calls getViewType to choose a
 * holder, onCreateViewHolder to create one, and onBindViewHolder to fill it from model.
 */
package com.velvadex.android.activity.dashboard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * One card of the dashboard list. A module holds its model (null until the first fetch answers),
 * makes its own view holder and binds the model into it, using the formats and event bus the
 * adapter was given.
 *
 * @param <M> The model type the module shows
 */
public abstract class Module<M> {

    protected M model;

    /**
     * Only stores the model; the row does not redraw until the adapter binds it again.
     */
    public void updateModel(M model) {
        this.model = model;
    }

    public M getModel() {
        return model;
    }

    /**
     * A view type unique to the module class, so the list can recycle holders per module.
     */
    public abstract int getViewType();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ModuleRecyclerAdapter adapter);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, ModuleRecyclerAdapter adapter);
}
