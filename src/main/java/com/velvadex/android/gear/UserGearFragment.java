/*
 * Shows a user's gear as a list and lets the user pick one item, or an Other row, as the selected
 * gear, then saves that pick into gear settings. Loading runs through ExecutorTask subclasses.
 * When no list ref was restored, one task gets the current user's ref and builds a list ref from
 * it. MyUserGearLoader then fetches a page, drops retired items and feeds the adapter, which
 * starts the next page's fetch as rows near the end. Settings are read on every start into the
 * shared gearSettings field. The click handler edits that object, marks the chosen row through
 * userGearId and saves in the background.
 */
package com.velvadex.android.gear;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.gear.GearSettings;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

public class UserGearFragment extends BaseFragment
{

    @Inject
    GearManager gearManager;
    @Inject
    UserManager userManager;
    @Inject
    PremiumManager premiumManager;
    @Inject
    SystemFeatures systemFeatures;
    @Inject
    GearSettingsDao gearSettingsDao;
    @Inject
    UaExceptionHandler uaExceptionHandler;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    /**
     * Holds the rows for gearList; it is created in onCreateSafe and cleared on every loadData.
     */
    private UserGearAdapter userGearAdapter;
    /**
     * Ref of the list being shown: restored from saved state, or else built for the current user,
     * and written back in onSaveInstanceStateSafe.
     */
    private UserGearListRef userGearListRef;
    /**
     * Ref of the next page still to fetch. It is null when no further page exists or once a fetch
     * for it has started, which keeps getItem from starting the same page twice.
     */
    private EntityListRef resourceListRef;

    /**
     * Tracks whether the Other footer row is on the current ListView; onCreateViewSafe resets it
     * because a new view has no footer.
     */
    private boolean isFooterAdded = false;

    private ProgressBar progressBar;
    private ListView gearList;

    /**
     * Settings object shared by the loader task, the click handler and the saver task; null until
     * loaded.
     */
    private GearSettings gearSettings;
    /**
     * Id of the selected user gear; the row whose ref id matches it shows the selection glow.
     */
    private String userGearId;

    private static final String EXTRA_USER_GEAR_REF = "userGearRef";

    @Inject
    @ForActivity
    ImageCache imageCache;

    /**
     * Only this request code triggers a reload in onActivityResultSafe.
     */
    private static final int REQUEST_GEAR_EDIT = 1;

    public static Bundle createArgs(){
        return new Bundle();
    }

    @Override
    public void onCreateSafe(Bundle bundle)
    {
        super.onCreateSafe(bundle);
        // Built before the view exists so the loaders and getView share one adapter for the
        // fragment's whole life.
        userGearAdapter = new UserGearAdapter(getActivity());
        if(null != bundle) {
            // A restored list ref lets loadData fetch that list directly instead of looking up the
            // current user again.
            userGearListRef = bundle.getParcelable(EXTRA_USER_GEAR_REF);
        }
    }

    @Override
    public void onStartSafe()
    {
        MyGearSettingLoader myGearSettingLoader = new MyGearSettingLoader();
        // Settings are reloaded on every start so the selected row reflects saved changes.
        myGearSettingLoader.execute();
    }

    @Override
    public void onResumeSafe()
    {
        // Reloads on each resume, so returning to the fragment refreshes the list from its first
        // page.
        loadData();
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup parent, Bundle bundle)
    {
        getHostActivity().setContentTitle(R.string.gearTracker);
        View view = inflater.inflate(R.layout.fragment_gear_my_gear, parent, false);
        gearList  = (ListView) view.findViewById(R.id.myGear);
        // A new view brings a new ListView, so the footer and adapter have to be attached again on
        // the next load.
        isFooterAdded = false;

        Button addGearBtn = (Button) view.findViewById(R.id.addGearBtn);
        progressBar = (ProgressBar) view.findViewById(R.id.mmfprogress);

        addGearBtn.setOnClickListener(new MyOnAddGear());

        // The ad child fragment is added only when the premium manager reports that ads are shown.
        if (premiumManager.showAds()) {
            getChildFragmentManager().beginTransaction().add(R.id.frameZappos, new GearZapposAdFragment()).commit();
        }

        return view;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState)
    {
        super.onSaveInstanceStateSafe(outState);
        // Saving the list ref lets a recreated fragment reload the same list; the saved value is
        // null if the user lookup had not finished.
        outState.putParcelable(EXTRA_USER_GEAR_REF, userGearListRef);
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_GEAR_EDIT)
        {
            loadData();
        }
    }

    @Override
    public String getAnalyticsKey()
    {
        return null;
    }

    private void loadData()
    {
        // Old rows are cleared first so that a reload does not append the fresh first page to
        // earlier pages.
        userGearAdapter.clear();
        if(userGearListRef != null){
            MyUserGearLoader myUserGearLoader = new MyUserGearLoader();
            myUserGearLoader.execute(userGearListRef);
        } else {
            //Else get the logged in user's gear
            MyGetCurrentUserLoader myGetCurrentUserLoader = new MyGetCurrentUserLoader();
            myGetCurrentUserLoader.execute();
        }
    }

    private void loadUserGear(EntityList<UserGear> userGear)
    {
        // Retired items are dropped before adding, so they never appear as rows.
        userGear = removeRetiredGear(userGear);

        // Each page is appended after the rows already in the adapter.
        userGearAdapter.addItems(userGear.getAll(), false);
        if (!isFooterAdded) {
            // The footer is added before setAdapter on the first load after the view is created,
            // since older ListView versions reject footers added after an adapter is set.
            loadFooterRows();
            isFooterAdded = true;
        }
        userGearAdapter.notifyDataSetChanged();
    }

    private void loadFooterRows() {
        View footerOther = getHostActivity().getLayoutInflater().inflate(R.layout.gear_list_item, null);
        footerOther = setOtherRow(footerOther);
        gearList.addFooterView(footerOther);
        gearList.setAdapter(userGearAdapter);
    }

    private View setOtherRow(View convertView) {
        TextView gearBrand;
        TextView gearName;
        AppCompatImageView gearImage;

        gearBrand = (TextView) convertView.findViewById(R.id.gearBrand);
        gearName = (TextView) convertView.findViewById(R.id.gearName);
        gearImage = (AppCompatImageView) convertView.findViewById(R.id.gearImageThumbnail);
        // The Other row uses fixed texts and a no-gear icon rather than any gear data.
        gearImage.setImageResource(R.drawable.ic_wkosettings_nogear);
        gearBrand.setText(R.string.other);
        gearName.setText(R.string.otherShoes);
        // A null gear tells the click handler to clear the selection.
        convertView.setOnClickListener(new MyOnSelectClicked(null));

        return convertView;
    }

    private EntityList<UserGear> removeRetiredGear(EntityList<UserGear> userGearEntityList){
        // Walks from the end so that removals do not shift the indexes still to visit; for
        // example, with retired items at 1 and 2 of 4, removing 2 leaves item 1 where it was.
        for(int index = userGearEntityList.getSize() - 1; index >= 0; index--){
            UserGear userGear = userGearEntityList.get(index);
            if(userGear.isRetired()){
                // Removes from the passed list itself, so the caller's list is changed and the
                // same object is returned.
                userGearEntityList.remove(index);
            }
        }
        return userGearEntityList;
    }

    /**
     * Row adapter for user gear that also drives paging from inside getItem.
     */
    private class UserGearAdapter extends ListAdapter<UserGear>
    {

        private UserGearAdapter(Context context)
        {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            Holder holder;
            // Children are looked up once and kept in a Holder tag, so recycled rows skip the
            // findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gear_list_item, parent, false);
                holder = new Holder();

                holder.gearBrand = (TextView) convertView.findViewById(R.id.gearBrand);
                holder.gearName = (TextView) convertView.findViewById(R.id.gearName);
                holder.gearNickName = (TextView) convertView.findViewById(R.id.gearNickname);
                holder.gearImage = (ImageView) convertView.findViewById(R.id.gearImageThumbnail);
                holder.selectedGlow = (FrameLayout) convertView.findViewById(R.id.selectedItemGlow);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            UserGear userGear = getItem(position);

            //The listener carries the row's gear, since the view may be recycled
            convertView.setOnClickListener( new MyOnSelectClicked(userGear));

            // Brand is null when the gear record is missing, which leaves the TextView empty.
            holder.gearBrand.setText(userGear.getGear() != null ? userGear.getGear().getBrand() : null);
            String userGearName = userGear.getName();
            String userGearModel = userGear.getGear() != null ? userGear.getGear().getModel() : null;

            // If either the name or the model is null, this block is skipped and both text views
            // keep their current state and text.
            if (userGearName != null && userGearModel != null) {
                // Show the model, or else the nickname in quotes
                if (userGearName.toLowerCase().equals(userGearModel.toLowerCase()) || userGearName.trim().isEmpty()) {
                    holder.gearName.setVisibility(View.VISIBLE);
                    holder.gearNickName.setVisibility(View.GONE);
                    holder.gearName.setText(userGearModel);
                } else {
                    holder.gearName.setVisibility(View.GONE);
                    holder.gearNickName.setVisibility(View.VISIBLE);
                    holder.gearNickName.setText(String.format("\"%s\"", userGearName));
                }
            }

            // The glow is set or cleared on every bind, because a recycled view may still carry
            // the glow from another row.
            if (userGearId != null && userGearId.equals(userGear.getRef().getId())) {
                holder.selectedGlow.setVisibility(View.VISIBLE);
            }else{
                holder.selectedGlow.setVisibility(View.GONE);
            }

            // Loads the gear photo with no placeholder; nothing is loaded when the gear or its
            // photo URL is null.
            UserGearUtil.loadImage(imageCache, userGear, holder.gearImage);
            return convertView;
        }

        @Override
        public UserGear getItem(int position)
        {
            // Load the next page when nearing the end of the list
            if (position == getCount() - 10 && resourceListRef != null) {
                EntityListRef nextPage = resourceListRef;
                resourceListRef = null;
                MyUserGearLoader myUserGearLoader = new MyUserGearLoader();
                myUserGearLoader.execute(nextPage);
            }
            return super.getItem(position);
        }

        private class Holder
        {
            TextView gearBrand;
            TextView gearName;
            TextView gearNickName;
            ImageView gearImage;
            FrameLayout selectedGlow;
        }
    }

    /**
     * Fetches one page of user gear for the given ref off the UI thread and appends it in
     * onPostExecute.
     */
    private class MyUserGearLoader extends ExecutorTask<EntityListRef, Void, EntityList<UserGear>>
    {
        @Override
        protected EntityList<UserGear> onExecute(EntityListRef... params)
        {
            EntityList<UserGear> userGear = null;
            // A null ref gives a null result with no fetch at all.
            if(params[0] != null) {
                try {
                    userGear = gearManager.fetchUserGear(params[0]);
                } catch (UaException e) {
                    // On failure the handler reports the error and the task is cancelled, leaving
                    // the result null.
                    uaExceptionHandler.handleException(e);
                    cancel();
                }
            }
            return userGear;
        }

        @Override
        protected void onPostExecute(EntityList<UserGear> userGearEntityList)
        {
            // UI work is skipped when the fragment was detached while the fetch ran.
            if (isAdded()) {
                progressBar.setVisibility(View.GONE);
                // An empty page swaps the welcome fragment into the content frame, and the code
                // then still stores the next page and loads the empty list.
                if(userGearEntityList.isEmpty()){
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_frame, new GearWelcomeFragment())
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .commit();
                }
                // Stored before loadUserGear so that getItem, called as rows bind, can start the
                // following page.
                resourceListRef = userGearEntityList.getNextPage();
                loadUserGear(userGearEntityList);
            }
        }
    }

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
            if (isAdded()) {
                // The built ref is kept in the field so later reloads and saved state reuse it
                // instead of looking up the user again.
                userGearListRef = UserGearListRef.getBuilder()
                        .setUser(user)
                        .build();
                MyUserGearLoader myUserGearLoader = new MyUserGearLoader();
                myUserGearLoader.execute(userGearListRef);
            }
        }
    }

    private class MyGearSettingLoader extends ExecutorTask<Void, Void, Void>
    {
        @Override
        protected Void onExecute(Void... params)
        {
            // Assigned on the worker thread; the click handler writes into this object, and loads
            // it itself on a click before loading completes.
            gearSettings = gearSettingsDao.getGearSetting();
            return null;
        }

        @Override
        protected void onPostExecute(Void params)
        {
            // A saved null id leaves userGearId unchanged, so a selection already made in memory
            // is kept.
            if(gearSettings.getUserGearId() != null){
                userGearId = gearSettings.getUserGearId();
            }
        }
    }

    private class MyGearSettingUpdater extends ExecutorTask<Void, Void, Void>
    {
        @Override
        protected Void onExecute(Void... params)
        {
            // Persists whatever the click handler wrote into the shared gearSettings object.
            gearSettingsDao.save(gearSettings);

            return null;
        }

        @Override
        protected void onPostExecute(Void params)
        {
            // finish is called only after the save has run in onExecute.
            finish();
        }
    }

    private class MyOnStartWorkoutClicked implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            getHostActivity().show(RecordFragment.class, RecordFragment.createArgs(), true);
        }
    }

    private class MyOnSelectClicked implements View.OnClickListener{

        private UserGear userGear;

        public MyOnSelectClicked(UserGear userGear){
            this.userGear = userGear;
        }

        @Override
        public void onClick(View v) {
            // The OK result is set before any settings change is made.
            setResult(Activity.RESULT_OK);

            // A tap before MyGearSettingLoader has run loads the settings here.
            if(gearSettings == null) {
                gearSettings = gearSettingsDao.getGearSetting();
            }
            if(userGear == null){ //Other - Unset all changes
                gearSettings.setGearThumbnailUrl(null);
                // Clearing userGearId as well removes the glow from every row on the next redraw.
                userGearId = null;
                gearSettings.setUserGearId(null);
                gearSettings.setGearId(null);
                gearSettings.setGearDeviceAddress(null);
            }else{
                gearSettings.setGearThumbnailUrl(userGear.getGear().getThumbnailUrl());
                // Setting userGearId makes the next notifyDataSetChanged move the glow to this
                // row.
                userGearId = userGear.getRef().getId();
                gearSettings.setUserGearId(userGearId);
                gearSettings.setGearId(userGear.getGear().getRef().getId());
                gearSettings.setGearDeviceAddress(userGear.getDeviceAddress());

                // A connect is tried only for gear with a serial number and only on devices with
                // BLE support; a device that is missing or already connected is left alone.
                if(userGear.getSerialNumber() != null && systemFeatures.hasBleSupport()){
                    AtlasDeviceWrapper device = deviceManagerWrapper.getDeviceBySerialNumber(userGear.getSerialNumber());
                    if (device != null && !device.isConnected())
                        device.connect();
                }
            }

            // Rows are redrawn so the glow follows the new pick before the save finishes.
            userGearAdapter.notifyDataSetChanged();
            MyGearSettingUpdater myGearSettingUpdater = new MyGearSettingUpdater();
            myGearSettingUpdater.execute();
        }

    }

    private class MyOnAddGear implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Opens brand search with this fragment as the target for its result.
            getHostActivity().show(GearSearchBrandFragment.class, GearSearchBrandFragment.createArgs(), UserGearFragment.this, 64259);
        }

    }

}
