/*
 * Shows the gear used for a workout: model name, brand and a photo loaded through the image cache.
 * onBind hides the card unless it gets a WorkoutDetailGearModel whose showGear is true, and a tap
 * on the gear item posts a GearOnClickEvent on the module helper's bus.
 */
package com.velvadex.android.workout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.workout.event.GearOnClickEvent;
import com.velvadex.android.workout.model.WorkoutDetailGearModel;

public class WorkoutDetailGearViewHolder extends WorkoutDetailViewHolder {

	private View gearView;
    private TextView gearName;
    private TextView brandName;
    private ImageView gearImageThumbnail;

    public WorkoutDetailGearViewHolder(ViewGroup parent, WorkoutDetailModuleHelper workoutDetailModuleHelper) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gear_view, parent, false), workoutDetailModuleHelper);

        // Child views are found once here and reused on every bind.
        gearView = itemView.findViewById(R.id.gear_item);
        gearName = (TextView) itemView.findViewById(R.id.gearName);
        brandName = (TextView) itemView.findViewById(R.id.gearBrand);
        gearImageThumbnail = (ImageView) itemView.findViewById(R.id.gearImageThumbnail);
    }

	@Override
	protected void onBind(Object data) {
		// Null or any other model type hides the card.
		if (data != null && data instanceof WorkoutDetailGearModel){
			WorkoutDetailGearModel gearModel = (WorkoutDetailGearModel)data;
			if (gearModel.showGear()){
				showView(itemView);

				// The listener is replaced on each bind; the event it posts carries no data about
				// the gear.
				gearView.setOnClickListener(new MyGearClickListener());

                gearName.setText(gearModel.getModel());
				brandName.setText(gearModel.getBrand());

                getModuleHelper().getImageCache().loadImage(gearImageThumbnail, gearModel.getPhotoUrl());
			}
			else{
				hideView(itemView);
			}
		}
		else{
			hideView(itemView);
		}
	}

    private class MyGearClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            getModuleHelper().getEventBus().post(new GearOnClickEvent());
        }

    }

}
