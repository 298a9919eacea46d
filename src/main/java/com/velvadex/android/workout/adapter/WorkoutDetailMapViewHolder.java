/*
 * Shows a workout's route in the map row of the workout detail list. The constructor attaches the
 * inflated map view to the shared map controller from the module helper and starts it with the
 * saved map state. Each bind then either shows the route or hides the map.
 */
package com.velvadex.android.workout.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.map.MapController;
import com.velvadex.android.map.view.MapView;
import com.velvadex.android.workout.model.WorkoutDetailMapModel;

public class WorkoutDetailMapViewHolder extends WorkoutDetailViewHolder {
    private MapController mapController;

    public WorkoutDetailMapViewHolder(ViewGroup parent, final WorkoutDetailModuleHelper moduleHelper) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_detail_map, parent, false),
                        moduleHelper);

        // The controller and map state come from the helper, so include(MapController) and
        // include(Bundle) must run on the adapter before this holder is built.
        mapController = moduleHelper.getMapController();

        mapController.setMapViewForRoute((MapView) itemView.findViewById(R.id.map_view))
                .setTouchOverride(false)
                .onCreate(moduleHelper.getMapState());
    }

    /**
     * Nothing is released on recycle; the controller keeps the view it was given in the
     * constructor.
     */
    @Override
    protected void onRecycled() {

    }

    @Override
    protected void onBind(Object model) {
        // The route is shown only for a map model that wants a map and has locations. A null
        // model, another model type or missing locations all hide the map.
        if (model != null && model instanceof WorkoutDetailMapModel) {
            WorkoutDetailMapModel mapModel = (WorkoutDetailMapModel) model;
            if (mapModel.shouldDisplayMap() && mapModel.getLocations() != null) {
                mapController.showMapView()
                        .setRoute(mapModel.getLocations());
            } else {
                mapController.hideMapView();
            }
        } else {
            mapController.hideMapView();
        }
    }
}
