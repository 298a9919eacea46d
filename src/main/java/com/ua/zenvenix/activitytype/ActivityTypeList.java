package com.ua.zenvenix.activitytype;


public interface ActivityTypeList {
}
