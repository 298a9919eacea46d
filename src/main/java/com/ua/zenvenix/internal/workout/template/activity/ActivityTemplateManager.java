/*
 * Declares two ways to fetch one activity template by its reference: one blocks the caller, the
 * other works through a callback.
 */
package com.ua.zenvenix.internal.workout.template.activity;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Fetches activity templates.
 */
public interface ActivityTemplateManager {

    /**
     * Returns the template or throws UaException.
     */
    ActivityTemplate fetchActivityTemplate(EntityRef<ActivityTemplate> ref) throws UaException;

    /**
     * Returns a Request handle straight away, and the template is delivered to the callback.
     */
    Request fetchActivityTemplate(EntityRef<ActivityTemplate> ref, FetchCallback<ActivityTemplate> callback);
}
