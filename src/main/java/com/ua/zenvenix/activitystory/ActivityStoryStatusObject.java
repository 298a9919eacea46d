/*
 * A status post used as a story object: its text, who may see it, and the users mentioned in it.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.autocomplete.Mention;
import com.ua.zenvenix.privacy.Privacy;

import java.util.List;

/**
 * A status text that a user posted.
 */
public interface ActivityStoryStatusObject extends ActivityStoryObject {

    String getText();

    Privacy getPrivacy();

    List<Mention> getMentions();
}
