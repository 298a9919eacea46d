/*
 * Finds the sponsor campaigns that apply to the signed-in user's country and announces them on the
 * event bus as SponsorCampaignEvent posts. fetchSponsorCampaignsForUser starts an asynchronous
 * fetch, and its callback keeps only campaigns whose day range contains the current time. When
 * none match or the fetch fails, the callback posts an event with a null campaign. A developer
 * override, cached in memory and saved in private shared preferences, lets builds that are not
 * release builds skip the date check. A separate check tells callers whether a sponsored feature
 * should be on, based on premium status and training plan settings.
 */
package com.velvadex.android.sponsorship;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.SponsorCampaignEvent;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaign;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignListRef;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignManager;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A single shared instance, so the cached override stays in step with the saved preference across
 * callers.
 */
@Singleton
public class SponsorshipManager {
    private static final String TAG = "SponsorshipManager - ";
    private static final String VIEW_PARAM_VALUE = "active";

    public enum DevOverride {
        NONE, ENABLED, DISABLED
    }

    @Inject
    protected AppConfig appConfig;
    @ForApplication
    @Inject
    protected Context context;
    @Inject
    protected MmfSystemTime mmfSystemTime;
    @Inject
    protected EventBus eventBus;
    @Inject
    protected AnalyticsManager analytics;
    @Inject
    protected UserManager userManager;
    @Inject
    protected PremiumManager premiumManager;

    /**
     * Null until the first getDevOverride call loads it from preferences; setDevOverride updates
     * it at once.
     */
    private DevOverride devOverride;
    
    @Inject
    protected SponsorCampaignManager campaignManager;

    @Inject
    protected SponsorshipManager() {
    }

    /**
     * Does nothing unless the user is signed in, exists and has a country, so in those cases no
     * event of any kind is posted.
     */
    public void fetchSponsorCampaignsForUser() {
        if (userManager.isAuthenticated()) {
            User user = userManager.getCurrentUser();
            if (user != null) {
                Location location = user.getLocation();
                if (location != null && location.getCountry() != null) {
                    final SponsorCampaignListRef.Builder builder = SponsorCampaignListRef.getBuilder();

                    builder.setCountry(location.getCountry());
                    // The request carries the current device time as well as the country.
                    builder.setDateTime(new Date());

                    // The builder only supplies an href, which is then wrapped in a fresh list ref
                    // for the fetch; the result arrives later on the callback.
                    campaignManager.fetchCampaigns(new SponsorCampaignListRef(builder.build().getHref()),
                            new SponsorCampaignsFetchCallback());
                }
            }
        }
    }

    /**
     * True only for non-premium users whose dynamic training plan is active and whose session is
     * sponsored; premium status is checked first.
     */
    public boolean shouldFeatureBeEnabledForSponsorCampaign() {
        return !premiumManager.isPremiumFeatureEnabled() && TrainingPlanSettings.getInstance(context).hasActiveDynamicPlan() && TrainingPlanSettings.getInstance(context).isTrainingPlanSessionSponsored();
    }

    public DevOverride getDevOverride() {
        if (devOverride == null) {
            // Uses the same preference file and key that setDevOverride writes.
            SharedPreferences preferences = context.getSharedPreferences("sponsorCampaignManager", Context.MODE_PRIVATE);
            String name = preferences.getString("override", DevOverride.NONE.name());
            // valueOf throws IllegalArgumentException if the saved string is not an exact constant
            // name.
            devOverride = DevOverride.valueOf(name);
        }
        return devOverride;
    }

    /**
     * The override must not be null, because its name() is saved; apply writes the preference in
     * the background while the cached value changes at once.
     */
    public void setDevOverride(DevOverride override) {
        devOverride = override;
        SharedPreferences preferences = context.getSharedPreferences("sponsorCampaignManager", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("override", override.name());
        editor.apply();
    }


    private class SponsorCampaignsFetchCallback implements FetchCallback<EntityList<SponsorCampaign>> {
        @Override
        public void onFetched(EntityList<SponsorCampaign> entity, UaException e) {
            if (e == null) {
                List<SponsorCampaign> sponsorCampaignList = entity.getAll();
                boolean foundSponsorCampaign = false;

                // With the override ENABLED outside release builds, only the first campaign is
                // posted and its dates are not checked; an empty list falls through to the date
                // check, which posts null.
                if (!appConfig.isRelease() && getDevOverride() == DevOverride.ENABLED && sponsorCampaignList.size() > 0) {
                    eventBus.post(new SponsorCampaignEvent(sponsorCampaignList.get(0)));
                } else {
                    // The two Calendar objects are reused for every campaign, and each loop pass
                    // overwrites their date and time fields.
                    Calendar calendarStart = Calendar.getInstance();
                    Calendar calendarEnd = Calendar.getInstance();

                    long currentTime = mmfSystemTime.currentTimeMillis();

                    // Every campaign in range gets its own event, so one fetch can post several
                    // events.
                    for (SponsorCampaign sponsorCampaign : sponsorCampaignList) {
                        // The start bound is local midnight of the start day and the end bound is
                        // the last second of the end day, so a campaign stays active all of its end day.
                        calendarStart.set(sponsorCampaign.getStartTime().getYear(), sponsorCampaign.getStartTime().getMonth(), sponsorCampaign.getStartTime().getDayOfMonth(), 0, 0, 0);
                        calendarEnd.set(sponsorCampaign.getEndTime().getYear(), sponsorCampaign.getEndTime().getMonth(), sponsorCampaign.getEndTime().getDayOfMonth(), 23, 59, 59);
                        if (calendarStart.getTimeInMillis() <= currentTime && currentTime <= calendarEnd.getTimeInMillis()) {
                            eventBus.post(new SponsorCampaignEvent(sponsorCampaign));
                            foundSponsorCampaign = true;
                        }
                    }

                    // A null campaign tells listeners that no sponsorship applies right now.
                    if (!foundSponsorCampaign) {
                        eventBus.post(new SponsorCampaignEvent(null));
                    }
                }
            } else {
                // A failed fetch is reported the same way as finding no campaign.
                eventBus.post(new SponsorCampaignEvent(null));
            }
        }
    }
}
