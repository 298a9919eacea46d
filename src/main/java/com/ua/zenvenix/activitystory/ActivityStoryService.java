package com.ua.zenvenix.activitystory;


public class ActivityStoryService {
}
