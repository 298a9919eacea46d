/*
 * An abstract settings screen built on the connection activity. onCreate registers a single
 * fragment specifier, the settings list, built from list items in a fixed order. onResume returns
 * to that list and starts the connection process. Item clicks are routed by identifier to
 * activities that subclasses supply, all started with one request code, and a RESULT_OK for that
 * code closes this screen. A fragment listener, registered through this activity, receives
 * connection-state updates from the protected helpers, and those helpers do nothing while no
 * listener is registered.
 */
package com.ua.ralteto.ui.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ui.FragmentSpecifier;
import com.ua.dalnelia.ui.ResourceUtil;
import com.ua.dalnelia.ui.SelectionListBundleBuilder;
import com.ua.dalnelia.ui.SelectionListItem;
import com.ua.dalnelia.ui.SelectionListItemBuilder;
import com.ua.dalnelia.ui.common.util.AlertDialogUtil;
import com.ua.dalnelia.ui.common.util.ValidationUtils;
import com.ua.dalnelia.ui.connection.ConnectionActivity;
import com.ua.dalnelia.ui.setting.SettingsFragmentBundleBuilder;
import com.ua.dalnelia.ui.setting.SettingsListAdapterCallback;
import com.ua.dalnelia.ui.setting.SettingsListItem;
import com.ua.ralteto.ui.R;
import com.ua.ralteto.ui.VideoHelper;
import com.ua.ralteto.ui.oobe.JblCustomFonts;

import java.util.HashMap;
import java.util.Map;

public abstract class JblHrmSettingsSearchActivity extends ConnectionActivity implements SettingsListAdapterCallback {
    /**
     * One request code is used for every activity launched from here, so onActivityResult can
     * recognize any of them.
     */
    private static final int SETTINGS_REQUEST = 0x5541;

    private static final String TAG = JblHrmSettingsSearchActivity.class.getSimpleName();
    /**
     * These identifiers are matched as strings in onSettingsItemClicked, so each builder
     * identifier and its switch case must stay the same.
     */
    private static final String SETTINGS_LIST_TAG = "settingsList";
    protected static final String SETTINGS_CATEGORY = "settingsCategory";
    private static final String SETTING_LIST_OFFLINE_ITEM = "settingsListOfflineItem";
    private static final String MORE_CATEGORY = "moreCategory";
    protected static final String AUDIO_CUE_ITEM = "audioCueItem";
    private static final String HOW_TO_WEAR = "howToWear";
    private static final String BT_SETTINGS_ITEM = "btSettingsItem";
    private static final String QUICK_TIPS_ITEM = "quickTipsItem";
    private static final String HELP_ITEM = "helpItem";
    private static final String STATUS_LIST_ITEM = "statusListItem";

    /**
     * Points at the items placed in the list bundle. They are reassigned whenever
     * getSettingsListFragment builds the list, which happens only from onCreate.
     */
    protected JblSettingsListItem audioCuesItem;
    protected JblSettingsListItem settingsCategoryItem;
    /**
     * Set and cleared only through register/unregister. While it is null, the update helpers below
     * are no-ops.
     */
    protected JblSettingsFragmentDeviceNotificationListener deviceNotificationListener;
    /**
     * Inflated once and reused for every non-list fragment header. setupHeaderView clears it
     * before filling it.
     */
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The map holds only the list specifier, so SETTINGS_LIST_TAG is both the start fragment
        // and the only entry.
        setConnectionFragmentSpecifiers(getConnectionFragments(), SETTINGS_LIST_TAG);
        showActionBar(true);
        showBackButton(true);

        // Passing false inflates with the frame's layout params without attaching the view; the
        // view is handed out later by getHeaderForFragment.
        headerView = getLayoutInflater().inflate(R.layout.view_jbl_connection_header, (ViewGroup) findViewById(R.id.header_frame), false);
    }

    @Override
    protected View getHeaderForFragment(FragmentSpecifier currentFragmentSpecifier) {
        ValidationUtils.notNull(currentFragmentSpecifier, "Fragment Specifier");

        // The action bar title is rebuilt on every header request, including for the list
        // fragment, which gets no header.
        setActionBarTitle(R.string.settings_activity_name);

        final String identifier = currentFragmentSpecifier.getTag();
        // The list fragment returns null, so setupHeaderView runs only for specifiers with other
        // tags.
        if (identifier.equals(SETTINGS_LIST_TAG)) {
            return null;
        }
        return setupHeaderView(headerView, currentFragmentSpecifier);
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, including the return from any activity started here that did
        // not finish this screen.
        goToSettingsListScreen();
        startConnectionProcess();
    }

    protected void goToSettingsListScreen() {
        startConnectionFlow();
        showButton(false);
        showProgressBar(false);
    }

    /**
     * A new action bar view is inflated on each call, and the right button is hidden each time.
     */
    private void setActionBarTitle(@StringRes int titleId) {
        final View actionBarView = View.inflate(this, R.layout.view_jbl_action_bar_text_title, null);
        final TextView textView = (TextView) actionBarView.findViewById(R.id.settings_jbl_action_title);
        textView.setText(titleId);
        textView.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());
        showActionBarRightButton(false);
        setActionBarCenterView(actionBarView);
    }

    protected void addSettingsDisconnectedItemToListFragment() {
        if (deviceNotificationListener != null) {
            // A fresh offline item is built on each call rather than reusing the one already in
            // the list bundle.
            SettingsListItem settingsConnectionOfflineItem = getSettingsConnectionOfflineListItem();
            deviceNotificationListener.updateFragmentForDeviceDisconnected(settingsConnectionOfflineItem);
        }
    }

    protected void removeSettingsDisconnectedItemFromListFragment() {
        if (deviceNotificationListener != null) {
            deviceNotificationListener.updateFragmentForDeviceConnected();
        }
    }

    protected void updateVoiceCuesListItemForUpdatedConnectionStatus(boolean deviceConnected) {
        if (deviceNotificationListener != null) {
            // Only the audio cue row is targeted. The listener decides how the connected flag
            // changes that row.
            deviceNotificationListener.updateFragmentSettingItemForConnectionStatus(AUDIO_CUE_ITEM, deviceConnected);
        }
    }

    private Map<String, FragmentSpecifier> getConnectionFragments() {
        Map<String, FragmentSpecifier> specifiers = new HashMap<>();

        specifiers.put(SETTINGS_LIST_TAG, getSettingsListFragment());

        return specifiers;
    }

    private FragmentSpecifier getSettingsListFragment() {
        // Items are added in this order: status (type 0), settings category (type 2), offline row
        // (type 3, the only item with a button title), audio cues, the "more" category, then four
        // plain type 1 rows.
        SettingsFragmentBundleBuilder builder = new SettingsFragmentBundleBuilder()
                .setIdentifier(SETTINGS_LIST_TAG)
                .setTitleStringId(R.string.settings_list_header_text)
                .addSettingsItem(getStatusListItem())
                .addSettingsItem(getSettingsCategoryItem())
                .addSettingsItem(getSettingsConnectionOfflineListItem())
                .addSettingsItem(getAudioCueListItem())
                .addSettingsItem(getMoreCategoryItem())
                .addSettingsItem(getHowToWearItem())
                .addSettingsItem(getQuickTipsItem())
                .addSettingsItem(getHelpListItem())
                .addSettingsItem(getBtConnectionItem());

        Bundle bundle = builder.build();
        return new FragmentSpecifier(bundle, JblSettingsListFragment.class);
    }

    private JblSettingsListItem getSettingsCategoryItem() {
        // Built with connected false, so the category view holder shows its loading spinner. The
        // "more" category is built connected, so its spinner stays hidden.
        JblSettingsListItemBuilder builder = new JblSettingsListItemBuilder()
                .setIdentifier(SETTINGS_CATEGORY)
                .setType(2)
                .setTitleId(R.string.jbl_settings_header_text)
                .setConnected(false);
        settingsCategoryItem = builder.build();
        return settingsCategoryItem;
    }

    private JblSettingsListItem getSettingsConnectionOfflineListItem() {
        JblSettingsListItemBuilder builder = new JblSettingsListItemBuilder()
                .setIdentifier(SETTING_LIST_OFFLINE_ITEM)
                .setType(3)
                .setTitleId(R.string.settings_list_connect_bluetooth_manage_settings)
                .setButtonTitleId(R.string.settings_list_connect_view_connection_tips);
        return builder.build();
    }

    private JblSettingsListItem getMoreCategoryItem() {
        JblSettingsListItemBuilder builder = new JblSettingsListItemBuilder()
                .setIdentifier(MORE_CATEGORY)
                .setType(2)
                .setTitleId(R.string.settings_list_more_category_label)
                .setConnected(true);
        return builder.build();
    }

    private JblSettingsListItem getAudioCueListItem() {
        // Starts disconnected. The view holder therefore draws its title in the light color, and
        // clicks show the unable-to-change alert until a connection update arrives.
        JblSettingsListItemBuilder builder = new JblSettingsListItemBuilder()
                .setIdentifier(AUDIO_CUE_ITEM)
                .setType(1)
                .setTitleId(R.string.settings_list_audio_cues_label)
                .setSubtitleId(R.string.settings_list_audio_cues_description)
                .setConnected(false)
                .enableSwitch();
        audioCuesItem = builder.build();
        return audioCuesItem;
    }

    private SettingsListItem getHowToWearItem() {
        JblSettingsListItemBuilder builder = new JblSettingsListItemBuilder()
                .setIdentifier(HOW_TO_WEAR)
                .setType(1)
                .setTitleId(R.string.tutorial_how_to_wear_label)
                .setConnected(true);
        return builder.build();
    }

    private JblSettingsListItem getBtConnectionItem() {
        JblSettingsListItemBuilder builder = new JblSettingsListItemBuilder()
                .setIdentifier(BT_SETTINGS_ITEM)
                .setType(1)
                .setTitleId(R.string.settings_list_bt_settings_label)
                .setConnected(true);
        return builder.build();
    }

    private JblSettingsListItem getQuickTipsItem() {
        JblSettingsListItemBuilder builder = new JblSettingsListItemBuilder()
                .setIdentifier(QUICK_TIPS_ITEM)
                .setType(1)
                .setTitleId(R.string.settings_list_quick_tips_label)
                .setConnected(true);
        return builder.build();
    }

    private JblSettingsListItem getHelpListItem() {
        JblSettingsListItemBuilder builder = new JblSettingsListItemBuilder()
                .setIdentifier(HELP_ITEM)
                .setType(1)
                .setTitleId(R.string.settings_list_help_faq_label)
                .setConnected(true);

        return builder.build();
    }

    private JblSettingsListItem getStatusListItem() {
        // The battery text starts as the "unknown" string, in the connection message color, until
        // a real value is pushed.
        JblSettingsListItemBuilder builder = new JblSettingsListItemBuilder()
                .setIdentifier(STATUS_LIST_ITEM)
                .setType(0)
                .setTitleId(R.string.settings_list_header_text)
                .setUserName(getUserName())
                .setBatteryLevel(getResources().getString(R.string.settings_battery_level_unknown))
                .setBatteryLevelColor(ResourceUtil.getColor(this, R.color.connection_msg_color));
        return builder.build();
    }

    /**
     * Clearing and hiding both views first means a bundle without a title or message key never
     * shows text left over from the previous fragment.
     */
    private void resetHeaderView(@NonNull View headerView) {
        final TextView title = (TextView) headerView.findViewById(R.id.connection_jbl_title);
        final TextView msg = (TextView) headerView.findViewById(R.id.connection_jbl_msg);
        title.setText(null);
        msg.setText(null);
        title.setVisibility(View.GONE);
        msg.setVisibility(View.GONE);
    }

    private void setTitle(@NonNull View headerView, @StringRes int titleId) {
        TextView tv = (TextView) headerView.findViewById(R.id.connection_jbl_title);
        tv.setText(titleId);
        tv.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());
        tv.setVisibility(View.VISIBLE);
    }

    private void setMessage(@NonNull View headerView, @StringRes int messageId) {
        TextView tv = (TextView) headerView.findViewById(R.id.connection_jbl_msg);
        tv.setText(messageId);
        tv.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());
        tv.setVisibility(View.VISIBLE);
    }

    @NonNull
    private View setupHeaderView(@NonNull View headerView, @NonNull FragmentSpecifier currentFragmentSpecifier) {
        ValidationUtils.notNull(headerView, "Header View");
        ValidationUtils.notNull(currentFragmentSpecifier, "Fragment Specifier");

        resetHeaderView(headerView);

        final Bundle bundle = currentFragmentSpecifier.getBundle();
        if (null != bundle) {
            // Only keys present in the specifier's bundle are shown. A header with neither key
            // stays fully hidden.
            if (bundle.containsKey("titleStringId")) {
                setTitle(headerView, bundle.getInt("titleStringId"));
            }
            if (bundle.containsKey("messageStringId")) {
                setMessage(headerView, bundle.getInt("messageStringId"));
            }
        }
        return headerView;
    }

    @Override
    public void onSettingsItemClicked(View view, SettingsListItem listItem) {
        final String identifier = listItem.getIdentifier();
        Log.d(TAG, "Interacted with " + identifier + " item");
        Class activityClass = null;
        Intent intent = null;
        switch (identifier) {
            case AUDIO_CUE_ITEM:
                // When connected, the switch state is read from the clicked row and passed to the
                // subclass. If the row has no switch view, nothing happens. When not connected, an
                // alert is shown instead.
                if (listItem.getConnected()) {
                    final SwitchCompat enableAudioCuesSwitch = (SwitchCompat) view.findViewById(R.id.settings_list_item_switch);
                    if (null != enableAudioCuesSwitch) {
                        setAudioCues(enableAudioCuesSwitch.isChecked());
                    }
                } else {
                    displayUnableToChangeSettingsAlert();
                }
                break;
            case SETTING_LIST_OFFLINE_ITEM:
                activityClass = getConnectionTipsActivity();
                break;
            case MORE_CATEGORY:
                // Category rows start nothing: activityClass stays null, so the launch block below
                // is skipped.
                break;
            case HOW_TO_WEAR:
                activityClass = getHowToWearActivity();
                break;
            case BT_SETTINGS_ITEM:
                activityClass = getBluetoothSettingsActivity();
                break;
            case QUICK_TIPS_ITEM:
                activityClass = getQuickTipsActivity();
                break;
            case HELP_ITEM:
                activityClass = getHelpActivity();
                // Help builds its own intent so it can carry the help list extras, and the launch
                // block below reuses that intent instead of creating a plain one.
                intent = new Intent(this, activityClass);
                Bundle helpListBundle = getHelpListBundle();
                intent.putExtras(helpListBundle);
                break;
            default:
                break;
        }

        // Only rows that chose an activity get here. Audio cues, categories and unknown
        // identifiers return without launching anything.
        if (activityClass != null) {
            if (null == intent) {
                intent = new Intent(this, activityClass);
            }
            startActivityForResult(intent, SETTINGS_REQUEST);
        }
    }

    private void displayUnableToChangeSettingsAlert() {
        final DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Connection tips are launched with the shared request code, so a RESULT_OK from
                // them also finishes this screen.
                Intent intent = new Intent(JblHrmSettingsSearchActivity.this, getConnectionTipsActivity());
                startActivityForResult(intent, SETTINGS_REQUEST);
            }
        };

        final DialogInterface.OnClickListener negativeClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ua_dialog_style)
                .setTitle(R.string.settings_unable_to_change_settings_title)
                .setMessage(R.string.settings_unable_to_change_settings_message)
                .setPositiveButton(R.string.settings_unable_to_change_settings_positive_button_title, positiveClickListener)
                .setNegativeButton(R.string.settings_unable_to_change_settings_negative_button_title, negativeClickListener);

        final JblCustomFonts jblCustomFonts = JblCustomFonts.getInstance();
        // The positive button is styled red and the negative one dark, both in the alert title
        // typeface.
        new AlertDialogUtil(builder)
                .setTitleTypeface(jblCustomFonts.getAlertTitleTypeface())
                .setMessageTypeface(jblCustomFonts.getAlertMsgTypeface())
                .setButtonColor(DialogInterface.BUTTON_POSITIVE, R.color.common_ua_text_color_red)
                .setButtonTypeface(DialogInterface.BUTTON_POSITIVE, jblCustomFonts.getAlertTitleTypeface())
                .setButtonColor(DialogInterface.BUTTON_NEGATIVE, R.color.common_ua_text_color_dark)
                .setButtonTypeface(DialogInterface.BUTTON_NEGATIVE, jblCustomFonts.getAlertTitleTypeface())
                .show();
    }

    private Bundle getHelpListBundle() {
        SelectionListBundleBuilder builder = new SelectionListBundleBuilder()
                .addSelectionItem(getManualListItem())
                .addSelectionItem(getSearchHelpListItem())
                .addSelectionItem(getFaqListItem());
        // For example, the list has manual, search and FAQ entries (three), or four with videos
        // when play services are available.
        if (VideoHelper.hasPlayServices()) {
            builder.addSelectionItem(getVideosListItem());
        }
        return builder.build();
    }

    private SelectionListItem getManualListItem() {
        return new SelectionListItemBuilder()
                .setTitleStringId(R.string.jbl_manual_list_item)
                .setIdentifier("hrmManual")
                .build();
    }

    private SelectionListItem getSearchHelpListItem() {
        return new SelectionListItemBuilder()
                .setTitleStringId(R.string.search_help_list_item)
                .setIdentifier("searchHelp")
                .build();
    }

    private SelectionListItem getFaqListItem() {
        return new SelectionListItemBuilder()
                .setTitleStringId(R.string.faqs_list_item)
                .setIdentifier("faqs")
                .build();
    }

    private SelectionListItem getVideosListItem() {
        return new SelectionListItemBuilder()
                .setTitleStringId(R.string.videos_list_item)
                .setIdentifier("videos")
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any activity started here that returns RESULT_OK closes this screen. Other results keep
        // it open, and onResume then returns to the list.
        if (requestCode == SETTINGS_REQUEST && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * Subclass hooks supply the launched activities, the user name for the status row and the
     * handling of the audio cue switch.
     */
    abstract protected Class<? extends Activity> getConnectionTipsActivity();
    abstract protected Class<? extends Activity> getHowToWearActivity();
    abstract protected Class<? extends Activity> getBluetoothSettingsActivity();
    abstract protected Class<? extends Activity> getQuickTipsActivity();
    abstract protected Class<? extends Activity> getHelpActivity();
    abstract protected String getUserName();
    abstract protected void setAudioCues(boolean audioCuesOn);

    public void registerJblDeviceNotificationListener(@NonNull JblSettingsFragmentDeviceNotificationListener deviceNotificationListener) {
        // A null argument is logged and the current listener is kept. A non-null one replaces any
        // existing listener, so only one is held at a time.
        if (null == deviceNotificationListener) {
            DeviceLog.error(TAG, "Incoming listener is null, will no-op");
        } else {
            if (null != this.deviceNotificationListener) {
                DeviceLog.warn(TAG, "Existing device notification listener is not null, will be overwritten");
            }
            this.deviceNotificationListener = deviceNotificationListener;
        }
    }

    public void unregisterJblDeviceNotificationListener() {
        // This clears the field whichever listener was registered.
        this.deviceNotificationListener = null;
    }
}
