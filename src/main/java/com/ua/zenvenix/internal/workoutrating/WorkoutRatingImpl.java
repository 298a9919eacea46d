/*
 * A workout rating that keeps all of its state as two named links on the transfer object,
 * "workout" and "rating_badge", rather than as fields of its own. The two-argument constructor
 * writes those links, and the getters rebuild values from them on each call. Because the class
 * adds no fields, parceling is entirely inherited from ApiTransferObject.
 */
package com.ua.zenvenix.internal.workoutrating;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * The workout and the badge travel as the rating's links.
 */
public class WorkoutRatingImpl extends ApiTransferObject implements WorkoutRating {

    /**
     * Link keys; the constructor writes these links and the getters read them, so both must use
     * the same strings.
     */
    protected static final String LINK_WORKOUT = "workout";
    protected static final String LINK_RATING_BADGE = "rating_badge";

    public WorkoutRatingImpl() {
    }

    /**
     * Copies the href and id out of each reference, so a null workoutRef or ratingBadgeRef throws
     * NullPointerException here.
     */
    public WorkoutRatingImpl(Reference workoutRef, RatingBadgeRef ratingBadgeRef) {
        setLink(LINK_WORKOUT, new Link(workoutRef.getHref(), workoutRef.getId()));
        setLink(LINK_RATING_BADGE, new Link(ratingBadgeRef.getHref(), ratingBadgeRef.getId()));
    }

    @Override
    public String getWorkoutHref() {
        Link workout = getLink(LINK_WORKOUT);
        // Null for an instance built with the no-argument constructor whose links were never
        // filled, for example before parsing.
        return workout == null ? null : workout.getHref();
    }

    @Override
    public RatingBadgeRef getRatingBadgeRef() {
        Link badge = getLink(LINK_RATING_BADGE);
        // A new RatingBadgeRef is built on every call from the link's id and href, passed in that
        // order.
        return badge == null ? null : new RatingBadgeRef(badge.getId(), badge.getHref());
    }

    @Override
    public EntityRef<WorkoutRating> getRef() {
        // Depends on a "self" link, which this class never sets, so the result is null until a
        // rating with that link is parsed or unparceled.
        Link self = getLink("self");
        return self == null ? null : new LinkEntityRef<WorkoutRating>(self.getId(), self.getHref());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is added after the superclass's data, because every value lives in the links
        // that the superclass writes.
        super.writeToParcel(dest, flags);
    }

    /**
     * Read side of writeToParcel, which Parcelable relies on; both sides delegate wholly to
     * ApiTransferObject, so their order cannot drift apart.
     */
    protected WorkoutRatingImpl(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<WorkoutRatingImpl> CREATOR = new Parcelable.Creator<WorkoutRatingImpl>() {
        @Override
        public WorkoutRatingImpl createFromParcel(Parcel source) {
            return new WorkoutRatingImpl(source);
        }

        @Override
        public WorkoutRatingImpl[] newArray(int size) {
            return new WorkoutRatingImpl[size];
        }
    };
}
