/*
 * Fills the header row of the HRM settings list with a greeting that includes the user name, the
 * battery level in its own colour, and the current heart rate. The static labels and the greeting
 * are set up once per holder. Battery and heart rate are redrawn on every bind through
 * setupHeaderItem.
 */
package com.ua.ralteto.ui.setting;

import android.view.View;
import android.widget.TextView;

import com.ua.dalnelia.ui.setting.SettingsListAdapterCallback;
import com.ua.dalnelia.ui.setting.SettingsListHeaderViewHolder;
import com.ua.dalnelia.ui.setting.SettingsListItem;
import com.ua.ralteto.ui.R;
import com.ua.ralteto.ui.oobe.JblCustomFonts;

public class JblHrmSettingsListHeaderViewHolder extends SettingsListHeaderViewHolder {
    /**
     * Holds the bound item cast to JblSettingsListItem. Binding any other SettingsListItem type
     * throws ClassCastException in setItem.
     */
    private JblSettingsListItem jblItem;
    private boolean fontsSet;

    public JblHrmSettingsListHeaderViewHolder(View itemView, SettingsListAdapterCallback callback) {
        super(itemView, callback);
    }

    @Override
    public void setItem(SettingsListItem listItem) {
        // The item is stored before delegating to super.setItem, so any rendering the base class
        // starts already sees the new item.
        jblItem = (JblSettingsListItem) listItem;
        super.setItem(listItem);
    }

    // Apply typeface for the static views
    private void setStaticFonts() {
        JblCustomFonts fonts = JblCustomFonts.getInstance();

        TextView batteryLabel = (TextView)view.findViewById(R.id.battery_label);
        batteryLabel.setTypeface(fonts.getTitleTypeface());

        TextView bpmLabel = (TextView)view.findViewById(R.id.settings_bpm_units);
        bpmLabel.setTypeface(fonts.getMsgTypeface());

        TextView currentHrLabel = (TextView)view.findViewById(R.id.settings_current_hr_label);
        currentHrLabel.setTypeface(fonts.getMsgTypeface());

        TextView headerView = (TextView)view.findViewById(R.id.settings_list_header);

        String userName = jblItem.getUserName();
        // The title resource is used as a format string with the user name as its argument. The
        // greeting is built only on the first bind of this holder, because fontsSet then stays
        // true.
        String headerString = itemView.getContext().getString(jblItem.getTitleId(), userName);
        headerView.setText(headerString);

        headerView.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());

        fontsSet = true;
    }


    /** Sets the heart rate value on the view, or the no-data text if the value is not positive.
     * @param view the TextView field to set the heart rate value for
     * @param heartRate the heart rate for the value, or 0 if nothing is present
     */

    private void setHeartRateValue(TextView view, int heartRate) {
        // Only positive values are shown as numbers, so 72 shows "72". A value of 0 or below shows
        // the no-data string.
        if (heartRate > 0) {
            view.setText(String.valueOf(heartRate));
        } else {
            view.setText(R.string.settings_battery_level_no_data);
        }
    }

    /**
     * The battery string is shown as given, and the colour is applied as a colour int, not a
     * resource id.
     */
    void setBatteryValue(TextView view, String batteryValue, int color) {
        view.setText(batteryValue);
        view.setTextColor(color);
    }


    @Override
    protected void setupHeaderItem() {
        //set typeface
        JblCustomFonts fonts = JblCustomFonts.getInstance();

        // Static labels and the greeting are set up only on the first bind, while the values below
        // are refreshed on every call.
        if (!fontsSet) {
            setStaticFonts();
        }

        TextView batteryLevelView = (TextView)view.findViewById(R.id.battery_level);
        batteryLevelView.setTypeface(fonts.getTitleTypeface());

        TextView bpmView = (TextView)view.findViewById(R.id.settings_bpm_value);
        bpmView.setTypeface(fonts.getMsgTypeface());

        String batteryLevel = jblItem.getBatteryLevel();
        int batteryLevelColor = jblItem.getBatteryLevelColor();
        int bpm = jblItem.getHeartRate();

        setBatteryValue(batteryLevelView, batteryLevel, batteryLevelColor);
        setHeartRateValue(bpmView, bpm);
    }
}
