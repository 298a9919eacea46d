/*
 * One settings row as a Parcelable value. Identity and display fields are fixed when the item is
 * built, while the switch state and the connected flag can change afterwards. Items come from
 * SettingsListItemBuilder or are read back from a Parcel, and travel in fragment arguments as a
 * parcelable list. Holders read the getters when binding, so a changed flag shows only after the
 * row is rebound.
 */
package com.ua.dalnelia.ui.setting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a settings list. The type picks the row's layout (0 header, 1 item, 2 category,
 * 3 item with a button); texts and images are resource ids, 0 for none.
 */
public class SettingsListItem implements Parcelable {

    private final String identifier;
    private final int type;
    private final int titleId;
    private final int subtitleId;
    private final int imgId;
    private final int buttonTitleId;
    private final boolean switchEnabled;
    /**
     * Not taken from the builder, so a built item always starts unchecked; only setSwitchState or
     * a parcel sets it.
     */
    private boolean switchState;
    private boolean connected;

    /**
     * Protected so that items come through the builder, which checks the identifier first.
     */
    protected SettingsListItem(SettingsListItemBuilder builder) {
        identifier = builder.identifier;
        type = builder.type;
        titleId = builder.titleId;
        subtitleId = builder.subtitleId;
        imgId = builder.imgId;
        buttonTitleId = builder.buttonTitleId;
        switchEnabled = builder.switchEnabled;
        connected = builder.connected;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts every later field.
     */
    protected SettingsListItem(Parcel in) {
        identifier = in.readString();
        type = in.readInt();
        titleId = in.readInt();
        subtitleId = in.readInt();
        imgId = in.readInt();
        buttonTitleId = in.readInt();
        // Booleans travel as ints: 1 reads as true, and any other value as false.
        switchEnabled = in.readInt() == 1;
        switchState = in.readInt() == 1;
        connected = in.readInt() == 1;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getType() {
        return type;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getSubtitleId() {
        return subtitleId;
    }

    public int getImgId() {
        return imgId;
    }

    public int getButtonTitleId() {
        return buttonTitleId;
    }

    public boolean isSwitchEnabled() {
        return switchEnabled;
    }

    public boolean getSwitchState() {
        return switchState;
    }

    public void setSwitchState(boolean switchState) {
        this.switchState = switchState;
    }

    public boolean getConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeInt(type);
        dest.writeInt(titleId);
        dest.writeInt(subtitleId);
        dest.writeInt(imgId);
        dest.writeInt(buttonTitleId);
        dest.writeInt(switchEnabled ? 1 : 0);
        dest.writeInt(switchState ? 1 : 0);
        dest.writeInt(connected ? 1 : 0);
    }

    /**
     * Recreates items from a Parcel when the parcelable list is read back; createFromParcel builds
     * a SettingsListItem from the fields above.
     */
    public static final Parcelable.Creator<SettingsListItem> CREATOR = new Parcelable.Creator<SettingsListItem>() {
        @Override
        public SettingsListItem createFromParcel(Parcel source) {
            return new SettingsListItem(source);
        }

        @Override
        public SettingsListItem[] newArray(int size) {
            return new SettingsListItem[size];
        }
    };
}
