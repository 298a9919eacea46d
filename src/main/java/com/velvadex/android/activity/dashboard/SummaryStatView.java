/*
 * Shows one dashboard summary figure as a primary text, a secondary text and an optional unit
 * label, filled from a SummaryStat value holder through setStat.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

public class SummaryStatView extends LinearLayout {

    private TextView primaryStat;
    private TextView secondaryStat;
    private TextView units;
    private View view;

    public SummaryStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the layout to this LinearLayout and returns this, so view
        // refers to the SummaryStatView itself.
        view = inflate(context, R.layout.dashboard_hero_stat, this);
        primaryStat = (TextView) view.findViewById(R.id.stat_primary);
        secondaryStat = (TextView) view.findViewById(R.id.stat_secondary);
        units = (TextView) view.findViewById(R.id.stat_unit);
    }

    /**
     * Title goes to the primary text and value to the secondary; units are applied only if setUnit
     * was called on the stat, so a stat without one leaves earlier unit text, size and visibility
     * as they were. stat must not be null.
     */
    public SummaryStatView setStat(SummaryStat stat) {
        setPrimaryStatValue(stat.title);
        setSecondaryStat(stat.value);
        if (stat.hasUnits) {
            setUnits(stat.unit);
        }

        return this;
    }

    public static class SummaryStat {
        private String title;
        private String value;
        private String unit;
        /**
         * Set to true by setUnit, even when the unit passed is null.
         */
        private boolean hasUnits;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setUnit(String unit) {
            this.unit = unit;
            hasUnits = true;
        }
    }

    public View getView() {
        return view;
    }

    public void setPrimaryStatValue(String value) {
        primaryStat.setText(value);
    }

    public void setSecondaryStat(String value) {
        secondaryStat.setText(value);
    }

    public void setUnits(String value) {
        units.setText(value);
        // Setting a unit also changes the primary text size to 24 and shows the unit label.
        primaryStat.setTextSize(24f);
        units.setVisibility(VISIBLE);
    }

}
