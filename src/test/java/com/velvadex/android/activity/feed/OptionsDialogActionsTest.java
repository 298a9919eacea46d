/*
 * Plain JUnit with no Robolectric runner. It calls each options dialog's static getActions with an
 * array resource id and compares the codes returned, one per item, in item order. The same arrays
 * map differently in each dialog. For example, story_comment_options gives 6 and 5 from
 * StoryOptionsDialog but 3 and 2 from CommentOptionsDialog.
 */
package com.velvadex.android.activity.feed;

import com.velvadex.android.R;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

/**
 * The option dialogs turn the chosen item of their options array into the action code the
 * feed, story and workout screens switch on.
 */
public class OptionsDialogActionsTest {

    /**
     * Changing any array's items or their order changes these code lists, and the screens'
     * switches must follow.
     */
    @Test
    public void storyOptionsMapToTheCodesTheFeedListenersHandle() {
        // Delete post
        assertArrayEquals(new int[]{0}, StoryOptionsDialog.getActions(R.array.story_options));
        // Edit workout, Delete workout
        assertArrayEquals(new int[]{1, 3}, StoryOptionsDialog.getActions(R.array.story_options_workout));
        // Report post
        assertArrayEquals(new int[]{7}, StoryOptionsDialog.getActions(R.array.story_options_third_party));
        // Delete comment
        assertArrayEquals(new int[]{6}, StoryOptionsDialog.getActions(R.array.comment_options));
        // Delete comment, Report comment
        assertArrayEquals(new int[]{6, 5}, StoryOptionsDialog.getActions(R.array.story_comment_options));
        // Report comment
        assertArrayEquals(new int[]{5}, StoryOptionsDialog.getActions(R.array.story_comment_options_third_party));
    }

    @Test
    public void commentOptionsMapToTheCodesTheStoryScreenHandles() {
        // Own comment: delete
        assertArrayEquals(new int[]{0}, CommentOptionsDialog.getActions(R.array.comment_options));
        // Story owner: delete, report
        assertArrayEquals(new int[]{3, 2}, CommentOptionsDialog.getActions(R.array.story_comment_options));
        // Anyone else: report
        assertArrayEquals(new int[]{2}, CommentOptionsDialog.getActions(R.array.story_comment_options_third_party));
    }
}
