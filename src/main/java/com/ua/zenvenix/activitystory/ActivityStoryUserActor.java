/*
 * The user who performed a story, with the names, photo, gender, isMvp flag and friendship state
 * needed to show them, plus a reference to the full user.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.friendship.FriendshipStatus;
import com.ua.zenvenix.user.Gender;
import com.ua.zenvenix.user.User;

public interface ActivityStoryUserActor extends ActivityStoryActor {

    String getFirstName();

    String getLastName();

    /**
     * @return the name to show for the user.
     */
    String getTitle();

    Gender getGender();

    Boolean isMvp();

    EntityRef<User> getUserRef();

    ImageUrl getProfilePhoto();

    FriendshipStatus getFriendshipStatus();
}
