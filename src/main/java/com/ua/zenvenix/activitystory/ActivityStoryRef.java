package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.EntityRef;

public class ActivityStoryRef implements EntityRef<ActivityStory> {
}
