/*
 * Fluent builder for JblSettingsListItem. Each base setter is overridden only to narrow its return
 * type, so a chain that starts with a base setter can still call setUserName or the battery
 * setters. build validates the fields and then constructs the item, whose constructor reads this
 * builder's package-private fields directly.
 */
package com.ua.ralteto.ui.setting;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.ua.dalnelia.ui.setting.SettingsListItemBuilder;

public class JblSettingsListItemBuilder extends SettingsListItemBuilder
{
    /**
     * Package-private so the JblSettingsListItem constructor can read them without getters.
     */
    String userName, batteryLevel;
    int batteryLevelColor;

    //==================================================
    //  OVERRIDABLE BUILDER VALUES
    //==================================================

    @Override
    public JblSettingsListItemBuilder setIdentifier(String id)
    {
        // The cast narrows the base return type so the chain stays typed as this builder.
        return (JblSettingsListItemBuilder) super.setIdentifier(id);
    }

    @Override
    public JblSettingsListItemBuilder setType(int type)
    {
        return (JblSettingsListItemBuilder) super.setType(type);
    }

    @Override
    public JblSettingsListItemBuilder setTitleId(@StringRes int titleId)
    {
        return (JblSettingsListItemBuilder) super.setTitleId(titleId);
    }

    @Override
    public JblSettingsListItemBuilder setSubtitleId(@StringRes int subtitleId)
    {
        return (JblSettingsListItemBuilder) super.setSubtitleId(subtitleId);
    }

    @Override
    public JblSettingsListItemBuilder setImgId(@DrawableRes int imgId)
    {
        return (JblSettingsListItemBuilder) super.setImgId(imgId);
    }

    @Override
    public JblSettingsListItemBuilder enableSwitch()
    {
        return (JblSettingsListItemBuilder) super.enableSwitch();
    }

    @Override
    public JblSettingsListItemBuilder setButtonTitleId(@StringRes int buttonTitleId)
    {
        return (JblSettingsListItemBuilder) super.setButtonTitleId(buttonTitleId);
    }


    //==================================================
    //  CUSTOM BUILDER VALUES
    //==================================================

    public JblSettingsListItemBuilder setUserName(@NonNull String name)
    {
        userName = name;
        return this;
    }

    public JblSettingsListItemBuilder setBatteryLevel(@NonNull String level)
    {
        batteryLevel = level;
        return this;
    }


    public JblSettingsListItemBuilder setBatteryLevelColor(int colorId)
    {
        batteryLevelColor = colorId;
        return this;
    }

    @Override
    public JblSettingsListItemBuilder setConnected(boolean isConnected)
    {
        return (JblSettingsListItemBuilder) super.setConnected(isConnected);
    }

    //==================================================
    //  BUILDER INSTANTIATION
    //==================================================

    @Override
    protected boolean hasRequiredFields()
    {
        // Type 0 is the header row, which needs both a user name and a battery level.
        if ((!isUserNameValid() || !isBatteryLevelValid()) && (type == 0)) throw new RuntimeException("User Name or battery level must be specified");
        // Rows of any type other than 0 get only the base checks; a type 0 header with a null or
        // empty user name or battery level throws before this line is reached.
        return super.hasRequiredFields();
    }

    protected boolean isUserNameValid()
    {
        // An empty string counts as missing, the same as null.
        return (userName != null && !userName.isEmpty());
    }

    protected boolean isBatteryLevelValid()
    {
        return (batteryLevel != null && !batteryLevel.isEmpty());
    }


    @Override
    public JblSettingsListItem build()
    {
        // The returned boolean is not checked here; only a thrown exception stops the build.
        hasRequiredFields();
        return new JblSettingsListItem(this);
    }
}
