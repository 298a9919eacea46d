/*
 * Fills the header card of a workout detail: name, start date, activity type with icon, a sync
 * note toast, an equipment marker and, for the user's own workouts, a privacy button. onBind does
 * all the work. It looks up the child views, wires the two click listeners and sets each part from
 * a WorkoutDetailHeaderModel, hiding the card for any other data. syncNote and privacyButton are
 * kept in fields because the listeners and privacy helpers read them after onBind returns. Taps
 * are reported as events on the module helper's bus, not handled here.
 */
package com.velvadex.android.workout.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.SlideOutToast;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.workout.event.PrivacyButtonOnClickEvent;
import com.velvadex.android.workout.event.SyncNoteOnClickEvent;
import com.velvadex.android.workout.model.WorkoutDetailHeaderModel;
import com.ua.zenvenix.privacy.Privacy;

public class WorkoutDetailHeaderViewHolder extends WorkoutDetailViewHolder {

    /**
     * Both stay null until the first bind with a header model; the listeners and helpers below
     * assume that bind has happened.
     */
    private SlideOutToast syncNote;
    private ImageView privacyButton;

    public WorkoutDetailHeaderViewHolder(ViewGroup parent, WorkoutDetailModuleHelper workoutDetailModuleHelper) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_detail_header, parent, false), workoutDetailModuleHelper);
    }

    @Override
    protected void onBind(Object data) {
        if (data != null && data instanceof WorkoutDetailHeaderModel) {
            showView(itemView);
            WorkoutDetailHeaderModel detailHeader = (WorkoutDetailHeaderModel) data;

            // Views are looked up again on every bind rather than cached in the constructor.
            ImageView activityTypeIcon = (ImageView) itemView.findViewById(R.id.activityTypeIcon);
            TextView workoutName = (TextView) itemView.findViewById(R.id.workoutName);
            TextView workoutDateTime = (TextView) itemView.findViewById(R.id.workoutDateTime);
            ImageView atlasShoeIcon = (ImageView) itemView.findViewById(R.id.atlas_shoe_icon);
            TextView activityTypeLabel = (TextView) itemView.findViewById(R.id.activityTypeLabel);
            TextView activityType = (TextView) itemView.findViewById(R.id.activityType);
            privacyButton = (ImageView) itemView.findViewById(R.id.privacy_button);
            ImageView gradientBar = (ImageView) itemView.findViewById(R.id.gradient_bar);
            syncNote = (SlideOutToast) itemView.findViewById(R.id.syncNote);
            // Listeners are replaced on each bind, so only the latest instances stay attached.
            syncNote.setOnClickListener(new MyOnSyncNoteClickListener());
            privacyButton.setOnClickListener(new MyOnPrivacyClickListener());

            // The stored name wins only if the activity type is also known; a named workout with a
            // null type still goes to the localized type name.
            if (detailHeader.getWorkout().getName() != null && detailHeader.getActivityType() != null) {
                workoutName.setText(detailHeader.getWorkout().getName());
            } else {
                workoutName.setText(getModuleHelper().getActivityTypeManagerHelper().getNameLocale(detailHeader.getActivityType()));
            }

            // Colour and text both come from the model; when no note is wanted, any earlier one is
            // hidden.
            if (detailHeader.showSyncNote()) {
                syncNote.setBackgroundColor(detailHeader.getSyncNoteColor());
                String text = detailHeader.getSyncText();

                syncNote.show(text);
            } else {
                syncNote.hide();
            }

            workoutDateTime.setText(getModuleHelper().getDateTimeFormat().formatWorkoutDate(detailHeader.getWorkout().getStartTime()));
            // The label is set visible on every bind, whatever state a previous bind left.
            activityTypeLabel.setVisibility(View.VISIBLE);
            activityType.setText(getModuleHelper().getActivityTypeManagerHelper().getNameLocale(detailHeader.getActivityType()));
            activityTypeIcon.setImageResource(getModuleHelper().getActivityTypeManagerHelper().getCustomImageResourceId(detailHeader.getActivityType()));

            if (detailHeader.isRecordEquipped()) {
                atlasShoeIcon.setVisibility(View.VISIBLE);
                gradientBar.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.toolbar_gradient_red));
            } else {
                atlasShoeIcon.setVisibility(View.GONE);
                gradientBar.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.toolbar_gradient_themed));
            }

            // Icon first, then visibility: a user workout whose isPrivacyVisible is false still
            // gets the right icon but shows no button.
            if (detailHeader.isUserWorkout()) {
                updatePrivacyView(detailHeader.getPrivacyLevel());
                updateShareProcessPrivacyStatus(detailHeader.isPrivacyVisible());
            } else {
                privacyButton.setVisibility(View.GONE);
            }
        } else {
            hideView(itemView);
        }
    }

    private void updateShareProcessPrivacyStatus(boolean isPrivacyVisible) {
        if (isPrivacyVisible) {
            privacyButton.setVisibility(View.VISIBLE);
        } else {
            privacyButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only the three listed levels change the button; any other value, including null, leaves the
     * image and description from the previous bind.
     */
    private void updatePrivacyView(Privacy.Level privacy) {
        if (privacy == Privacy.Level.PRIVATE) {
            privacyButton.setImageResource(R.drawable.ic_privacy_onlyme_drop);
            privacyButton.setContentDescription(itemView.getContext().getString(R.string.privacyContentDescription_private));
        } else if (privacy == Privacy.Level.FRIENDS) {
            privacyButton.setImageResource(R.drawable.ic_privacy_friends_drop);
            privacyButton.setContentDescription(itemView.getContext().getString(R.string.privacyContentDescription_friends));
        } else if (privacy == Privacy.Level.PUBLIC) {
            privacyButton.setImageResource(R.drawable.ic_privacy_everyone_drop);
            privacyButton.setContentDescription(itemView.getContext().getString(R.string.privacyContentDescription_public));
        }
    }

    private class MyOnSyncNoteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // A pending note is switched in place to the syncing colour and the syncing text with
            // the brand link; any other text is left as is, and the event is posted on every
            // click.
            if ((syncNote.getText().toString()
                    .equals(itemView.getContext().getString(R.string.workoutPending)))) {
                syncNote.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.settingsHeaderColor));
                String text = itemView.getContext().getString(R.string.workoutSyncing, getModuleHelper().getAppConfig().getBrandLink());
                syncNote.setText(text);
            }
            getModuleHelper().getEventBus().post(new SyncNoteOnClickEvent());
        }

    }

    private class MyOnPrivacyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            getModuleHelper().getEventBus().post(new PrivacyButtonOnClickEvent());
        }

    }

}
