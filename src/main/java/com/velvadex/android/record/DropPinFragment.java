/*
 * Hosts the drop-pin screen and ties it to the fragment lifecycle. onCreateViewSafe inflates the
 * layout, gives the MapView to the map controller along with any saved map state, and wires
 * DropPinController to its views. Start and stop register and unregister both controllers. The
 * remaining lifecycle calls forward to the map controller. Map state is saved in a nested Bundle
 * that the next view creation reads back.
 */
package com.velvadex.android.record;

import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.poi.PoiSelectorView;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.map.MapController;
import com.velvadex.android.map.view.MapView;
import com.velvadex.android.ui.widget.TextView;

import javax.inject.Inject;

public class DropPinFragment extends BaseFragment {
    private static final String KEY_MAP_STATE = "keyMapState";
    /**
     * Extras key under which DropPinController returns the saved POI in the result Intent.
     */
    public static final String ARG_POIS = "argsPoi";

    @Inject MapController mapController;
    @Inject DropPinController dropPinController;

    /**
     * Dagger builds the fragment through this constructor, which also gives it an empty, non-null
     * arguments Bundle.
     */
    @Inject
    public DropPinFragment() {
        // Required empty public constructor
        setArguments(new Bundle());
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.title_drop_pin);

        View view = inflater.inflate(R.layout.fragment_drop_pin, container, false);

        // Restores map state from the nested Bundle written by onSaveInstanceStateSafe. On first
        // creation, null is passed.
        mapController.setMapViewForDropPin((MapView) view.findViewById(R.id.map_view))
                .onCreate(savedInstanceState != null ? savedInstanceState.getBundle(KEY_MAP_STATE) : null);

        // All views are wired here, before onStartSafe registers the controller, because its event
        // handlers use them.
        dropPinController.setMapController(mapController).setCardLayout(view.findViewById(R.id.card_layout))
                .setDropPinButton(view.findViewById(R.id.drop_pin_button))
                .setTitleTextView((TextView) view.findViewById(R.id.title))
                .setDescriptionEditText((EditText) view.findViewById(R.id.description))
                .setPoiSelectorView((PoiSelectorView) view.findViewById(R.id.selector))
                .setLoadingProgressBar((ContentLoadingProgressBar) view.findViewById(R.id.loading));

        return view;
    }

    @Override
    public void onStartSafe() {
        // Register and unregister are paired across start and stop. Events and in-flight
        // controller requests therefore end when the screen stops.
        mapController.register();
        dropPinController.register();
    }

    @Override
    public void onStopSafe() {
        mapController.unregister();
        dropPinController.unregister();
    }

    @Override
    public void onResumeSafe() {
        mapController.onResume();
    }

    @Override
    public void onPauseSafe() {
        mapController.onPause();
    }

    @Override
    public void onLowMemorySafe() {
        mapController.onLowMemory();
    }

    @Override
    public void onDestroySafe() {
        mapController.onDestroy();
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        // Map state goes into its own Bundle under KEY_MAP_STATE, so onCreateViewSafe can hand
        // exactly that back to the map.
        Bundle mapState = new Bundle();
        mapController.onSaveInstanceState(mapState);
        outState.putParcelable(KEY_MAP_STATE, mapState);
    }
}
