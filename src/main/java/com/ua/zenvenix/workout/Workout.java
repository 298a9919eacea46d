/*
 * Read-only view of a saved workout: its times and text, references to the user, route, gear and
 * activity type, the summary aggregates and, optionally, the time series. WorkoutBuilderImpl reads
 * every getter here to seed an update, and attachments are reached by index, bounded by
 * getAttachmentCount.
 */
package com.ua.zenvenix.workout;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.SocialSettings;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.autocomplete.Mention;
import com.ua.zenvenix.gear.user.UserGearRef;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.user.User;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * A recorded workout of a user.
 */
public interface Workout extends Entity<EntityRef<Workout>> {

    Date getStartTime();

    Date getUpdatedTime();

    Date getCreatedTime();

    String getName();

    String getNotes();

    List<Mention> getMentions();

    TimeZone getTimeZone();

    String getSource();

    RouteRef getRouteRef();

    EntityRef<User> getUserRef();

    ActivityTypeRef getActivityTypeRef();

    /**
     * @return the key the client gave the workout, which lets it match a saved workout to its own
     * record.
     */
    String getReferenceKey();

    /**
     * Boxed, so a null is possible and unboxing it without a check would throw.
     */
    Boolean hasTimeSeries();

    Boolean isVerified();

    UserGearRef getUserGearRef();

    Privacy getPrivacy();

    WorkoutAggregates getAggregates();

    /**
     * @return the time series, or null when they were not fetched.
     */
    TimeSeriesData getTimeSeriesData();

    SocialSettings getSocialSettings();

    int getAttachmentCount();

    /**
     * Valid indexes run from 0 to getAttachmentCount() minus one; others throw
     * IndexOutOfBoundsException.
     */
    Attachment getAttachment(int index) throws IndexOutOfBoundsException;

    List<WorkoutAttributionRef> getWorkoutAttributionRefList();
}
