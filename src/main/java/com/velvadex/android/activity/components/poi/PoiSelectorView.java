/*
 * Horizontal carousel that builds one child view per adapter item inside an inner LinearLayout.
 * Two empty adjuster views bracket the items, sized so the first and last items can sit centered.
 * Each item is tracked by a PoiWrapper with its index, data and view; the current item is expanded
 * and the others are shrunk. Touch handlers set a ScrollState, onScrollChanged picks the wrapper
 * overlapping a centered target band, and ScrollHelper snaps the current item to the center 30 ms
 * after the last scroll step. Clicks and setCurrentIndex select and scroll directly, and
 * selections are reported to the OnItemSelectedListener.
 */
package com.velvadex.android.activity.components.poi;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.velvadex.android.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * View control used to display the POI pictures and select the active POI.
 * 
 */
public class PoiSelectorView extends HorizontalScrollView {
	private OnItemSelectedListener onItemSelectedListener;
	private PoiWrapper currentItem;

	private BaseAdapter adapter;
	private MyDataSetObserver observer;

	private LinearLayout layout;
	private View leftAdjuster;
	private View rightAdjuster;
	/**
	 * Width of each adjuster, set in onMeasure: half the free space beside one item, minus
	 * imagePadding so the item's margin lands it exactly centered.
	 */
	private int scrollMarginValue;
	/**
	 * Horizontal step between neighbouring items: the measured item width plus both margins;
	 * scrollTo multiplies an index by it.
	 */
	private int imageWidth;
	private int imagePadding;

	private ScrollHelper scrollHelper = new ScrollHelper();
	/**
	 * NONE after a reset or snap, CLICK after a tap, DRAGGING while a finger is down on the
	 * content, SCROLLING after the finger lifts.
	 */
	private ScrollState scrollState = ScrollState.NONE;
	/**
	 * When false, ScrollHelper.schedule posts nothing, so no snap happens.
	 */
	private boolean allowCallbacks = true;

	/**
	 * Kept in adapter order, so a wrapper's position equals its list index.
	 */
	private ArrayList<PoiWrapper> wrappers = new ArrayList<>();
	private View.OnClickListener onClickListener = new MyOnClickListener();

	public PoiSelectorView(Context context) {
		super(context);
		setupView(context);
	}

	public PoiSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setupView(context);
	}

	public PoiSelectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setupView(context);
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(final BaseAdapter adapter) {
		// The old observer is unregistered before the reset, so the previous adapter can no longer
		// trigger a rebuild; a null adapter leaves the carousel empty.
		if (this.adapter != null && observer != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}

		resetList();

		this.adapter = adapter;

		if (adapter != null) {
			observer = new MyDataSetObserver();
			adapter.registerDataSetObserver(observer);
			loadViews();
		}
	}

	public void setOnItemSelectedListener(final OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;

		// call the listener with the first item to sync up our views
		if (wrappers.size() > 0 && this.onItemSelectedListener != null) {
			PoiWrapper wrapper = wrappers.get(0);
			this.onItemSelectedListener.onItemSelected(wrapper.getData(), 0);
		}
	}

	public int getCurrentIndex() {
		// currentItem is set only once loadViews has produced at least one item.
		if (currentItem == null) {
			throw new IllegalStateException("getCurrentIndex called before views are loaded");
		}

		return currentItem.getPosition();
	}

	public void setCurrentIndex(int currentIndex) {
		// Out-of-range indexes are clamped to the first or last item; with no items the wrapper is
		// null and nothing happens.
		PoiWrapper wrapper = getWrapperFromPosition(currentIndex);
		setCurrentItem(wrapper);
	}

	protected void setCurrentItem(final PoiWrapper wrapper) {
		setCurrentItem(wrapper, true);
	}

	protected void setCurrentItem(final PoiWrapper wrapper, boolean shouldScroll) {
		if (wrapper != null) {
			// The old item is shrunk before currentItem is reassigned, since the shrink goes
			// through the old value.
			if (wrapper != currentItem) {
				// shrink the old current view and expand the new one
				if (currentItem != null) {
					currentItem.shrinkView();
				}
				wrapper.expandView();
			}

			// With scrolling, scrollTo updates currentItem and always notifies. Without it, both
			// happen only on a change, so scroll steps over the same item do not notify again.
			if (shouldScroll) {
				scrollTo(wrapper);
			} else if (currentItem != wrapper) {
				currentItem = wrapper;
				if (onItemSelectedListener != null) {
					onItemSelectedListener.onItemSelected(wrapper.getData(), wrapper.getPosition());
				}
			}
		}
	}

	public void setAllowCallbacks(boolean allowCallbacks) {
		this.allowCallbacks = allowCallbacks;

		if (!allowCallbacks) {
			// Also cancels a snap that is already posted.
			removeCallbacks(scrollHelper);
		}
	}

	void scrollTo(PoiWrapper wrapper) {
		if (wrapper != null) {
			currentItem = wrapper;

			if(onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(wrapper.getData(), wrapper.getPosition());
            }

			// Example: with imageWidth 340, index 2 scrolls to x = 680, which puts item 2 where
			// item 0 sits when the scroll is 0, at the center.
			int x = wrapper.getPosition() * imageWidth;
			smoothScrollTo(x, 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (wrappers.size() > 0) {
			View view = wrappers.get(0).getView();
			LinearLayout.LayoutParams layoutParms = (LinearLayout.LayoutParams) leftAdjuster.getLayoutParams();

			if (layoutParms != null) {
				int iWidth = view.getMeasuredWidth();
				int lWidth = leftAdjuster.getMeasuredWidth();

				// Example: a 1080 px view, 300 px item and 20 px padding give (1080 - 300) / 2 -
				// 20 = 370 and imageWidth 340. Item i then starts at 370 + 20 + i * 340, so
				// scrolling to i * 340 leaves it at 390, centered.
				scrollMarginValue = (getMeasuredWidth() - iWidth) / 2;

				scrollMarginValue -= imagePadding;
				imageWidth = iWidth + (imagePadding * 2);
				// Both adjusters share this one LayoutParams object, and they are reassigned only
				// when the width really changed.
				if (lWidth != scrollMarginValue) {
					layoutParms.width = scrollMarginValue;
					leftAdjuster.setLayoutParams(layoutParms);
					rightAdjuster.setLayoutParams(layoutParms);
				}

				scrollHelper.updateTargetArea(getMeasuredWidth(), getMeasuredHeight(), imageWidth);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Masking removes the pointer-index bits, so multi-touch variants compare as their base
		// action.
		final int action = ev.getAction() & MotionEvent.ACTION_MASK;

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (touchInView((int) ev.getX(), (int) ev.getY())) {
					scrollState = ScrollState.DRAGGING;
				}
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				scrollState = ScrollState.SCROLLING;
				break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction() & MotionEvent.ACTION_MASK;

		switch (action) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Each later fling step reschedules the snap from onScrollChanged, so it runs 30
				// ms after the last movement.
				scrollHelper.schedule();
				scrollState = ScrollState.SCROLLING;
				break;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// NONE and CLICK mark scrolls started by code (a snap or a tapped item), so the smooth
		// scroll itself does not change the selection.
		if ((scrollState != ScrollState.NONE) && (scrollState != ScrollState.CLICK)) {
			// Find the element in the center target area and if it just
			// changed update the current item
			PoiWrapper wrapper = scrollHelper.getWrapperForOffset(l);
			// The wrapper is null when no item covers the band enough, and setCurrentItem ignores
			// null.
			setCurrentItem(wrapper, false);

			// While DRAGGING, no snap is scheduled; it waits for the finger to lift.
			if (scrollState == ScrollState.SCROLLING) {
				scrollHelper.schedule();
			}
		}
	}

	/**
	 * Setup the child view.
	 */
	private void setupView(Context context) {
		setHorizontalScrollBarEnabled(false);

		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// Wrap-content width lets the row grow wider than this view, which is what makes it
		// scrollable.
		addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

		leftAdjuster = new View(context);
		rightAdjuster = new View(context);

		Resources r = context.getResources();
		imagePadding = r.getDimensionPixelSize(R.dimen.poiSelectorPadding);
	}

	private void resetList() {
		// This also detaches the adjusters, so their parent becomes null and the next loadViews
		// adds them again.
		layout.removeAllViews();
		for (PoiWrapper wrapper : wrappers) {
			wrapper.clear();
		}
		wrappers.clear();

		scrollState = ScrollState.NONE;
	}

	private void loadViews() {
		if (adapter != null) {
			int count = adapter.getCount();
			LinearLayout.LayoutParams layoutParms = null;

			// The adjusters are added only when the list is non-empty and they are not attached. A
			// non-null layoutParms later signals that the right adjuster must be appended after
			// the items.
			if ((count > 0) && (leftAdjuster.getParent() == null)) {
				// Before the first measure scrollMarginValue is 0; onMeasure later gives the
				// adjusters their real width.
				layoutParms = new LinearLayout.LayoutParams(scrollMarginValue, 10);
				layoutParms.width = scrollMarginValue;
				layout.addView(leftAdjuster, layoutParms);
			}

			for (int index = 0; index < count; index++) {
				PoiWrapper wrapper;
                View oldView = null;

				Object data = adapter.getItem(index);

				// An existing wrapper at this index hands its view to the adapter for reuse.
				if (wrappers.size() > index) {
					wrapper = wrappers.get(index);
					oldView = wrapper.getView();
				} else {
					wrapper = new PoiWrapper();
					wrappers.add(wrapper);
				}

				View view = adapter.getView(index, oldView, this.layout);

				// A null view drops this wrapper and stops loading: later items and the right
				// adjuster are not added, and no item is selected.
				if (view == null) {
					wrappers.remove(wrapper);
					return;
				}

				// Set up view
				view.setSoundEffectsEnabled(false);
				view.setOnClickListener(onClickListener);

				// A reused view that is still attached keeps its place and margins.
				if (view.getParent() == null) {
					LinearLayout.LayoutParams childLayoutParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					childLayoutParms.leftMargin = imagePadding;
					childLayoutParms.rightMargin = imagePadding;
					layout.addView(view, childLayoutParms);
				}

				wrapper.setPosition(index);
				wrapper.setData(data);
				// setView runs after position and data are set, and it shrinks the new view at
				// once.
				wrapper.setView(view);
			}

			if (layoutParms != null) {
				layout.addView(rightAdjuster, layoutParms);
			}

			// The first item becomes current without scrolling and is reported to the listener.
			if (wrappers.size() > 0) {
				PoiWrapper wrapper = wrappers.get(0);
				setCurrentItem(wrapper, false);
			}
		}
	}

	/**
	 * Scroll current item to the center of the screen.
	 */
	private void snapScrollView() {
		// NONE is set first, so the smooth scroll's own onScrollChanged calls neither reselect nor
		// reschedule.
		scrollState = ScrollState.NONE;
		scrollTo(currentItem);
	}

	private PoiWrapper getWrapperFromPosition(final int position) {
		int correctedPosition = position;

		// Example: with 5 items, -3 clamps to 0 and 9 clamps to 4; an empty list skips clamping,
		// and the method returns null.
		if (wrappers.size() > 0) {
			if (correctedPosition < 0) {
				correctedPosition = 0;
			}

			if (correctedPosition >= wrappers.size()) {
				correctedPosition = wrappers.size() - 1;
			}
		}

		for (PoiWrapper wrapper : wrappers) {
			if (wrapper.getPosition() == correctedPosition) {
				return wrapper;
			}
		}

		return null;
	}

	/**
	 * The match is by view identity, which maps a clicked child back to its wrapper.
	 */
	private PoiWrapper getWrapperFromView(View view) {
		for (PoiWrapper wrapper : wrappers) {
			if (wrapper.getView() == view) {
				return wrapper;
			}
		}

		return null;
	}

	/**
	 * Verify that the touch event was inside a view. This is used to ensure
	 * that the left/right adjuster views don't interfere with scrolling.
	 */
	private boolean touchInView(int x, int y) {
		boolean reject =  true;
		int scroll = getScrollX();
		
		boolean test1 = y >= layout.getTop();
		boolean test2 = x >= (layout.getLeft()- scroll);
		boolean test3 = x < (layout.getRight() - scroll);
		boolean test4 = y < layout.getBottom();
		
		if (!test1 && !test2 && !test3 && !test4)
		{
			reject = false;
		}

		return reject;
	}

	public interface OnItemSelectedListener {
		void onItemSelected(Object data, int index);
	}

	/**
	 * Scale factors for the current item (1.0) and the others (0.7), plus the animation length in
	 * milliseconds.
	 */
	protected interface AnimationValues {

		float expandedSize = 1.0f;
		float shrunkSize = 0.7f;
		
		long duration = 200;
	}

	private enum ScrollState {
		NONE, CLICK, DRAGGING, SCROLLING
	}

	/**
	 * This class is responsible for setting the current item when we detect
	 * that the user has manually scrolled. We do this by waiting and if no
	 * other events are sent during the wait time the current item will get set.
	 * 
	 */
	private class ScrollHelper implements Runnable {

		/**
		 * A horizontal band one imageWidth wide, centered in this view, in on-screen coordinates.
		 */
		private Rect targetArea;
		private int targetWidth;

		public ScrollHelper() {
			targetArea = new Rect();
		}

		public void updateTargetArea(int width, int height, int imageWidth) {
			// Example: width 1080 and imageWidth 340 give a band from 370 to 710.
			targetArea.left = (width - imageWidth) / 2;
			targetArea.right = targetArea.left + imageWidth;
			targetArea.bottom = height;

			targetWidth = targetArea.right - targetArea.left;
		}

		/**
		 * Return what wrapper should be active given the current x offset of the
		 * view.
		 */
		public PoiWrapper getWrapperForOffset(int offset) {
			for (PoiWrapper wrapper : wrappers) {
				final View view = wrapper.getView();
				// Subtracting the scroll offset turns child coordinates into on-screen ones; the
				// first wrapper that matches wins.
				int left = view.getLeft() - offset;
				int right = view.getRight() - offset;

				if (inTargetArea(left, right)) {
					return wrapper;
				}
			}

			return null;
		}

		public void schedule() {
			// Removing the pending run first means only the latest request counts.
			removeCallbacks(this);
			if (allowCallbacks) {
				postDelayed(this, 30);
			}
		}

		@Override
		public void run() {
			snapScrollView();
		}

		/**
		 * A view counts only if it matches the band exactly, or straddles one band edge with at
		 * least half the band's width inside. Example: with band 370–710, a view at 150–560
		 * overlaps by 190/340 ≈ 0.56 and counts; one at 200–500 overlaps by 130/340 ≈ 0.38 and
		 * does not.
		 */
		private boolean inTargetArea(int left, int right) {
			int intersection = 0;

			// Test for completely inside
			if ((left == targetArea.left) && (right == targetArea.right)) {
				return true;
			}

			// Test for left intersection
			if ((left < targetArea.left) && (right < targetArea.right) && (right > targetArea.left)) {
				intersection = right - targetArea.left;
			}
			// Test for right intersection
			else if ((left > targetArea.left) && (right > targetArea.right) && (left < targetArea.right)) {
				intersection = targetArea.right - left;
			} else {
				// No intersection
				return false;
			}

			// Test for overlap
			if (((float) intersection / targetWidth) >= 0.5f) {
				return true;
			}

			return false;
		}
	}

	private class MyDataSetObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			super.onChanged();

			resetList();
			loadViews();
		}

		@Override
		public void onInvalidated() {
			super.onInvalidated();
		}
	}

	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			PoiWrapper wrapper = getWrapperFromView(v);
			if (wrapper != null) {
				// CLICK stops onScrollChanged from reselecting items while the smooth scroll to
				// the tapped item runs.
				scrollState = ScrollState.CLICK;
				setCurrentItem(wrapper);
			}
		}
	}
}
