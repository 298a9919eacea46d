package com.ua.zenvenix.actigraphy;


public interface ActigraphyManager {
}
