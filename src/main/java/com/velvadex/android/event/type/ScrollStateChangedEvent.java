/*
 * Immutable event pairing the scrollable flag with the position of the pager tab that posted it,
 * so listeners can ignore events from tabs that are not shown.
 */
package com.velvadex.android.event.type;

/**
 * Posted by a tab of a pager when whether its content can scroll changes, so the toolbar can collapse with it.
 */
public class ScrollStateChangedEvent extends AbstractEvent {
	private final boolean scrollable;
	private final int position;

	public ScrollStateChangedEvent(boolean scrollable, int position) {
		this.scrollable = scrollable;
		this.position = position;
	}

	public boolean isScrollable() {
		return scrollable;
	}

	public int getPosition() {
		return position;
	}


	@Override
	public String getEventName() {
		return "ScrollStateChangedEvent";
	}
}
