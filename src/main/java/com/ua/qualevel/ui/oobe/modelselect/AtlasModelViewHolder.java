/*
 * Shows one model's logo as a tappable image and switches it between selected and unselected
 * styling. A tap sends the bound model to the broadcast listener, the adapter, which calls
 * onModelSelected on every registered holder. Each holder compares the broadcast model with its
 * own to pick a style. bind must run before any tap or broadcast, because both rely on the bound
 * model.
 */
package com.ua.qualevel.ui.oobe.modelselect;

import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ua.qualevel.ui.R;

public class AtlasModelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, AtlasModelSelectedListener {

    private ImageView imageView;
    private AtlasModel model;
    private AtlasModelSelectedListener broadcastListener;

    public AtlasModelViewHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.atlas_model_image);
        imageView.setOnClickListener(this);
    }

    public void bind(AtlasModel model, AtlasModelSelectedListener broadcastListener){
        this.model = model;
        imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), model.getLogoId()));
        this.broadcastListener = broadcastListener;
    }

    public void modelSelected() {
        // Padding is captured first because setting a background drawable can replace the view's
        // padding with the drawable's own.
        int paddingBottomPriorToSet = imageView.getPaddingBottom();
        int paddingTopPriorToSet = imageView.getPaddingTop();

        imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), model.getSelectedLogoId()));
        imageView.setBackground(AppCompatResources.getDrawable(imageView.getContext(), model.getBackgroundId()));

        int paddingBottomPostSet = imageView.getPaddingBottom();
        int paddingTopPostSet = imageView.getPaddingTop();

        // If either vertical padding became zero or changed, the earlier top and bottom values are
        // restored and horizontal padding is set to 0. For example, top 12 and bottom 12 before,
        // then 0 and 0 after, leads to setPadding(0, 12, 0, 12).
        if (paddingBottomPostSet == 0 || paddingTopPostSet == 0 || paddingBottomPostSet != paddingBottomPriorToSet || paddingTopPostSet != paddingTopPriorToSet) {
            imageView.setPadding(0, paddingTopPriorToSet, 0, paddingBottomPriorToSet);
        }
    }

    public void modelDeselected() {
        imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), model.getLogoId()));
        // Resource ID 0 clears the background.
        imageView.setBackgroundResource(0);
    }

    @Override
    public void onClick(View v) {
        if(broadcastListener != null){
            broadcastListener.onModelSelected(model);
        }
    }

    @Override
    public void onModelSelected(AtlasModel model) {
        // Reference comparison works here because each enum constant is a single instance.
        if (model == this.model){
            modelSelected();
        }else{
            modelDeselected();
        }

    }
}
