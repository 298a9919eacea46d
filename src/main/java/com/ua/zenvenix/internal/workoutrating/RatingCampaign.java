/*
 * Read-only campaign data from the server, plus one mutable field: the badges, which are fetched
 * separately through getBadgesRef and attached with setBadges. appliesTo combines the date window
 * and the activity type ids into one check, so callers need not compare them themselves.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;

import java.util.Date;
import java.util.List;

/**
 * A campaign that asks users to rate workouts of some activity types with its badges, while it
 * runs.
 */
public interface RatingCampaign extends Entity<EntityRef<RatingCampaign>> {

    String getShortName();

    String getNoteAutofillText();

    Date getStartDate();

    Date getEndDate();

    /**
     * @return the ids of the activity types the campaign rates.
     */
    List<String> getActivityTypeIds();

    /**
     * @return true when the campaign rates workouts of the given activity type at the given time.
     */
    boolean appliesTo(String activityTypeId, long timeMs);

    /**
     * @return the list of the campaign's badges, to fetch them with.
     */
    EntityListRef<RatingBadge> getBadgesRef();

    /**
     * @return the badges set with setBadges, or null before they are fetched.
     */
    List<RatingBadge> getBadges();

    /**
     * Attaches badges fetched with the ref from getBadgesRef; getBadges returns this value as it
     * was set.
     */
    void setBadges(List<RatingBadge> badges);

    String toJson();
}
