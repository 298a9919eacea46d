/*
 * Checks that RecordStatsPagerAdapter puts record stat items two to a page, gives each its own
 * stat view, and starts them so they follow events on a shared EventBus. EchoStatItem is a minimal
 * RecordStatItem: any String posted on the bus becomes its value and is pushed into its stat view.
 * The text a view shows therefore tells whether its item is subscribed. The item helper gives each
 * item its context and bus before init.
 */
package com.velvadex.android.stats.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.stats.StatType;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordStatsPagerAdapterTest {

    /** A stat whose value is the text of the last event it got. */
    public static class EchoStatItem extends RecordStatItem {
        /**
         * Starts as "0" so the view has a value before any event.
         */
        String stored = "0";

        @Override
        protected void handleEvent() {
            // value is the RecordStatItem field the view reads in updateView; the null check
            // covers an item whose view has not been made yet.
            value = stored;
            if (getStatView() != null) {
                getStatView().updateView(this);
            }
        }

        @Subscribe
        public void onEcho(String text) {
            // Stored before handleEvent, so the value it copies is the new text.
            stored = text;
            handleEvent();
        }
    }

    private Context context;
    private EventBus eventBus;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        eventBus = new EventBus(ThreadEnforcer.ANY);
    }

    private EchoStatItem item(StatType statType) {
        EchoStatItem item = new EchoStatItem();
        // Both fields are assigned by hand before init runs.
        item.context = context;
        item.eventBus = eventBus;
        item.init(statType, false);
        return item;
    }

    private static String valueOf(RecordStatItem item) {
        // Reads the text the item's statValue TextView currently shows.
        return ((TextView) item.getStatView().findViewById(R.id.statValue)).getText().toString();
    }

    @Test
    public void pagesHoldTwoStatsEach() {
        RecordStatsPagerAdapter adapter = new RecordStatsPagerAdapter(context);
        List<RecordStatItem> items = new ArrayList<>();
        for (StatType type : Arrays.asList(StatType.DISTANCE, StatType.DURATION, StatType.CALORIES)) {
            items.add(item(type));
        }
        adapter.setData(items);

        // Three items at two per page round up to 2 pages.
        assertEquals(2, adapter.getCount());
        // every item gets its own tile, which leads back to it and knows its position
        for (int i = 0; i < items.size(); i++) {
            assertSame(items.get(i), items.get(i).getStatView().getItem());
            assertEquals(i, items.get(i).getStatView().getPosition());
        }
        // Building the second page, which holds only the third item, must not throw.
        adapter.instantiateItem(new FrameLayout(context), 1);
    }

    @Test
    public void startedItemsFollowEventsAndStoppedOnesDoNot() {
        RecordStatsPagerAdapter adapter = new RecordStatsPagerAdapter(context);
        EchoStatItem duration = item(StatType.DURATION);
        adapter.setData(new ArrayList<RecordStatItem>(Arrays.asList(duration)));
        // starting again (the adapter does on every data change) must not register twice
        duration.start();

        // Posted on the same bus the item was given; only a subscribed item picks it up.
        eventBus.post("0:05");
        assertEquals("0:05", valueOf(duration));

        duration.stop();
        eventBus.post("0:06");
        // Still the old text: after stop the item no longer receives posts.
        assertEquals("0:05", valueOf(duration));
    }
}
