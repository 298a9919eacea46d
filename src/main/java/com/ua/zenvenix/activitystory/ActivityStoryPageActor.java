/*
 * Page actor of a story, adding a title and a profile photo.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.ImageUrl;

public interface ActivityStoryPageActor extends ActivityStoryActor {

    String getTitle();

    ImageUrl getProfilePhoto();
}
