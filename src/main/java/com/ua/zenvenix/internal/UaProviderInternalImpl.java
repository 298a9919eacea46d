/*
 * Extends the inherited provider with one lazily built manager per feature area, such as ratings,
 * workout templates, goals, provisioning, training plans, notifications, sponsorship and weather.
 * Each getter checks its field and, on the first call only, builds the JSON parser and writer
 * objects for that area. It hands them to a service together with the inherited OkHttpClient, the
 * authentication manager and the shared URL builder. It then wraps that service in a manager with
 * cache settings, optional memory and disk caches and the inherited execution service, stores it,
 * and returns the same instance on every later call. Every service gets its URL builder from
 * getUrlBuilder, so the UrlBuilderInternalImpl created there is shared by all of them. The
 * context, memCache and okHttpClient used throughout come from the superclass and must already be
 * set when any getter runs.
 */
package com.ua.zenvenix.internal;

import android.content.Context;

import com.ua.zenvenix.activitystory.ActivityStoryJsonWriter;
import com.ua.zenvenix.activitystory.ActivityStoryService;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.activitystory.ActivityStoryJsonParser;
import com.ua.zenvenix.internal.activitystory.ActivityStoryListJsonParser;
import com.ua.zenvenix.internal.activitystory.ActivityStoryManager;
import com.ua.zenvenix.internal.activitystory.ActivityStoryManagerImpl;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeJsonParser;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeListJsonParser;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeManagerImpl;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeService;
import com.ua.zenvenix.internal.client.FingerprintJsonParser;
import com.ua.zenvenix.internal.client.FingerprintJsonWriter;
import com.ua.zenvenix.internal.client.FingerprintListJsonParser;
import com.ua.zenvenix.internal.client.FingerprintManager;
import com.ua.zenvenix.internal.client.FingerprintManagerImpl;
import com.ua.zenvenix.internal.client.FingerprintService;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareManager;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareManagerImpl;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareService;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareVersionListJsonParser;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationJsonParser;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationJsonWriter;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationPageJsonParser;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationService;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionJsonParser;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionJsonWriter;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionPageJsonParser;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionService;
import com.ua.zenvenix.internal.promotional.PromotionalJsonParser;
import com.ua.zenvenix.internal.promotional.PromotionalJsonWriter;
import com.ua.zenvenix.internal.promotional.PromotionalListJsonParser;
import com.ua.zenvenix.internal.promotional.PromotionalManager;
import com.ua.zenvenix.internal.promotional.PromotionalManagerImpl;
import com.ua.zenvenix.internal.promotional.PromotionalService;
import com.ua.zenvenix.internal.provision.ProvisionJsonParser;
import com.ua.zenvenix.internal.provision.ProvisionJsonWriter;
import com.ua.zenvenix.internal.provision.ProvisionManager;
import com.ua.zenvenix.internal.provision.ProvisionManagerImpl;
import com.ua.zenvenix.internal.provision.ProvisionService;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalJsonParser;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalJsonWriter;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalListJsonParser;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManager;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManagerImpl;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalService;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignJsonParser;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignJsonWriter;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignListJsonParser;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignManager;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignService;
import com.ua.zenvenix.internal.sponsorship.SponsorcampaignManagerImpl;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicDatabase;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicJsonParser;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicJsonWriter;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicListJsonParser;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManagerImpl;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicService;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramJsonParser;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramJsonWriter;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramListJsonParser;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManagerImpl;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramService;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsJsonParser;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsJsonWriter;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsManagerImpl;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsService;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringJsonParser;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringJsonWriter;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringListJsonParser;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManagerImpl;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringService;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionDatabase;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionJsonParser;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionJsonWriter;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionListJsonParser;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManagerImpl;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionService;
import com.ua.zenvenix.internal.usergoal.UserGoalJsonParser;
import com.ua.zenvenix.internal.usergoal.UserGoalJsonWriter;
import com.ua.zenvenix.internal.usergoal.UserGoalListJsonParser;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoal.UserGoalManagerImpl;
import com.ua.zenvenix.internal.usergoal.UserGoalService;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressListJsonParser;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManagerImpl;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressService;
import com.ua.zenvenix.internal.userlink.UserLinkJsonParser;
import com.ua.zenvenix.internal.userlink.UserLinkJsonWriter;
import com.ua.zenvenix.internal.userlink.UserLinkManager;
import com.ua.zenvenix.internal.userlink.UserLinkManagerImpl;
import com.ua.zenvenix.internal.userlink.UserLinkService;
import com.ua.zenvenix.internal.weather.WeatherJsonParser;
import com.ua.zenvenix.internal.weather.WeatherJsonWriter;
import com.ua.zenvenix.internal.weather.WeatherManager;
import com.ua.zenvenix.internal.weather.WeatherManagerImpl;
import com.ua.zenvenix.internal.weather.WeatherService;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationJsonParser;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationJsonWriter;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationManager;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationManagerImpl;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationService;
import com.ua.zenvenix.internal.workout.template.activity.ActivityTemplateJsonParser;
import com.ua.zenvenix.internal.workout.template.activity.ActivityTemplateManager;
import com.ua.zenvenix.internal.workout.template.activity.ActivityTemplateManagerImpl;
import com.ua.zenvenix.internal.workout.template.activity.ActivityTemplateService;
import com.ua.zenvenix.internal.workout.template.session.SessionTemplate;
import com.ua.zenvenix.internal.workout.template.session.SessionTemplateDatabase;
import com.ua.zenvenix.internal.workout.template.session.SessionTemplateJsonParser;
import com.ua.zenvenix.internal.workout.template.session.SessionTemplateManager;
import com.ua.zenvenix.internal.workout.template.session.SessionTemplateManagerImpl;
import com.ua.zenvenix.internal.workout.template.session.SessionTemplateService;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeDatabase;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeListJsonParser;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeManager;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeManagerImpl;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeService;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignDatabase;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignListJsonParser;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignManager;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignManagerImpl;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignService;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingJsonParser;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingJsonWriter;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingMangerImpl;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingService;
import com.ua.zenvenix.premium.UaProviderPremiumImpl;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;

import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds up to one manager per area for as long as this provider lives. No method here clears or
 * replaces a field once it is set, so a manager keeps whatever collaborators the superclass
 * returned at its first request.
 */
public class UaProviderInternalImpl extends UaProviderPremiumImpl implements UaProviderInternal {

    /**
     * Every manager field starts null and is filled by its own getter. Code that reads a field
     * directly instead of calling the getter can see null before that first call.
     */
    private FingerprintManager fingerprintManager;
    private NotificationRegistrationManager notificationRegistrationManager;
    private NotificationSubscriptionManager notificationSubscriptionManager;
    private RatingCampaignManager ratingCampaignManager;
    private RatingBadgeManager ratingBadgeManager;
    /**
     * Typed as the concrete UrlBuilderInternalImpl, while getUrlBuilder returns it as
     * UrlBuilderImpl. Several getters cast that result to UrlBuilderInternal, and the cast holds
     * only while this object's class implements that interface.
     */
    private UrlBuilderInternalImpl urlBuilder;
    private WorkoutRatingManger workoutRatingManager;
    private ActivityTemplateManager activityTemplateManager;
    private SessionTemplateManager sessionTemplateManager;
    private BrandChallengeManager brandChallengeManager;
    private ActivityStoryManager activityStoryManager;
    private UserGoalManager userGoalManager;
    private UserGoalProgressManager userGoalProgressManager;
    private ProvisionManager provisionManager;
    private UserLinkManager userLinkManager;
    private PromotionalManager promotionalManager;
    private DeviceFirmwareManager deviceFirmwareManager;
    private TrainingPlanRecurringManager trainingPlanRecurringManager;
    /**
     * Keeps the SessionTemplateDatabase instance found by getSessionTemplateDiskCache, so later
     * calls skip the getInstance lookup.
     */
    private SessionTemplateDatabase sessionTemplateDatabase;
    private RemoteConnectionInternalManager remoteConnectionInternalManager;
    private TrainingPlanDynamicManager trainingPlanDynamicManager;
    private TrainingPlanSessionManager trainingPlanSessionManager;
    private SponsorCampaignManager sponsorCampaignManager;
    private WeatherAssociationManager weatherAssociationManager;
    private TrainingPlanProgramManager trainingPlanTrainingPlanProgramManager;
    /**
     * Declared as the concrete WeatherManagerImpl, although getWeatherManager exposes it only
     * through the WeatherManager interface.
     */
    private WeatherManagerImpl weatherManager;
    private TrainingPlanWorkoutStatsManager trainingPlanTrainingPlanWorkoutStatsManager;


    /**
     * Lets callers leave out the feature set. The superclass then gets an empty, non-null EnumSet,
     * exactly as if the six-argument constructor had been called with no Feature values.
     */
    public UaProviderInternalImpl(String appKey, String appSecret,
                                  Context context, OkHttpClient okHttpClient,
                                  AuthenticationManager authenticationManager) {
        this(appKey, appSecret, context, okHttpClient, authenticationManager, EnumSet.noneOf(Feature.class));
    }

    /**
     * Only forwards to the superclass. No manager, service or URL builder is created here, so
     * construction stays cheap and each area is wired up on its first request.
     */
    public UaProviderInternalImpl(String appKey, String appSecret,
                          Context context, OkHttpClient okHttpClient,
                          AuthenticationManager authenticationManager,
                          EnumSet<Feature> enabledFeatures) {
        super(appKey, appSecret, context, okHttpClient, authenticationManager, enabledFeatures);
    }

    /**
     * Replaces the inherited URL builder with a UrlBuilderInternalImpl, created once and then
     * reused. Because this method overrides the inherited one, calls made through getUrlBuilder in
     * the superclass also reach this instance. Returning it as UrlBuilderImpl compiles only
     * because UrlBuilderInternalImpl is a subclass of UrlBuilderImpl.
     */
    @Override
    public UrlBuilderImpl getUrlBuilder() {
        if (urlBuilder == null) {
            urlBuilder = new UrlBuilderInternalImpl();
        }
        return urlBuilder;
    }

    /**
     * Builds the registration service from a single-item parser, a writer and a page parser, then
     * a manager with NETWORK_ONLY and -1L. This getter, getNotificationSubscriptionManager and
     * getBrandChallengeManager are the only three that pass the inherited memCache; every other
     * getter passes null in that second position.
     */
    @Override
    public NotificationRegistrationManager getNotificationRegistrationManager() {
        if (notificationRegistrationManager == null) {
            NotificationRegistrationService service = new NotificationRegistrationService(this.okHttpClient, getAuthenticationManager(), getUrlBuilder(), new NotificationRegistrationJsonParser(), new NotificationRegistrationJsonWriter(), new NotificationRegistrationPageJsonParser());
            // The -1L sits where other getters pass a millisecond duration such as 60,000. The
            // third argument, the slot that receives a database elsewhere, is null here.
            notificationRegistrationManager = new NotificationRegistrationManager(new CacheSettings(CachePolicy.NETWORK_ONLY, -1L), memCache, null, service, getExecutionService());
        }
        return notificationRegistrationManager;
    }

    /**
     * Wired like getNotificationRegistrationManager, using the subscription parser, writer and
     * page parser. It uses the same NETWORK_ONLY settings and shared memCache, and passes the URL
     * builder without a cast.
     */
    @Override
    public NotificationSubscriptionManager getNotificationSubscriptionManager() {
        if (notificationSubscriptionManager == null) {
            NotificationSubscriptionService service = new NotificationSubscriptionService(this.okHttpClient, getAuthenticationManager(), getUrlBuilder(), new NotificationSubscriptionJsonParser(), new NotificationSubscriptionJsonWriter(), new NotificationSubscriptionPageJsonParser());
            notificationSubscriptionManager = new NotificationSubscriptionManager(new CacheSettings(CachePolicy.NETWORK_ONLY, -1L), memCache, null, service, getExecutionService());
        }
        return notificationSubscriptionManager;
    }

    /**
     * The only getter that also passes getTimeSource() to its manager, as the last argument.
     * Rating campaigns use CACHE_ELSE_NETWORK with one day, TimeUnit.DAYS.toMillis(1) = 86,400,000
     * ms. They are backed by the RatingCampaignDatabase instance for the inherited context instead
     * of the memory cache.
     */
    @Override
    public RatingCampaignManager getRatingCampaignManager() {
        if (ratingCampaignManager == null) {
            // The cast to UrlBuilderInternal depends on getUrlBuilder returning an object that
            // implements that interface. If a subclass overrode getUrlBuilder with some other
            // UrlBuilderImpl, this line would throw ClassCastException on the first call. The same
            // applies to every other cast of getUrlBuilder() in this class.
            RatingCampaignService service = new RatingCampaignService(
                    okHttpClient,
                    getAuthenticationManager(),
                    (UrlBuilderInternal) getUrlBuilder(),
                    new RatingCampaignListJsonParser());
            // Arguments are, in order: cache settings, the slot that receives memCache in other
            // getters (null here), the database in the slot used for disk caches, the service, the
            // executor and the time source. Most managers below take the same first five
            // positions.
            ratingCampaignManager = new RatingCampaignManagerImpl(
                    new CacheSettings(
                            CachePolicy.CACHE_ELSE_NETWORK,
                            TimeUnit.DAYS.toMillis(1)),
                    null,
                    RatingCampaignDatabase.getInstance(context),
                    service,
                    getExecutionService(),
                    getTimeSource());
        }
        return ratingCampaignManager;
    }

    /**
     * Follows getRatingCampaignManager: one-day CACHE_ELSE_NETWORK, no memory cache, and
     * RatingBadgeDatabase for the context as the disk-side store. Its manager receives no time
     * source, and its service has only a list parser.
     */
    @Override
    public RatingBadgeManager getRatingBadgeManager() {
        if (ratingBadgeManager == null) {
            RatingBadgeService service = new RatingBadgeService(
                    okHttpClient,
                    getAuthenticationManager(),
                    (UrlBuilderInternal) getUrlBuilder(),
                    new RatingBadgeListJsonParser());

            ratingBadgeManager = new RatingBadgeManagerImpl(
                    new CacheSettings(
                            CachePolicy.CACHE_ELSE_NETWORK,
                            TimeUnit.DAYS.toMillis(1)),
                    null,
                    RatingBadgeDatabase.getInstance(context),
                    service,
                    getExecutionService());
        }
        return ratingBadgeManager;
    }

    /**
     * The manager here gets neither CacheSettings nor cache objects, only the service and the
     * executor. The service receives a single-item parser and a writer but no list parser.
     */
    @Override
    public WorkoutRatingManger getWorkoutRatingManager() {
        if (workoutRatingManager == null) {
            WorkoutRatingService service = new WorkoutRatingService(
                    okHttpClient,
                    getAuthenticationManager(),
                    (UrlBuilderInternal) getUrlBuilder(),
                    new WorkoutRatingJsonParser(),
                    new WorkoutRatingJsonWriter());

            workoutRatingManager = new WorkoutRatingMangerImpl(
                    service,
                    getExecutionService());

        }
        return workoutRatingManager;
    }

    /**
     * The service gets a single-item parser and null for its last two slots. The manager pairs
     * NETWORK_ONLY with -1L and gets null in both cache positions.
     */
    @Override
    public ActivityTemplateManager getActivityTemplateManager() {
        if (activityTemplateManager == null) {
            ActivityTemplateService service = new ActivityTemplateService(
                    okHttpClient,
                    getAuthenticationManager(),
                    (UrlBuilderInternal) getUrlBuilder(),
                    new ActivityTemplateJsonParser(), null, null);

            activityTemplateManager = new ActivityTemplateManagerImpl(
                    new CacheSettings(
                            CachePolicy.NETWORK_ONLY,
                            -1L),
                    null, // Not caching these.
                    null,
                    service,
                    getExecutionService()
            );
        }
        return activityTemplateManager;
    }

    /**
     * The age comes from a local variable rather than a literal: 60 through TimeUnit.MINUTES gives
     * 3,600,000 ms under CACHE_ELSE_NETWORK. The disk cache is fetched through
     * getSessionTemplateDiskCache, so the database instance is also kept in this provider's
     * sessionTemplateDatabase field.
     */
    @Override
    public SessionTemplateManager getSessionTemplateManager() {
        if (sessionTemplateManager == null) {
            // Counts minutes only because of the TimeUnit.MINUTES conversion below; changing that
            // unit changes what this 60 means.
            long MAX_CACHE_AGE = 60;
            // Like the activity template service, this gets a single-item parser and null for its
            // two remaining slots.
            SessionTemplateService service = new SessionTemplateService(
                    okHttpClient,
                    getAuthenticationManager(),
                    (UrlBuilderInternal) getUrlBuilder(),
                    new SessionTemplateJsonParser(),
                    null, null);

            sessionTemplateManager = new SessionTemplateManagerImpl(
                    new CacheSettings(
                            CachePolicy.CACHE_ELSE_NETWORK,
                            TimeUnit.MINUTES.toMillis(MAX_CACHE_AGE)),
                    null,
                    getSessionTemplateDiskCache(),
                    service,
                    getExecutionService()
            );
        }
        return sessionTemplateManager;
    }

    /**
     * Fingerprints get a single-item parser, a writer and a list parser. The URL builder is cast
     * to UrlBuilderInternal, and the manager uses NETWORK_ONLY with -1L and no cache objects.
     */
    @Override
    public FingerprintManager getFingerprintManager() {
        if (fingerprintManager == null) {
            FingerprintService service = new FingerprintService(okHttpClient, getAuthenticationManager(), (UrlBuilderInternal) getUrlBuilder(), new FingerprintJsonParser(), new FingerprintJsonWriter(), new FingerprintListJsonParser());
            fingerprintManager = new FingerprintManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1L), null, null, service, getExecutionService());
        }
        return fingerprintManager;
    }

    /**
     * Looks up the SessionTemplateDatabase for the inherited context on the first call, keeps it
     * in its field, and returns it as a DiskCache of SessionTemplate. That return compiles only
     * because SessionTemplateDatabase is a DiskCache<SessionTemplate>.
     */
    private DiskCache<SessionTemplate> getSessionTemplateDiskCache() {
        if (sessionTemplateDatabase == null) {
            sessionTemplateDatabase = SessionTemplateDatabase.getInstance(context);
        }
        return sessionTemplateDatabase;
    }

    /**
     * The brand challenge service has no writer: null sits between the single-item parser and the
     * list parser. The manager pairs CACHE_ELSE_NETWORK with -1 rather than a positive duration,
     * and gets the shared memCache with no disk cache.
     */
    @Override
    public BrandChallengeManager getBrandChallengeManager() {
        if (this.brandChallengeManager == null) {
            BrandChallengeService service = new BrandChallengeService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new BrandChallengeJsonParser(), null, new BrandChallengeListJsonParser());
            brandChallengeManager = new BrandChallengeManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, -1), memCache, null, service, getExecutionService());
        }
        return brandChallengeManager;
    }
    /**
     * Besides its service, this manager is given the check-in, workout, user and user profile
     * photo managers. Its first call therefore also calls those four getters of this provider, and
     * whatever they return is what the story manager keeps.
     */
    @Override
    public ActivityStoryManager getActivityStoryManager() {
        if (activityStoryManager == null) {
            ActivityStoryJsonParser jsonParser = new ActivityStoryJsonParser();
            ActivityStoryListJsonParser jsonListParser = new ActivityStoryListJsonParser();
            ActivityStoryJsonWriter jsonWriter = new ActivityStoryJsonWriter();

            // Arguments go in the order list parser, single-item parser, writer. Most services in
            // this class take them as parser, writer, list parser, so check the order when
            // changing this call.
            ActivityStoryService service = new ActivityStoryService(this.okHttpClient, getAuthenticationManager(), getUrlBuilder(), jsonListParser, jsonParser, jsonWriter);

            // No memory or disk cache here
            activityStoryManager = new ActivityStoryManagerImpl(
                    getCheckinManager(),
                    getWorkoutManager(),
                    getUserManager(),
                    getUserProfilePhotoManager(),
                    new CacheSettings(CachePolicy.NETWORK_ONLY, -1L),
                    null,
                    null,
                    service,
                    getExecutionService());
        }
        return activityStoryManager;
    }

    /**
     * User goals pass a single-item parser, a writer and a list parser to the service, in that
     * order. The manager uses NETWORK_ONLY with -1L and both cache positions null.
     */
    @Override
    public UserGoalManager getUserGoalManager() {
        if(userGoalManager == null) {
            UserGoalJsonParser userGoalJsonParser= new UserGoalJsonParser();
            UserGoalListJsonParser userGoalListJsonParser= new UserGoalListJsonParser();
            UserGoalJsonWriter userGoalJsonWriter= new UserGoalJsonWriter();

            UserGoalService userGoalService= new UserGoalService(this.okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                                                                           userGoalJsonParser, userGoalJsonWriter, userGoalListJsonParser);

            userGoalManager= new UserGoalManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1L), null, null, userGoalService, getExecutionService());
        }
        return userGoalManager;
    }

    /**
     * Only a list parser is built, so the progress service gets no single-item parser or writer.
     * The manager is NETWORK_ONLY with -1L and no cache objects.
     */
    @Override
    public UserGoalProgressManager getUserGoalProgressManager() {
        if (userGoalProgressManager == null) {
            UserGoalProgressListJsonParser userGoalProgressListJsonParser= new UserGoalProgressListJsonParser();

            UserGoalProgressService service= new UserGoalProgressService(this.okHttpClient, getAuthenticationManager(), getUrlBuilder(), userGoalProgressListJsonParser);

            userGoalProgressManager = new UserGoalProgressManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1L), null, null, service, getExecutionService());
        }
        return userGoalProgressManager;
    }

    /**
     * The provisioning service gets a single-item parser and a writer but no list parser. The
     * manager is NETWORK_ONLY with -1L and no cache objects.
     */
    @Override
    public ProvisionManager getProvisionManager() {
        if(provisionManager == null){
            ProvisionJsonParser parser= new ProvisionJsonParser();
            ProvisionJsonWriter writer= new ProvisionJsonWriter();

            ProvisionService service= new ProvisionService(this.okHttpClient, getAuthenticationManager(), getUrlBuilder(), parser, writer);

            provisionManager = new ProvisionManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1L), null, null, service, getExecutionService());
        }
        return provisionManager;
    }

    /**
     * Wired the same way as getProvisionManager: the user link service gets a parser and a writer,
     * and the manager is NETWORK_ONLY with no caches.
     */
    @Override
    public UserLinkManager getUserLinkManager() {
      if(userLinkManager == null) {
          UserLinkJsonParser parser= new UserLinkJsonParser();
          UserLinkJsonWriter writer= new UserLinkJsonWriter();

          UserLinkService service= new UserLinkService(this.okHttpClient, getAuthenticationManager(), getUrlBuilder(), parser, writer);

          userLinkManager = new UserLinkManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1L), null, null, service, getExecutionService());
      }
        return userLinkManager;
    }

    /**
     * The promotional service gets all three JSON components (parser, writer, list parser). The
     * manager is NETWORK_ONLY with -1L and no cache objects.
     */
    @Override
    public PromotionalManager getPromotionalManager() {
        if(promotionalManager == null) {
            PromotionalJsonParser parser= new PromotionalJsonParser();
            PromotionalJsonWriter writer= new PromotionalJsonWriter();
            PromotionalListJsonParser listParser= new PromotionalListJsonParser();

            PromotionalService service = new PromotionalService(this.okHttpClient, getAuthenticationManager(), getUrlBuilder(), parser, writer, listParser);

            promotionalManager = new PromotionalManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1L), null, null, service, getExecutionService());
        }
        return promotionalManager;
    }

    /**
     * Firmware versions use only a list parser, followed by null in the service's last slot. The
     * manager is NETWORK_ONLY with no caches.
     */
    @Override
    public DeviceFirmwareManager getDeviceFirmwareManager() {
        if(deviceFirmwareManager == null) {
            DeviceFirmwareVersionListJsonParser parser= new DeviceFirmwareVersionListJsonParser();

            DeviceFirmwareService service = new DeviceFirmwareService(this.okHttpClient, getAuthenticationManager(), getUrlBuilder(), parser, null);

            deviceFirmwareManager = new DeviceFirmwareManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1L), null, null, service, getExecutionService());
        }
        return deviceFirmwareManager;
    }

    /**
     * Recurring plans use CACHE_ELSE_NETWORK with TimeUnit.MINUTES.toMillis(1) = 60,000 ms, but
     * both cache positions are null. By contrast, the dynamic and session training plan getters
     * pass a database.
     */
    @Override
    public TrainingPlanRecurringManager getTrainingPlanRecurringManager() {
        if (trainingPlanRecurringManager == null) {
          TrainingPlanRecurringJsonParser trainingPlanRecurringJsonParser= new TrainingPlanRecurringJsonParser();
          TrainingPlanRecurringListJsonParser trainingPlanRecurringListJsonParser= new TrainingPlanRecurringListJsonParser();
          TrainingPlanRecurringJsonWriter trainingPlanRecurringJsonWriter= new TrainingPlanRecurringJsonWriter();

          TrainingPlanRecurringService trainingPlanRecurringService= new TrainingPlanRecurringService(this.okHttpClient, getAuthenticationManager(), getUrlBuilder(), trainingPlanRecurringJsonParser,
              trainingPlanRecurringJsonWriter, trainingPlanRecurringListJsonParser);

          trainingPlanRecurringManager = new TrainingPlanRecurringManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.MINUTES.toMillis(1)), null, null, trainingPlanRecurringService, getExecutionService());
        }
        return trainingPlanRecurringManager;
    }

    /**
     * Remote connections pass parser, writer and list parser in the usual order, and the URL
     * builder without a cast. The manager is NETWORK_ONLY with -1L and no cache objects.
     */
    @Override
    public RemoteConnectionInternalManager getRemoteConnectionInternalManager() {
        if (remoteConnectionInternalManager == null) {
            RemoteConnectionInternalService service = new RemoteConnectionInternalService(
                    okHttpClient,
                    getAuthenticationManager(),
                    getUrlBuilder(),
                    new RemoteConnectionInternalJsonParser(),
                    new RemoteConnectionInternalJsonWriter(),
                    new RemoteConnectionInternalListJsonParser());

            remoteConnectionInternalManager = new RemoteConnectionInternalManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1L), null, null, service, getExecutionService());
        }
        return remoteConnectionInternalManager;
    }

    /**
     * Dynamic plans use CACHE_ELSE_NETWORK with 60,000 ms. The TrainingPlanDynamicDatabase for the
     * context sits in the disk-cache position, and no memory cache is given.
     */
    @Override
    public TrainingPlanDynamicManager getTrainingPlanDynamicManager() {
        if (trainingPlanDynamicManager == null) {
            TrainingPlanDynamicJsonParser trainingPlanDynamicJsonParser= new TrainingPlanDynamicJsonParser();
            TrainingPlanDynamicListJsonParser trainingPlanDynamicListJsonParser= new TrainingPlanDynamicListJsonParser();
            TrainingPlanDynamicJsonWriter trainingPlanDynamicJsonWriter= new TrainingPlanDynamicJsonWriter();

            TrainingPlanDynamicService trainingPlanDynamicService= new TrainingPlanDynamicService(this.okHttpClient, getAuthenticationManager(), getUrlBuilder(), trainingPlanDynamicJsonParser,
                trainingPlanDynamicJsonWriter, trainingPlanDynamicListJsonParser);

            trainingPlanDynamicManager = new TrainingPlanDynamicManagerImpl(
                new CacheSettings(
                    CachePolicy.CACHE_ELSE_NETWORK,
                    TimeUnit.MINUTES.toMillis(1)),
                null,
                TrainingPlanDynamicDatabase.getInstance(context),
                trainingPlanDynamicService,
                getExecutionService()
            );
        }
        return trainingPlanDynamicManager;
    }

    /**
     * Sessions follow getTrainingPlanDynamicManager: one minute of CACHE_ELSE_NETWORK, backed by
     * TrainingPlanSessionDatabase for the context, with null for the memory cache.
     */
    @Override
    public TrainingPlanSessionManager getTrainingPlanSessionManager() {
        if (trainingPlanSessionManager == null) {
            TrainingPlanSessionJsonParser trainingPlanSessionJsonParser= new TrainingPlanSessionJsonParser();
            TrainingPlanSessionListJsonParser trainingPlanSessionListJsonParser= new TrainingPlanSessionListJsonParser();
            TrainingPlanSessionJsonWriter trainingPlanSessionJsonWriter= new TrainingPlanSessionJsonWriter();

            TrainingPlanSessionService trainingPlanSessionService= new TrainingPlanSessionService(this.okHttpClient, getAuthenticationManager(), getUrlBuilder(), trainingPlanSessionJsonParser,
                trainingPlanSessionJsonWriter, trainingPlanSessionListJsonParser);

            trainingPlanSessionManager = new TrainingPlanSessionManagerImpl(
                new CacheSettings(
                    CachePolicy.CACHE_ELSE_NETWORK,
                    TimeUnit.MINUTES.toMillis(1)),
                null,
                TrainingPlanSessionDatabase.getInstance(context),
                trainingPlanSessionService,
                getExecutionService()
            );
        }
        return trainingPlanSessionManager;
    }

    /**
     * Programs pair NETWORK_ONLY with a one-minute value instead of -1L and pass no cache objects.
     * The same pairing appears in the workout stats and weather association getters.
     */
    @Override
    public TrainingPlanProgramManager getTrainingPlanTrainingPlanProgramManager() {
        if (trainingPlanTrainingPlanProgramManager == null) {
            TrainingPlanProgramJsonParser trainingPlanTrainingPlanProgramJsonParser= new TrainingPlanProgramJsonParser();
            TrainingPlanProgramJsonWriter trainingPlanTrainingPlanProgramJsonWriter= new TrainingPlanProgramJsonWriter();
            TrainingPlanProgramListJsonParser trainingPlanTrainingPlanProgramListJsonParser= new TrainingPlanProgramListJsonParser();
            TrainingPlanProgramService trainingPlanTrainingPlanProgramService= new TrainingPlanProgramService(this.okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                trainingPlanTrainingPlanProgramJsonParser,
                trainingPlanTrainingPlanProgramJsonWriter,
                trainingPlanTrainingPlanProgramListJsonParser
            );

            trainingPlanTrainingPlanProgramManager = new TrainingPlanProgramManagerImpl(
                new CacheSettings(
                    CachePolicy.NETWORK_ONLY,
                    TimeUnit.MINUTES.toMillis(1)),
                null,
                null,
                trainingPlanTrainingPlanProgramService,
                getExecutionService()
            );
        }
        return trainingPlanTrainingPlanProgramManager;
    }


    /**
     * The workout stats service gets a parser and a writer, with null in the list-parser position.
     * Settings match getTrainingPlanTrainingPlanProgramManager: NETWORK_ONLY with 60,000 ms and no
     * caches.
     */
    @Override
    public TrainingPlanWorkoutStatsManager getTrainingPlanTrainingPlanWorkoutStatsManager() {
        if (trainingPlanTrainingPlanWorkoutStatsManager == null) {
            TrainingPlanWorkoutStatsJsonParser trainingPlanTrainingPlanWorkoutStatsJsonParser= new TrainingPlanWorkoutStatsJsonParser();
            TrainingPlanWorkoutStatsJsonWriter trainingPlanTrainingPlanWorkoutStatsJsonWriter= new TrainingPlanWorkoutStatsJsonWriter();
            TrainingPlanWorkoutStatsService trainingPlanTrainingPlanWorkoutStatsService= new TrainingPlanWorkoutStatsService(this.okHttpClient, getAuthenticationManager(), getUrlBuilder(), trainingPlanTrainingPlanWorkoutStatsJsonParser,
                trainingPlanTrainingPlanWorkoutStatsJsonWriter, null
            );

            trainingPlanTrainingPlanWorkoutStatsManager = new TrainingPlanWorkoutStatsManagerImpl(
                new CacheSettings(
                    CachePolicy.NETWORK_ONLY,
                    TimeUnit.MINUTES.toMillis(1)),
                null,
                null,
                trainingPlanTrainingPlanWorkoutStatsService,
                getExecutionService()
            );
        }
        return trainingPlanTrainingPlanWorkoutStatsManager;
    }

    public SponsorCampaignManager getSponsorCampaignManager() {
        if (sponsorCampaignManager == null) {
            SponsorCampaignJsonParser sponsorCampaignJsonParser= new SponsorCampaignJsonParser();
            SponsorCampaignJsonWriter sponsorCampaignJsonWriter= new SponsorCampaignJsonWriter();
            SponsorCampaignListJsonParser sponsorCampaignListJsonParser= new SponsorCampaignListJsonParser();
            SponsorCampaignService sponsorCampaignService= new SponsorCampaignService(this.okHttpClient, getAuthenticationManager(),
                getUrlBuilder(), sponsorCampaignJsonParser,
                sponsorCampaignJsonWriter, sponsorCampaignListJsonParser
            );

            sponsorCampaignManager = new SponsorcampaignManagerImpl(
                new CacheSettings(
                    CachePolicy.CACHE_ELSE_NETWORK,
                    TimeUnit.DAYS.toMillis(1)),
                null,
                null,
                sponsorCampaignService,
                getExecutionService()
            );
        }
        return sponsorCampaignManager;
    }

    /**
     * Weather associations get a parser and a writer, with null for the list parser. The manager
     * pairs NETWORK_ONLY with 60,000 ms and gets no cache objects.
     */
    public WeatherAssociationManager getWeatherAssociationManager() {
        if (weatherAssociationManager == null) {
            WeatherAssociationJsonParser weatherAssociationJsonParser= new WeatherAssociationJsonParser();
            WeatherAssociationJsonWriter weatherAssociationJsonWriter= new WeatherAssociationJsonWriter();
            WeatherAssociationService weatherAssociationService= new WeatherAssociationService(this.okHttpClient, getAuthenticationManager(),
                getUrlBuilder(), weatherAssociationJsonParser,
                weatherAssociationJsonWriter, null
            );

            weatherAssociationManager = new WeatherAssociationManagerImpl(
                new CacheSettings(
                    CachePolicy.NETWORK_ONLY,
                    TimeUnit.MINUTES.toMillis(1)),
                null,
                null,
                weatherAssociationService,
                getExecutionService()
            );
        }
        return weatherAssociationManager;
    }

    /**
     * Weather data uses CACHE_ELSE_NETWORK for one day (86,400,000 ms) with no cache objects, and
     * the service's last slot is null. The new WeatherManagerImpl is stored in the concretely
     * typed field but returned as WeatherManager.
     */
    public WeatherManager getWeatherManager() {
        if (weatherManager == null) {
            WeatherJsonParser weatherJsonParser= new WeatherJsonParser();
            WeatherJsonWriter weatherJsonWriter= new WeatherJsonWriter();
            WeatherService weatherService= new WeatherService(this.okHttpClient, getAuthenticationManager(),
                getUrlBuilder(), weatherJsonParser,
                weatherJsonWriter, null
            );

            weatherManager = new WeatherManagerImpl(
                new CacheSettings(
                    CachePolicy.CACHE_ELSE_NETWORK,
                    TimeUnit.DAYS.toMillis(1)),
                null,
                null,
                weatherService,
                getExecutionService()
            );
        }
        return weatherManager;
    }

}
