package com.ua.zenvenix.activitystory.actor;


public class ActivityStoryUserActorImpl {
}
