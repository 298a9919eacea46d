/*
 * Remembers story and comment ids the user should not see, in two separate in-memory sets behind
 * one lazily created shared instance. Callers record an id with an add method and check it with
 * the matching contains method. Nothing is ever removed, and the sets live only as long as the
 * process.
 */
package com.velvadex.android.activity.feed;

import java.util.HashSet;

/**
 * Singleton used to hide various types of content
 * from the user.
 */
public class ModerationHelper {
    private static ModerationHelper INSTANCE;

    private HashSet<String> hiddenStories;
    private HashSet<String> hiddenComments;

    private ModerationHelper(){
        hiddenStories = new HashSet<>();
        hiddenComments = new HashSet<>();
    }

    /**
     * Creates the instance on first call; every later call returns the same object and its sets.
     */
    public static ModerationHelper getInstance(){
        if(INSTANCE == null)
            INSTANCE = new ModerationHelper();
        return INSTANCE;
    }


    public boolean containsStory(String storyId){
        return hiddenStories.contains(storyId);
    }

    public void addStory(String storyId){
        // Adding an id that is already present changes nothing.
        hiddenStories.add(storyId);
    }

    public boolean containsComment(String commentId){
        return hiddenComments.contains(commentId);
    }

    public void addComment(String commentId){
        hiddenComments.add(commentId);
    }
}
