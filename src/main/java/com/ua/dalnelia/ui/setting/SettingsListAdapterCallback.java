package com.ua.dalnelia.ui.setting;

public interface SettingsListAdapterCallback {
}
