/*
 * Has no payload, so its type and the name returned by getEventName are all it conveys.
 */
package com.velvadex.android.workout.event;

import com.velvadex.android.event.type.AbstractEvent;

public class SocialOptionOnClickEvent extends AbstractEvent {

    public SocialOptionOnClickEvent() {
    }

    @Override
    public String getEventName() {
        return "SocialOptionOnClickEvent";
    }
}
