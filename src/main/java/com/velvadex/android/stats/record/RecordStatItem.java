/*
 * Base for the record-screen stat tiles. It holds the shown value, the stat type and the bound
 * tile, and it manages event bus registration, so each subclass only fills in handleEvent().
 */
package com.velvadex.android.stats.record;

import android.content.Context;

import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.stats.StatItem;
import com.velvadex.android.stats.StatType;

import javax.inject.Inject;

/**
 * One stat tile of the record screen. An item listens on the event bus between start() and
 * stop(); each event it subscribes to recomputes its value in handleEvent() and pushes it into the
 * bound RecordStatView. Subclasses are built through Dagger providers, so init() runs after
 * construction and the injected fields may still be null inside a subclass constructor.
 */
public abstract class RecordStatItem implements StatItem {

    @Inject
    @ForApplication
    Context context;

    @Inject
    EventBus eventBus;

    protected StatType statType;
    /**
     * Value shown in the tile; null until the first event is handled.
     */
    protected String value;
    /**
     * True when the value comes from connected gear or a sensor instead of the phone.
     */
    protected boolean equipped;
    protected boolean expanded;

    /**
     * Subclass handleEvent() implementations skip the view update while this is null.
     */
    private RecordStatView statView;
    private boolean started;

    /**
     * Must run before getLabel() or getIconResId() unless a subclass overrides them, since both
     * dereference statType.
     */
    public void init(StatType statType, boolean equipped) {
        this.statType = statType;
        this.equipped = equipped;
    }

    public StatType getStatType() {
        return statType;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getLabel() {
        return context.getString(statType.getNameResourceId());
    }

    @Override
    public int getIconResId() {
        return statType.getIconResId();
    }

    /**
     * Binds the tile both ways, so a long press on the tile finds this item through getItem().
     */
    public void setStatView(RecordStatView statView) {
        this.statView = statView;
        if (statView != null) {
            // A null view only clears this item's side of the binding; the old tile still points
            // at this item.
            statView.setItem(this);
        }
    }

    public RecordStatView getStatView() {
        return statView;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Registers for events once, however often the adapters call it, and shows the current value
     * right away instead of waiting for the next event.
     */
    public void start() {
        if (!started) {
            started = true;
            eventBus.register(this);
        }
        // Runs even when the item is already started, so a repeated start() refreshes the tile.
        handleEvent();
    }

    public void stop() {
        // Calling stop() before start(), or calling it twice, leaves the bus untouched; a later
        // start() registers again.
        if (started) {
            started = false;
            eventBus.unregister(this);
        }
    }

    /**
     * Reads the current value from storage, formats it into value and updates the bound view, if
     * any.
     */
    protected abstract void handleEvent();
}
