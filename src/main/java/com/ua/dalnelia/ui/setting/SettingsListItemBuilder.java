/*
 * Fluent builder for settings rows. Setters store values in protected fields that the item's
 * constructor reads directly, and build() checks the identifier before creating the item. The type
 * defaults to 1, the plain item layout. Other fields default to 0 or false, meaning none.
 */
package com.ua.dalnelia.ui.setting;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * Builds a {@link SettingsListItem}; the identifier is required.
 */
public class SettingsListItemBuilder {

    protected String identifier;
    protected int type = 1;
    protected int titleId;
    protected int subtitleId;
    protected int imgId;
    protected int buttonTitleId;
    protected boolean switchEnabled;
    protected boolean connected;

    public SettingsListItemBuilder setIdentifier(String id) {
        identifier = id;
        return this;
    }

    public SettingsListItemBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public SettingsListItemBuilder setTitleId(@StringRes int titleId) {
        this.titleId = titleId;
        return this;
    }

    public SettingsListItemBuilder setSubtitleId(@StringRes int subtitleId) {
        this.subtitleId = subtitleId;
        return this;
    }

    public SettingsListItemBuilder setImgId(@DrawableRes int imgId) {
        this.imgId = imgId;
        return this;
    }

    /**
     * Only turns the switch on; a new builder starts with it off.
     */
    public SettingsListItemBuilder enableSwitch() {
        switchEnabled = true;
        return this;
    }

    public SettingsListItemBuilder setButtonTitleId(@StringRes int buttonTitleId) {
        this.buttonTitleId = buttonTitleId;
        return this;
    }

    public SettingsListItemBuilder setConnected(boolean isConnected) {
        connected = isConnected;
        return this;
    }

    /**
     * @throws RuntimeException when the identifier is missing
     */
    protected boolean hasRequiredFields() {
        // A null or empty identifier fails. Any other string passes, and duplicates across items
        // are not checked.
        if (identifier == null || identifier.isEmpty()) {
            throw new RuntimeException("Identifier must be specified");
        }
        // Always true when reached; the check works by throwing, not through the value.
        return true;
    }

    public SettingsListItem build() {
        // The return value is ignored; a missing identifier throws here, before any item is made.
        hasRequiredFields();
        return new SettingsListItem(this);
    }
}
