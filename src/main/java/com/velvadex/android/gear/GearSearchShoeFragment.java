/*
 * Lets the user pick a shoe from one brand's gear list, with a local text filter over the shoes
 * loaded so far. onCreateSafe builds or restores a list reference for the brand and starts
 * MyShoeLoader, which fetches one page and starts a new loader for each following page, adding
 * every page to adapter. Typing in the search field switches to a second list backed by
 * searchAdapter, which submitQuery fills with the loaded items whose model contains the text;
 * clearing the field restores the full list. Tapping a shoe in either list opens GearEditFragment,
 * and a cancelled result there cancels and finishes this screen too.
 */
package com.velvadex.android.gear;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.GearListRef;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.brand.GearBrand;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment used to search for shoes inside a specified brand
 *
 */
public class GearSearchShoeFragment extends BaseFragment {

    /**
     * Bundle keys shared by the arguments and the saved state; the brand key is read from either
     * source.
     */
    private static final String EXTRA_GEAR_COLLECTION_REF = "gearListRef";
    private static final String EXTRA_GEAR_BRAND = "gearBrand";

    private EditText searchField;
    private ImageView searchClr;
    private ImageView searchBtn;
    private ListView listView;
    private ListView listViewSearch;
    private ProgressBar progressBar;
    /**
     * adapter holds every loaded shoe; searchAdapter holds only the current filtered subset shown
     * in listViewSearch.
     */
    private MyShoeAdapter adapter;
    private MyShoeAdapter searchAdapter;

    /**
     * Reference to the first page of the brand's gear list; because it is saved and restored, a
     * recreated fragment reloads from the first page.
     */
    private GearListRef gearListRef;
    private GearBrand gearBrand;

    @Inject
    GearManager gearManager;

    @Inject
    UaExceptionHandler uaExceptionHandler;

    @ForActivity
    @Inject
    ImageCache imageCache;

    @Override
    public String getAnalyticsKey() {
        return "add_shoe_brand";
    }

    /**
     * The arguments must carry the brand, because onCreateSafe reads it and calls getBrandName on
     * it when there is no saved state.
     */
    public static Bundle createArgs(GearBrand gearBrand) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_GEAR_BRAND, gearBrand);
        return bundle;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {

        adapter = new MyShoeAdapter(getHostActivity());
        searchAdapter = new MyShoeAdapter(getHostActivity());

        // Saved state takes priority over the arguments, so a recreated fragment keeps the same
        // brand and list reference.
        if (savedInstanceState != null) {
            gearListRef = savedInstanceState.getParcelable(EXTRA_GEAR_COLLECTION_REF);
            gearBrand = savedInstanceState.getParcelable(EXTRA_GEAR_BRAND);
        }
        else {
            gearBrand = getArguments().getParcelable(EXTRA_GEAR_BRAND);
            gearListRef =  GearListRef.getBuilder().setBrand(gearBrand.getBrandName()).build();
        }

        // Loading starts before the view exists, so progressBar may still be null when the
        // loader's onPreExecute runs.
        MyShoeLoader myGearLoader = new MyShoeLoader();
        myGearLoader.execute(gearListRef);
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        outState.putParcelable(EXTRA_GEAR_COLLECTION_REF, gearListRef);
        outState.putParcelable(EXTRA_GEAR_BRAND, gearBrand);
    }

    /**
     * Adds one page's items to the full-list adapter; submitQuery filters from this adapter, so a
     * search sees only the pages loaded so far.
     */
    private void populateGear(EntityList<Gear> gear) {
        adapter.addItems(gear.getAll(), false);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title uses the brand name, so gearBrand must already have been set by onCreateSafe.
        getHostActivity().setContentTitle(gearBrand.getBrandName());
        View v = inflater.inflate(R.layout.fragment_gear_shoe_search, container, false);

        listView = (ListView)v.findViewById(R.id.gearShoeSearchList);
        listViewSearch = (ListView)v.findViewById(R.id.gearShoeSubSearchList);
        searchBtn = (ImageView)v.findViewById(R.id.gearShoeSearchBtn);
        searchClr = (ImageView)v.findViewById(R.id.gearShoeSearchClearBtn);
        searchField = (EditText)v.findViewById(R.id.gearShoeSearch);
        progressBar = (ProgressBar)v.findViewById(R.id.mmfprogress);

        // Both lists share one listener type, and it reads the item through the clicked list's own
        // adapter.
        listView.setOnItemClickListener(new MyOnShoeClick());
        listView.setAdapter(adapter);
        listViewSearch.setOnItemClickListener(new MyOnShoeClick());
        listViewSearch.setAdapter(searchAdapter);
        searchField.addTextChangedListener(new MyOnSearchTextWatcher());
        searchClr.setOnClickListener(new MyOnClearSearch());

        return v;
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // 64259 is the request code passed when GearEditFragment is opened; a cancelled edit is
        // passed on by cancelling and finishing this screen as well.
        if(requestCode == 64259) {
            if (resultCode == Activity.RESULT_CANCELED) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    }

    /**
     * Each instance fetches one page, and onPostExecute starts a new loader for the next page, so
     * the list fills page by page until hasNext is false.
     */
    private class MyShoeLoader extends ExecutorTask<EntityListRef, Void, EntityList<Gear>> {

        @Override
        protected void onPreExecute() {
            // The toolbar spinner is used whenever the in-layout progress bar is absent or already
            // hidden, which is the case for every page after the first result hides it.
            if (progressBar == null || progressBar.getVisibility() == View.GONE) {
                getHostActivity().showToolbarLoadingSpinner(true);
            }
        }

        @Override
        protected EntityList<Gear> onExecute(EntityListRef... params) {
            EntityList<Gear> gear = null;

            try {
                // A null reference yields a null result, which onPostExecute ignores.
                if(params[0] != null) {
                    gear = gearManager.fetchGearList(params[0]);
                }
            }
            catch (UaException e) {
                // On failure the error goes to the shared handler and the task is cancelled; null
                // is returned, so nothing is added.
                uaExceptionHandler.handleException(e);
                cancel();
            }
            return gear;
        }

        @Override
        protected void onPostExecute(EntityList<Gear> result) {
            // isAdded keeps the code from touching views or the host after the fragment has been
            // detached while the fetch ran.
            if(isAdded() && result != null) {
                progressBar.setVisibility(View.GONE);

                // The next page is requested before this page is shown, and the toolbar spinner is
                // turned off only after the last page arrives.
                if (result.hasNext()) {
                    MyShoeLoader task = new MyShoeLoader();
                    task.execute(result.getNextPage());
                }
                else {
                    getHostActivity().showToolbarLoadingSpinner(false);
                }

                populateGear(result);
            }
        }
    }

    /**
     * Handles item click for shoes within the search
     */
    private class MyOnShoeClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item comes from the clicked list's adapter, so the position indexes the full
            // list or the filtered list as appropriate.
            Gear gear = (Gear)parent.getAdapter().getItem(position);
            getHostActivity().show(GearEditFragment.class, GearEditFragment.createArgs(gear), GearSearchShoeFragment.this, 64259);
        }
    }


    /**
     * Handles clicking X to exit out of search mode
     */
    private class MyOnClearSearch implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            searchClr.setVisibility(View.GONE);
            searchBtn.setVisibility(View.VISIBLE);
            // Clearing the text also fires MyOnSearchTextWatcher, whose empty-text branch sets the
            // same visibilities.
            searchField.setText(null);
            listView.setVisibility(View.VISIBLE);
            listViewSearch.setVisibility(View.GONE);
        }
    }

    /**
     * To handle the search field change
     */
    private class MyOnSearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text leaves search mode; any other text reruns the filter on every change.
            if(searchField.getText().toString().length() < 1 ) {
                listView.setVisibility(View.VISIBLE);
                listViewSearch.setVisibility(View.GONE);
                searchBtn.setVisibility(View.VISIBLE);
                searchClr.setVisibility(View.GONE);
            }
            else {
                submitQuery();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Filter out any shoes that don't match the user's query
     */
    private void submitQuery() {

        // The switch to search mode happens only on the transition, while the full list is still
        // visible.
        if(listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
            listViewSearch.setVisibility(View.VISIBLE);
            searchBtn.setVisibility(View.GONE);
            searchClr.setVisibility(View.VISIBLE);
        }

        List<Gear> gear = adapter.getItems();
        List<Gear> gearQuery = new ArrayList<>();

        // Matching is a case-insensitive substring test on the model; for example, the query "run"
        // matches "Trail Runner" and "RUN 5" but not "Glide".
        for(Gear gearItem : gear) {
            if(gearItem.getModel().toLowerCase().contains(searchField.getText().toString().toLowerCase())) {
                gearQuery.add(gearItem);
            }
        }

        // gearQuery is rebuilt from all loaded items on every change, so the filtered list always
        // reflects the whole current text.
        searchAdapter.addItems(gearQuery, true);
        searchAdapter.notifyDataSetChanged();
    }

    private class MyShoeAdapter extends ListAdapter<Gear> {

        private class Holder {
            TextView model;
            TextView brand;
            ImageView image;
        }

        public MyShoeAdapter(Context c) {
            super(c);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            if (v == null) {
                // Rows are recycled: a row is inflated and its views are cached in a Holder tag
                // only when no old row is passed in.
                v = inflater.inflate(R.layout.gear_shoe_list_item, parent, false);
                Holder holder = new Holder();

                holder.image = (ImageView) v.findViewById(R.id.gearShoeImage);
                holder.brand = (TextView) v.findViewById(R.id.gearShoeBrand);
                holder.model = (TextView) v.findViewById(R.id.gearShoeModel);

                v.setTag(holder);
            }

            Holder holder = (Holder) v.getTag();
            Gear gear = getItem(position);

            holder.brand.setText(gear.getBrand());
            holder.model.setText(gear.getModel());

            // The photo URL is handed to the activity-qualified cache to load into the row's image
            // view.
            imageCache.loadImage(holder.image, gear.getPhotoUrl());

            return v;
        }
    }
}
