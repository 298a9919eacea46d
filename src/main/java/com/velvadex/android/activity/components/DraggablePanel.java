/*
 * Lays out a vertically draggable panel. A handle child, named by the required handle attribute,
 * is dragged with ViewDragHelper, and a content child, named by the content attribute, has its
 * height set to the handle's bottom edge so it grows and shrinks with the drag. MyDragCallback
 * keeps the handle between the top and the content's measured height, and on release settles it
 * fully open or closed, updates mExpanded, saves it under cacheKey and tells the OnExpandListener.
 * MyPrefsTask, started from the constructor, reads the saved flag and applies it once the
 * preferences arrive. The drag helper is created only when the view is attached to a window.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velvadex.android.R;
import com.velvadex.android.dal.ExecutorTask;

public class DraggablePanel extends RelativeLayout {

    public interface OnExpandListener {
        void onDragStart(View handle, View content);
        void onExpand(View handle, View content);
        void onCollapse(View handle, View content);
    }

    private class DefaultOnExpandListener implements OnExpandListener {
        @Override
        public void onDragStart(View handle, View content) {}
        @Override
        public void onExpand(View handle, View content) {}
        @Override
        public void onCollapse(View handle, View content) {}
    }

    private class MyDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View view, int i) {
            // Only the handle can be captured, so touches on other children never start a drag.
            return view == mHandle;
        }

        @Override
        public void onViewCaptured(View capturedChild,
                                   int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
            // mListener starts as a no-op listener, so this call works before any listener is set.
            mListener.onDragStart(mHandle, mContent);
        }

        @Override
        public int clampViewPositionVertical(View child,
                                             int top, int dy) {

            // Keeps top in 0 to mContentHeight minus the handle height; with content 400 and
            // handle 50, a drag to 380 stays at 350 and a drag to -20 stays at 0.
            if (top < 0) {
                top = 0;
            } else if (top >= mContentHeight - mHandle.getHeight()) {
                top = mContentHeight - mHandle.getHeight();
            }
            return top;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A range above zero lets the helper treat vertical motion as a drag; the full content
            // height is the farthest the panel can open.
            return mContentHeight;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel,
                                   float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel );
            int top = releasedChild.getTop();

            // Any downward fling, or a release below three quarters of the content height,
            // expands; with content 400, a release at top 310 passes 300 and slides to 350, while
            // top 290 with no downward speed slides back to 0.
            if (yvel > 0 || top > mContentHeight * 0.75) {
                mDragHelper.smoothSlideViewTo(mHandle,
                        releasedChild.getLeft(),
                        mContentHeight
                                - mHandle.getHeight());
                mExpanded = true;
                // Does nothing until MyPrefsTask has delivered the preferences, so a drag finished
                // before that is not saved.
                saveExpandedState();
                if (mListener != null) {
                    mListener.onExpand(mHandle, mContent);
                }

            } else {
                mDragHelper.smoothSlideViewTo(mHandle,
                        releasedChild.getLeft(), 0);
                mExpanded = false;
                saveExpandedState();

                if ( mListener != null ) {
                    mListener.onCollapse(mHandle, mContent);
                }
            }

            // Starts the redraw that makes computeScroll drive the settle animation.
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left,
                                          int top, int dx, int dy) {

            super.onViewPositionChanged(changedView, left, top, dx, dy);

            ViewGroup.LayoutParams lp = mContent
                    .getLayoutParams();
            // The content ends where the handle ends; with the handle's top at 200 and a height of
            // 50, the content becomes 250 tall.
            lp.height = changedView.getBottom();
            mContent.setLayoutParams(lp);
        }
    }

    private class MyPrefsTask extends ExecutorTask<Void,Void,SharedPreferences> {
        @Override
        protected SharedPreferences onExecute(Void... params) {
            String SHARED_PREF_KEY = "draggablePanelPreferences";
            return getContext().getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        }

        @Override
        protected void onPostExecute(SharedPreferences prefs) {
            super.onPostExecute(prefs);
            DraggablePanel.this.prefs = prefs;
            // A key that was never saved reads as false, so a first run starts collapsed.
            mExpanded = DraggablePanel.this.prefs.getBoolean(cacheKey, false);
            if (!mExpanded) {
                ViewGroup.LayoutParams lp = mContent.getLayoutParams();
                // mCollapsedHeight is applied only here, when the saved state is collapsed; it
                // comes from the collapsedHeight attribute or from setCollapsedHeight if that was
                // called before the preferences arrived.
                lp.height  = mCollapsedHeight;
                mContent.setLayoutParams(lp);
                mListener.onCollapse(mHandle, mContent);
            }
            else{
                mListener.onExpand(mHandle, mContent);
            }
        }
    }


    private View mHandle;
    private int mHandleId;

    private View mContent;
    /**
     * Full natural height of the content, set on each measure pass; it bounds the drag and sets
     * the expanded position.
     */
    private int mContentHeight = 0;
    private int mContentId;

    private boolean mExpanded = false;
    private ViewDragHelper mDragHelper;

    private int mCollapsedHeight = 0;

    private OnExpandListener mListener = new DefaultOnExpandListener();

    private SharedPreferences prefs;

    // Preference key under which the expanded state is stored
    private String cacheKey;
    /**
     * Holds the root view found on attachment.
     */
    private View view;


    public DraggablePanel(Context context) {
        this(context, null);
    }

    public DraggablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.DraggablePanel, 0, 0);

        mCollapsedHeight = (int) a.getDimension(
                R.styleable.DraggablePanel_collapsedHeight, 0f);

        mHandleId = a.getResourceId(
                R.styleable.DraggablePanel_handle, 0);

        // An id of 0 means the attribute was missing, so the constructor fails rather than inflate
        // a panel with no handle.
        if (mHandleId == 0) {
            throw new IllegalArgumentException(
                    "The handle attribute is required and must refer "
                            + "to a valid child.");
        }

        mContentId = a.getResourceId(R.styleable.DraggablePanel_content, 0);

        if (mContentId == 0) {
            throw new IllegalArgumentException(
                    "The content attribute is required and must refer "
                            + "to a valid child.");
        }

        cacheKey = a.getString(R.styleable.DraggablePanel_cacheKey);

        // Expanded state is saved per cacheKey, so each panel needs its own non-empty key.
        if (cacheKey == null || cacheKey.length() == 0 ) {
            throw new IllegalArgumentException(
                    "cacheKey must be implemented");
        }

        // Starts reading the saved state before the children are inflated; onPostExecute later
        // uses mContent and mListener.
        getExpandedState();

        a.recycle();

    }


    public void setOnExpandListener(OnExpandListener listener) {
        // Passing null here would break the calls below, because the new listener is told the
        // current state at once.
        mListener = listener;

        // Notify the new listener of the current state
        if (mExpanded) {
            mListener.onExpand(mHandle, mContent);
        }
        else {
            mListener.onCollapse(mHandle, mContent);
        }
    }

    public void setCollapsedHeight(int height) {
        mCollapsedHeight = height;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children exist only after inflation, so the ids from the attributes are resolved here
        // and not in the constructor.
        mHandle = findViewById(mHandleId);

        if (mHandle == null) {
            throw new IllegalArgumentException(
                    "The handle attribute is must refer to an"
                            + " existing child.");
        }

        mContent = findViewById(mContentId);

        if (mContent == null) {
            throw new IllegalArgumentException(
                    "The content attribute must refer to an"
                            + " existing child.");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the content with no height limit to learn its full height, whatever height it
        // currently has.
        mContent.measure(widthMeasureSpec,
                MeasureSpec.UNSPECIFIED);

        mContentHeight = mContent.getMeasuredHeight();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Sensitivity 1.0 is the helper's normal touch slop.
        mDragHelper = ViewDragHelper.create(this, 1.0f, new MyDragCallback());
        view = getRootView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While collapsed every touch is taken; once expanded only a press on the handle, or a
        // gesture the helper claims, is intercepted, so touches on the open content still reach
        // its children.
        return !mExpanded
                || (event.getAction() == MotionEvent.ACTION_DOWN && mDragHelper.isViewUnder(
                mHandle, (int) event.getX(), (int) event.getY()))
                || mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here so the helper sees every move
        // and the release.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // The helper moves the handle one step per frame until smoothSlideViewTo reaches its
        // target.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }



    private void getExpandedState() {

        MyPrefsTask myPrefsTask = new MyPrefsTask();

        myPrefsTask.execute();

    }

    private void saveExpandedState() {

        if (prefs != null) {
            SharedPreferences.Editor e = prefs.edit();
            e.putBoolean(cacheKey, mExpanded);
            e.apply();
        }


    }


    public boolean isExpanded() {
        return mExpanded;
    }
}
