/*
 * Shows a browsable list of recorded analytics data from AnalyticsCache, with one level per
 * fragment instance. The string stored under KEY_KEY picks the level: no key lists the root map,
 * three fixed keys list user properties, events or screens, and any other key lists every recorded
 * entry with that name. Rows are built as Model objects and appended to MyListViewAdapter once,
 * when the view is created. Tapping a row opens a new instance keyed by that row's name.
 */
package com.velvadex.android.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.AnalyticsCache;
import com.velvadex.android.config.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AnalyticsToolFragment extends BaseFragment {

	private static final String KEY_KEY = "keyKey";

	@Inject
	AnalyticsCache analyticsCache;
	MyListViewAdapter listAdapter;

	@Inject
	public AnalyticsToolFragment() {
		// An empty bundle means a fragment built without a key shows the root level, and the
		// getArguments() reads below find a bundle to query.
		setArguments(createArgs());
	}

	public static Bundle createArgs() {
		return new Bundle();
	}

	public static Bundle createArgs(String key) {
		Bundle arguments = new Bundle();
		arguments.putString(KEY_KEY, key);
		return arguments;
	}

	@SuppressWarnings("MissingPermission")
	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_analytics_tool, container, false);

		listAdapter = new MyListViewAdapter(view.getContext());
		ListView listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new MyOnItemClickListener());

		// Must follow the adapter setup above, since every init method appends to listAdapter.
		updateAdapter();

		return view;
	}

	private void updateAdapter() {
		if (getArguments().getString(KEY_KEY) == null) {
			initRoot();
			getHostActivity().setContentTitle("Analytics Events");
		} else {
			String key = getArguments().getString(KEY_KEY);
			if (key != null) {
				// For example, key "event" lists each event name with its count, while a key that
				// matches none of the three labels, such as a recorded event name, goes to
				// initDrillDown.
				switch (key) {
					case "user_properties":
						initUserProperties();
						break;
					case "event":
						initEvents();
						break;
					case "view":
						initViews();
						break;
					default:
						initDrillDown(key);
						break;
				}

				getHostActivity().setContentTitle(key);
			}
		}
	}

	@SuppressWarnings("unused")
	@Override
	public String getAnalyticsKey() {
		return null;
	}

	private void initRoot() {
		listAdapter.addAll(buildItems(analyticsCache.getRoot()));
	}

	private void initUserProperties() {
		listAdapter.addAll(buildItems(analyticsCache.getUserProperties()));
	}

	private void initEvents() {
		listAdapter.addAll(buildItems(analyticsCache.getEvents()));
	}

	private void initViews() {
		listAdapter.addAll(buildItems(analyticsCache.getScreens()));
	}

	/**
	 * Looks up the same key in all three maps and appends matches in this order: user properties,
	 * then events, then screens. A map without the key adds nothing.
	 */
	private void initDrillDown(String key) {
		listAdapter.addAll(buildDetail(key, analyticsCache.getUserProperties()));
		listAdapter.addAll(buildDetail(key, analyticsCache.getEvents()));
		listAdapter.addAll(buildDetail(key, analyticsCache.getScreens()));
	}

	/**
	 * Makes one row per non-empty key with its entry count. For example, {"login": [a, b]} gives
	 * name "login" and supplement "total: 2". Row order follows the map's key iteration.
	 */
	private List<Model> buildItems(Map<String, List<Object>> objects) {
		List<Model> models = new ArrayList<>();
		for (String key : objects.keySet()) {
			if (!TextUtils.isEmpty(key)) {
				models.add(new Model(key, "total: " + objects.get(key).size()));
			}
		}
		return models;
	}

	private List<Model> buildDetail(String key, Map<String, List<Object>> objectMap) {
		List<Model> models = new ArrayList<>();
		List<Object> objects = objectMap.get(key);
		if (objects != null) {
			for (Object object : objects) {
				@SuppressWarnings("unchecked")
				Map<String, Object> entity = (Map<String, Object>) object;
				// Each entry must be a map holding a Long under "timestamp"; a missing or
				// differently typed value throws here. The time is formatted in the device's
				// default time zone.
				String time = new SimpleDateFormat("HH:mm:ss").format(new Date((long) entity.get("timestamp")));
				models.add(new Model(key, time + " - " + object.toString()));
			}
		}
		return models;
	}

	private static class ViewHolder {
		TextView name;
		TextView supplemental;
	}

	private class Model {
		final String name;
		final String supplement;

		public Model(String name, String supplement) {
			this.name = name;
			this.supplement = supplement;
		}
	}

	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
			Model model = (Model) adapterView.getAdapter().getItem(position);
			// Detail rows carry the current key as their name, so tapping them does nothing; the
			// comparison ignores case.
			if (!model.name.equalsIgnoreCase(getArguments().getString(KEY_KEY))) {
				getHostActivity().show(AnalyticsToolFragment.class, AnalyticsToolFragment.createArgs(model.name));
			}
		}
	}

	private class MyListViewAdapter extends BaseAdapter {

		private final List<Model> items = new ArrayList<>();
		private final Context context;

		private MyListViewAdapter(Context context) {
			this.context = context;
		}

		/**
		 * Appends without clearing; each view creation builds a fresh adapter, so rows are not
		 * duplicated.
		 */
		public MyListViewAdapter addAll(List<Model> models) {
			items.addAll(models);
			notifyDataSetChanged();
			return this;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {

			ViewHolder viewHolder;
			// Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_analytics, viewGroup, false);

				viewHolder = new ViewHolder();
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.supplemental = (TextView) convertView.findViewById(R.id.supplemental);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			Model model = items.get(position);
			viewHolder.name.setText(model.name);
			viewHolder.supplemental.setText(model.supplement);

			return convertView;
		}
	}
}
