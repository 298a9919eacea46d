/*
 * A drop-down drawer that shows the shoe connection state. show() slides it down from above, plays
 * a reveal or fade on the background image, and schedules a slide back up; dismiss() slides it up
 * at once and cancels that schedule. Callers may attach their own listeners to the slide animators
 * and a gesture listener fed from intercepted touches. A fresh animator is built on every call, so
 * listeners set later apply only to later slides.
 */
package com.velvadex.android.activity.record.shoehomebutton;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvadex.android.R;

public class ShoeConnectionStateDrawer extends RelativeLayout
{
	/**
	 * Shared length in ms of the slides, the circular reveal and the pre-Lollipop fade.
	 */
	public static final int SLIDE_ANIMATION_DURATION = 500;
	/**
	 * Delay in ms, counted from the start of show(), before the slide back up begins.
	 */
	public static final int DRAWER_DISPLAY_TIME = 3000;

	private ImageView shoeImage;
	private ImageView drawerGradientStrip;
	private ImageView backgroundImage;

	private Animator.AnimatorListener slideDownAnimationListener;
	private Animator.AnimatorListener slideUpAnimationListener;

	/**
	 * Schedule built by show(); dismiss() cancels it, so show() must run before dismiss().
	 */
	private AnimatorSet set;
	private GestureDetectorCompat flingDetector;

	public ShoeConnectionStateDrawer(Context context)
	{
		super(context);
		init(context);
	}

	public ShoeConnectionStateDrawer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public ShoeConnectionStateDrawer(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(context);
	}

	protected void init(Context context)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as the root attaches the layout here, so v is this drawer.
		View v = inflater.inflate(R.layout.shoe_status_drawer, this);

		shoeImage = (ImageView) v.findViewById(R.id.shoe_image);
		drawerGradientStrip = (ImageView) v.findViewById(R.id.shoe_drawer_gradient);
		backgroundImage = (ImageView) v.findViewById(R.id.background_image);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (flingDetector != null)
		{
			flingDetector.onTouchEvent(ev);
		}

		// The detector only observes events; the parent's result is returned unchanged, so touches
		// still reach the child views.
		return super.onInterceptTouchEvent(ev);
	}

	public ImageView getShoeImage()
	{
		return shoeImage;
	}

	public void setSlideDownAnimationListener(Animator.AnimatorListener slideDownAnimationListener)
	{
		this.slideDownAnimationListener = slideDownAnimationListener;
	}

	public void setSlideUpAnimationListener(Animator.AnimatorListener slideUpAnimationListener)
	{
		this.slideUpAnimationListener = slideUpAnimationListener;
	}

	public void show()
	{
		ObjectAnimator moveDown = getMoveDownAnimator();
		ObjectAnimator moveUp = getMoveUpAnimator();

		Animator circularAnimator;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
		{
			circularAnimator = buildCircularRevealAnimation();
			// Reveal grows from a point at the top edge of the background image;
			// getMoveDownAnimator starts another one when it builds the slide-down.
			circularAnimator.start();
		}
		else
		{
			ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(backgroundImage, View.ALPHA, new float[]{0.0f, 1.0f});
			alphaAnim.setDuration(SLIDE_ANIMATION_DURATION);
			alphaAnim.start();
		}

		// slide down, stay visible for the display time, then slide back up
		set = new AnimatorSet();
		// moveUp waits on two things: the 3000 ms delay and moveDown, and both start together. So
		// moveUp begins about 3000 ms after start(), and the drawer rests down for about 2500 ms
		// after its 500 ms slide.
		set.play(moveUp).after(DRAWER_DISPLAY_TIME).after(moveDown);
		set.start();

		// Set visible after the animators start, so the first frame is already drawn at the
		// animated position.
		backgroundImage.setVisibility(View.VISIBLE);
		this.setVisibility(View.VISIBLE);
	}

	public void dismiss()
	{
		ObjectAnimator moveUp = getMoveUpAnimator();
		// A separate move-up runs now, because the one inside the set may still be waiting on its
		// delay.
		moveUp.start();

		// Cancelling the set stops its pending move-up, so the drawer does not slide up a second
		// time.
		set.cancel();
	}

	private ObjectAnimator getMoveUpAnimator()
	{
		ObjectAnimator moveUp;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
		{
			// A single value animates from the current translation to -500, so the slide starts
			// from wherever the drawer is.
			moveUp = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, new float[]{-500f});
		}
		else
		{
			PropertyValuesHolder slideUp = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -500f);
			PropertyValuesHolder fadeOut = PropertyValuesHolder.ofFloat(View.ALPHA, 0f);
			// Before Lollipop there is no reveal, so the slide is paired with a fade to
			// transparent.
			moveUp = ObjectAnimator.ofPropertyValuesHolder(this, slideUp, fadeOut);
		}

		moveUp.setDuration(SLIDE_ANIMATION_DURATION);
		moveUp.setInterpolator(new DecelerateInterpolator());

		if (slideUpAnimationListener != null)
		{
			moveUp.addListener(slideUpAnimationListener);
		}

		return moveUp;
	}

	private ObjectAnimator getMoveDownAnimator()
	{
		ObjectAnimator moveDown;
		Animator circularAnimator;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
		{
			circularAnimator = buildCircularRevealAnimation();
			circularAnimator.start();
			moveDown = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, new float[]{500f});
		}
		else
		{
			PropertyValuesHolder slideDown = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 500f);
			PropertyValuesHolder fadeIn = PropertyValuesHolder.ofFloat(View.ALPHA, 1f);
			moveDown = ObjectAnimator.ofPropertyValuesHolder(this, slideDown, fadeIn);
		}
		moveDown.setDuration(SLIDE_ANIMATION_DURATION);
		moveDown.setInterpolator(new DecelerateInterpolator());

		if (slideDownAnimationListener != null)
		{
			moveDown.addListener(slideDownAnimationListener);
		}

		// Added after the caller's listener, so the caller's onAnimationEnd runs before the
		// gradient strip is swapped.
		moveDown.addListener(new ShoeConnectionDrawerSlideDownListener());
		return moveDown;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private Animator buildCircularRevealAnimation()
	{
		// The reveal centre x is the sum of the image's left and right edges. With left 0, right
		// 400, top 0, bottom 100 and a size of 400 by 100, cx is 400 and cy is 100, dx is max(400,
		// 0), so 400, dy is 100, and the final radius is about 412.
		int cx = backgroundImage.getLeft() + backgroundImage.getRight();
		int cy = backgroundImage.getTop() + backgroundImage.getBottom();
		int dx = Math.max(cx, backgroundImage.getWidth() - cx);
		int dy = Math.max(cy, backgroundImage.getHeight() - cy);
		float finalRadius = (float) Math.hypot(dx, dy);
		Animator animator =
				ViewAnimationUtils.createCircularReveal(backgroundImage, cx, 0, 0, finalRadius);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.setDuration(SLIDE_ANIMATION_DURATION);

		return animator;
	}

	public void setFlingDetector(GestureDetector.SimpleOnGestureListener flingDetector)
	{
		if (flingDetector != null)
		{
			// A null listener is ignored and any earlier detector stays in place.
			this.flingDetector = new GestureDetectorCompat(getContext(), flingDetector);
		}
	}

	private class ShoeConnectionDrawerSlideDownListener implements Animator.AnimatorListener
	{
		@Override
		public void onAnimationStart(Animator animation)
		{

		}

		@Override
		public void onAnimationEnd(Animator animation)
		{
			// Once the drawer has finished sliding down, the gradient strip switches to the red
			// toolbar gradient.
			drawerGradientStrip.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.toolbar_gradient_red));
		}

		@Override
		public void onAnimationCancel(Animator animation)
		{

		}

		@Override
		public void onAnimationRepeat(Animator animation)
		{

		}
	}
}
