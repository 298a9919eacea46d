package com.ua.zenvenix.activitystory;


public enum ActivityStoryVerb {
    COMPLETE, POST, REPOST;
}
