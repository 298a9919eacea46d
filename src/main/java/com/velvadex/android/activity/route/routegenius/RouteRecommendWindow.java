/*
 * Shows a bottom popup with a wheel of route distances and reports the chosen one as a whole
 * number. The constructor fills the wheel labels from initWheelText, shows a unit mark beside the
 * centre, and sets up the save, cancel and outside-touch handling. The wheel's selection callback
 * keeps currentPosition up to date, and save turns that position into a distance through
 * getDistance. setSelectDistance goes the other way, mapping a distance to a wheel index. The
 * listener must be set before either button is pressed.
 */
package com.velvadex.android.activity.route.routegenius;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;

import java.util.Arrays;
import java.util.List;

public class RouteRecommendWindow extends PopupWindow {

	private View view;
	private WheelView wheelView;
	private TextView btn_save;
	private TextView btn_cancel;
	/**
	 * Wheel labels: "3" to "10", then a last entry for the half marathon, which may be a localized
	 * label or a number.
	 */
	private List<String> distanceArray;
	/**
	 * Distance reported for the last wheel entry when kilometres are in use.
	 */
	private static final int HALFMARATHON_KM = 21;
	/**
	 * Distance reported for the last wheel entry when miles are in use.
	 */
	private static final int HALFMARATHON_MILES = 13;
	/**
	 * Index of the wheel entry last selected. It stays 0 until the wheel reports a selection or
	 * setSelectDistance runs, so saving at once returns 3.
	 */
	private int currentPosition = 0;
	private DistanceFormat distanceFormat;

	private WindowListener listener;

	public RouteRecommendWindow(Context mContext, DistanceFormat distanceFormat) {

		view = LayoutInflater.from(mContext).inflate(
				R.layout.route_genius_popwindow, null);

		this.distanceFormat = distanceFormat;
		wheelView = (WheelView) view.findViewById(R.id.wheelview3);
		wheelView
				.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
					public void onWheelItemSelected(WheelView wheelView,
							int position) {
						// Kept so the save button can read the selection without asking the wheel.
						currentPosition = position;
					}

					@Override
					public void onWheelItemChanged(WheelView wheelView,
							int oldPosition) {
					}
				});
		// Must run before setItems below, because distanceArray stays null until initWheelText
		// fills it.
		initWheelText(mContext);
		btn_save = (TextView) view.findViewById(R.id.btn_save);
		btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);

		// Sets the wheel labels. The text placed next to the centre item is "mile" or "km",
		// matching how getDistance reads the last entry.
		wheelView.setItems(distanceArray);
		wheelView
				.setAdditionCenterMark(this.distanceFormat
						.useImperialForDistance() ? mContext
						.getString(R.string.mile) : mContext
						.getString(R.string.km));

		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the distance before the click so the listener already has the result when
				// it handles the click. The window then closes.
				listener.onResult(getDistance(currentPosition));
				listener.onClick(v);
				RouteRecommendWindow.this.dismiss();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only forwards the click. onResult is not called.
				listener.onClick(v);
				RouteRecommendWindow.this.dismiss();
			}
		});

		setOutsideTouchable(true);
		// view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						RouteRecommendWindow.this.dismiss();
					}
				}
				// Returning true consumes every touch on the content view, including touches
				// inside the panel that child views do not handle.
				return true;
			}
		});

		this.setContentView(view);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// Semi-transparent black background behind the popup content.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.PopWindowBottomAnim);
	}

	private void initWheelText(Context mContext) {
		// The list is built only once. A second call would reuse it and only redo the
		// half-marathon replacement below.
		if (distanceArray == null) {
			distanceArray = Arrays.asList("3", "4", "5", "6", "7", "8", "9",
					"10", mContext.getString(R.string.routeGeniushalfmarathon));
		}
		// In English the localized half-marathon label is replaced by its numeric value, 13 for
		// miles or 21 for km.
		if (wheelView.isEnglishLanguage()) {
			if (distanceFormat.useImperialForDistance()) {
				distanceArray.set(distanceArray.size() - 1,
						String.valueOf(HALFMARATHON_MILES));
			} else {
				distanceArray.set(distanceArray.size() - 1,
						String.valueOf(HALFMARATHON_KM));
			}
		}

	}

	public void setSelectDistance(double distance) {
		// Drops the fraction before matching, so 5.9 selects "5".
		currentPosition = getSelectIndexByDistance((int) distance);
		wheelView.selectIndex(currentPosition);
	}

	public int getSelectIndexByDistance(int distance) {
		// Anything above 10 maps to the half-marathon entry, so 12 gives index 8. Values with no
		// matching label, such as 2 or a negative number, fall back to index 0, which is "3".
		if (distance > 10) {
			return distanceArray.size() - 1;
		}
		return distanceArray.contains(Integer.toString(distance)) ? distanceArray
				.indexOf(Integer.toString(distance)) : 0;
	}

	public int getDistance(int position) {
		// The last position is never parsed, because its label may be text. It maps to 13 or 21
		// depending on the unit setting. Other positions parse their label, so position 2 gives 5.
		return position == distanceArray.size() - 1 ? (distanceFormat
				.useImperialForDistance() ? HALFMARATHON_MILES
				: HALFMARATHON_KM) : Integer.parseInt(distanceArray
				.get(position));
	}

	/**
	 * Callback for the popup buttons. onResult comes only from save, and onClick comes from both
	 * buttons.
	 */
	public interface WindowListener {
		void onClick(View v);

		void onResult(int distance);
	}

	public void setWindowListener(WindowListener listener) {
		this.listener = listener;
	}
}
