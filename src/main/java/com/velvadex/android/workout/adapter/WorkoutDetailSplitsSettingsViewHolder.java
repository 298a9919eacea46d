/*
 * Shows a settings icon row for the splits graph model, and hides the row when the model is
 * missing, of another type, or says charts should not be shown. A tap on the icon posts a
 * SettingsButtonOnClickEvent on the module helper's event bus, leaving the response to whoever
 * listens.
 */
package com.velvadex.android.workout.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.workout.event.SettingsButtonOnClickEvent;
import com.velvadex.android.workout.model.WorkoutDetailSplitsGraphModel;

public class WorkoutDetailSplitsSettingsViewHolder extends WorkoutDetailViewHolder {

    ImageView settingsIcon;

    protected WorkoutDetailSplitsSettingsViewHolder(@NonNull ViewGroup container, @NonNull WorkoutDetailModuleHelper moduleHelper) {
        super(LayoutInflater.from(container.getContext())
                .inflate(R.layout.splits_graph_settings, container, false), moduleHelper);

        settingsIcon = (ImageView) itemView.findViewById(R.id.settingIcon);
    }

    @Override
    protected void onBind(Object model) {
        // Both a null model and a model of the wrong type route to hideView, so the row collapses
        // instead of failing.
        if (model != null && model instanceof WorkoutDetailSplitsGraphModel) {

            WorkoutDetailSplitsGraphModel splitsSettingsModel = (WorkoutDetailSplitsGraphModel) model;
            if (splitsSettingsModel.shouldDisplayCharts()) {
                showView(itemView);
                // A new listener is set on each bind, replacing the one from any earlier bind of
                // this recycled holder.
                settingsIcon.setOnClickListener(new MySettingListener());
            } else {
                hideView(itemView);
            }
        } else {
            hideView(itemView);
        }
    }

    private class MySettingListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            SettingsButtonOnClickEvent settingsButtonOnClickEvent = new SettingsButtonOnClickEvent();
            getModuleHelper().getEventBus().post(settingsButtonOnClickEvent);
        }
    }
}
