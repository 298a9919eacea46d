/*
 * Supplies one list row per AtlasModel constant and acts as the hub for selection. A tapped row
 * reports to the adapter, which records the choice and rebroadcasts it to the activity and to
 * every registered row, so each row can restyle itself.
 */
package com.ua.qualevel.ui.oobe.modelselect;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ua.qualevel.ui.R;

import java.util.ArrayList;
import java.util.List;

public class AtlasModelSelectAdapter extends RecyclerView.Adapter implements AtlasModelSelectedListener {

    private AtlasModel[] values;
    private AtlasModel selectedModel;

    /**
     * The first entry is the listener passed to the constructor; row holders are appended as they
     * are bound.
     */
    private List<AtlasModelSelectedListener> selectedListeners;

    public AtlasModelSelectAdapter(AtlasModelSelectedListener modelSelectedListener){
        this.values = AtlasModel.values();
        selectedListeners = new ArrayList<>();
        selectedListeners.add(modelSelectedListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_atlas_model, parent, false);
        return new AtlasModelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions past the end of the model array are ignored. Each bound holder registers here
        // for later selection broadcasts.
        if (position < values.length) {
            AtlasModel model = values[position];
            if (holder instanceof AtlasModelViewHolder) {
                ((AtlasModelViewHolder) holder).bind(model, this);
                selectedListeners.add((AtlasModelViewHolder) holder);
            }
        }
    }

    @Override
    public void onModelSelected(AtlasModel model) {
        // The choice is stored before listeners are notified, so a listener can already read it
        // through getSelectedModel.
        selectedModel = model;
        if (selectedListeners != null){
            for (AtlasModelSelectedListener listener : selectedListeners){
                listener.onModelSelected(model);
            }
        }
    }

    public AtlasModel getSelectedModel() {
        return selectedModel;
    }

    @Override
    public int getItemCount() {
        return values.length;
    }
}
