package com.velvadex.android.activity.components;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velvadex.android.common.MmfLogger;

/**
 * Custom {@link ViewPager} that can be enabled/disabled.
 * Disabling it disables swipe gestures.
 */
public class LockableViewPager extends ViewPager
{
	private boolean enabled = true;

	/**
	 * Constructor
	 *
	 * @param context The Context the view is running in, through which it can
	 *        access the current theme, resources, etc.
	 * @param attrs The attributes of the XML tag that is inflating the view.
	 */
	public LockableViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent ev)
	{
		boolean retCode = false;

		// When disabled, touches are consumed without reaching the pager, so no page change can
		// start; any exception from the pager is logged and the touch reported as unhandled.
		if(this.enabled == true)
		{
			try
			{
				retCode = super.onTouchEvent(ev);
			}
			catch(Exception e)
			{
				MmfLogger.error("Exception caught onTouchEvent().", e);
			}
		}

		return retCode;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev)
	{
		boolean retCode = false;

		// During a fake drag the event is always intercepted but never passed to the pager, so
		// touches cannot disturb the programmatic drag.
		if(this.enabled && !isFakeDragging())
		{
			try
			{
				retCode = super.onInterceptTouchEvent(ev);
			}
			catch(Exception e)
			{
				MmfLogger.error("Exception caught onInterceptTouchEvent().", e);
				// On failure the event is claimed, so children do not receive a half-processed
				// gesture.
				retCode = true;
			}
		}
		else
		{
			retCode = isFakeDragging();
		}

		return retCode;
	}

	@Override
	public boolean isEnabled()
	{
		return this.enabled;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// Only the local flag changes; the superclass enabled state is never set.
		this.enabled = enabled;
	}
}
