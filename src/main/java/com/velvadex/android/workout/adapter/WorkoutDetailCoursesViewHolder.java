/*
 * Shows a card listing a workout's courses, each row with a name, a formatted distance and an
 * optional thumbnail, and reports a tap on a row through the module helper's event bus. onBind
 * hides the whole card unless it gets a WorkoutDetailCoursesModel that asks for courses. Otherwise
 * it clears the row container and builds one row per course, in list order. The module helper
 * supplies the context, distance formatter, image cache and bus.
 */
package com.velvadex.android.workout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.api.routeCourses.model.RouteCourseTO;
import com.velvadex.android.workout.event.CourseOnClickEvent;
import com.velvadex.android.workout.model.WorkoutDetailCoursesModel;

public class WorkoutDetailCoursesViewHolder extends WorkoutDetailViewHolder {

    /**
     * Field initializers run after the super constructor, so itemView is already the inflated
     * layout here.
     */
    private LinearLayout coursesList = (LinearLayout) itemView.findViewById(R.id.course_list);

    protected WorkoutDetailCoursesViewHolder(ViewGroup parent, WorkoutDetailModuleHelper workoutDetailModuleHelper) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_detail_courses, parent, false), workoutDetailModuleHelper);

    }

    @Override
    protected void onBind(Object data) {
        if (data != null && data instanceof WorkoutDetailCoursesModel) {
            WorkoutDetailCoursesModel coursesModel = (WorkoutDetailCoursesModel) data;

            if (coursesModel.shouldShowCourses()) {
                showView(itemView);

                LayoutInflater inflater = (LayoutInflater) getModuleHelper().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // The holder is rebound as the list scrolls; without clearing, rows from the
                // previous bind would stay and new ones would pile on.
                coursesList.removeAllViews();
                for (int i = 0; i < coursesModel.getCoursesList().size(); i++) {
                    RouteCourseTO courseInfo = coursesModel.getCoursesList().get(i);

                    View rowView = inflater.inflate(R.layout.list_item_layout, null);
                    TextView tvCourseName = (TextView) rowView.findViewById(R.id.main_text);
                    TextView tvDistance = (TextView) rowView.findViewById(R.id.sub_text);
                    ImageView ivCourseImage = (ImageView) rowView.findViewById(R.id.image);

                    tvCourseName.setText(courseInfo.getCourseName());
                    // longValue drops any fraction, so a distance of 5012.7 is formatted as 5012.
                    String distance = getModuleHelper().getDistanceFormat().formatLong(courseInfo.getCourseStatsTO().getDistance().longValue(), true);
                    tvDistance.setText(distance);
                    // With no thumbnail, the row keeps the image from its freshly inflated layout.
                    if (courseInfo.getCourseThumbnail() != null) {
                        getModuleHelper().getImageCache().loadImage(ivCourseImage, courseInfo.getCourseThumbnail());
                    }

                    rowView.setOnClickListener(new MyOnCourseClickListener(courseInfo));

                    coursesList.addView(rowView);
                }
            } else {
                hideView(itemView);
            }
        } else {
            hideView(itemView);
        }
    }

    /**
     * Inner, not static, so a click can reach getModuleHelper; each row holds its own course and
     * posts it in the event.
     */
    private class MyOnCourseClickListener implements View.OnClickListener {
        private RouteCourseTO courseInfo;

        MyOnCourseClickListener(RouteCourseTO courseInfo) {
            this.courseInfo = courseInfo;
        }

        @Override
        public void onClick(View v) {
            getModuleHelper().getEventBus().post(new CourseOnClickEvent(this.courseInfo));
        }
    }

}
