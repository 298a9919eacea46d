package com.ua.zenvenix.internal.net;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;

import java.net.URL;

/**
 * The UrlBuilderInternal is responsible for constructing url's to access the different REST API calls. More specifically
 * this is the builder for Internal, not publicly released APIs.
 *
 */
public interface UrlBuilderInternal extends com.ua.zenvenix.premium.net.UrlBuilder {

    /**
     * Builds a URL for getting the features list
     * @param reference - the reference to the features list to be fetched
     * @return a URL to get the features list
     */
    public URL buildGetFeaturesListUrl(Reference reference);

    /**
     * Builds a URL for creating telling silverpop we have an event
     * @return a URL to access
     */
    public URL buildMarketingCampaignUrl();

    /**
     * Builds a URL for getting the list of rating campaigns
     * @return a URL to access
     */
    public URL buildGetRatingCampaignsListUrl();

    /**
     * Builds a URL for getting a rating badge
     * @return a URL to access
     */
    public URL buildGetRatingBadgeUrl(EntityListRef ref);

    /**
     * Builds a URL to save user workout rating
     * @return a URL to save user workout rating
     */
    public URL buildSaveWorkoutRatingUrl();

    /**
     * Builds a URL for getting (seeding) an activity
     * @param reference - the reference whose href points to the activity template
     * @return a URL to access the get activity template
     */
    public URL buildGetActivityTemplateUrl(Reference reference);
    /**
     * Builds a URL for getting a session template; the reference supplies the id of the template
     * to fetch.
     */
    public URL buildGetSessionTemplateUrl(Reference reference);

    /**
     * Builds a URL for getting a client fingerprint
     *
     * @param ref - the reference to the fingerprint
     * @return the url to get the fingerprint
     */
    public URL buildGetFingerprintUrl(Reference ref);

    /**
     * Builds a URL for getting a list of client Fingerprints
     *
     * @param ref - the reference to the fingerprint
     * @return the url to get the fingerprint list
     */
    public URL buildGetFingerprintListUrl(Reference ref);

    /**
     * Builds a URL for creating a client fingerprint
     *
     * @return the url to create a client fingerprint
     */
    public URL buildCreateFingerprintUrl();

    /**
     * Builds a URL for getting a list of brand (sponsor) challenges
     * @param ref the reference to the sponsor challenge list
     * @return the URL to get the challenge list
     */
    public URL buildFetchBrandChallengeListUrl(EntityListRef ref);

    /**
     * Overridden here only to carry the deprecation; callers should not add new uses.
     */
    @Override
    @Deprecated
    public URL buildCreateAllDayActivityTimeSeriesUrl();

    /**
     * User goal URLs; every one except create takes the location from the given reference.
     */
    public URL buildCreateUserGoalUrl();
    public URL buildPatchUserGoalUrl(Reference ref);
    public URL buildFetchUserGoalListUrl(EntityListRef ref);
    public URL buildFetchUserGoalUrl(Reference ref);
    public URL buildDeleteUserGoal(Reference ref);
    public URL buildFetchUserGoalProgressUrl(EntityListRef ref);

    /**
     * Device linking URLs; provisioning and setting the user link take no reference, while the
     * firmware URL is built for one device.
     */
    public URL buildProvisionUserLinkUrl();
    public URL buildSetUserLinkUrl();
    public URL buildDeviceFotaUrl(Reference ref);

    /**
     * Promotional preference URLs; a single preference is addressed by the reference id, and the
     * list by the reference itself.
     */
    public URL buildGetPromotionalPreferenceUrl(Reference ref);
    public URL buildGetPromotionalPreferenceListUrl(Reference ref);
    public URL buildCreatePromotionalPreferenceUrl();

    /**
     * Training plan creation URLs for the recurring and dynamic plan kinds; neither takes a
     * reference.
     */
    public URL buildCreateTrainingPlanRecurringUrl();
    public URL buildCreateTrainingPlanDynamicUrl();
    public URL buildGetRemoteConnectionInternalUrl(Reference ref);
    public URL buildGetRemoteConnectionInternalListUrl(Reference ref);
    public URL buildCreateRemoteConnectionInternalUrl();

    /**
     * Patch and delete for dynamic plans work on an existing plan, so both need its reference.
     */
    public URL buildPatchTrainingPlanDynamicUrl(Reference ref);
    public URL buildDeleteTrainingPlanDynamicUrl(Reference ref);

    public URL buildPatchTrainingPlanRecurringUrl(Reference ref);
    public URL buildFetchTrainingPlanListUrl(EntityListRef ref);
    public URL buildFetchTrainingPlanUrl(Reference ref);
    public URL buildDeleteTrainingPlanRecurringUrl(Reference ref);

    /**
     * Session operations all take the session reference; fetch, patch and delete share one path.
     */
    public URL buildFetchTrainingPlanSessionUrl(Reference ref);
    public URL buildDeleteTrainingPlanSessionUrl(Reference ref);
    public URL buildPatchTrainingPlanSessionUrl(Reference ref);

    public URL buildGetTrainingPlanProgramUrl(Reference ref);
    public URL buildGetTrainingPlanProgramListUrl(EntityListRef ref);

    public URL buildGetTrainingPlanWorkoutStats(Reference ref);

    public URL buildGetSponsorCampaignUrl(Reference ref);

    /**
     * Weather lookups take a reference, either to the workout association or to the weather entry.
     */
    public URL buildGetWeatherAssociation(Reference ref);
    public URL buildGetWeather(Reference ref);

}
