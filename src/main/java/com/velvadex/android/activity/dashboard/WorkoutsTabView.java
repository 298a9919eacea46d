/*
 * Holds the views of the workouts tab. It inflates fragment_training_workouts once in its
 * constructor, keeps the refresh layout, workout list, empty view and progress bar found there,
 * and exposes them through getters so WorkoutsTabController can drive them. Its title comes from
 * the title_workouts string.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.EmptyView;

public class WorkoutsTabView extends TabView {
	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView workoutsList;
	private EmptyView emptyView;
	private ProgressBar progressBar;
	
	@Override
	protected String getTitle(Context context) {
		return context.getString(R.string.title_workouts);
	}

	/**
	 * The shorter constructors delegate with null attrs and a default style of 0, so inflation
	 * happens only in the three-argument constructor.
	 */
	public WorkoutsTabView(Context context) {
		this(context, null, 0);
	}
	
	public WorkoutsTabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public WorkoutsTabView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflated with no parent and not attached, then added explicitly with addView so the
		// content becomes this view's child. The lookups run on contentView, and an id missing
		// from the layout would leave that field null.
		View contentView = LayoutInflater.from(context).inflate(R.layout.fragment_training_workouts, null, false);
		swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.training_workouts_refresh_layout);
        workoutsList = (RecyclerView) contentView.findViewById(R.id.training_workouts_list);
		emptyView = (EmptyView) contentView.findViewById(R.id.training_workouts_empty_view);
		progressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar);
		addView(contentView);
	}
	
	public SwipeRefreshLayout getSwipeRereshLayout(){
		return swipeRefreshLayout;
	}

	public RecyclerView getWorkoutsList(){
		return workoutsList;
	}
	
	public EmptyView getEmptyView(){
		return emptyView;
	}
	
	public ProgressBar getProgressBar(){
		return progressBar;
	}
}
