/*
 * Lets the user view and set five heart-rate zones, either derived from an age-based maximum heart
 * rate or from a custom maximum with per-zone edits. On view creation it shows the birthday and
 * age-based maximum, then fetches the user's saved zones in a background task. The first
 * successful fetch sets the initial state of the use-age switch by comparing the saved zones with
 * the age-based defaults. Birthday, chosen-maximum and zone edits recalculate the zones, redraw
 * them through displayZones, which also stores them in heartRateZones, and upload that field.
 * Turning the switch off re-fetches the saved zones, and onStopSafe cancels outstanding work.
 */
package com.velvadex.android.activity.settings;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.components.SettingItem.SettingItem;
import com.velvadex.android.activity.components.SettingItem.SettingSwitchItem;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.user.UserAgeUtil;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.heartrate.HeartRateZone;
import com.ua.zenvenix.heartrate.HeartRateZones;
import com.ua.zenvenix.heartrate.HeartRateZonesImpl;
import com.ua.zenvenix.heartrate.HeartRateZonesListRef;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class HrZonesSettingFragment extends BaseFragment
{
    /**
     * Lowest start value handed to the edit dialog for the first two zones.
     */
    private static final int MINIMUM_HR = 40;
    /**
     * One entry per zone position 0 to 4, indexed by the loop counter in displayZones.
     */
    private static final int[] HR_ZONE_COLORS = new int[] {R.color.hrZone1, R.color.hrZone2, 
        R.color.hrZone3, R.color.hrZone4, R.color.hrZone5};
    public static final int[] HR_ZONE_NAMES = new int[] {R.string.hrZone1Title, R.string.hrZone2Title, 
        R.string.hrZone3Title, R.string.hrZone4Title, R.string.hrZone5Title};
    @Inject UaExceptionHandler exceptionHandler;
    @Inject UserManager userManager;
    @Inject HeartRateZonesManager heartRateZonesManager;
    
    private SettingItem maxHrItem;
    private SettingItem birthDayItem;
    private LinearLayout birthdayLayout;
    
    private SettingSwitchItem useAgeSwitch;
    private LinearLayout heartRateZonesLayout;
    
    private HeartRateZones heartRateZones;
    private User user;
    /**
     * Maximum used while the use-age switch is off. It is set from the top end of the fetched
     * fifth zone or from the picker, and stays 0 until one of those happens.
     */
    private int customMaxHr = 0;
    /**
     * Limits updateUseAgeSwitch to the first successful fetch, so later fetches do not reset the
     * switch.
     */
    private boolean hasAgeSwitchUpdated = false;
    
    private MyFetchHrZonesTask fetchHrZonesTask;
    private MyUpdateHrZoneToServerTask updateHrZoneToServerTask;
    private boolean uploadPending = false;
    /**
     * Kept so onStopSafe can cancel a user save still in flight.
     */
    private Request updateUserRequest;
    
    @Override
    public String getAnalyticsKey()
    {
        return "Heart_Rate_Zones_Setting";
    }

    public static Bundle createArgs()
    {
        return new Bundle();
    }
    
    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_hr_zones_settings, container, false);
        getHostActivity().setContentTitle(R.string.calibrateHrZones);
        
        heartRateZonesLayout = (LinearLayout) view.findViewById(R.id.hrZones);
        birthdayLayout = (LinearLayout) view.findViewById(R.id.birthDayLayout);
        
        user = userManager.getCurrentUser();
        
        TextView learnMoreLink = (TextView) view.findViewById(R.id.learMoreLink);
        learnMoreLink.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                WebViewFragment.showHearRateLearnMore(getHostActivity());
            }
        });
        
        maxHrItem = (SettingItem) view.findViewById(R.id.maxHrText);
        birthDayItem = (SettingItem) view.findViewById(R.id.birthDay);
        // Without a birthdate, the birthday and maximum texts keep their layout values until the
        // fetch fills in the maximum.
        if(user.getBirthdate() != null)
        {
            DateTime dt = new DateTime(user.getBirthdate());
            birthDayItem.setSettingText(dt.getLocaleDisplayDate(getContext()));
            updateMaxHr(getMaxHeartRateByAge());
        }
        
        birthDayItem.setOnClickListener(new MyOnBoBClickListener());
        
        useAgeSwitch = (SettingSwitchItem) view.findViewById(R.id.useAgeSwitch);
        useAgeSwitch.setOnCheckedChangeListener(new MyOnCheckChangedListener());
        
        // The fetched zones, not age defaults, decide what is shown first.
        populateHrFromServer();
        return view;
    }
    
    @Override
    public void onStopSafe()
    {
        // Each task and request is cancelled and its field cleared. A cancelled upload then no
        // longer matches updateHrZoneToServerTask in onFinally, so it will not start a pending
        // upload.
        if (updateHrZoneToServerTask != null)
        {
            updateHrZoneToServerTask.cancel();
            updateHrZoneToServerTask = null;
        }
        if(fetchHrZonesTask != null)
        {
            fetchHrZonesTask.cancel();
            fetchHrZonesTask = null;
        }
        if (updateUserRequest != null)
        {
            updateUserRequest.cancel();
            updateUserRequest = null;
        }
    }
    
    private void displayZones(HeartRateZones hrZones)
    {
        // Guards against task callbacks arriving after the fragment has been detached, when
        // getContext and getString are not usable.
        if(!this.isAdded())
            return;
        
        // Stored before drawing so that the upload task, which reads this field, sends exactly
        // what is displayed.
        heartRateZones = hrZones;
        heartRateZonesLayout.removeAllViews();
        
        // Only custom mode lets the user tap the maximum or a zone. In age mode the listener is
        // removed and the text turns black.
        if(!useAgeSwitch.isChecked())
        {
            maxHrItem.getSetting().setTextColor(ContextCompat.getColor(getContext(), R.color.challenge_blue));
            maxHrItem.setOnClickListener(new MyOnSelectMaxHrClickListener());
        }
        else
        {
            maxHrItem.getSetting().setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            maxHrItem.setOnClickListener(null);
        }
            
        int i = 0;
        for(HeartRateZone heartRateZone : hrZones.getZones())
        {
            int startValue = heartRateZone.getStart();
            int endValue = heartRateZone.getEnd();
            int previousStartValue;
            // Zones 0 and 1 get the fixed floor. Later zones may not start at or below the
            // previous zone's start, e.g. previous start 108 gives a bound of 109.
            if(i == 1 || i == 0)
                previousStartValue = MINIMUM_HR;
            else
                previousStartValue = hrZones.getZone(i-1).getStart() + 1;
            HeartRateZoneView zone = new HeartRateZoneView(getContext(), null);
            
            String percentText = getString(R.string.hrZoneTextFormat, getZonePercentage(heartRateZone.getStart()), 
                    getZonePercentage(heartRateZone.getEnd()), getString(R.string.percentage));
            
            String zoneText = getString(R.string.hrZoneTextFormat, String.valueOf(heartRateZone.getStart()), 
                    String.valueOf(heartRateZone.getEnd()), getString(R.string.beatsPerMinute));
            zone.populateZone(getString(HR_ZONE_NAMES[i]), percentText, zoneText);
            zone.setZoneColor(HR_ZONE_COLORS[i]);
            // Edit buttons and click handlers are added only in custom mode.
            if(!useAgeSwitch.isChecked())
            {
                zone.setOnClickListener(new MyOnZoneClickListener(i, previousStartValue, startValue, endValue));
                zone.displayEditButton();
            }
                
            heartRateZonesLayout.addView(zone.getView());
            
            i++;
        }
    }
    
    
    /**
     * Percent of the active maximum, truncated. For example, 126 bpm against 180 gives 12600 / 180
     * = 70, shown as "70".
     */
    private String getZonePercentage(int value)
    {
        double percent;
        if(useAgeSwitch.isChecked())
            percent = (double) value*100 / getMaxHeartRateByAge();
        else 
            percent = (double) value*100 / customMaxHr;
        
        return String.valueOf((int) percent);
    }
    
    /**
     * Uses 208 minus 0.7 times age, truncated. Age 35 gives 208 - 24.5 = 183.5, returned as 183.
     * Age 40 gives 180, the same value returned when no age is known.
     */
    private int getMaxHeartRateByAge()
    {
        Integer age = UserAgeUtil.getUserAge(user);
        if(age != null)
        {
            return (int) (208 - 0.7 * age);
        }
        else
            return 180;
    }
    
    /**
     * Age mode computes zones and uploads them. Custom mode reloads the saved zones instead of
     * recomputing.
     */
    private void populateHrViews(boolean useAge)
    {
        if(useAge)
            populateHrByAge();
        else
            populateHrFromServer();
    }

    /**
     * Treats the saved zones as age-based when every zone's start and end match, position by
     * position, the zones computed from the age-based maximum. It then shows the birthday row only
     * in that case.
     */
    private void updateUseAgeSwitch()
    {
        if(!hasAgeSwitchUpdated)
        {
            List<HeartRateZone> defaultZones = heartRateZonesManager.calculateHeartRateZonesWithMaxHeartRate(getMaxHeartRateByAge()).getZones();
            boolean isDefault = true;
            int count = 0;
            for(HeartRateZone zone : heartRateZones.getZones())
            {
                // A single differing bound is enough to mark the zones as custom.
                if(zone.getStart() != defaultZones.get(count).getStart()
                        || zone.getEnd() != defaultZones.get(count).getEnd())
                {
                    isDefault = false;
                    break;
                }
                count++;
            }
            useAgeSwitch.setChecked(isDefault);
            birthdayLayout.setVisibility(isDefault?View.VISIBLE:View.GONE);
            hasAgeSwitchUpdated = true;
        }
    }
    
    private void populateHrByAge()
    {
        int max = getMaxHeartRateByAge();
        HeartRateZones zonesByAge = heartRateZonesManager.calculateHeartRateZonesWithMaxHeartRate(max);
        displayZones(zonesByAge);
        sendZonesToServer();
    }
    
    /**
     * The chosen maximum becomes customMaxHr, so percentages and later zone edits are measured
     * against it.
     */
    private void populateHrByMaxHr(int max)
    {
        customMaxHr = max;
        updateMaxHr(max);
        HeartRateZones zonesByAge = heartRateZonesManager.calculateHeartRateZonesWithMaxHeartRate(max);
        displayZones(zonesByAge);
        sendZonesToServer();
    }
    
    /**
     * While an upload is in flight, further calls mark another upload as pending. onFinally clears
     * the field and starts the pending upload.
     */
    private void sendZonesToServer()
    {
        if(updateHrZoneToServerTask == null)
        {
            // This run will upload the newest heartRateZones, so any earlier pending request is
            // covered.
            uploadPending = false;
            updateHrZoneToServerTask = new MyUpdateHrZoneToServerTask();
            updateHrZoneToServerTask.execute();
        }
        else
            uploadPending = true;
    }
    
    /**
     * The fetch runs asynchronously, and its results arrive in MyFetchHrZonesTask.onPostExecute.
     */
    private void populateHrFromServer()
    {
        getHostActivity().setProgressBarVisibility(true);
        fetchHrZonesTask = new MyFetchHrZonesTask();
        fetchHrZonesTask.execute();
        getHostActivity().setProgressBarVisibility(false);
    }
    
    private void updateMaxHr(int value)
    {
        // For example, 180 becomes "180 " followed by the localised beats-per-minute label.
        maxHrItem.setSettingText(String.format("%d %s", value, getContext().getString(R.string.beatsPerMinute)));
    }
    
    private void showDobDialog()
    {
        // With no saved birthdate, the picker opens on the current date.
        DateTime dobDate;
        if(user.getBirthdate() != null)
            dobDate = new DateTime(user.getBirthdate());
        else
            dobDate = new DateTime();
        
        int year = dobDate.getYear();
        int month = dobDate.getMonth();
        int day = dobDate.getDay();
        Context context = new ContextThemeWrapper(getActivity(), R.style.CustomDialogTheme);
        DatePickerDialog dialog = new DatePickerDialog(context, 
                new MyDatePickerSetListener(), year, month, day);
        Calendar curYear = Calendar.getInstance(Locale.getDefault());
        // The latest selectable birthday is 13 years before today.
        curYear.add(Calendar.YEAR, -13);
        DateTime maxDate = new DateTime(curYear.getTime());
        
        // setMaxDate is applied only on API levels that provide the picker's getDatePicker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
        {
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
        dialog.show();
    }
    
    private void showMaxHrSelectionDialog()
    {
        // Offers 100 maxima from 150 to 249. Item 0 is "150" and item 99 is "249".
        final CharSequence[] maxHrList = new CharSequence[100];
        for(int i=0; i<100; i++)
        {
            maxHrList[i] = Integer.toString(i+150);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
        builder.setTitle(getString(R.string.selectMaxHeartRate));
        builder.setItems(maxHrList, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int item)
            {
                // Converts the chosen label back to its number, e.g. item 30 gives 180.
                populateHrByMaxHr(Integer.parseInt(maxHrList[item].toString()));
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    private class MyDatePickerSetListener implements DatePickerDialog.OnDateSetListener
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            // The birthdate is changed on the local user first, so getMaxHeartRateByAge below
            // already sees the new age.
            user.setBirthdate(new LocalDate(year, monthOfYear, dayOfMonth));
            DateTime dt = new DateTime(user.getBirthdate());
            birthDayItem.setSettingText(dt.getLocaleDisplayDate(getContext()));
            // The save runs asynchronously, and its request is kept for cancellation. The zones
            // are recomputed and uploaded without waiting for it.
            updateUserRequest = userManager.updateUser(user, new MySaveUserCallback());
            updateMaxHr(getMaxHeartRateByAge());
            populateHrByAge();
        }
    };
    
    private class MySaveUserCallback implements SaveCallback<User>
    {
        @Override
        public void onSaved(User entity, UaException e)
        {
            if(e != null)
                exceptionHandler.handleException("Error Saving User", e);
            // Clearing the field tells onStopSafe there is nothing left to cancel.
            updateUserRequest = null;
        }
    }
    
    private class MyUpdateHrZoneToServerTask extends ExecutorTask<Void, Void, UaException>
    {
        @Override
        protected void onPreExecute()
        {
            getHostActivity().showToolbarLoadingSpinner(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected UaException onExecute(Void... params)
        {
            UaException e = null;
            try
            {
                // Reads heartRateZones when the task runs, so it sends the most recently displayed
                // zones.
                heartRateZonesManager.createHeartRateZones(heartRateZones);
            }
            catch (UaException ex)
            {
                e = ex;
            }
            return e;
        }

        @Override
        protected void onPostExecute(UaException e)
        {
            if (e != null)
            {
                exceptionHandler.handleException("Error Creating HeartRate Zones", e);
            }
            getHostActivity().showToolbarLoadingSpinner(false);
        }
        
        @Override
        protected void onFinally()
        {
            // Only the current upload clears the field and starts the pending one. Tasks that have
            // been superseded or cancelled do nothing here.
            if(updateHrZoneToServerTask == this)
            {
                updateHrZoneToServerTask = null;
                if(uploadPending)
                    sendZonesToServer();
            }
        }
    }
    
    private class MyFetchHrZonesTask extends ExecutorTask<Void, Void, UaException>
    {
        private HeartRateZones hrZones;
        
        @Override
        protected void onPreExecute()
        {
            getHostActivity().showToolbarLoadingSpinner(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected UaException onExecute(Void... params)
        {
            UaException e = null;
            try
            {
                // Builds a list reference for the current user and keeps the first entry, if any.
                // An empty list leaves hrZones null, so nothing is redrawn.
                String currentUserId = userManager.getCurrentUserRef().getId();

                HeartRateZonesListRef heartRateZonesRef = HeartRateZonesListRef.getBuilder()
                        .setUserId(currentUserId).build();
                EntityList<HeartRateZones> heartRateZonesList = heartRateZonesManager
                        .fetchHeartRateZonesList(heartRateZonesRef);
                if (heartRateZonesList != null && !heartRateZonesList.isEmpty())
                {
                    hrZones = heartRateZonesList.get(0);
                }
            }
            catch (UaException ex)
            {
                e = ex;
            }
            return e;
        }

        @Override
        protected void onPostExecute(UaException e)
        {
            if (e == null && hrZones != null)
            {
                // The end of the fifth zone (index 4) is taken as the custom maximum.
                customMaxHr = hrZones.getZone(4).getEnd();
                // This must be assigned before updateUseAgeSwitch, which compares against this
                // field.
                heartRateZones = hrZones;
                updateUseAgeSwitch();
                updateMaxHr(customMaxHr);
                displayZones(hrZones);
            }
            else if (e != null)
            {
                exceptionHandler.handleException("Error Fetching HeartRate Zones", e);
            }
            getHostActivity().showToolbarLoadingSpinner(false);
        }
        
        @Override
        protected void onFinally()
        {
            // Lets a later populateHrFromServer replace this task reference.
            fetchHrZonesTask = null;
        }
    }
    
    private class MyOnSelectMaxHrClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            showMaxHrSelectionDialog();
        }
    }
    
    private class MyOnBoBClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            showDobDialog();
        }
    }
    
    private class MyOnCheckChangedListener implements CompoundButton.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            // The zones are repopulated first, then the birthday row and the maximum text are
            // switched to match the new mode.
            populateHrViews(isChecked);
            if(!isChecked)
            {
                birthdayLayout.setVisibility(View.GONE);
                updateMaxHr(customMaxHr);
            }
            else
            {
                birthdayLayout.setVisibility(View.VISIBLE);
                updateMaxHr(getMaxHeartRateByAge());
            }
        }
    };
    
    private class MyOnZoneClickListener implements View.OnClickListener
    {
        /**
         * Bounds captured when displayZones built this zone row, passed to the dialog as-is.
         */
        private int startValue;
        private int previousStartValue;
        private int endValue;
        private int index;
        
        public MyOnZoneClickListener(int index, int previousStartValue, int startValue, int endValue)
        {
            this.index = index;
            this.startValue = startValue;
            this.previousStartValue = previousStartValue;
            this.endValue = endValue;
        }
        
        @Override
        public void onClick(View v)
        {
            // customMaxHr is passed as the upper reference for the edit, since zone editing is
            // only offered in custom mode.
            HrZoneEditDialog hrZoneEditDialog = HrZoneEditDialog.getInstance(index, previousStartValue, 
                    startValue, endValue, customMaxHr);
            hrZoneEditDialog.setListener(new MyHrZoneEditListener());
            hrZoneEditDialog.show(getFragmentManager(), "hrZoneEditDialog");
        }
    }
    
    private class MyHrZoneEditListener implements HrZoneEditDialog.HrZoneEditListener
    {
        @Override
        public void onEdit(int index, int newStartValue)
        {
            // Moves one boundary and keeps zones contiguous. For index 2 and a new start of 130,
            // zone 1 ends at 129, zone 2 starts at 130, and all other zones are copied unchanged.
            HeartRateZones updatedZones = new HeartRateZonesImpl();
            for(int i=0; i<5; i++)
            {
                HeartRateZone prevZone = heartRateZones.getZone(i);
                if(i == index-1)
                {
                    updatedZones.add(new HeartRateZone(prevZone.getName(), prevZone.getStart(), newStartValue-1));
                }
                else if(i == index)
                {
                    updatedZones.add(new HeartRateZone(prevZone.getName(), newStartValue, prevZone.getEnd()));
                }
                else
                {
                    updatedZones.add(prevZone);
                }
            }
            displayZones(updatedZones);
            // This starts its own upload task directly, without going through sendZonesToServer or
            // updateHrZoneToServerTask.
            new MyUpdateHrZoneToServerTask().execute();
        }
    }
}
