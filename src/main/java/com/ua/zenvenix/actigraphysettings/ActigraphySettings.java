package com.ua.zenvenix.actigraphysettings;


public interface ActigraphySettings {
}
