/*
 * Backs a RecyclerView that lists remote app connections, an S Health sync entry and workout
 * hardware sensors under section headers. addConnectionDevices rebuilds and sorts dataItems. The
 * framework then reads that list through getItemViewType, onCreateViewHolder and onBindViewHolder,
 * which map each item type to a layout and a view holder class. Connection state is mostly read
 * from the injected managers at bind time rather than stored in the items. Row clicks go to one
 * listener object per row kind, which looks the item up by position and forwards it to the
 * Listener given to init.
 */
package com.velvadex.android.activity.device;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.ui.HeaderViewHolderSimple;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.ua.dalnelia.Device;
import com.ua.ralteto.JblUtil;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.remoteconnection.RemoteConnection;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ConnectionAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getIndexOfSensorWithEnum when no row matches. It lies below every valid
     * position, so the range check in notifyConnectionChangedForSensorType rejects it.
     */
    private static final int INVALID_ITEM_INDEX = -1;

    //items for connections page ordering
    private static final int ITEM_CONNECTED_HEADER = 0;
    /**
     * These numbers are both view types and sort keys. When neither item is recent, compareTo
     * orders them by the difference of these values. So the apps header (1) comes before a plain
     * app row (6), which comes before the hardware header (8) and its sensor rows (9).
     */
    private static final int ITEM_TYPE_APPS_HEADER = 1;
    private static final int ITEM_TYPE_ATLAS = 2;
    private static final int ITEM_TYPE_JBL = 3;
    private static final int ITEM_TYPE_HEALTHBOX = 4;
    private static final int ITEM_TYPE_BRANDED_HW = 5;
    private static final int ITEM_TYPE_APPS = 6;
    private static final int ITEM_TYPE_S_HEALTH = 7;
    private static final int ITEM_TYPE_HW_HEADER = 8;
    private static final int ITEM_TYPE_HW = 9;
    private static final int ITEM_TYPE_ATLAS_CONNECTED = 10;
    private static final int ITEM_TYPE_JBL_CONNECTED = 11;

    /**
     * Holds every position shown. Only clearData and addConnectionDevices change it. Click
     * handlers and notifyItemChanged index into it, so positions are valid only for the current
     * build.
     */
    private List<AdapterDataItem> dataItems = new ArrayList<>();

    /**
     * One instance per row kind is shared by all view holders of that kind. Each instance resolves
     * the clicked position against dataItems when the click happens.
     */
    private MyDeviceViewHolderListener deviceViewHolderListener = new MyDeviceViewHolderListener();
    private MyAtlasDeviceViewHolderListener atlasDeviceViewHolderListener = new MyAtlasDeviceViewHolderListener();
    private MyHealthboxViewHolderListener healthboxViewHolderListener = new MyHealthboxViewHolderListener();
    private MySHealthViewHolderListener sHealthViewHolderListener = new MySHealthViewHolderListener();
    private MyJblViewHolderListener jblViewHolderListener = new MyJblViewHolderListener();
    private MyRemoteConnectionViewHolderListener remoteConnectionViewHolderListener = new MyRemoteConnectionViewHolderListener();

    /**
     * Filled by the inject adapter's injectMembers and null until then. Building or binding rows
     * dereferences these fields, so injection must happen before addConnectionDevices is called.
     */
    @Inject
    HwSensorController hwSensorController;
    @Inject
    HwSensorManager hwSensorManager;
    @Inject
    UserManager userManager;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    SHealthConnectManager sHealthConnectManager;
    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Set by init. Every click handler checks it for null, so clicks that arrive before init do
     * nothing.
     */
    private Listener listener;

    /**
     * Makes ATLAS and ATLAS_V2 together yield a single Atlas row. clearData resets it for each
     * rebuild.
     */
    private boolean atlasAdded = false;

    public void init(Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM_CONNECTED_HEADER:
            case ITEM_TYPE_APPS_HEADER:
            case ITEM_TYPE_HW_HEADER:
                viewHolder = new HeaderViewHolderSimple(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.header_list_item_no_borders, parent, false));
                break;
            case ITEM_TYPE_ATLAS:
                viewHolder = new AtlasDevicesViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.atlas_card, parent, false), atlasDeviceViewHolderListener);
                break;
            case ITEM_TYPE_JBL:
                viewHolder = new JblDevicesViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.jbl_card, parent, false), jblViewHolderListener);
                break;
            case ITEM_TYPE_JBL_CONNECTED:
                // Before inflating the connected JBL card, logs an analytics event named after the
                // first connected device. It fires only when an Atlas male gear id is set and at
                // least one device is connected. Because it sits here, it runs each time a holder
                // is created, not on each bind.
                if (deviceManagerWrapper.getAtlasMaleGearId() != null &&
                        deviceManagerWrapper.getBaseDeviceManager().getConnectedDevices().size() > 0) {
                    analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.JBL_CONNECTED_SUCCESS,
                            deviceManagerWrapper.getBaseDeviceManager().getConnectedDevices().get(0).getName(),
                            "JBL headphone connected");
                }
                viewHolder = new JblDevicesViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.jbl_card_connected, parent, false), jblViewHolderListener);
                break;
            case ITEM_TYPE_HEALTHBOX:
                viewHolder = new HealthboxDevicesViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.healthbox_card, parent, false), healthboxViewHolderListener);
                break;
            case ITEM_TYPE_BRANDED_HW:
            case ITEM_TYPE_APPS:
                viewHolder = new RemoteConnectionViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.connection_image, parent, false), remoteConnectionViewHolderListener);
                break;
            case ITEM_TYPE_S_HEALTH:
                viewHolder = new SHealthViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.shealth_card, parent, false), sHealthViewHolderListener);
                break;
            case ITEM_TYPE_HW:
                viewHolder = new DevicesViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.connection_text, parent, false), deviceViewHolderListener);
                break;
        }

        // A view type with no case above, such as 12 or -1, leaves viewHolder null and fails here
        // instead of handing null to the RecyclerView.
        if (viewHolder == null) {
            throw new IllegalStateException("This item type is not supported for the adapter: " + viewType);
        }

        // imageLoader is inherited from BaseRecyclerAdapter and given to every holder, whatever
        // its kind.
        viewHolder.setImageLoader(imageLoader);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast below assumes getItemViewType returned this same type for this position, so
        // the holder built in onCreateViewHolder matches the item's class.
        AdapterDataItem dataItem = dataItems.get(position);
        switch (dataItem.getItemType()) {
            case ITEM_CONNECTED_HEADER:
            case ITEM_TYPE_APPS_HEADER:
            case ITEM_TYPE_HW_HEADER:
                HeaderViewHolderSimple headerViewHolderSimple = (HeaderViewHolderSimple) holder;
                headerViewHolderSimple.setText(((HeaderDataItem) dataItem).resIdTitle);
                break;
            case ITEM_TYPE_ATLAS:
                AtlasDevicesViewHolder atlasViewHolder = (AtlasDevicesViewHolder) holder;
                // The Atlas card binds only a fixed image; the item's connection state is not
                // passed to it.
                atlasViewHolder.bind(R.drawable.connected_footwear_full);
                break;
            case ITEM_TYPE_JBL:
                JblSensorItem jblSensorItem = (JblSensorItem) dataItem;
                JblDevicesViewHolder jblViewHolder = (JblDevicesViewHolder) holder;
                // isConnected and isRecent are evaluated now against deviceManagerWrapper, not
                // taken from values captured when the list was built.
                jblViewHolder.bind(R.drawable.manage_devices_jbl_hr_copy, jblSensorItem.isConnected(),
                        jblSensorItem.isRecent());
                break;
            case ITEM_TYPE_JBL_CONNECTED:
                JblSensorItem jblSensorConnectedItem = (JblSensorItem) dataItem;
                JblDevicesViewHolder jblConnectedViewHolder = (JblDevicesViewHolder) holder;
                jblConnectedViewHolder.bind(R.drawable.jbl_hr_headphones, jblSensorConnectedItem.isConnected(),
                        jblSensorConnectedItem.isRecent());
                break;
            case ITEM_TYPE_HEALTHBOX:
                HealthboxSensorItem healthboxSensorItem = (HealthboxSensorItem) dataItem;
                HealthboxDevicesViewHolder healthboxViewHolder = (HealthboxDevicesViewHolder) holder;
                // Active state comes from hwSensorController by sensor id at bind time, while
                // isRecent is the flag stored in the item.
                healthboxViewHolder.bind(healthboxSensorItem.getHwSensorEnum(),
                        hwSensorController.isSensorActive(healthboxSensorItem.hwSensorEnum.getId()),
                        healthboxSensorItem.isRecent);
                break;
            case ITEM_TYPE_BRANDED_HW:
                BrandedHwSensorItem brandedHwSensorItem = (BrandedHwSensorItem) dataItem;
                RemoteConnectionViewHolder brandedHwViewHolder = (RemoteConnectionViewHolder) holder;
                brandedHwViewHolder.bind(brandedHwSensorItem.hwSensorEnum.getName(),
                        brandedHwSensorItem.imageResId,
                        hwSensorController.isSensorActive(brandedHwSensorItem.hwSensorEnum.getId()),
                        brandedHwSensorItem.isRecent);
                break;
            case ITEM_TYPE_APPS:
                RemoteConnectionItem item = (RemoteConnectionItem) dataItem;
                RemoteConnectionViewHolder connectionViewHolder = (RemoteConnectionViewHolder) holder;
                // An app row shows as connected exactly when the map held a RemoteConnection for
                // its type.
                connectionViewHolder.bind(item.remoteConnectionType.getName(),
                        item.remoteConnectionType.getLogoLink(),
                        item.remoteConnection != null);
                break;
            case ITEM_TYPE_S_HEALTH:
                // S Health state is read again from the sync manager on each bind and passed as
                // both arguments. The flag stored in SHealthItem therefore affects only sorting.
                boolean isConnected = sHealthConnectManager.isSyncEnabled();
                SHealthViewHolder sHealthViewHolder = (SHealthViewHolder) holder;
                sHealthViewHolder.bind(isConnected, isConnected);
                break;
            case ITEM_TYPE_HW:
                HwSensorItem hwSensorItem = (HwSensorItem) dataItem;
                // A generic sensor counts as connected when either the device manager reports it
                // connected or the controller marks its id active.
                isConnected = deviceManagerWrapper.isConnected(hwSensorItem.getHwSensorEnum()) || hwSensorController.isSensorActive(hwSensorItem.hwSensorEnum.getId());
                DevicesViewHolder viewHolder = (DevicesViewHolder) holder;
                viewHolder.bind(hwSensorItem.hwSensorEnum.getName(), isConnected, hwSensorItem.isRecent);
                break;
            default:
                throw new IllegalStateException("This item type is not supported for the adapter");

        }
    }

    @Override
    public int getItemCount() {
        return dataItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item. For a JblSensorItem it is recomputed on each call, so it
        // becomes ITEM_TYPE_JBL_CONNECTED whenever a remembered JBL device exists.
        return dataItems.get(position).getItemType();
    }

    /**
     * Rebuilds every row from scratch: one ITEM_TYPE_APPS row for each remote connection type,
     * with the user's connection of that type when there is one, and the S Health row.
     */
    public void addConnectionDevices(List<RemoteConnectionType> remoteConnectionTypes, Map<String, RemoteConnection> remoteConnections) {
        // Empties the list, resets atlasAdded and signals a full change before anything is added.
        clearData();
        dataItems.add(new HeaderDataItem(R.string.apps_and_devices, ITEM_TYPE_APPS_HEADER));
        for (RemoteConnectionType remoteConnectionType : remoteConnectionTypes) {
            // The map is keyed by each type's getType(). A type missing from the map gets a null
            // connection, which makes its row non-recent and shown as unconnected.
            dataItems.add(new RemoteConnectionItem(remoteConnectionType, remoteConnections.get(remoteConnectionType.getType())));
        }
        // Adds the recent header whenever the map has any entry, even one whose type is not in
        // remoteConnectionTypes.
        if (!remoteConnections.isEmpty()) {
            dataItems.add(0, new HeaderDataItem(R.string.recent_apps, ITEM_CONNECTED_HEADER));
        }
        // The S Health row counts as recent, and sorts with the recent rows, when sync is enabled
        // at build time.
        dataItems.add(new SHealthItem(sHealthConnectManager.isSyncEnabled()));
        dataItems.add(new HeaderDataItem(R.string.workout_devices, ITEM_TYPE_HW_HEADER));
        List<Integer> savedSensorsIds = hwSensorManager.getSavedSensorIds();
        // Testing index 0 keeps a single recent header: it is inserted only if no earlier step has
        // already put one at the front.
        if (!savedSensorsIds.isEmpty() && dataItems.get(0).getItemType() != ITEM_CONNECTED_HEADER) {
            dataItems.add(0, new HeaderDataItem(R.string.recent_apps, ITEM_CONNECTED_HEADER));
        }
        // ARMOUR39 is skipped. ATLAS and ATLAS_V2 collapse into one Atlas row. UA_HEARTRATE,
        // UA_BAND, UA_SCALE and UA_HEALTHBOX add no row. UA_JBL adds a JblSensorItem, and every
        // other value adds a plain HwSensorItem.
        for (HwSensorEnum hwSensorEnum : HwSensorEnum.values()) {
            if (hwSensorEnum != HwSensorEnum.ARMOUR39) {
                if (hwSensorEnum == HwSensorEnum.ATLAS || hwSensorEnum == HwSensorEnum.ATLAS_V2) {
                    addAtlasItem();
                } else if (hwSensorEnum == HwSensorEnum.UA_HEARTRATE) {
                    if (!deviceManagerWrapper.getRememberedDevices(hwSensorEnum).isEmpty()) {
                        // UA heart rate is not listed on the connections page
                    }
                } else if (hwSensorEnum != HwSensorEnum.UA_BAND && hwSensorEnum != HwSensorEnum.UA_SCALE && hwSensorEnum != HwSensorEnum.UA_HEALTHBOX) {
                    if (hwSensorEnum == HwSensorEnum.UA_JBL) {
                        // Uses the same remembered-devices test as JblSensorItem.isRecent, which
                        // also chooses between the connected and the plain JBL card.
                        boolean isRecent = !deviceManagerWrapper.getRememberedDevices(hwSensorEnum).isEmpty();
                        dataItems.add(new JblSensorItem(hwSensorEnum, isRecent));
                        if (isRecent && dataItems.get(0).getItemType() != ITEM_CONNECTED_HEADER) {
                            dataItems.add(0, new HeaderDataItem(R.string.recent_apps, ITEM_CONNECTED_HEADER));
                        }
                    } else {
                        // A sensor counts as recent if the device manager remembers a device for
                        // it or its id is among hwSensorManager's saved ids.
                        boolean isSavedOrRemembered = !deviceManagerWrapper.getRememberedDevices(hwSensorEnum).isEmpty() ||
                                savedSensorsIds.contains(hwSensorEnum.getId());

                        if (hwSensorEnum != HwSensorEnum.UA_HEALTHBOX &&
                                hwSensorEnum != HwSensorEnum.ARMOUR39) {
                            dataItems.add(new HwSensorItem(hwSensorEnum, isSavedOrRemembered));
                        }
                    }
                }
            }

        }

        // The sort is stable. For example, [recent header, apps header, connected app A, app B, S
        // Health off, hardware header, Atlas, JBL not remembered, saved sensor X] becomes [recent
        // header, A, X, apps header, Atlas, JBL, B, S Health, hardware header]. Non-recent sensor
        // rows go last, and recent rows keep their insertion order.
        Collections.sort(dataItems);
        // Follows the full-change signal from clearData by announcing the whole rebuilt list as
        // inserted from position 0.
        notifyItemRangeInserted(0, dataItems.size());
    }

    /**
     * Adds the no-argument AtlasSensorItem, which is non-recent and has no gear or device wrapper.
     */
    private void addAtlasItem() {
        if (!atlasAdded) {
            dataItems.add(new AtlasSensorItem());
            atlasAdded = true;
        }
    }

    /**
     * True when JblUtil finds a JBL device in the base device manager.
     */
    private boolean hasConnectedJbl() {
        Device device = JblUtil.getJblDevice(deviceManagerWrapper.getBaseDeviceManager());
        return (device == null) ? false : true;
    }

    private void clearData() {
        dataItems.clear();
        atlasAdded = false;
        notifyDataSetChanged();
    }

    /**
     * Scans for the first HwSensorItem, subclasses included, with this exact enum. The Atlas row
     * carries ATLAS, so a lookup for ATLAS_V2 returns -1, as does a lookup on an empty list.
     */
    private int getIndexOfSensorWithEnum(HwSensorEnum sensorEnum) {
        if (dataItems != null && dataItems.size() > 0) {
            for (int i = 0; i < dataItems.size(); i++) {
                AdapterDataItem item = dataItems.get(i);
                if (item instanceof HwSensorItem && ((HwSensorItem) item).getHwSensorEnum() == sensorEnum) {
                    return i;
                }
            }
        }
        return INVALID_ITEM_INDEX;
    }

    /**
     * Rebinding that one row rereads its connection state from the managers. Sensors without a row
     * are ignored by the range check.
     */
    public void notifyConnectionChangedForSensorType(HwSensorEnum sensor) {
        int position = getIndexOfSensorWithEnum(sensor);
        if (position > INVALID_ITEM_INDEX && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    /**
     * Receives row clicks. For JBL rows it gets a new JblSensorItem rather than the row's own
     * item.
     */
    public interface Listener {
        void onHwSensorSelected(HwSensorItem hwSensorItem);

        void onSHealthSelected();

        void onRemoteConnectionTypeSelected(RemoteConnectionType connectionType, RemoteConnection connection);
    }

    private class MyDeviceViewHolderListener implements DevicesViewHolder.Listener {

        @Override
        public void onClick(int position) {
            if (listener != null) {
                // The position comes from the holder. The item type is checked again before the
                // cast, so a click on a row of another type is dropped.
                AdapterDataItem dataItem = dataItems.get(position);
                if (dataItem.getItemType() == ITEM_TYPE_HW) {
                    listener.onHwSensorSelected((HwSensorItem) dataItem);
                }
            }
        }

    }

    private class MyAtlasDeviceViewHolderListener implements AtlasDevicesViewHolder.Listener {

        @Override
        public void onClick(int position) {
            if (listener != null) {
                AdapterDataItem dataItem = dataItems.get(position);
                if (dataItem.getItemType() == ITEM_TYPE_ATLAS) {
                    // AtlasSensorItem extends HwSensorItem, so this cast holds, and the listener
                    // receives the row with enum ATLAS.
                    listener.onHwSensorSelected((HwSensorItem) dataItem);
                }
            }
        }

    }

    private class MyHealthboxViewHolderListener implements HealthboxDevicesViewHolder.Listener {

        @Override
        public void onClick(int position) {
            if (listener != null) {
                AdapterDataItem dataItem = dataItems.get(position);
                if (dataItem.getItemType() == ITEM_TYPE_HEALTHBOX) {
                    listener.onHwSensorSelected((HwSensorItem) dataItem);
                }
            }
        }

    }

    private class MySHealthViewHolderListener implements SHealthViewHolder.Listener {

        @Override
        public void onClick(int position) {
            if (listener != null) {
                // The position is ignored, because the page has only one S Health row.
                listener.onSHealthSelected();
            }
        }

    }

    private class MyJblViewHolderListener implements JblDevicesViewHolder.Listener {

        @Override
        public void onClick(int position) {
            if (listener != null) {
                // The stored field is set to true, but isRecent() on this object still reads the
                // remembered JBL devices at call time.
                listener.onHwSensorSelected(new JblSensorItem(HwSensorEnum.UA_JBL, true));
            }
        }
    }

    private class MyRemoteConnectionViewHolderListener implements RemoteConnectionViewHolder.Listener {

        @Override
        public void onClick(int position) {
            if (listener != null) {
                AdapterDataItem dataItem = dataItems.get(position);
                // Branded hardware rows and app rows share this listener, and the item type
                // chooses which callback runs.
                if (dataItem.getItemType() == ITEM_TYPE_BRANDED_HW) {
                    listener.onHwSensorSelected((HwSensorItem) dataItem);
                } else if (dataItem.getItemType() == ITEM_TYPE_APPS) {
                    RemoteConnectionItem remoteConnectionItem = (RemoteConnectionItem) dataItem;
                    listener.onRemoteConnectionTypeSelected(remoteConnectionItem.remoteConnectionType, remoteConnectionItem.remoteConnection);
                }
            }
        }
    }

    /**
     * Sort order: the recent header comes before everything, then recent items before non-recent
     * ones, and otherwise a lower type number goes first. For example, a connected app (recent)
     * against the apps header (1) returns -1, so the connected app sorts above that header.
     */
    protected abstract class AdapterDataItem implements Comparable<AdapterDataItem> {

        public abstract int getItemType();

        public abstract boolean isRecent();

        @Override
        public int compareTo(AdapterDataItem another) {
            if (getItemType() == ITEM_CONNECTED_HEADER || another.getItemType() == ITEM_CONNECTED_HEADER) {
                // Type 0 is the lowest value, so the recent header wins against any item; against
                // S Health, for instance, 0 - 7 gives -7.
                return getItemType() - another.getItemType();
            }
            // If either side is recent, the recent one sorts before the other. Two recent items
            // compare as 0, meaning "equal", so they keep their insertion order.
            if (isRecent() || another.isRecent()) {
                return isRecent() == another.isRecent() ? 0 : (isRecent() ? -1 : 1);
            }

            // For example, a plain JBL row (3) against an unconnected app (6) gives -3, so the JBL
            // row comes first.
            return getItemType() - another.getItemType();
        }
    }

    /**
     * Never recent, so only its type number decides where it sorts.
     */
    private class HeaderDataItem extends AdapterDataItem {

        private int itemType;
        private int resIdTitle;

        private HeaderDataItem(int resIdTitle, int itemType) {
            this.resIdTitle = resIdTitle;
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        @Override
        public boolean isRecent() {
            return false;
        }
    }

    /**
     * The recent flag is captured once, from isSyncEnabled, when the list is built.
     */
    protected class SHealthItem extends AdapterDataItem {

        private boolean isRecent;

        public SHealthItem(boolean isRecent) {
            this.isRecent = isRecent;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_S_HEALTH;
        }

        @Override
        public boolean isRecent() {
            return isRecent;
        }
    }

    /**
     * Base class for sensor rows. The isRecent field is also read directly by onBindViewHolder,
     * bypassing any override of isRecent().
     */
    protected class HwSensorItem extends AdapterDataItem {
        protected HwSensorEnum hwSensorEnum;
        protected boolean isRecent;

        private HwSensorItem(HwSensorEnum hwSensorEnum, boolean isRecent) {
            this.hwSensorEnum = hwSensorEnum;
            this.isRecent = isRecent;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_HW;
        }

        @Override
        public boolean isRecent() {
            return isRecent;
        }

        public HwSensorEnum getHwSensorEnum() {
            return hwSensorEnum;
        }
    }

    /**
     * isRecent() queries remembered JBL devices on every call, so the constructor flag only sets
     * the field. getItemType follows that live value to choose the connected or the plain card.
     */
    protected class JblSensorItem extends HwSensorItem {

        private JblSensorItem(HwSensorEnum hwSensorEnum, boolean isRecent) {
            super(hwSensorEnum, isRecent);
        }

        @Override
        public int getItemType() {
            return isRecent() ? ITEM_TYPE_JBL_CONNECTED : ITEM_TYPE_JBL;
        }

        public boolean isConnected() {
            return deviceManagerWrapper.isConnected(HwSensorEnum.UA_JBL);
        }

        @Override
        public boolean isRecent() {
            return !deviceManagerWrapper.getRememberedDevices(HwSensorEnum.UA_JBL).isEmpty();
        }
    }

    /**
     * Carries the image resource passed to the remote connection holder when bound.
     */
    private class BrandedHwSensorItem extends HwSensorItem {

        private int imageResId;

        private BrandedHwSensorItem(HwSensorEnum hwSensorEnum, int imageResId, boolean isRecent) {
            super(hwSensorEnum, isRecent);
            this.imageResId = imageResId;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_BRANDED_HW;
        }
    }

    /**
     * Uses the Healthbox card; its active state is read from hwSensorController at bind time.
     */
    protected class HealthboxSensorItem extends HwSensorItem {

        private HealthboxSensorItem(HwSensorEnum hwSensorEnum, boolean isRecent) {
            super(hwSensorEnum, isRecent);
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_HEALTHBOX;
        }
    }

    /**
     * Always carries ATLAS. The no-argument form is a non-recent placeholder; the other form
     * stores gear, wrapper and sensor number and is marked recent.
     */
    protected class AtlasSensorItem extends HwSensorItem {

        private UserGear userGear;
        private AtlasDeviceWrapper deviceWrapper;
        private int sensorNumber = 0;

        private AtlasSensorItem() {
            super(HwSensorEnum.ATLAS, false);
        }

        private AtlasSensorItem(UserGear userGear, AtlasDeviceWrapper deviceWrapper, int sensorNumber) {
            super(HwSensorEnum.ATLAS, true);
            this.userGear = userGear;
            this.deviceWrapper = deviceWrapper;
            this.sensorNumber = sensorNumber;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_ATLAS;
        }

        public UserGear getUserGear() {
            return userGear;
        }

        public AtlasDeviceWrapper getDeviceWrapper() {
            return deviceWrapper;
        }

        public int getSensorNumber() {
            return sensorNumber;
        }

        public boolean isConnected() {
            // Reports not connected when there is no wrapper, which is always the case for the
            // placeholder.
            return deviceWrapper != null && deviceWrapper.isConnected();
        }
    }

    /**
     * Recent exactly when the user has a connection of this type, which moves the row above the
     * apps header.
     */
    private class RemoteConnectionItem extends AdapterDataItem {

        private RemoteConnectionType remoteConnectionType;
        private RemoteConnection remoteConnection;

        private RemoteConnectionItem(RemoteConnectionType remoteConnectionType, RemoteConnection remoteConnection) {
            this.remoteConnectionType = remoteConnectionType;
            this.remoteConnection = remoteConnection;
        }

        @Override
        public int getItemType() {
            return ITEM_TYPE_APPS;
        }

        @Override
        public boolean isRecent() {
            return remoteConnection != null;
        }
    }
}
