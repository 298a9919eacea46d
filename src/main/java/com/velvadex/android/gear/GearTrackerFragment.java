/*
 * Shows the current user's gear as a scrolling list with per-row actions. Each resume calls
 * loadData, which clears the adapter and then either fetches gear directly with the stored list
 * reference or first looks up the current user to build that reference. MyUserGearLoader fetches
 * one page, and loadUserGear merges it with the rows already in the adapter, drops gear that has a
 * data source, and sorts active gear ahead of retired gear. While binding rows, the adapter starts
 * loading the next page when the row ten from the end is requested. Row buttons open the edit
 * screen, reactivate retired gear, or open buy and shop pages, and the result of the shoe home
 * activity comes back through onActivityResultSafe. userGearListRef is kept across recreation
 * through the saved instance state.
 */
package com.velvadex.android.gear;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.device.atlas.AtlasZendeskInfo;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeManagerImpl;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.ui.settings.AtlasDetailActivity;
import com.ua.qualevel.ui.shoehome.AtlasShoeHomeActivity;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class GearTrackerFragment extends BaseFragment
{
    /**
     * Prefix for this class's error log messages.
     */
    private static final String TAG = GearTrackerFragment.class.getSimpleName();

    /**
     * Bundle key for userGearListRef; it is written in onSaveInstanceStateSafe and read back in
     * onCreateSafe.
     */
    private static final String EXTRA_USER_GEAR_REF = "userGearRef";

    /**
     * Request code used both for a row click and after a reactivation, so results from either path
     * arrive under the same code.
     */
    private static final int REQUEST_EDIT_GEAR = 1;

    @Inject
    GearManager gearManager;
    @Inject
    UserManager userManager;

    private ProgressBar progressBar;
    @Inject
    PremiumManager premiumManager;
    @Inject
    UaExceptionHandler uaExceptionHandler;
    @Inject
    DistanceFormat distanceFormat;
    @Inject
    @ForActivity
    ImageCache imageCache;

    private ListView list;
    private MyGearTrackerAdapter adapter;
    /**
     * Reference to the first page of the user's gear. It is null until MyGetCurrentUserLoader
     * builds it or saved state restores it, and once it is set, loadData skips the user lookup.
     */
    private EntityListRef userGearListRef;
    /**
     * Next-page reference from the most recent fetch; getItem consumes it and sets it to null when
     * it starts that page's load.
     */
    private EntityListRef<UserGear> userGearListRefNext;
    @Inject
    FeatureChecker featureChecker;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    AtlasShoeManagerImpl shoeManager;

    /**
     * Same string that AtlasShoeClickListener sends as its entry point.
     */
    @Override
    public String getAnalyticsKey()
    {
        return "gear_tracker_home";
    }

    public static Bundle createArgs()
    {
        return new Bundle();
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState)
    {
        super.onCreateSafe(savedInstanceState);

        // The adapter is created before the view exists so that onCreateViewSafe can attach it to
        // the list.
        adapter = new MyGearTrackerAdapter(getActivity());

        if (savedInstanceState != null)
        {
            // Restoring the reference lets loadData fetch the gear directly, without looking up
            // the user again.
            userGearListRef = savedInstanceState.getParcelable(EXTRA_USER_GEAR_REF);
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getHostActivity().setContentTitle(R.string.myGear);
        View view = inflater.inflate(R.layout.fragment_gear_tracker, container, false);

        Button addGearBtn = (Button) view.findViewById(R.id.gearTrackerAddBtn);
        addGearBtn.setOnClickListener(new MyOnAddGearClicked());

        list = (ListView) view.findViewById(R.id.gearTrackerList);
        list.setAdapter(adapter);

        progressBar = (ProgressBar) view.findViewById(R.id.mmfprogress);

        setHasOptionsMenu(true);

        // The ad child fragment is added into a frame inside this layout only when the premium
        // manager says ads should show.
        if (premiumManager.showAds())
        {
            getChildFragmentManager().beginTransaction().add(R.id.frameZappos, new GearZapposAdFragment()).commit();
        }

        return view;
    }

    @Override
    public void onResumeSafe()
    {
        // Reloads on every resume, so returning from the add, edit or shop screens refreshes the
        // list.
        loadData();

        // Re-enables the list, which the reactivate and replacement clicks disable.
        list.setEnabled(true);
    }

    @Override
    public void onPauseSafe()
    {
        super.onPauseSafe();

    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        super.onSaveInstanceStateSafe(outState);

        // Stores the reference even when it is null, in which case the next start looks up the
        // user again.
        outState.putParcelable(EXTRA_USER_GEAR_REF, userGearListRef);
    }

    private void loadData()
    {
        // loadUserGear merges the adapter's current items with each fetched page, so clearing here
        // makes a reload start from an empty list instead of carrying old rows into the merge.
        adapter.clear();

        if (userGearListRef != null)
        {
            MyUserGearLoader userGearLoader = new MyUserGearLoader();
            userGearLoader.execute(userGearListRef);
        }
        else
        {
            MyGetCurrentUserLoader userLoader = new MyGetCurrentUserLoader();
            userLoader.execute();
        }

        // The null check covers a call made before onCreateViewSafe has found the list.
        if (list != null)
        {
            list.setEnabled(true);
        }
    }

    /**
     * Looks up the current user on a background thread; this runs only when no gear list reference
     * exists yet.
     */
    private class MyGetCurrentUserLoader extends ExecutorTask<Void, Void, EntityRef<User>>
    {
        @Override
        protected EntityRef<User> onExecute(Void... params)
        {
            return userManager.getCurrentUserRef();
        }

        @Override
        protected void onPostExecute(EntityRef<User> user)
        {
            // isAdded skips the chained load if the fragment was detached while the task was
            // running.
            if (isAdded())
            {
                // Builds the first-page reference for this user and keeps it, so later resumes and
                // saved state reuse it.
                userGearListRef = UserGearListRef.getBuilder().setUser(user).build();

                MyUserGearLoader userGearLoader = new MyUserGearLoader();
                userGearLoader.execute(userGearListRef);
            }
        }
    }

    private class MyUserGearLoader extends ExecutorTask<EntityListRef, Void, EntityList<UserGear>>
    {
        @Override
        protected EntityList<UserGear> onExecute(EntityListRef... params)
        {
            if (params[0] != null)
            {
                try
                {
                    // NETWORK_ELSE_CACHE tries the network first and falls back to cached data.
                    return gearManager.fetchUserGear(params[0], CachePolicy.NETWORK_ELSE_CACHE);
                }
                catch (UaException uaException)
                {
                    // On a fetch error the shared handler is notified, the task is cancelled, and
                    // the method falls through to return null.
                    uaExceptionHandler.handleException(uaException);

                    cancel();
                }
            }
            // A null reference also gives a null result, with no fetch attempted.
            return null;
        }

        @Override
        protected void onPostExecute(EntityList<UserGear> userGearEntityList)
        {
            if (isAdded())
            {
                progressBar.setVisibility(View.GONE);
                // An empty page replaces this whole fragment in content_frame with
                // GearWelcomeFragment; the code after this block still stores the next page and
                // merges the empty page.
                if (userGearEntityList.isEmpty())
                {
                    //Launch new gear fragment
                    getFragmentManager().beginTransaction().replace(R.id.content_frame, new GearWelcomeFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                }
                // Kept so that getItem can request this page when the list is scrolled near its
                // end.
                userGearListRefNext = userGearEntityList.getNextPage();

                loadUserGear(userGearEntityList);
            }
        }
    }

    private void loadUserGear(EntityList<UserGear> userGearList)
    {
        // This check only logs; filterLists itself returns an empty list when either input is
        // null.
        if (adapter.getItems() == null || userGearList.getAll() == null)
        {
            MmfLogger.error(TAG + ": Cannot filter null list");
        }

        // Existing rows come first and the new page follows. Collections.sort is stable, so active
        // gear moves ahead of retired gear while each group keeps its load order; for example,
        // existing [A active, B retired] plus new [C active] becomes [A, B, C] and sorts to [A, C,
        // B].
        List<UserGear> currentGear = filterLists(adapter.getItems(), userGearList.getAll());
        Collections.sort(currentGear, new UserGearComparator());

        adapter.addItems(currentGear, true);
    }

    /**
     * Combines both lists, leaving out gear that has a data source.
     */
    List<UserGear> filterLists(List<UserGear> userGearList, List<UserGear> secondGearList)
    {
        // When either input is null, the result is the shared immutable Collections.emptyList and
        // the other list is dropped as well.
        List<UserGear> filteredList;
        if (userGearList != null && secondGearList != null)
        {
            filteredList = new ArrayList<>();

            for (UserGear userGear: userGearList)
            {
                // Keeps only gear without a data source reference; for example, [X without source,
                // Y with source] and [Z without source] give [X, Z].
                if (userGear.getDataSourceRef() == null)
                {
                    filteredList.add(userGear);
                }
            }

            for (UserGear userGear: secondGearList)
            {
                if (userGear.getDataSourceRef() == null)
                {
                    filteredList.add(userGear);
                }
            }
        }
        else
        {
            filteredList = Collections.emptyList();
        }
        return filteredList;
    }

    /**
     * Orders active gear before retired gear; two items with the same retirement state compare as
     * 0, so a stable sort leaves them in their existing order.
     */
    private class UserGearComparator implements Comparator<UserGear>
    {
        public int compare(UserGear userGearLeft, UserGear userGearRight)
        {
            Boolean leftRetired = userGearLeft.isRetired();
            Boolean rightRetired = userGearRight.isRetired();

            if (rightRetired == leftRetired)
            {
                return 0;
            }
            else if (leftRetired)
            {
                // Left retired and right active gives a positive result, which places the left
                // item after the right one.
                return 1;
            }
            else
            {
                return -1;
            }
        }
    }

    private class MyOnAddGearClicked implements View.OnClickListener
    {
        public void onClick(View view)
        {
            // Opens the brand search screen with this fragment as its target, so that screen's
            // result returns here.
            getHostActivity().show(GearSearchBrandFragment.class, GearSearchBrandFragment.createArgs(), GearTrackerFragment.this, 64259);
        }
    }

    /**
     * Opens Zappos website on click
     */
    private class MyOnShopZapposClicked implements View.OnClickListener
    {
        public void onClick(View view)
        {
            // appConfig is inherited from BaseFragment; a row attaches this listener only when
            // this URL is non-empty.
            String linkUrl = appConfig.getZapposShopUrl();

            // An ACTION_VIEW intent carrying the URL lets the system choose an app to open the
            // link.
            Intent zapposIntent = new Intent(Intent.ACTION_VIEW);
            zapposIntent.setData(Uri.parse(linkUrl));

            startActivity(zapposIntent);
        }
    }

    @Override
    protected boolean showNotificationsMenuIcon()
    {
        return true;
    }


    /**
     * Row click for gear without a data source; setGearClickListener creates it only for gear that
     * is not retired.
     */
    private class MyOnGearLayoutClicked implements View.OnClickListener
    {
        private final UserGear userGear;

        public MyOnGearLayoutClicked(UserGear pUserGear)
        {
            userGear = pUserGear;
        }

        public void onClick(View view)
        {
            // Retired gear is never opened for editing from this listener.
            if (userGear.isRetired() == false)
            {
                getHostActivity().show(GearEditFragment.class, GearEditFragment.createArgs(userGear), GearTrackerFragment.this, REQUEST_EDIT_GEAR);
            }
        }
    }


    /**
     * Listener for the reactivate button, which getView attaches only to retired rows.
     */
    private class MyOnReactivateClicked implements View.OnClickListener
    {
        private UserGear userGear;

        public MyOnReactivateClicked(UserGear pUserGear)
        {
            userGear = pUserGear;
        }

        @Override
        public void onClick(View v)
        {
            // Disable the list while updating gear
            list.setEnabled(false);

            // The task keeps the full gear object to supply its reference, while the object passed
            // to execute is a fresh empty gear from the manager with only retired set to false.
            MyUpdateUserGearLoader task = new MyUpdateUserGearLoader(userGear);
            UserGear userGearPatch = gearManager.createEmptyUserGearObject();
            userGearPatch.setRetired(false);
            task.execute(userGearPatch);
        }
    }

    /**
     * Sends a patch for one gear on a background thread. On completion it shows a toast, opens the
     * edit screen in reactivation mode and registers the gear with the shoe manager.
     */
    private class MyUpdateUserGearLoader extends ExecutorTask<UserGear, Void, Void>
    {
        UserGear userGear;

        public MyUpdateUserGearLoader(UserGear pUserGear)
        {
            userGear = pUserGear;
        }

        @Override
        protected void onPreExecute()
        {
            // The toolbar spinner is turned on before the background work and turned off in
            // onPostExecute.
            getHostActivity().showToolbarLoadingSpinner(true);
        }

        @Override
        protected Void onExecute(UserGear... params)
        {
            if (params[0] != null)
            {
                try
                {
                    // The target comes from the constructor's gear and the changes come from
                    // params[0].
                    gearManager.updateUserGear(userGear.getRef(), params[0]);
                }
                catch (UaException uaException)
                {
                    uaExceptionHandler.handleException(uaException);
                    cancel();
                }
            }

            // Nothing needs to be returned
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            if (isAdded())
            {
                getHostActivity().showToolbarLoadingSpinner(false);

                // Let the user know "Gear Reactivated"
                Toast.makeText(getActivity(), getString(R.string.gearReactivated), Toast.LENGTH_SHORT).show();

                // Opens the edit screen with the same request code as a row click, passing true as
                // the extra createArgs argument.
                getHostActivity().show(GearEditFragment.class, GearEditFragment.createArgs(userGear, true), GearTrackerFragment.this, REQUEST_EDIT_GEAR);

                // After the edit screen is opened, the reactivated gear is converted to an
                // AtlasShoe and added to the shoe manager.
                AtlasShoe atlasShoe = shoeManager.createAtlasShoe(userGear);
                shoeManager.addAtlasShoe(atlasShoe);
            }
        }
    }

    /**
     * Opens a buy-gear web page chosen by the current user's gender.
     */
    private class MyOnReplacementClicked implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // Disable the list while replacing gear
            list.setEnabled(false);

            // Genders other than MALE and FEMALE fall through to the default case and open
            // nothing.
            switch (userManager.getCurrentUser().getGender())
            {
                case MALE:
                    WebViewFragment.showBuyGearMale(getHostActivity());
                    break;
                case FEMALE:
                    WebViewFragment.showBuyGearFemale(getHostActivity());
                    break;
                default:
                    break;
            }
        }
    }

    private class MyOnShopUnderArmourClicked implements View.OnClickListener
    {
        private final String productUrl;

        public MyOnShopUnderArmourClicked(String pProductUrl)
        {
            productUrl = pProductUrl;
        }

        public void onClick(View view)
        {
            Intent underArmourIntent = new Intent(Intent.ACTION_VIEW);
            // A null product URL falls back to appConfig's buy-gear URL.
            underArmourIntent.setData(Uri.parse(productUrl != null ? productUrl : appConfig.getBuyGearUrl()));

            startActivity(underArmourIntent);
        }
    }

    /**
     * Binds UserGear rows and triggers paging from getItem.
     */
    private class MyGearTrackerAdapter extends ListAdapter<UserGear>
    {
        public MyGearTrackerAdapter(Context context)
        {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            Holder holder;
            // Holder pattern: child views are looked up once for each inflated row and cached with
            // setTag. Recycled rows reuse the holder, so every branch below resets the views it
            // owns to avoid showing a previous item's state.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.gear_tracker_item, parent, false);
                holder = new Holder();
                holder.gearLayout = ((LinearLayout) convertView.findViewById(R.id.gearLayout));
                holder.gearBrand = ((TextView) convertView.findViewById(R.id.gearTrackerBrand));
                holder.gearName = ((TextView) convertView.findViewById(R.id.gearTrackerName));
                holder.gearNickname = ((TextView) convertView.findViewById(R.id.gearTrackerNickname));
                holder.gearImage = ((ImageView) convertView.findViewById(R.id.gearTrackerImage));
                holder.gearProgress = ((ProgressBar) convertView.findViewById(R.id.gearTrackerProgress));
                holder.remainingDistance = ((TextView) convertView.findViewById(R.id.gearTrackerRemainingDistance));
                holder.maxDistance = ((TextView) convertView.findViewById(R.id.gearTrackerMaxDistance));
                holder.remainingUnit = ((TextView) convertView.findViewById(R.id.gearTrackerUnitLeft));
                holder.distanceUnit = ((TextView) convertView.findViewById(R.id.gearTrackerDistanceUnit));
                holder.startDate = ((TextView) convertView.findViewById(R.id.gearTrackerStartDate));
                holder.gearRetiredOverlay = ((ViewGroup) convertView.findViewById(R.id.gearTrackerRetired));
                holder.gearReactivate = ((Button) convertView.findViewById(R.id.gearTrackerReactivate));
                holder.gearReplacement = ((Button) convertView.findViewById(R.id.gearTrackerFindReplacement));
                holder.shopButton = (Button) convertView.findViewById(R.id.shopZapposButton);
                convertView.setTag(holder);
            }
            else
            {
                holder = (Holder) convertView.getTag();
            }

            UserGear userGear = getItem(position);

            // The click listener is set for every row, before the userGear null check below.
            setGearClickListener(holder.gearLayout, userGear);

            if (userGear != null)
            {
                if (userGear.getGear() != null)
                {
                    String userGearName = userGear.getName();
                    String userGearModel = userGear.getGear().getModel();

                    holder.gearBrand.setText(userGear.getGear().getBrand());
                    holder.gearName.setText(userGearModel);

                    // The nickname shows only when the name differs from the model, ignoring case,
                    // and is not blank. For example, name "Daily" with model "Runner 5" shows
                    // "\"Daily\"", while name "runner 5" hides it.
                    if (userGearName != null && userGearModel != null && !userGearName.toLowerCase().equals(userGearModel.toLowerCase()) && !userGear.getName().trim().isEmpty())
                    {
                        holder.gearNickname.setVisibility(View.VISIBLE);
                        holder.gearNickname.setText(String.format("\"%s\"", userGear.getName()));
                    }
                    else
                    {
                        holder.gearNickname.setVisibility(View.GONE);
                    }
                }
            }

            // The result goes negative once current exceeds target: target 500 and current 520
            // give -20, which is displayed as the zero string further down.
            double remainingDistance = userGear.getTargetDistance() - userGear.getCurrentDistance();

            LocalDate localDate = userGear.getPurchaseDate();
            Calendar purchaseDate = Calendar.getInstance();
            // Copies the purchase date's year, month and day into a Calendar for the
            // DateFormat.format call below.
            purchaseDate.set(localDate.getYear(), localDate.getMonth(), localDate.getDayOfMonth());

            // The user's unit setting chooses the km or mile labels and format strings, while
            // distanceFormat formats the numbers themselves.
            if (distanceFormat.useImperialForDistance() == false)
            {
                holder.remainingUnit.setText(String.format(getString(R.string.distanceLeft), getString(R.string.kmText)));
                holder.distanceUnit.setText(R.string.kmText);
                holder.maxDistance.setText(String.format(getString(R.string.maxKm), distanceFormat.formatNoDecimal(userGear.getTargetDistance())));
            }
            else
            {
                holder.remainingUnit.setText(String.format(getString(R.string.distanceLeft), getString(R.string.mileText)));
                holder.distanceUnit.setText(R.string.mileText);
                holder.maxDistance.setText(String.format(getString(R.string.maxMi), distanceFormat.formatNoDecimal(userGear.getTargetDistance())));
            }

            holder.startDate.setText(DateFormat.format(Utils.getLocalizedDateFormat("yyyy/MM/dd"), purchaseDate));
            // ProgressBar accepts only ints, so intValue truncates the distances: a target of
            // 482.8 and a current of 120.9 give max 482 and progress 120.
            holder.gearProgress.setMax(userGear.getTargetDistance().intValue());
            holder.gearProgress.setProgress(userGear.getCurrentDistance().intValue());

            holder.remainingDistance.setVisibility(View.VISIBLE);
            holder.remainingDistance.setText(remainingDistance < 0 ? getString(R.string.zero) : distanceFormat.formatNoDecimal(remainingDistance));

            // Only retired rows get a reactivate listener; other rows have theirs cleared so a
            // recycled view does not act on older gear.
            if (userGear.isRetired())
            {
                holder.gearRetiredOverlay.setVisibility(View.VISIBLE);
                holder.gearReactivate.setOnClickListener(new MyOnReactivateClicked(userGear));
            }
            else
            {
                holder.gearRetiredOverlay.setVisibility(View.GONE);
                holder.gearReactivate.setOnClickListener(null);
            }

            // Hide the replacement button when the gear has no sku
            if (userGear.getGear() != null && userGear.getGear().getSku() != null)
            {
                holder.gearReplacement.setOnClickListener(new MyOnReplacementClicked());
                holder.gearReplacement.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.gearReplacement.setOnClickListener(null);
                holder.gearReplacement.setVisibility(View.GONE);
            }

            if (userGear.getGear() != null)
            {
                // The photo is loaded through the activity-qualified image cache into the row's
                // ImageView.
                imageCache.loadImage(holder.gearImage, userGear.getGear().getPhotoUrl());
            }

            // Gear whose brand equals that brand string resource gets a shop button for its own
            // product URL. Any other gear uses the configured shop URL, or hides the button when
            // that URL is empty.
            if (userGear.getGear() != null && userGear.getGear().getBrand().equals(getString(R.string.under_armour)))
            {
                holder.shopButton.setText(getString(R.string.shopUnderArmour));
                holder.shopButton.setOnClickListener(new MyOnShopUnderArmourClicked(userGear.getGear().getProductUrl()));
            }
            else
            {
                if (TextUtils.isEmpty(appConfig.getZapposShopUrl()))
                {
                    holder.shopButton.setVisibility(View.GONE);
                }
                else
                {
                    holder.shopButton.setText(getString(R.string.zappos));
                    holder.shopButton.setOnClickListener(new MyOnShopZapposClicked());
                }
            }

            return convertView;
        }

        @Override
        public UserGear getItem(int position)
        {
            // Get the next page
            if (position == getItems().size() - 10)
            {
                if (userGearListRefNext != null)
                {
                    MyUserGearLoader userGearLoader = new MyUserGearLoader();
                    userGearLoader.execute(userGearListRefNext);
                    // The reference is cleared at once so that binding the same row again does not
                    // start another load; the loader's result sets it again from the fetched page.
                    userGearListRefNext = null;
                }
            }
            return getItems().get(position);
        }

        private class Holder
        {
            LinearLayout gearLayout;
            TextView gearBrand;
            TextView gearName;
            TextView gearNickname;
            ImageView gearImage;
            ProgressBar gearProgress;
            TextView remainingDistance;
            TextView maxDistance;
            TextView remainingUnit;
            TextView distanceUnit;
            TextView startDate;
            ViewGroup gearRetiredOverlay;
            Button gearReactivate;
            Button gearReplacement;
            Button shopButton;
        }
    }

    /**
     * The class is static and holds the fragment through a WeakReference, so a listener kept by a
     * row view does not keep the fragment reachable.
     */
    private static class AtlasShoeClickListener implements View.OnClickListener
    {
        private WeakReference<Fragment> fragment;

        private UserGear userGear;

        private final String entryPoint = "gear_tracker_home";

        private AtlasShoeClickListener(WeakReference<Fragment> fragment, UserGear userGear)
        {
            this.fragment = fragment;
            this.userGear = userGear;
        }

        @Override
        public void onClick(View v)
        {
            // Open Shoe Home
            Intent intent = new Intent(fragment.get().getContext(), AtlasShoeHomeActivity.class);
            // Extras that tell the shoe home activity where it was opened from and which gear to
            // select.
            intent.putExtra("entryPoint", entryPoint);
            intent.putExtra("selectedShoeUserGearId", userGear.getRef().getId());
            // Starting the activity from the fragment with this request code sends its result to
            // onActivityResultSafe, which routes the code to onShoeHomeSupportRequest.
            fragment.get().startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResultSafe(requestCode, resultCode, data);

        switch (requestCode)
        {
            // Matches the request code used in AtlasShoeClickListener; other request codes are
            // handled only by the superclass.
            case 1001:
                onShoeHomeSupportRequest(resultCode, data);
                break;
            default:
                break;
        }
    }

    private void setGearClickListener(LinearLayout view, UserGear userGear)
    {
        // Gear with a data source opens the shoe home screen instead of the edit screen. Retired
        // gear without one has its listener cleared, so a recycled row does not keep an older one.
        if (userGear.getDataSourceRef() != null)
        {
            // A WeakReference to this fragment is handed to the static listener.
            view.setOnClickListener(new AtlasShoeClickListener(new WeakReference<Fragment>(this), userGear));
        }
        else if (userGear.isRetired() == false)
        {
            view.setOnClickListener(new MyOnGearLayoutClicked(userGear));
        }
        else
        {
            view.setOnClickListener(null);
        }
    }

    private void onShoeHomeSupportRequest(int resultCode, Intent data)
    {
        // Only the support result code is handled; any other result from shoe home is ignored.
        if (resultCode == AtlasDetailActivity.ATLAS_DETAIL_SUPPORT_RESULT_CODE)
        {
            // With this result code, the intent is expected to carry an atlasShoe parcelable in
            // its extras.
            AtlasShoe atlasShoe = data.getExtras().getParcelable("atlasShoe");

            if (atlasShoe != null && atlasShoe.getDevice() != null)
            {
                AtlasDeviceWrapper deviceWrapper;
                // The analytics event is recorded before the support ticket screen opens.
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SETTINGS, "Report a Problem", null);
                // Looks up the device by the shoe's serial number so its log information can be
                // attached to the ticket.
                deviceWrapper = deviceManagerWrapper.getDeviceBySerialNumber(atlasShoe.getDevice().getSerialNumber());

                // The ticket screen receives the device's log text and two fixed tag strings.
                getHostActivity().show(ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs(new AtlasZendeskInfo(deviceWrapper).getAtlasLogInfo(),
                        new String[]{"android_atlas", "report_problem"}));
            }
            else
            {
                MmfLogger.error(TAG + ": AtlasShoe is null or has null device");
            }
        }
    }
}
