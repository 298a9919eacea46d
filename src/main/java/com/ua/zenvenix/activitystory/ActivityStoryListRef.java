package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.EntityListRef;

public class ActivityStoryListRef implements EntityListRef<ActivityStory> {
}
