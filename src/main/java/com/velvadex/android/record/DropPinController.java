/*
 * Runs the drop-pin screen: the fragment hands it views through chained setters, and it reacts to
 * map, selector and button events. When a MapReadyEvent arrives on the event bus, it loads nearby
 * POIs onto the map, fills the selector with types, and moves the camera with padding for the
 * card. Choosing a type updates the title and repositions the map. Pressing the button validates
 * input, saves the chosen type at the current location, and returns the first saved POI as the
 * activity result before going back. The poiRetriever and poiTypeRetriever fields are non-null
 * only while a request is in flight; they block duplicate requests, and unregister cancels them.
 */
package com.velvadex.android.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.poi.PoiSelectorView;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.poi.Poi;
import com.velvadex.android.dal.poi.PoiHelper;
import com.velvadex.android.dal.poi.PoiRetriever;
import com.velvadex.android.dal.poi.PoiType;
import com.velvadex.android.dal.poi.PoiTypeRetriever;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.MapReadyEvent;
import com.velvadex.android.map.MapController;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class DropPinController extends BaseController {

    // Map
    @Inject EventBus eventBus;
    /**
     * Not injected; it is supplied by setMapController. Every map callback dereferences it, so it
     * must be set before the map-ready event arrives.
     */
    MapController mapController;

    // POI
    @Inject PoiHelper poiHelper;
    @Inject LocationManager locationManager;
    @Inject Provider<PoiRetriever> poiRetrieverProvider;
    @Inject Provider<PoiTypeRetriever> poiTypeRetrieverProvider;
    /**
     * Non-null only while a save is in flight. It blocks a second save and is cleared by the save
     * callback or by unregister.
     */
    private PoiRetriever poiRetriever;
    /**
     * Non-null only while the POI fetch runs. Repeated map-ready events therefore start at most
     * one fetch at a time.
     */
    private PoiTypeRetriever poiTypeRetriever;

    // View
    private View cardLayout;
    private View dropPinButton;
    private TextView title;
    private EditText description;
    private PoiSelectorView poiSelectorView;
    private ContentLoadingProgressBar loadingProgressBar;
    /**
     * The selector view and the save path share this one adapter, so an index from the selector
     * maps to the same list in both.
     */
    private final PoiSelectorAdapter adapter = new PoiSelectorAdapter();

    @Inject SystemSettings systemSettings;
    @ForActivity @Inject Context context;

    @Inject
    public DropPinController() {
        // Required empty public constructor
    }

    @Override
    public DropPinController register() {
        eventBus.register(this);
        return this;
    }

    @Override
    public DropPinController unregister() {
        // Stops receiving events first, then cancels any pending requests and nulls them so the
        // next start can issue new ones.
        eventBus.unregister(this);

        if (poiRetriever != null) {
            poiRetriever.cancel();
            poiRetriever = null;
        }

        if (poiTypeRetriever != null) {
            poiTypeRetriever.cancel();
            poiTypeRetriever = null;
        }

        return this;
    }

    public DropPinController setMapController(MapController mapController) {
        this.mapController = mapController;
        return this;
    }

    public DropPinController setCardLayout(View cardLayout) {
        this.cardLayout = cardLayout;
        return this;
    }

    public DropPinController setDropPinButton(View dropPinButton) {
        this.dropPinButton = dropPinButton;
        // Each call sets a new click listener, replacing any earlier one on that view.
        dropPinButton.setOnClickListener(new MyOnDropPinClickListener());
        return this;
    }

    public DropPinController setTitleTextView(TextView title) {
        this.title = title;
        return this;
    }

    public DropPinController setDescriptionEditText(EditText description) {
        this.description = description;
        return this;
    }

    public DropPinController setPoiSelectorView(PoiSelectorView poiSelectorView) {
        this.poiSelectorView = poiSelectorView;

        poiSelectorView.setAdapter(adapter);
        poiSelectorView.setOnItemSelectedListener(new MyOnItemSelectedListener());

        return this;
    }

    public DropPinController setLoadingProgressBar(ContentLoadingProgressBar loadingProgressBar) {
        this.loadingProgressBar = loadingProgressBar;
        return this;
    }

    /**
     * Asks a retriever for POIs of the API types near the best known location;
     * MyFetchPoiDataListener then puts them on the map. Nothing is requested while an earlier
     * fetch is still pending.
     */
    private void fetchPois() {
        if (poiTypeRetriever == null) {
            poiTypeRetriever = poiTypeRetrieverProvider.get();
            poiTypeRetriever.getTypes(poiHelper.getApiTypes(), locationManager.getBestLocation(), new MyFetchPoiDataListener());
        }
    }

    private void fetchPoiTypes() {
        // update appends to whatever the adapter already holds. Each call adds the selector types
        // again rather than replacing them.
        adapter.update(poiHelper.getSelectorTypes());
    }

    private void dropPin() {
        // Returns quietly until both views have been set.
        if (poiSelectorView != null && cardLayout != null) {
            // Posting to cardLayout runs the body later on the UI thread, so the card height used
            // for padding is read at run time, not at call time.
            cardLayout.post(new Runnable() {
                @Override
                public void run() {
                    int currentIndex = poiSelectorView.getCurrentIndex();

                    int leftPadding = context.getResources().getDimensionPixelOffset(R.dimen.map_padding_left);
                    // Bottom padding is the card height plus a fixed dimension. For example, a
                    // 300px card with a 16px extra gives 316px, so the padding grows with the
                    // card.
                    int bottomPadding =
                            cardLayout.getHeight() + context.getResources().getDimensionPixelSize(R.dimen.map_padding_poi);

                    // Applies the type currently selected in the view, then the padding, then
                    // moves the camera to the best known location.
                    mapController.setPoiType(adapter.getItem(currentIndex))
                            .setMapPadding(leftPadding, 0, 0, bottomPadding)
                            .setCameraLocation(locationManager.getBestLocation(), 17.0F, false);
                }
            });
        }
    }

    @Subscribe
    public void onMapReadyEvent(MapReadyEvent event) {
        // Invoked through the event bus once the map is ready, so it fires only between register()
        // and unregister(). The order loads POIs, fills the selector, then positions the map.
        fetchPois();
        fetchPoiTypes();
        dropPin();
    }

    private class MyFetchPoiDataListener implements PoiTypeRetriever.PoiTypeCallback {

        @Override
        public void onDataReceived(List<Poi> data) {
            mapController.setPois(data, null);
            onFinally();
        }

        @Override
        public void onDataError(int response) {
            onFinally();
        }

        /**
         * Runs after both success and error, so a later map-ready event can fetch again.
         */
        private void onFinally() {
            poiTypeRetriever = null;
        }
    }

    private class MySavePoiListener implements PoiRetriever.BasePoiRetrieverCallback {

        @Override
        public void onDataReceived(List<Poi> data) {
            mapController.setPois(data, null);
            onFinished(data);
        }

        @Override
        public void onDataError(int response) {
            onFinished(null);
        }

        private void onFinished(List<Poi> data) {
            if (loadingProgressBar != null) {
                loadingProgressBar.hide();
            }

            // Re-enabled on both success and error, undoing the disable done when the save
            // started.
            dropPinButton.setEnabled(true);

            // Only the first returned POI is passed back, under ARG_POIS. Null or empty data gives
            // RESULT_CANCELED instead. The @ForActivity context must be a HostActivity or these
            // casts fail.
            if (data != null && !data.isEmpty()) {
                Intent resultData = new Intent();
                resultData.putExtra(DropPinFragment.ARG_POIS, data.get(0));
                ((HostActivity) context).setResult(Activity.RESULT_OK, resultData);
            } else {
                ((HostActivity) context).setResult(Activity.RESULT_CANCELED);
            }

            ((HostActivity) context).onBackPressed();

            // onBackPressed has already closed the screen with the chosen result. Dropping the
            // reference here ends the in-flight state.
            onFinally();
        }

        private void onFinally() {
            poiRetriever = null;
        }
    }

    private class MyOnItemSelectedListener implements PoiSelectorView.OnItemSelectedListener {

        @Override
        public void onItemSelected(Object data, int index) {
            PoiType poiType = (PoiType) data;
            // The title follows the chosen type, and dropPin repositions the map with that type.
            title.setText(poiType.getName(context));
            dropPin();
        }
    }

    private class MyOnDropPinClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            validateDataAndSave();
        }

        private void validateDataAndSave() {
            // Ignores clicks silently until the selector, the description and at least one type
            // are present.
            if (poiSelectorView == null || description == null || adapter.isEmpty()) {
                return;
            }

            // Without a location fix, or with location services off, a toast asks the user to wait
            // and nothing is saved.
            if (locationManager.getBestLocation() == null || !systemSettings.areLocationServicesEnabled()) {
                Toast.makeText(context, R.string.waiting_for_gps_signal, Toast.LENGTH_LONG).show();
                return;
            }

            // A pending save leaves poiRetriever set, so repeated clicks do nothing until its
            // callback runs.
            if (poiRetriever == null) {
                // The button is disabled and the progress bar shown before the request starts;
                // MySavePoiListener reverses both.
                dropPinButton.setEnabled(false);

                if (loadingProgressBar != null) {
                    loadingProgressBar.show();
                }

                int currentIndex = poiSelectorView.getCurrentIndex();
                String desc = description.getText().toString();

                poiRetriever = poiRetrieverProvider.get();
                // Saves the selected type at the current best location with the typed description.
                poiRetriever.save(adapter.getItem(currentIndex), locationManager.getBestLocation(), desc, new MySavePoiListener());
            }
        }
    }

    private class PoiSelectorAdapter extends BaseAdapter {

        private final List<PoiType> types = new ArrayList<>();

        public void update(List<PoiType> types) {
            this.types.addAll(types);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public PoiType getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they stay stable only while the list is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;

            // New rows are inflated and tagged with a holder. Recycled views reuse the holder from
            // their tag, which avoids repeated findViewById.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.view_poi_selector_item, parent, false);

                holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.imageView);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            PoiType data = getItem(position);
            holder.icon.setImageResource(data.getSelectorResourceId());

            return view;
        }
    }

    /**
     * Keeps the row's icon view so getView can skip the lookup on recycled rows.
     */
    private static class ViewHolder {
        ImageView icon;
    }
}
