package com.ua.zenvenix.activitytype;

import com.ua.zenvenix.EntityRef;

public class ActivityTypeRef implements EntityRef<ActivityType> {
}
