/*
 * Shows the device settings list and keeps it current from device notifications. The adapter it
 * builds has a status header, switch, category and button rows, and the host activity becomes the
 * click callback when it implements SettingsListAdapterCallback. The fragment registers with a
 * JblHrmSettingsSearchActivity host in onResume and unregisters in onPause, so updates arrive only
 * while it is resumed. Each notification either inserts or removes the row at index 2, or changes
 * an item found by identifier or the header item in place and then refreshes that row. Position 0
 * always goes to the adapter's header refresh rather than notifyItemChanged.
 */
package com.ua.ralteto.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ui.setting.SettingsListAdapterCallback;
import com.ua.dalnelia.ui.setting.SettingsListFragment;
import com.ua.dalnelia.ui.setting.SettingsListItem;
import com.ua.dalnelia.ui.setting.SettingsListViewHolder;
import com.ua.ralteto.ui.R;

import java.util.ArrayList;

public class JblSettingsListFragment extends SettingsListFragment implements JblSettingsFragmentDeviceNotificationListener
{
    //===============================================================================================
    // CONSTANTS
    //===============================================================================================
    protected static final int SETTINGS_LIST_DISCONNECTED_ROW_INDEX = 2;
    private static final String TAG = JblSettingsListFragment.class.getSimpleName();

    //===============================================================================================
    // MEMBER VARIABLES
    //===============================================================================================
    private JblHrmSettingsListAdapter adapter;

    //===============================================================================================
    // CONSTRUCTORS / FACTORY
    //===============================================================================================

    public static JblSettingsListFragment newInstance(final Bundle arguments)
    {
        final JblSettingsListFragment fragment = new JblSettingsListFragment();
        // setArguments must run before the fragment is attached, so the factory sets them on the
        // fresh instance.
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter<? extends SettingsListViewHolder> getSettingsListAdapter(final ArrayList<? extends SettingsListItem> listItems)
    {
        // Stays null when the host does not implement the callback interface, and the adapter is
        // then built with a null callback.
        SettingsListAdapterCallback callback = null;
        final Activity activity = getActivity();
        if (activity instanceof SettingsListAdapterCallback)
        {
            callback = (SettingsListAdapterCallback) activity;
        }
        // Kept in a field so later notifications can reach it; until this runs the adapter is null
        // and the null-guarded update methods do nothing.
        adapter = new JblHrmSettingsListAdapter(listItems, R.layout.view_jbl_status_settings, R.layout.view_settings_menu_switch_item, R.layout.view_settings_menu_category, R.layout.view_settings_menu_item_with_button, callback);
        return adapter;
    }

    @Override
    public SettingsListAdapterCallback getSettingsListAdapterCallback()
    {
        final Activity activity = getActivity();
        if (activity instanceof SettingsListAdapterCallback)
        {
            return (SettingsListAdapterCallback) activity;
        }
        return null;
    }

    @Override
    public void onSettingItemUpdated(int position)
    {
        if (null != adapter)
        {
            // Row 0 is the header, refreshed through headerUpdated; every other position uses the
            // standard RecyclerView change notification.
            if (0 == position)
            {
                // Header Update.
                adapter.headerUpdated();
            }
            else
            {
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void fragmentSelected()
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();
        final FragmentActivity activity = getActivity();
        // getActivity returns null once the fragment is detached; registration happens only for
        // this particular host type.
        if (activity != null && activity instanceof JblHrmSettingsSearchActivity)
        {
            final JblHrmSettingsSearchActivity jblHrmSettingsSearchActivity = (JblHrmSettingsSearchActivity) activity;
            try
            {
                // Failures are logged and not rethrown, so onResume still completes and the list
                // simply gets no live updates.
                jblHrmSettingsSearchActivity.registerJblDeviceNotificationListener(this);
            }
            catch (Exception e)
            {
                DeviceLog.error(TAG, "Error registering for device notifications " + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        final FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof JblHrmSettingsSearchActivity)
        {
            final JblHrmSettingsSearchActivity jblHrmSettingsSearchActivity = (JblHrmSettingsSearchActivity) activity;
            try
            {
                // Mirrors the registration in onResume so no device callbacks reach the fragment
                // while it is paused.
                jblHrmSettingsSearchActivity.unregisterJblDeviceNotificationListener();
            }
            catch (Exception e)
            {
                DeviceLog.error(TAG, "Error unregistering for device notifications " + e.getLocalizedMessage());
            }
        }
    }

    private void notifyAdapterOfSettingItemUpdated(@NonNull String identifier)
    {
        // Checked despite the @NonNull annotation, because the annotation is not enforced at
        // runtime.
        if (null != identifier)
        {
            if (null != adapter)
            {
                int position = adapter.getItemIndexWithIdentifier(identifier);
                // An index at or beyond the item count is treated as not found; with 5 rows, a
                // returned 5 logs an error and refreshes nothing.
                if (position < adapter.getItemCount())
                {
                    onSettingItemUpdated(position);
                }
                else
                {
                    DeviceLog.error(TAG, "No item with Identifier " + identifier + " found");
                }
            }
        }
    }

    @Override
    public void updateFragmentForDeviceDisconnected(SettingsListItem disconnectedListItem)
    {
        if (null != disconnectedListItem)
        {
            // Inserted through the base class at the fixed disconnected-row index.
            addSettingsListItem(disconnectedListItem, SETTINGS_LIST_DISCONNECTED_ROW_INDEX);
        }
    }

    @Override
    public void updateFragmentForDeviceConnected()
    {
        // Removes whatever row sits at the disconnected index, which matches the insertion in
        // updateFragmentForDeviceDisconnected.
        removeSettingsListItem(SETTINGS_LIST_DISCONNECTED_ROW_INDEX);
    }

    @Override
    public void updateFragmentSettingItemForConnectionStatus(@NonNull String identifier, boolean isConnected)
    {
        if (null != adapter)
        {
            // An identifier with no matching item leaves the list unchanged.
            JblSettingsListItem settingsListItem = adapter.getItemWithIdentifier(identifier);
            if (null != settingsListItem)
            {
                settingsListItem.setConnected(isConnected);
                // The identifier is resolved again to a row position, so the changed item is
                // redrawn.
                notifyAdapterOfSettingItemUpdated(identifier);
            }
        }
    }

    @Override
    public void updateFragmentHeaderForBatteryLevel(String batteryPercentageLeft, int batteryLevelColorId)
    {
        // The header item is changed in place; no new item is created.
        JblSettingsListItem headerJblSettingsListItem = adapter.getHeaderItem();
        if (null != headerJblSettingsListItem)
        {
            headerJblSettingsListItem.setBatteryLevel(batteryPercentageLeft);
            headerJblSettingsListItem.setBatteryLevelColor(batteryLevelColorId);

            // Position 0 routes to the adapter's header refresh.
            onSettingItemUpdated(0);
        }
        else
        {
            DeviceLog.error("Couldn't update the header , header item is null");
        }
    }

    @Override
    public void updateFragmentHeaderForHeartRateValue(int heartRate)
    {
        JblSettingsListItem headerJblSettingsListItem = adapter.getHeaderItem();
        if (null != headerJblSettingsListItem)
        {
            // Stored on the header item and shown on the next header redraw, which
            // onSettingItemUpdated(0) requests.
            headerJblSettingsListItem.setHeartRate(heartRate);
            onSettingItemUpdated(0);
        }
        else
        {
            DeviceLog.error("Couldn't update the header, header item is null");
        }
    }

    @Override
    public void updateFragmentSettingItemForAudioCueStatus(@NonNull String identifier, boolean isAudioCueOn)
    {
        if (null != adapter)
        {
            JblSettingsListItem settingsListItem = adapter.getItemWithIdentifier(identifier);
            if (null != settingsListItem)
            {
                // The audio cue state is shown as this row's switch state.
                settingsListItem.setSwitchState(isAudioCueOn);
                notifyAdapterOfSettingItemUpdated(identifier);
            }
        }
    }
}
