/*
 * Provides an overlay that lists log strings over the screen, plus a snackbar for short notices.
 * Callers store text with logs(); overlay() then shows the view and renders those strings as rows
 * scrolled to the bottom. snackbar() hides the overlay and shows a notice with an optional action.
 * Each method returns this so calls can be chained.
 */
package com.velvadex.android.analytics;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

import java.util.ArrayList;
import java.util.List;

//TODO this class needs to be more generic, SNACKBAR shouldnt be here
public class AnalyticsToolView extends RelativeLayout {

	private final List<String> items = new ArrayList<>();
	private Snackbar snackbar;

	private ScrollView scrollView;
	private LinearLayout logs;

	public AnalyticsToolView(Context context) {
		this(context, null);
	}

	@SuppressWarnings("ConstantConditions")
	public AnalyticsToolView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("ConstantConditions")
	public AnalyticsToolView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		final int padLeftRight = context.getResources().getDimensionPixelOffset(R.dimen.fragment_margin);
		final int padTopBottom = context.getResources().getDimensionPixelOffset(R.dimen.big_margin);

		setBackgroundColor(getContext().getResources().getColor(R.color.transparentBlack));
		setPadding(padLeftRight, padTopBottom, padLeftRight, padTopBottom);
		// Starts GONE and takes no layout space until show() or overlay() makes it visible.
		setVisibility(GONE);

		inflate(context, R.layout.layout_analytics_tool, this);
		scrollView = (ScrollView) findViewById(R.id.root);
		logs = (LinearLayout) findViewById(R.id.logs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting every touch sends all events to this view rather than its children, so the
		// inner scroll view receives none.
		return true;
	}

	public AnalyticsToolView hide() {
		// INVISIBLE, unlike the initial GONE, still takes up layout space.
		setVisibility(INVISIBLE);
		return this;
	}

	public AnalyticsToolView show() {
		setVisibility(VISIBLE);
		return this;
	}

	public AnalyticsToolView logs(List<String> logs) {
		// Only stores the strings; nothing is drawn until overlay() runs.
		items.clear();
		items.addAll(logs);
		return this;
	}

	public AnalyticsToolView overlay() {
		show();

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.fragment_margin);
		// Clears old rows so that repeated calls do not stack entries; all new rows share one
		// layout params object.
		logs.removeAllViews();
		for (String item : items) {
			TextView textView = new TextView(getContext());
			textView.setLayoutParams(lp);
			textView.setText(item);
			textView.setTextColor(getResources().getColor(R.color.white));
			logs.addView(textView);
		}
		// Posted so the scroll runs after the new rows are laid out, which leaves the last entry
		// visible.
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
		return this;
	}

	public AnalyticsToolView snackbar(String text, final OnClickListener onClickListener) {
		hide();

		// Dismisses a visible earlier snackbar before the reference is replaced.
		if (snackbar != null && snackbar.isShown()) {
			snackbar.dismiss();
		}
		snackbar = Snackbar.make(this, text, Snackbar.LENGTH_LONG);
		if (onClickListener != null) {
			snackbar.setAction("View", onClickListener);
		}
		snackbar.show();
		return this;
	}
}
