/*
 * Shows a list of footwear gear brands that the user can filter by text, and picking one moves on
 * to a shoe search. On create, a background loader fetches the brand list page by page; each
 * finished page starts the fetch of the next and is then appended to the main adapter. Typing in
 * the search field filters the brands loaded so far into a second adapter, which is shown in place
 * of the main list, and emptying the field swaps back. Picking a brand opens the shoe fragment
 * with a request code, and a cancelled result from it closes this fragment with a cancelled result
 * too.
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.GearType;
import com.ua.zenvenix.gear.brand.GearBrand;
import com.ua.zenvenix.gear.brand.GearBrandListRef;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GearSearchBrandFragment extends BaseFragment {

    /**
     * Bundle key under which the brand list ref is read back from the saved state.
     */
    private static final String EXTRA_BRAND_GEAR_COLLECTION_REF = "gearBrandRef";

    private ListView listView;
    private ListView listViewSearch;
    private ImageView searchBtn;
    private ImageView searchClr;
    private EditText searchField;
    private GearBrandAdapter adapter;
    private GearBrandAdapter searchAdapter;
    private ProgressBar progressBar;
    private GearBrandListRef gearBrandListRef;

    public static final int REQUEST_GEAR_EDIT = 0;

    /**
     * Both are set by the inject adapter and used only by the loader's onExecute.
     */
    @Inject GearManager gearManager;
    @Inject UaExceptionHandler uaExceptionHandler;

    /**
     * The returned bundle is empty, since the fragment reads no arguments.
     */
    public static Bundle createArgs() {
        Bundle args = new Bundle();
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "add_shoe_brand";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        adapter = new GearBrandAdapter(getActivity());
        searchAdapter = new GearBrandAdapter(getActivity());

        // A ref kept in the saved state is used as the query; otherwise a new one is built. Either
        // way the first page load starts here, which can be before onCreateViewSafe has created
        // the views.
        if (savedInstanceState != null) {
            gearBrandListRef = savedInstanceState.getParcelable(EXTRA_BRAND_GEAR_COLLECTION_REF);
        }
        if (gearBrandListRef == null) {
            // Without a restored ref the query is for footwear brands only.
            gearBrandListRef = GearBrandListRef.getBuilder().setType(GearType.FOOTWEAR).build();
        }

        MyGearBrandLoader task = new MyGearBrandLoader();
        task.execute(gearBrandListRef);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.addShoes);
        View view = inflater.inflate(R.layout.fragment_gear_search, container, false);

        listView = (ListView) view.findViewById(R.id.gearSearchList);
        listViewSearch = (ListView) view.findViewById(R.id.gearSubSearchList);
        searchBtn = (ImageView) view.findViewById(R.id.gearSearchBtn);
        searchClr = (ImageView)view.findViewById(R.id.gearSearchClearBtn);
        searchField = (EditText) view.findViewById(R.id.gearSearch);
        progressBar = (ProgressBar) view.findViewById(R.id.mmfprogress);

        // Both lists share one click handler, and it acts only on rows whose item is a GearBrand.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyOnBrandClick());

        listViewSearch.setAdapter(searchAdapter);
        listViewSearch.setOnItemClickListener(new MyOnBrandClick());

        searchClr.setOnClickListener(new MyOnClearSearch());
        searchField.addTextChangedListener(new MyOnSearchTextWatcher());

        return view;
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // Only a cancel coming back from the shoe search, which MyOnBrandClick opens with this
        // same request code, closes this screen. Any other result leaves it open.
        if (requestCode == 64259
                && resultCode == Activity.RESULT_CANCELED)
        {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Filters from the main adapter each time, so the results cover every page loaded so far and
     * never build on the previous filter.
     */
    private void submitQuery() {
        // The swap to the search list happens only while the main list is showing, which is on the
        // first character typed; later calls just refilter.
        if(listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
            listViewSearch.setVisibility(View.VISIBLE);
            searchBtn.setVisibility(View.GONE);
            searchClr.setVisibility(View.VISIBLE);
        }

        List<GearBrand> allGearBrands = adapter.getGearBrands();
        List<GearBrand> queriedBrands  = new ArrayList<>();

        // Check if the GearBrand matches the query
        String searchString = searchField.getText().toString().toLowerCase();
        // The match is a case-insensitive substring test: the query "RA" becomes "ra", so it
        // matches a brand named "Trail" but not one named "Road".
        for (GearBrand gearBrand : allGearBrands) {
            if (gearBrand.getBrandName().toLowerCase().contains(searchString)) {
                queriedBrands.add(gearBrand);
            }
        }

        // Passing true clears the previous results before adding, so each keystroke replaces the
        // whole search list.
        searchAdapter.addGearBrands(queriedBrands, true);
        searchAdapter.notifyDataSetChanged();
    }

    private class MyOnSearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // An emptied field restores the full list and the search icon, and any other text
            // reruns the filter.
            if(searchField.getText().toString().length() < 1) {
                listView.setVisibility(View.VISIBLE);
                listViewSearch.setVisibility(View.GONE);

                searchClr.setVisibility(View.GONE);
                searchBtn.setVisibility(View.VISIBLE);
            }
            else {
                submitQuery();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    private class MyOnClearSearch implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            searchClr.setVisibility(View.GONE);
            searchBtn.setVisibility(View.VISIBLE);
            searchField.setText(null);

            listView.setVisibility(View.VISIBLE);
            listViewSearch.setVisibility(View.GONE);
        }
    }

    private class MyOnBrandClick implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // Header rows hold Strings, so this check makes a tap on a header do nothing.
            if (parent.getAdapter().getItem(position) instanceof GearBrand) {
                // The toolbar spinner is hidden before leaving, since further pages may still be
                // loading.
                getHostActivity().showToolbarLoadingSpinner(false);
                GearBrand gearBrand = (GearBrand) parent.getAdapter().getItem(position);
                // This request code is the one onActivityResultSafe checks for a cancelled result.
                getHostActivity().show(GearSearchShoeFragment.class,
                        GearSearchShoeFragment.createArgs(gearBrand),
                        GearSearchBrandFragment.this,
                        64259);
            }
        }
    }

    private class MyGearBrandLoader extends ExecutorTask<EntityListRef, Void, EntityList<GearBrand>> {

        @Override
        protected void onPreExecute() {
            // progressBar is null when the load starts before the views exist, and GONE once a
            // page has arrived. In both cases the toolbar spinner stands in for it.
            if (progressBar == null
                    || progressBar.getVisibility() == View.GONE) {
                getHostActivity().showToolbarLoadingSpinner(true);
            }
        }

        @Override
        protected EntityList<GearBrand> onExecute(EntityListRef... uris) {
            // A null ref and a failed fetch both return null, which onPostExecute treats as
            // nothing to show. On a UaException the handler is told and the task is cancelled.
            if (uris[0] != null) {
                try {
                    return gearManager.fetchGearBrandList(uris[0]);
                } catch (UaException e) {
                    uaExceptionHandler.handleException(e);
                    cancel();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(EntityList<GearBrand> gearBrandEntityList) {
            // isAdded stops a page from being applied once the fragment is no longer attached.
            if (isAdded() && gearBrandEntityList != null) {
                progressBar.setVisibility(View.GONE);

                // Keep loading until the last page has been fetched.
                if (gearBrandEntityList.hasNext()) {
                    // The next fetch starts before this page is added to the adapter, and only the
                    // last page turns the toolbar spinner off.
                    MyGearBrandLoader task = new MyGearBrandLoader();
                    task.execute(gearBrandEntityList.getNextPage());
                }
                else {
                    getHostActivity().showToolbarLoadingSpinner(false);
                }

                // A page with no previous page is the first one, and only that page gets the
                // popular header.
                boolean firstPage = false;
                if (gearBrandEntityList.hasPrevious() == false) {
                    firstPage = true;
                }
                populateGearBrand(gearBrandEntityList, firstPage);
            }
        }

    }

    public void populateGearBrand(EntityList<GearBrand> gearBrandEntityList, boolean firstPage) {
        // The popular header is added before the first page's brands, so it is row 0.
        if (firstPage) {
            adapter.addGearHeader(getString(R.string.popular));
        }

        // The split happens only when the page's first brand is popular and its last is not.
        // Example: on the first page, brands [A popular, B popular, C not] give the rows: popular
        // header, A, B, all-brands header, C. A page that starts with a non-popular brand, or ends
        // with a popular one, is appended as it is, without the all-brands header.
        if (gearBrandEntityList.getSize() > 0
                && gearBrandEntityList.get(0).isPopular()
                && gearBrandEntityList.get(gearBrandEntityList.getSize() - 1).isPopular() == false) {

            // Split the popular items from the non-popular items.
            List<GearBrand> popularBrands = new ArrayList<>();
            List<GearBrand> allBrands = new ArrayList<>();
            for (int i = 0; i < gearBrandEntityList.getSize(); i++) {
                if (gearBrandEntityList.get(i).isPopular()) {
                    popularBrands.add(gearBrandEntityList.get(i));
                } else {
                    allBrands.add(gearBrandEntityList.get(i));
                }
            }

            adapter.addGearBrands(popularBrands, false);
            adapter.addGearHeader(getString(R.string.allBrands));
            adapter.addGearBrands(allBrands, false);
        }
        else {
            // Popular and non-popular items are shown together.
            adapter.addGearBrands(gearBrandEntityList.getAll(), false);
        }

    }

    /**
     * List adapter for displaying {@link com.ua.zenvenix.gear.brand.GearBrand}s
     */
    private class GearBrandAdapter extends BaseAdapter {
        /**
         * gearRows mixes GearBrand items with String header rows. headerPositions records the
         * index of each header in gearRows, so getItemViewType can tell the two kinds apart.
         */
        private List<Object> gearRows = new ArrayList<>();
        private List<Integer> headerPositions = new ArrayList<>();
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_HEADER = 1;

        LayoutInflater layoutInflater;

        public GearBrandAdapter(Context context) {
            layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void addGearBrands(List<GearBrand> gearBrands, boolean clearItems) {
            if (clearItems) {
                gearRows.clear();
            }
            gearRows.addAll(gearBrands);
            notifyDataSetChanged();
        }

        public void addGearHeader(String name) {
            gearRows.add(name);
            // The header's index is the size after adding it, minus one. On an empty adapter that
            // is 0, and after that header and two brands the next header lands at 3.
            headerPositions.add(gearRows.size() - 1);
            notifyDataSetChanged();
        }

        /**
         * Returns the brands in row order with the headers dropped; submitQuery uses this list as
         * its search source.
         */
        public List<GearBrand> getGearBrands() {
            List<GearBrand> gearBrands = new ArrayList<>();
            for (Object object : gearRows) {
                if (object instanceof GearBrand) {
                    gearBrands.add((GearBrand)object);
                }
            }
            return gearBrands;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int rowType = getItemViewType(position);
            Holder holder;
            // A recycled convertView already has a Holder and the matching layout, because the
            // ListView passes back only views of the same view type.
            if (convertView == null) {
                holder = new Holder();
                switch (rowType) {
                    case TYPE_ITEM:
                        convertView = layoutInflater.inflate(R.layout.gear_brand_list_item, parent, false);
                        holder.brand = (TextView) convertView.findViewById(R.id.gearBrandName);
                        break;
                    case TYPE_HEADER:
                        convertView = layoutInflater.inflate(R.layout.gear_brand_list_header, parent, false);
                        holder.brand = (TextView) convertView.findViewById(R.id.gearBrandHeader);
                        break;
                }
                convertView.setTag(holder);
            }

            // The holder is read from the tag in both cases, so a new row and a recycled row are
            // filled by the same code.
            holder = (Holder) convertView.getTag();
            switch (rowType) {
                case TYPE_ITEM:
                    GearBrand gearBrand = (GearBrand) getItem(position);
                    holder.brand.setText(gearBrand.getBrandName());
                    break;
                case TYPE_HEADER:
                    String header = (String) getItem(position);
                    holder.brand.setText(header);
                    break;
            }

            return convertView;
        }

        @Override
        public int getCount() {
            return gearRows.size();
        }

        @Override
        public Object getItem(int position) {
            return gearRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids shift whenever rows are added before a
            // row.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // contains is a linear scan over the recorded header indexes, and any other position
            // is treated as a brand row.
            return headerPositions.contains(position) ? TYPE_HEADER : TYPE_ITEM;
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of TYPE_ constants, so that the ListView keeps a separate
            // recycle pool for header rows and brand rows.
            return 2;
        }

        private class Holder {
            TextView brand;
        }
    }
}
