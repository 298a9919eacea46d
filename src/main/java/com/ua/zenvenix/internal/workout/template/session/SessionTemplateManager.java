/*
 * Declares a blocking fetch of one session template, which may throw UaException, and a callback
 * fetch that returns a Request handle.
 */
package com.ua.zenvenix.internal.workout.template.session;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Fetches session templates.
 */
public interface SessionTemplateManager {

    SessionTemplate fetchSessionTemplate(EntityRef<SessionTemplate> sessionTemplateRef) throws UaException;

    Request fetchSessionTemplate(EntityRef<SessionTemplate> sessionTemplateRef, FetchCallback<SessionTemplate> callback);
}
