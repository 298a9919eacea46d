package com.ua.zenvenix.actigraphysettings;


public class ActigraphySettingsRequestTO {
}
