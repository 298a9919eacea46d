/*
 * Per-item record for PoiSelectorView holding the adapter position, the data object and the child
 * view. An isExpanded flag makes expanding and shrinking idempotent: each starts a scale animation
 * only when the flag says the view is in the other state, so repeated calls do not restart it.
 * Both animations scale around the view's center between the AnimationValues sizes. setView
 * shrinks each newly attached view immediately.
 */
package com.velvadex.android.activity.components.poi;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Wrapper class for Poi view items.
 * 
 */
class PoiWrapper {

	private int position;
	private Object data;
	private View view;
	private boolean isExpanded = true;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;

		// new views start shrunk, without animation
		shrinkView(0);
	}

	/**
	 * isExpanded is reset to true, so the next setView can shrink the new view.
	 */
	public void clear() {
		position = 0;
		data = null;
		view = null;
		isExpanded = true;
	}

	public void shrinkView() {
		// The public shrink animates over AnimationValues.duration; setView uses the private
		// overload with 0.
		shrinkView(PoiSelectorView.AnimationValues.duration);
	}

	public void expandView() {
		// Without a view, as before setView or after clear, this does nothing and leaves the flag
		// unchanged.
		if (!isExpanded && (view != null)) {
			isExpanded = true;

			Animation animation = new ScaleAnimation(
					PoiSelectorView.AnimationValues.shrunkSize, PoiSelectorView.AnimationValues.expandedSize,
					PoiSelectorView.AnimationValues.shrunkSize, PoiSelectorView.AnimationValues.expandedSize,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

			animation.setDuration(PoiSelectorView.AnimationValues.duration);
			// fillAfter keeps the final scale once the animation ends; without it the view would
			// return to full size.
			animation.setFillAfter(true);
			view.startAnimation(animation);
		}
	}

	private void shrinkView(long duration) {
		if (isExpanded && (view != null)) {
			isExpanded = false;

			Animation animation = new ScaleAnimation(
					PoiSelectorView.AnimationValues.expandedSize, PoiSelectorView.AnimationValues.shrunkSize,
					PoiSelectorView.AnimationValues.expandedSize, PoiSelectorView.AnimationValues.shrunkSize,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

			animation.setDuration(duration);
			animation.setFillAfter(true);
			view.startAnimation(animation);
		}
	}
}
