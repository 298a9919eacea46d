/*
 * Builds the URLs for internal REST endpoints by joining path constants with getBaseUrl() and
 * passing them, often with a reference, to the inherited getUrl. Create builders pass a null
 * reference and a fixed collection path. Single-item getters pass a path with a %s slot plus the
 * reference id. List, patch and delete builders pass the reference with either a collection path
 * or a null path. The base URL is set once through the superclass constructors, and the only
 * fields are constant paths.
 */
package com.ua.zenvenix.internal.net;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;

import java.net.URL;

/**
 * The UrlBuilderInternalImpl is responsible for constructing url's to access the different internal REST API calls.
 */
public class UrlBuilderInternalImpl extends UrlBuilderImpl implements UrlBuilderInternal {

    /**
     * Each create path is the same string as the matching list path. The create builders pass a
     * null reference, while the list builders pass the caller's reference.
     */
    public static final String CREATE_CLIENT_FINGERPRINT_URL = "/v7.2/client_fingerprint/";
    public static final String CREATE_PROMOTIONAL_PREFERENCE_URL = "/v7.2/promotional_preference/";
    /**
     * Kept only for the deprecated buildCreateAllDayActivityTimeSeriesUrl.
     */
    @Deprecated
    public static final String CREATE_ALL_DAY_ACTIVITY_TIME_SERIES_URL = "/v7.2/allday_activity_timeseries/";
    public static final String CREATE_REMOTE_CONNECTION_INTERNAL_URL = "/v7.2/remoteconnectioninternal/";

    /**
     * Paths ending in %s/ are templates, and the builders pass ref.getId() as the extra argument
     * for the slot.
     */
    public static final String GET_PROMOTIONAL_PREFERENCE_URL = "/v7.2/promotional_preference/%s/";
    public static final String GET_PROMOTIONAL_PREFERENCE_LIST_URL = "/v7.2/promotional_preference/";
    public static final String GET_CLIENT_FINGERPRINT_URL = "/v7.2/client_fingerprint/%s/";
    public static final String GET_CLIENT_FINGERPRINT_LIST_URL = "/v7.2/client_fingerprint/";
    public static final String GET_REMOTE_CONNECTION_INTERNAL_URL = "/v7.2/remoteconnectioninternal/%s/";
    public static final String GET_REMOTE_CONNECTION_INTERNAL_LIST_URL = "/v7.2/remoteconnectioninternal/";

    /**
     * With id 42 in the slot, this path reads /v7.2/session_template/42/.
     */
    public static final String GET_SESSION_TEMPLATE_URL = "/v7.2/session_template/%s/";

    public static final String GET_BRAND_CHALLENGES_URL = "/v7.2/challenge/";

    //tracking events to silverpop
    public static final String MARKETING_CAMPAIGN_URL = "/v7.2/silverpop_email_transaction/";
    /**
     * Passed with a null reference, so the list URL carries no caller-supplied paging or filters.
     */
    public static final String RATING_CAMPAIGN_URL = "/v7.2/rating_campaign/";

    /**
     * Uses the /api/0.1 prefix instead of the /v7.x versions used by the other paths.
     */
    public static final String GET_FEATURE_URL = "/api/0.1/feature/";

    //personal training
    public static final String TRAINING_PLAN_RECURRING_URL = "/v7.1/training/recurring_plan/";
    /**
     * The training paths use v7.1, unlike most other paths in this class, which use v7.2.
     */
    public static final String TRAINING_PLAN_DYNAMIC_URL = "/v7.1/training/dynamic_plan/";
    public static final String TRAINING_PLAN_GET_URL = "/v7.1/training/plan/";
    public static final String TRAINING_PLAN_SESSION_URL = "/v7.1/training/session/";
    /**
     * Holds just the version prefix, with no resource path after it.
     */
    public static final String TRAINING_API_VERSION = "/v7.1";
    public static final String TRAINING_PLAN_PROGRAM_URL = "/v7.1/training/program/";
    public static final String TRAINING_PLAN_WORKOUT_STATS_URL = "/v7.1/training/workout_stats/";

    //goals
    public static final String USER_GOAL_URL = "/v7.2/user_goal/";
    /**
     * Not read by any builder here; buildFetchUserGoalProgressUrl passes a null path.
     */
    public static final String USER_GOAL_PROGRESS = "/v7.2/user_goal_progress/";

    //marketing
    public static final String SPONSOR_CAMPAIGN_URL = "/v7.2/sponsor/campaign/";

    /**
     * The provision and user-link builders take no reference, so these fixed paths are the whole
     * endpoint.
     */
    public static final String USER_LINK_PROVISION_URL = "/v7.2/device/provision/";
    public static final String USER_LINK_SET_URL = "/v7.2/device/user_link/";

    /**
     * {device_id} is not a format specifier, so buildDeviceFotaUrl turns it into %s before passing
     * the id.
     */
    public static final String DEVICE_FOTA_URL = "/v7.2/device/firmware/{device_id}/";

    /**
     * Private, unlike the other paths, so it is reachable only through buildSaveWorkoutRatingUrl.
     */
    private static final String WORKOUT_RATING_URL = "/v7.2/workout_rating/";

    //weather
    public static final String WEATHER_ASSOCIATION_URL = "/v7.2/weather/workout_association/";
    public static final String WEATHER_URL = "/v7.2/weather/";

    /**
     * Relies on whatever base URL the superclass default constructor chooses.
     */
    public UrlBuilderInternalImpl() {
        super();
    }

    /**
     * Every builder prefixes its path with this base URL through getBaseUrl().
     */
    public UrlBuilderInternalImpl(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public URL buildGetFeaturesListUrl(Reference reference) {
        return getUrl(reference, getBaseUrl(), GET_FEATURE_URL);
    }

    @Override
    public URL buildMarketingCampaignUrl() {
        return getUrl(null, getBaseUrl(), MARKETING_CAMPAIGN_URL);
    }

    @Override
    public URL buildGetRatingCampaignsListUrl() {
        return getUrl(null, getBaseUrl(), RATING_CAMPAIGN_URL);
    }

    @Override
    public URL buildGetRatingBadgeUrl(EntityListRef ref) {
        // Passes an empty path rather than null, so the URL comes from the list reference and the
        // base URL.
        return getUrl(ref, getBaseUrl(), "");
    }

    @Override
    public URL buildSaveWorkoutRatingUrl() {
        return getUrl(null, getBaseUrl(), WORKOUT_RATING_URL);
    }

    @Override
    public URL buildGetActivityTemplateUrl(Reference reference) {
        // Uses the reference's href as the path and passes no reference. A null reference throws
        // NullPointerException before getUrl runs.
        return getUrl(null, getBaseUrl(), reference.getHref());
    }

    @Override
    public URL buildGetSessionTemplateUrl(Reference reference) {
        // Passes both the reference and its id, so any query data from the reference can accompany
        // the filled template.
        return getUrl(reference, getBaseUrl(), GET_SESSION_TEMPLATE_URL, reference.getId());
    }
    
    @Override
    public URL buildGetFingerprintUrl(Reference ref) {
        // Only the id is taken from the reference. The reference itself is not passed, and a null
        // ref throws NullPointerException.
        return getUrl(null, getBaseUrl(), GET_CLIENT_FINGERPRINT_URL, ref.getId());
    }

    @Override
    public URL buildGetFingerprintListUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), GET_CLIENT_FINGERPRINT_LIST_URL);
    }

    @Override
    public URL buildCreateFingerprintUrl() {
        return getUrl(null, getBaseUrl(), CREATE_CLIENT_FINGERPRINT_URL);
    }

    @Override
    public URL buildFetchBrandChallengeListUrl(EntityListRef ref) {
        return getUrl(ref, getBaseUrl(), GET_BRAND_CHALLENGES_URL);
    }

    @Deprecated
    @Override
    public URL buildCreateAllDayActivityTimeSeriesUrl() {
        // Overrides the inherited builder only to point it at this class's constant.
        return getUrl(null, getBaseUrl(), CREATE_ALL_DAY_ACTIVITY_TIME_SERIES_URL);
    }

    @Override
    public URL buildCreateUserGoalUrl() {
        return getUrl(null, getBaseUrl(), USER_GOAL_URL);
    }

    @Override
    public URL buildPatchUserGoalUrl(Reference ref) {
        // A null path leaves the whole endpoint to be taken from the reference. The same pattern
        // serves the user goal fetch, delete and list builders below.
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildFetchUserGoalListUrl(EntityListRef ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildFetchUserGoalUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildDeleteUserGoal(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildFetchUserGoalProgressUrl(EntityListRef ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildProvisionUserLinkUrl() {
        return getUrl(null, getBaseUrl(), USER_LINK_PROVISION_URL);
    }

    @Override
    public URL buildSetUserLinkUrl() {
        return getUrl(null, getBaseUrl(), USER_LINK_SET_URL);
    }

    @Override
    public URL buildDeviceFotaUrl(Reference ref) {
        // The id fills the {device_id} slot, which is turned into %s before formatting.
        return getUrl(ref, getBaseUrl(), DEVICE_FOTA_URL.replace("{device_id}", "%s"), ref.getId());
    }

    @Override
    public URL buildGetPromotionalPreferenceUrl(Reference ref) {
        // Same id-template pattern as buildGetFingerprintUrl: the id fills the slot, and no
        // reference is forwarded.
        return getUrl(null, getBaseUrl(), GET_PROMOTIONAL_PREFERENCE_URL, ref.getId());
    }

    @Override
    public URL buildGetPromotionalPreferenceListUrl(Reference ref) {
        // The reference is passed with the list path, which has no slot, so no id argument is
        // given.
        return getUrl(ref, getBaseUrl(), GET_PROMOTIONAL_PREFERENCE_LIST_URL);
    }

    @Override
    public URL buildCreatePromotionalPreferenceUrl() {
        return getUrl(null, getBaseUrl(), CREATE_PROMOTIONAL_PREFERENCE_URL);
    }

    @Override
    public URL buildCreateTrainingPlanRecurringUrl() {
        return getUrl(null, getBaseUrl(), TRAINING_PLAN_RECURRING_URL);
    }

    @Override
    public URL buildCreateTrainingPlanDynamicUrl() {
        return getUrl(null, getBaseUrl(), TRAINING_PLAN_DYNAMIC_URL);
    }

    @Override
    public URL buildGetRemoteConnectionInternalUrl(Reference ref) {
        // The reference supplies only its id, so any other reference data does not reach the URL.
        return getUrl(null, getBaseUrl(), GET_REMOTE_CONNECTION_INTERNAL_URL, ref.getId());
    }

    @Override
    public URL buildGetRemoteConnectionInternalListUrl(Reference ref) {
        // Unlike the single-item getter above, this passes the reference itself with a slotless
        // collection path.
        return getUrl(ref, getBaseUrl(), GET_REMOTE_CONNECTION_INTERNAL_LIST_URL);
    }

    @Override
    public URL buildCreateRemoteConnectionInternalUrl() {
        return getUrl(null, getBaseUrl(), CREATE_REMOTE_CONNECTION_INTERNAL_URL);
    }

    @Override
    public URL buildPatchTrainingPlanDynamicUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildDeleteTrainingPlanDynamicUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildPatchTrainingPlanRecurringUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildFetchTrainingPlanListUrl(EntityListRef ref) {
        // Takes an EntityListRef, so list paging and filters come from the reference, not from a
        // path here.
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildFetchTrainingPlanUrl(Reference ref) {
        return getUrl(ref,getBaseUrl(),null);
    }

    @Override
    public URL buildDeleteTrainingPlanRecurringUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildFetchTrainingPlanSessionUrl(Reference ref) {
        // The fetch, patch and delete session builders all send the same session collection path
        // with the reference. Any per-session part must therefore come from the reference.
        return getUrl(ref, getBaseUrl(), TRAINING_PLAN_SESSION_URL);
    }

    @Override
    public URL buildPatchTrainingPlanSessionUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), TRAINING_PLAN_SESSION_URL);
    }

    @Override
    public URL buildDeleteTrainingPlanSessionUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), TRAINING_PLAN_SESSION_URL);
    }

    @Override
    public URL buildGetTrainingPlanProgramUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), TRAINING_PLAN_PROGRAM_URL);
    }

    @Override
    public URL buildGetTrainingPlanProgramListUrl(EntityListRef ref) {
        // Unlike buildGetTrainingPlanProgramUrl, which passes TRAINING_PLAN_PROGRAM_URL, this list
        // builder passes no path.
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildGetTrainingPlanWorkoutStats(Reference ref) {
        // Pairs the workout-stats collection path with the caller's reference.
        return getUrl(ref, getBaseUrl(), TRAINING_PLAN_WORKOUT_STATS_URL);
    }

    @Override
    public URL buildGetSponsorCampaignUrl(Reference ref) {
        // SPONSOR_CAMPAIGN_URL is not used here; the path is left null for the reference to
        // supply.
        return getUrl(ref, getBaseUrl(), null);
    }

    @Override
    public URL buildGetWeatherAssociation(Reference ref) {
        // Both weather builders pass the reference, with the association path nested under the
        // plain weather path.
        return getUrl(ref, getBaseUrl(), WEATHER_ASSOCIATION_URL);
    }

    @Override
    public URL buildGetWeather(Reference ref) {
        // Shares the /v7.2/weather/ prefix with the association path but targets the weather
        // collection itself.
        return getUrl(ref, getBaseUrl(), WEATHER_URL);
    }
}
