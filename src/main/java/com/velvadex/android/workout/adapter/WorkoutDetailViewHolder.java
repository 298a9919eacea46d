package com.velvadex.android.workout.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base for the workout detail rows. Subclasses inflate their own layout and call showView or
 * hideView from onBind.
 */
public abstract class WorkoutDetailViewHolder extends RecyclerView.ViewHolder {

    private final WorkoutDetailModuleHelper moduleHelper;

    protected WorkoutDetailViewHolder(@NonNull View itemView,
                                      @NonNull WorkoutDetailModuleHelper moduleHelper) {
        super(itemView);
        this.moduleHelper = moduleHelper;
    }

    /**
     * Bind to the view holder with the data we need to show, this may include variable-length data
     */
    protected abstract void onBind(Object model);

    /**
     * Called when recycled. Nullify any references or unregister any long-lived listeners here, e.g. due to long-lived objects.
     */
    protected void onRecycled() {

    }

    WorkoutDetailModuleHelper getModuleHelper() {
        return moduleHelper;
    }

    protected void hideView(View itemView) {
        itemView.setVisibility(View.GONE);
        // Zero-size LinearLayout params collapse the row so a GONE item takes no space. showView
        // treats a height of 0 as this collapsed state.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        itemView.setLayoutParams(params);
    }

    protected void showView(View itemView) {
        itemView.setVisibility(View.VISIBLE);
        // Only collapsed rows get new params, so a row that was never hidden keeps its own layout
        // params.
        if (itemView.getLayoutParams().height == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
        }
    }


}
