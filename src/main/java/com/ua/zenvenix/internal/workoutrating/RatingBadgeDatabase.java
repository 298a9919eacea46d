/*
 * Binds the shared JSON-table cache to badges by giving it the entity name "rating_badge" and
 * RatingBadgeImpl as the class that rows are parsed back into. One instance is kept in a static
 * field and created on first use.
 */
package com.ua.zenvenix.internal.workoutrating;

import android.content.Context;

import com.ua.zenvenix.internal.AbstractEntityList;
import com.ua.zenvenix.internal.LinkListRef;

/**
 * SQLite cache of rating badges. Each row keeps the remote id and the whole badge as JSON.
 */
public class RatingBadgeDatabase extends RatingJsonDatabase<RatingBadge> {

    private static RatingBadgeDatabase mInstance;

    public static RatingBadgeDatabase getInstance(Context context) {
        if (mInstance == null) {
            // Only the application context is kept, so the instance never holds on to an Activity
            // passed in by a caller.
            mInstance = new RatingBadgeDatabase(context.getApplicationContext());
        }
        return mInstance;
    }

    RatingBadgeDatabase(Context context) {
        super(context, "rating_badge", RatingBadgeImpl.class);
    }

    @Override
    protected AbstractEntityList<RatingBadge, LinkListRef> newEntityList() {
        // Rows read back are gathered into a RatingBadgeList.
        return new RatingBadgeList();
    }
}
