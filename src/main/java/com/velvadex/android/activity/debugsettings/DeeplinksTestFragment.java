/*
 * Shows a debug screen that lists deep links under a header of ID fields and a switch that chooses
 * how a tapped link is sent. onCreateViewSafe inflates the layout and adds the bound header to the
 * list. onViewCreatedSafe then builds the adapter over DeeplinksTestConstants.DEEP_LINKS_LIST and
 * attaches the click, long-click and switch listeners. Header edits are written straight into
 * static fields of DeeplinksTestConstants, which every instance shares, and then the list is
 * refreshed. A tap passes the row's text either to the internal deep link handler or out as a VIEW
 * intent, and a long press copies it to the clipboard.
 */
package com.velvadex.android.activity.debugsettings;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.commands.deeplink.DeepLinkController;
import com.velvadex.android.commands.deeplink.DeepLinkLocation;
import com.velvadex.android.commands.deeplink.DeepLinkRoutesProvider;
import com.velvadex.android.commands.deeplink.InternalDeepLinkHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.ui.widget.EditText;

import javax.inject.Inject;
import javax.inject.Provider;

public class DeeplinksTestFragment extends BaseFragment implements AdapterView.OnItemLongClickListener {

    private static final String TAG = "DeeplinksTestFragment";

    /**
     * Legend shown while the switch is off, meaning links are handled inside the app; it is also
     * the initial header text.
     */
    private static final String DEEPLINJKS_INSIDE_TEXT = "Testing deeplinks coming from inside app (green = enabled, red = disabled, white = router not found)";

    /**
     * Legend shown while the switch is checked, meaning links are sent out as system intents.
     */
    private static final String DEEPLINKS_OUTSIDE_TEXT = "Testing deeplinks coming from outside app (green = enabled, red = disabled, white = router not found)";

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    Provider<DeepLinkController> deepLinkControllerProvider;
    @Inject
    InternalDeepLinkHandler internalDeepLinkHandler;
    @Inject
    DeepLinkRoutesProvider deepLinkRoutesProvider;

    ListView listView;
    /**
     * Null until onViewCreatedSafe runs, yet the header listeners and the switch listener all call
     * notifyDataSetChanged on it.
     */
    DeeplinksTestAdapter adapter;

    /**
     * Holds the header's views so that the listeners and shouldHandleDeeplinksFromOutsideApp can
     * reach them after binding.
     */
    HeaderViewHolder headerViewHolder;

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment machinery,
        // not by this inflate call.
        View view = inflater.inflate(R.layout.fragment_deeplinks_test, container, false);
        headerViewHolder = new HeaderViewHolder();

        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setVisibility(View.VISIBLE);
        // The header is inflated without a parent and added here, before onViewCreatedSafe sets
        // the adapter, which keeps the list's header row at position 0.
        View listViewHeader = inflater.inflate(R.layout.deeplinks_test_list_header, null, false);
        boundHeaderViews(listViewHeader);
        listView.addHeaderView(listViewHeader);

        // The progress bar and empty view are hidden at once, since the list content is fixed and
        // needs no loading.
        View progressDisplay = view.findViewById(R.id.progressBar);
        progressDisplay.setVisibility(View.GONE);

        TextView emptyView = (TextView) view.findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);

        return view;
    }

    /**
     * Looks up each header view, seeds it from DeeplinksTestConstants and attaches a watcher that
     * writes every change back to the matching static field. Each watcher then refreshes the list
     * so that rows redraw with the new value.
     */
    private void boundHeaderViews(View view) {
        headerViewHolder.inboundOutboundSwitch = (SwitchCompat) view.findViewById(R.id.switchSetting);
        // Starts unchecked, meaning inside-app mode, which matches the legend set just below.
        headerViewHolder.inboundOutboundSwitch.setChecked(false);
        headerViewHolder.inboundOutboundSwitchTextView = (TextView) view.findViewById(R.id.title);
        headerViewHolder.inboundOutboundSwitchTextView.setText("Inside/Outside app deeplink switch");
        headerViewHolder.inboundOutboundTextView = (TextView) view.findViewById(R.id.inboundOutboundText);
        headerViewHolder.inboundOutboundTextView.setText(DEEPLINJKS_INSIDE_TEXT);
        headerViewHolder.workoutIdEdit = (EditText) view.findViewById(R.id.edit_workout_id);
        // setText runs before the watcher is added, so seeding the field does not write back or
        // touch adapter, which is still null at this point.
        headerViewHolder.workoutIdEdit.setText(DeeplinksTestConstants.workoutId);
        headerViewHolder.workoutIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field text rather than the changed span, so the static value
                // always equals what is on screen.
                DeeplinksTestConstants.workoutId = headerViewHolder.workoutIdEdit.getText().toString();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        headerViewHolder.userIdEdit = (EditText) view.findViewById(R.id.edit_user_id);
        headerViewHolder.userIdEdit.setText(DeeplinksTestConstants.userId);
        headerViewHolder.userIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                DeeplinksTestConstants.userId = headerViewHolder.userIdEdit.getText().toString();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        headerViewHolder.userLiveTrackingIdEdit = (EditText) view.findViewById(R.id.edit_user_liveTracking_id);
        headerViewHolder.userLiveTrackingIdEdit.setText(DeeplinksTestConstants.livetrackingUserId);
        headerViewHolder.userLiveTrackingIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                DeeplinksTestConstants.livetrackingUserId = headerViewHolder.userLiveTrackingIdEdit.getText().toString();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        headerViewHolder.courseIdEdit = (EditText) view.findViewById(R.id.edit_course_id);
        headerViewHolder.courseIdEdit.setText(DeeplinksTestConstants.courseId);
        headerViewHolder.courseIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                DeeplinksTestConstants.courseId = headerViewHolder.courseIdEdit.getText().toString();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        headerViewHolder.routeIdEdit = (EditText) view.findViewById(R.id.edit_route_id);
        headerViewHolder.routeIdEdit.setText(DeeplinksTestConstants.routeId);
        headerViewHolder.routeIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                DeeplinksTestConstants.routeId = headerViewHolder.routeIdEdit.getText().toString();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        headerViewHolder.challengeIdEdit = (EditText) view.findViewById(R.id.edit_challenge_id);
        headerViewHolder.challengeIdEdit.setText(DeeplinksTestConstants.challengeId);
        headerViewHolder.challengeIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One field drives three IDs: typing 42 sets challengeId, friendChallengeInviteId
                // and friendChallengeLeaderboardId all to "42".
                DeeplinksTestConstants.challengeId = headerViewHolder.challengeIdEdit.getText().toString();
                DeeplinksTestConstants.friendChallengeInviteId = headerViewHolder.challengeIdEdit.getText().toString();
                DeeplinksTestConstants.friendChallengeLeaderboardId = headerViewHolder.challengeIdEdit.getText().toString();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        headerViewHolder.traningPlanIdEdit = (EditText) view.findViewById(R.id.edit_trainingPlan_id);
        headerViewHolder.traningPlanIdEdit.setText(DeeplinksTestConstants.trainingPlanId);
        headerViewHolder.traningPlanIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field is named traningPlanIdEdit but writes trainingPlanId; keep both names
                // in mind when searching.
                DeeplinksTestConstants.trainingPlanId = headerViewHolder.traningPlanIdEdit.getText().toString();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        headerViewHolder.storyIdEdit = (EditText) view.findViewById(R.id.edit_story_id);
        headerViewHolder.storyIdEdit.setText(DeeplinksTestConstants.storyId);
        headerViewHolder.storyIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                DeeplinksTestConstants.storyId = headerViewHolder.storyIdEdit.getText().toString();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        // The adapter receives this fragment and the routes provider along with the shared static
        // link list.
        adapter = new DeeplinksTestAdapter(getActivity(), R.layout.deeplinks_test_list_item, DeeplinksTestConstants.DEEP_LINKS_LIST, this, deepLinkRoutesProvider);

        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(this);
        // A short tap sends the link, while the long-press listener set just above copies it.
        listView.setOnItemClickListener(new listViewClickListener());

        // The switch listener is attached only now, after the adapter exists, because it calls
        // notifyDataSetChanged.
        headerViewHolder.inboundOutboundSwitch.setOnCheckedChangeListener(new switchCheckedChangeListener());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Returning false when the row has no android.R.id.text1 view leaves the long press
        // unconsumed.
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        if (textView == null) {
            return false;
        }
        String deeplinksText =  textView.getText().toString();

        // Below API 11 only the text-only android.text.ClipboardManager is available; from API 11
        // on, a labelled ClipData is set as the primary clip.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                    getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(deeplinksText);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                    getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", deeplinksText);
            clipboard.setPrimaryClip(clip);
        }
        return true;
    }

    /**
     * Checked means links go out as system intents, and unchecked means they are routed inside the
     * app.
     */
    public boolean shouldHandleDeeplinksFromOutsideApp(){
        return headerViewHolder.inboundOutboundSwitch.isChecked();
    }

    public void handleOutboundDeeplink(String testUri){
        // Only URIs that start with DeepLinkLocation.DeeplinkPrefix are sent; any other text is
        // ignored without feedback.
        if(testUri.startsWith(DeepLinkLocation.DeeplinkPrefix)){
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(testUri));
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getHostActivity().getApplicationContext().startActivity(i);
        }
    }

    public void handleInboundDeeplink(String testUri){

        HostActivity activity = getHostActivity();
        // setupIntentData loads the URI into the handler for this activity, and processDeepLink
        // then acts on it with the same activity.
        internalDeepLinkHandler.setupIntentData(activity, testUri).processDeepLink(activity);
    }

    //--------------HEADER VIEW HOLDER ------------------//

    private class HeaderViewHolder{
        SwitchCompat inboundOutboundSwitch;
        TextView inboundOutboundSwitchTextView;
        TextView inboundOutboundTextView;
        EditText workoutIdEdit;
        EditText userIdEdit;
        EditText userLiveTrackingIdEdit;
        EditText courseIdEdit;
        EditText routeIdEdit;
        EditText challengeIdEdit;
        EditText traningPlanIdEdit;
        EditText storyIdEdit;
    }

    //--------------LISTENERS----------------//

    private class switchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Reads the switch's state through shouldHandleDeeplinksFromOutsideApp, which gives
            // the same value as the isChecked argument.
            if(shouldHandleDeeplinksFromOutsideApp()){
                headerViewHolder.inboundOutboundTextView.setText(DEEPLINKS_OUTSIDE_TEXT);
            } else {
                headerViewHolder.inboundOutboundTextView.setText(DEEPLINJKS_INSIDE_TEXT);
            }
            // The list is refreshed so that rows can redraw for the new mode.
            adapter.notifyDataSetChanged();
        }
    }

    private class listViewClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows without this text view, such as the header row, are ignored.
            TextView textView = (TextView) view.findViewById(R.id.deeplinks_test_list_item_text);
            if (textView == null) {
                return;
            }
            String deeplink =  textView.getText().toString();

            // The switch state is read at tap time, so toggling it changes how the next tap is
            // dispatched without rebuilding the list.
            if(shouldHandleDeeplinksFromOutsideApp()){
                handleOutboundDeeplink(deeplink);
            } else {
                handleInboundDeeplink(deeplink);
            }

        }
    }

    //--------------SUPER CLASS OVERRIDES----------------//

    @Override
    public String getAnalyticsKey() {
        return null;
    }
}
