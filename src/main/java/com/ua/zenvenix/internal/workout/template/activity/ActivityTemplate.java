/*
 * The read side of an activity template, which offers only its name and its ref.
 */
package com.ua.zenvenix.internal.workout.template.activity;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * A template of one activity that session templates are made of.
 */
public interface ActivityTemplate extends Entity<EntityRef<ActivityTemplate>> {

    String getName();
}
