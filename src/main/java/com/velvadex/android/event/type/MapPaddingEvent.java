/*
 * Immutable event holding four paddings in the constructor's left, top, right, bottom order, the
 * same order as View padding. For example, (0, 0, 0, 120) keeps only the bottom 120 pixels free.
 */
package com.velvadex.android.event.type;

/**
 * Asks the map to keep the given padding free, in pixels.
 */
public class MapPaddingEvent extends AbstractEvent {
	private final int left;
	private final int top;
	private final int right;
	private final int bottom;

	public MapPaddingEvent(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}


	@Override
	public String getEventName() {
		return "MapPaddingEvent";
	}
}
