package com.ua.zenvenix.activitystory;


public enum ActivityStoryType {
    WORKOUT;
}
