/*
 * Read-only view of a session template: its name, its parameters, its ordered segment templates,
 * and the reference SessionTemplateManager fetches it by.
 */
package com.ua.zenvenix.internal.workout.template.session;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.workout.template.segment.SegmentTemplate;
import com.ua.zenvenix.premium.workout.template.Parameter;
import java.util.List;

/**
 * A template of a workout session.
 */
public interface SessionTemplate extends Entity<EntityRef<SessionTemplate>> {

    String getName();

    List<Parameter> getParameters();

    List<SegmentTemplate> getSegmentTemplates();

    EntityRef<SessionTemplate> getRef();
}
