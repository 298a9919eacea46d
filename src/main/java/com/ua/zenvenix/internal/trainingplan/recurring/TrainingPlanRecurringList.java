/*
 * Page of recurring plans whose entries sit under one fixed JSON key. The list references of the
 * page are built as LinkListRef objects.
 */
package com.ua.zenvenix.internal.trainingplan.recurring;

import com.ua.zenvenix.internal.AbstractEntityList;
import com.ua.zenvenix.internal.LinkListRef;

/**
 * Paged list of recurring training plans, read from the "recurringPlans" key.
 */
public class TrainingPlanRecurringList extends AbstractEntityList<TrainingPlanRecurring, LinkListRef> {
    private static final String LIST_KEY = "recurringPlans";

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected LinkListRef createEntityListRef(String href) {
        // Wraps the given href in a LinkListRef typed for recurring plans.
        return new LinkListRef<TrainingPlanRecurring>(href);
    }
}
