/*
 * Dialog for picking the starting heart rate of one of the five zones. getInstance stores the zone
 * index, the previous zone's start, this zone's start and end, and the maximum rate in the
 * arguments. onCreateDialogSafe reads them back and lists every bpm from the previous start up to,
 * but not including, the end, each with its percentage of the maximum. Tapping an entry sends the
 * zone index and the tapped bpm to the listener and closes the dialog. Zone 0 shows only its
 * description, because its list is hidden.
 */
package com.velvadex.android.activity.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.ui.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HrZoneEditDialog extends BaseDialogFragment {

    /**
     * Receives the zone index and the bpm chosen as that zone's new start.
     */
    public interface HrZoneEditListener {
        void onEdit(int index, int start);
    }

    private static final String INDEX_KEY = "index";
    private static final String START_VALUE_KEY = "start_value";
    private static final String END_VALUE_KEY = "end_value";
    private static final String PREV_START_VALUE_KEY = "prev_start_value";
    private static final String MAX_VALUE = "max_value";

    /**
     * The fields below are copied from the arguments when the dialog is built. Without arguments
     * they stay 0.
     */
    private int index;
    private int startValue;
    private int endValue;
    private int previousStart;
    private int maxValue;

    /**
     * Description strings indexed by zone, so index must be 0 to 4.
     * HrZonesSettingFragment.HR_ZONE_NAMES is indexed the same way for the title.
     */
    private static final int[] hrZonesDescription = {R.string.hrZone1Description, R.string.hrZone2Description,
            R.string.hrZone3Description, R.string.hrZone4Description, R.string.hrZone5Description};

    private ListView listView;
    private HrZoneEditListener listener;

    public static HrZoneEditDialog getInstance(int index, int prevStart, int start, int end, int maxValue) {
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX_KEY, index);
        bundle.putInt(START_VALUE_KEY, start);
        bundle.putInt(END_VALUE_KEY, end);
        bundle.putInt(PREV_START_VALUE_KEY, prevStart);
        bundle.putInt(MAX_VALUE, maxValue);

        HrZoneEditDialog dialog = new HrZoneEditDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(HrZoneEditListener listener) {
        this.listener = listener;
    }

    @Override
    public String getAnalyticsKey() {
        return "Heart_Rate_Zone_Edit";
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        Context context = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.hr_zone_edit_dialog, null);


        Bundle args = getArguments();
        if (args != null) {
            index = args.getInt(INDEX_KEY);
            startValue = args.getInt(START_VALUE_KEY);
            previousStart = args.getInt(PREV_START_VALUE_KEY);
            endValue = args.getInt(END_VALUE_KEY);
            maxValue = args.getInt(MAX_VALUE);
        }

        listView = (ListView) contentView.findViewById(R.id.zoneValueList);
        // The list starts at previousStart, not startValue. Position p therefore means bpm
        // previousStart + p, which the click listener depends on.
        List<String> listValues = getListValues(previousStart, endValue);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getHostActivity(),
                android.R.layout.simple_list_item_1, listValues);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new MyOnListItemClickListener());
        TextView zoneDescription = (TextView) contentView.findViewById(R.id.zoneDescription);
        zoneDescription.setText(getString(hrZonesDescription[index]));

        if (index == 0) {//first index is not selectable
            listView.setVisibility(View.GONE);
        }

        // startValue sits at position startValue - previousStart, and subtracting 2 leaves two
        // rows above it. For example, previousStart 120 and start 135 put item 135 at position 15
        // and select position 13.
        listView.setSelection(startValue - previousStart - 2);


        builder.setView(contentView);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(getString(HrZonesSettingFragment.HR_ZONE_NAMES[index]));
        return dialog;
    }

    private List<String> getListValues(int start, int end) {
        List<String> list = new ArrayList<>();
        // end is exclusive, so start 120 and end 140 give 20 entries for 120 to 139. If start is
        // not below end, the list is empty.
        for (int i = start; i < end; i++) {
            String zone = getString(R.string.hrZoneSelectFormat, calculatePercent(i), getString(R.string.percentage), i, getString(R.string.beatsPerMinute));
            list.add(zone);
        }
        return list;
    }

    private int calculatePercent(int currentZone) {
        // The division is done in int before the value is widened, so the result is truncated. For
        // example, 150 bpm with a maximum of 190 gives 15000 / 190 = 78.
        double v = (currentZone * 100) / maxValue;
        return (int) v;
    }

    private class MyOnListItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Converts the row back to a bpm using the same offset the list was built with.
            int start = previousStart + position;
            if (listener != null) {
                listener.onEdit(index, start);
            }
            // Closes the dialog whether or not a listener was set.
            dismiss();
        }
    }
}
