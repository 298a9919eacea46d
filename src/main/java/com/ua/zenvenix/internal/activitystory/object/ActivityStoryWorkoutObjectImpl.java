/*
 * Adds to the shared workout story object a reference to a session template, built from the
 * object's "session_template" link. The reference is created on the first getSessionTemplateRef
 * call and kept in a transient field. The parcel constructor only hands the parcel to the
 * superclass, so after unparcelling the field starts out null and is rebuilt from the link on the
 * next call.
 */
package com.ua.zenvenix.internal.activitystory.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.internal.workout.template.session.SessionTemplate;

public class ActivityStoryWorkoutObjectImpl extends com.ua.zenvenix.activitystory.object.ActivityStoryWorkoutObjectImpl implements ActivityStoryWorkoutObject {

    private static final String SESSION_TEMPLATE_KEY = "session_template";

    /**
     * Parcelable.Creator
     */
    public static Parcelable.Creator<ActivityStoryWorkoutObjectImpl> CREATOR = new Parcelable.Creator<ActivityStoryWorkoutObjectImpl>() {
        @Override
        public ActivityStoryWorkoutObjectImpl createFromParcel(Parcel source) {
            return new ActivityStoryWorkoutObjectImpl(source);
        }

        @Override
        public ActivityStoryWorkoutObjectImpl[] newArray(int size) {
            return new ActivityStoryWorkoutObjectImpl[size];
        }
    };

    /**
     * Cache for getSessionTemplateRef; null until a call finds the link.
     */
    transient EntityRef<SessionTemplate> sessionTemplateRef;

    private ActivityStoryWorkoutObjectImpl(Parcel in) {
        super(in);
    }

    public ActivityStoryWorkoutObjectImpl() {
    }

    @Override
    public EntityRef<SessionTemplate> getSessionTemplateRef() {
        // When the link is absent the field stays null, so each later call repeats the lookup and
        // returns null until a link is present.
        if (sessionTemplateRef == null) {
            Link link = getLink(SESSION_TEMPLATE_KEY);
            if (link != null) {
                sessionTemplateRef = new LinkEntityRef<>(link.getId(), link.getHref());
            }
        }
        return sessionTemplateRef;
    }
}
