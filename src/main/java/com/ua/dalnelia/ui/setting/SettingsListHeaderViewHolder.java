package com.ua.dalnelia.ui.setting;

public class SettingsListHeaderViewHolder {
}
