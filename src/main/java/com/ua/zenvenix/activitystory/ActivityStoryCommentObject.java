/*
 * Comment object adding the comment's text and its mentions to a story object.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.autocomplete.Mention;

import java.util.List;

/**
 * A comment on a story.
 */
public interface ActivityStoryCommentObject extends ActivityStoryObject {

    String getText();

    List<Mention> getMentions();
}
