/*
 * Builds each SDK manager on first request and keeps it in a field, so later calls return the same
 * object. Most getters follow one pattern: build a service from the shared OkHttpClient,
 * authentication manager and URL builder plus JSON parsers and writers for that entity, then wrap
 * it in a manager with its cache settings, optional memory and disk caches and the shared
 * executor. Some getters call others, so asking for one manager can create several. The order in
 * which managers are created is set by those calls; the constructor builds none of them.
 */
package com.ua.zenvenix.premium;

import android.content.Context;
import android.content.SharedPreferences;

import com.ua.zenvenix.actigraphy.ActigraphyManager;
import com.ua.zenvenix.actigraphy.ActigraphyManagerImpl;
import com.ua.zenvenix.actigraphy.datasource.DataSourceJsonParser;
import com.ua.zenvenix.actigraphy.datasource.DataSourceJsonWriter;
import com.ua.zenvenix.actigraphy.datasource.DataSourceListJsonParser;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManagerImpl;
import com.ua.zenvenix.actigraphy.datasource.DataSourceService;
import com.ua.zenvenix.actigraphysettings.ActigraphySettingsJsonParser;
import com.ua.zenvenix.actigraphysettings.ActigraphySettingsRequestWriter;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionJsonWriter;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManager;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManagerImpl;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionService;
import com.ua.zenvenix.activitytype.ActivityTypeListJsonParser;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeManagerImpl;
import com.ua.zenvenix.activitytype.ActivityTypeParser;
import com.ua.zenvenix.activitytype.ActivityTypeService;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.authentication.FilemobileCredentialManager;
import com.ua.zenvenix.authentication.InternalTokenCredentialManager;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.memory.MemoryCache;
import com.ua.zenvenix.checkin.CheckinJsonParser;
import com.ua.zenvenix.checkin.CheckinJsonWriter;
import com.ua.zenvenix.checkin.CheckinListJsonParser;
import com.ua.zenvenix.checkin.CheckinManager;
import com.ua.zenvenix.checkin.CheckinManagerImpl;
import com.ua.zenvenix.checkin.CheckinService;
import com.ua.zenvenix.device.DeviceJsonParser;
import com.ua.zenvenix.device.DeviceJsonWriter;
import com.ua.zenvenix.device.DeviceListJsonParser;
import com.ua.zenvenix.device.DeviceManager;
import com.ua.zenvenix.device.DeviceManagerImpl;
import com.ua.zenvenix.device.DeviceService;
import com.ua.zenvenix.friendship.FriendshipJsonParser;
import com.ua.zenvenix.friendship.FriendshipJsonWriter;
import com.ua.zenvenix.friendship.FriendshipListJsonParser;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.friendship.FriendshipManagerImpl;
import com.ua.zenvenix.friendship.FriendshipService;
import com.ua.zenvenix.gear.GearJsonParser;
import com.ua.zenvenix.gear.GearJsonWriter;
import com.ua.zenvenix.gear.GearListJsonParser;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.GearManagerImpl;
import com.ua.zenvenix.gear.GearService;
import com.ua.zenvenix.gear.brand.GearBrandListJsonParser;
import com.ua.zenvenix.gear.brand.GearBrandService;
import com.ua.zenvenix.gear.user.UserGearDatabase;
import com.ua.zenvenix.gear.user.UserGearJsonParser;
import com.ua.zenvenix.gear.user.UserGearJsonWriter;
import com.ua.zenvenix.gear.user.UserGearListJsonParser;
import com.ua.zenvenix.gear.user.UserGearManager;
import com.ua.zenvenix.gear.user.UserGearManagerImpl;
import com.ua.zenvenix.gear.user.UserGearService;
import com.ua.zenvenix.group.GroupJsonParser;
import com.ua.zenvenix.group.GroupJsonWriter;
import com.ua.zenvenix.group.GroupListJsonParser;
import com.ua.zenvenix.group.GroupManager;
import com.ua.zenvenix.group.GroupManagerImpl;
import com.ua.zenvenix.group.GroupService;
import com.ua.zenvenix.group.invite.GroupInviteJsonParser;
import com.ua.zenvenix.group.invite.GroupInviteJsonWriter;
import com.ua.zenvenix.group.invite.GroupInviteListJsonParser;
import com.ua.zenvenix.group.invite.GroupInviteManager;
import com.ua.zenvenix.group.invite.GroupInviteManagerImpl;
import com.ua.zenvenix.group.invite.GroupInviteService;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboardJsonParser;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboardJsonWriter;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboardListJsonParser;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboardManager;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboardManagerImpl;
import com.ua.zenvenix.group.leaderboard.GroupLeaderboardService;
import com.ua.zenvenix.group.user.GroupUserJsonParser;
import com.ua.zenvenix.group.user.GroupUserJsonWriter;
import com.ua.zenvenix.group.user.GroupUserListJsonParser;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.group.user.GroupUserManagerImpl;
import com.ua.zenvenix.group.user.GroupUserService;
import com.ua.zenvenix.heartrate.HeartRateZonesJsonParser;
import com.ua.zenvenix.heartrate.HeartRateZonesJsonWriter;
import com.ua.zenvenix.heartrate.HeartRateZonesListJsonParser;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.heartrate.HeartRateZonesManagerImpl;
import com.ua.zenvenix.heartrate.HeartRateZonesService;
import com.ua.zenvenix.internal.Feature;
import com.ua.zenvenix.internal.TimeSource;
import com.ua.zenvenix.moderation.ModerationActionJsonParser;
import com.ua.zenvenix.moderation.ModerationActionJsonWriter;
import com.ua.zenvenix.moderation.ModerationActionService;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.moderation.ModerationManagerImpl;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.page.PageJsonParser;
import com.ua.zenvenix.page.PageJsonWriter;
import com.ua.zenvenix.page.PageListJsonParser;
import com.ua.zenvenix.page.PageManager;
import com.ua.zenvenix.page.PageManagerImpl;
import com.ua.zenvenix.page.PageService;
import com.ua.zenvenix.page.association.PageAssociationManager;
import com.ua.zenvenix.page.association.PageAssociationManagerImpl;
import com.ua.zenvenix.premium.livetracking.LiveTrackingJsonParser;
import com.ua.zenvenix.premium.livetracking.LiveTrackingJsonWriter;
import com.ua.zenvenix.premium.livetracking.LiveTrackingListJsonParser;
import com.ua.zenvenix.premium.livetracking.LiveTrackingManager;
import com.ua.zenvenix.premium.livetracking.LiveTrackingManagerImpl;
import com.ua.zenvenix.premium.livetracking.LiveTrackingService;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;
import com.ua.zenvenix.premium.tos.TosEntityListJsonParser;
import com.ua.zenvenix.premium.tos.TosJsonParser;
import com.ua.zenvenix.premium.tos.TosManager;
import com.ua.zenvenix.premium.tos.TosManagerImpl;
import com.ua.zenvenix.premium.tos.TosService;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.premium.user.UserManagerImpl;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceJsonParser;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceJsonWriter;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManager;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManagerImpl;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceService;
import com.ua.zenvenix.premium.workout.WorkoutJsonParser;
import com.ua.zenvenix.premium.workout.WorkoutManager;
import com.ua.zenvenix.premium.workout.WorkoutManagerImpl;
import com.ua.zenvenix.remoteconnection.RemoteConnectionListJsonParser;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManagerImpl;
import com.ua.zenvenix.remoteconnection.RemoteConnectionService;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeListJsonParser;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManagerImpl;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeService;
import com.ua.zenvenix.route.RouteBookmarkListJsonParser;
import com.ua.zenvenix.route.RouteBookmarkService;
import com.ua.zenvenix.route.RouteJsonParser;
import com.ua.zenvenix.route.RouteJsonWriter;
import com.ua.zenvenix.route.RouteListJsonParser;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.route.RouteManagerImpl;
import com.ua.zenvenix.route.RouteService;
import com.ua.zenvenix.route.bookmark.RouteBookmarkJsonParser;
import com.ua.zenvenix.route.bookmark.RouteBookmarkJsonWriter;
import com.ua.zenvenix.suggestedfriends.SuggestedFriendsJsonParser;
import com.ua.zenvenix.suggestedfriends.SuggestedFriendsListJsonParser;
import com.ua.zenvenix.suggestedfriends.SuggestedFriendsService;
import com.ua.zenvenix.user.AutocompleteDatabase;
import com.ua.zenvenix.user.UserJsonParser;
import com.ua.zenvenix.user.UserJsonWriter;
import com.ua.zenvenix.user.UserListJsonParser;
import com.ua.zenvenix.user.UserService;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoJsonParser;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManagerImpl;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoService;
import com.ua.zenvenix.user.stats.UserStatsJsonParser;
import com.ua.zenvenix.user.stats.UserStatsManager;
import com.ua.zenvenix.user.stats.UserStatsManagerImpl;
import com.ua.zenvenix.user.stats.UserStatsService;
import com.ua.zenvenix.workout.WorkoutDatabase;
import com.ua.zenvenix.workout.WorkoutJsonWriter;
import com.ua.zenvenix.workout.WorkoutListParser;
import com.ua.zenvenix.workout.WorkoutService;

import java.util.EnumSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

/**
 * Makes the SDK's managers, each with its service, parsers and caches, on first use. All share
 * one HTTP client, one authentication manager, one URL builder, one memory cache and one
 * executor. No getter is synchronized.
 */
public class UaProviderPremiumImpl implements UaProviderPremium {

    /**
     * Name of the private SharedPreferences file given to the user manager. Values stored under
     * one name are not read under another, so changing it loses access to what was stored before.
     */
    private static final String PREFERENCES_NAME = "mmdk_user";

    /**
     * Stored as given, with no null check, and protected so that subclasses can read them.
     */
    protected final String appKey;
    protected final String appSecret;
    /**
     * The context is used only when managers are built. getUserManager calls
     * context.getSharedPreferences, and getWorkoutManager and getFriendshipManager build the user
     * manager too, so a null context fails in any of these three getters.
     */
    protected final Context context;
    /**
     * One client for every service, so all requests share its connection pool and settings.
     */
    protected final OkHttpClient okHttpClient;
    /**
     * Of the getters shown, only getUserManager passes this set on.
     */
    protected final EnumSet<Feature> enabledFeatures;
    /**
     * One memory cache, created with the provider and given to the user, profile photo, workout,
     * activity type, gear, page, route, terms and terms acceptance managers. Entries from all of
     * these managers live in the same object; every other manager gets null.
     */
    protected final MemoryCache memCache = new MemoryCache();

    /**
     * Comes from the caller and is never replaced; every service gets it through
     * getAuthenticationManager().
     */
    private final AuthenticationManager authenticationManager;
    /**
     * urlBuilder, executorService and timeSource start as null and are made by their getters on
     * first use. This class reads them only through those getters, so it never sees them as null.
     */
    private UrlBuilderImpl urlBuilder;
    private ExecutorService executorService;
    private TimeSource timeSource;

    /**
     * One field per manager, null until its getter first runs. After that the getter returns the
     * stored value unchanged.
     */
    private FilemobileCredentialManager filemobileCredentialManager;
    private InternalTokenCredentialManager internalTokenCredentialManager;
    private UserManager userManager;
    private UserProfilePhotoManager userProfilePhotoManager;
    private UserStatsManager userStatsManager;
    private WorkoutManager workoutManager;
    private CheckinManager checkinManager;
    private ActivityTypeManager activityTypeManager;
    private AttachmentCompositionManager attachmentCompositionManager;
    private ActigraphyManager actigraphyManager;
    private DataSourceManager dataSourceManager;
    private DeviceManager deviceManager;
    private FriendshipManager friendshipManager;
    private GearManager gearManager;
    private UserGearManager userGearManager;
    private GroupManager groupManager;
    private GroupUserManager groupUserManager;
    private GroupInviteManager groupInviteManager;
    private GroupLeaderboardManager groupLeaderboardManager;
    private HeartRateZonesManager heartRateZonesManager;
    private LiveTrackingManager liveTrackingManager;
    private ModerationManager moderationManager;
    private PageManager pageManager;
    private PageAssociationManager pageAssociationManager;
    private RemoteConnectionManager remoteConnectionManager;
    private RemoteConnectionTypeManager remoteConnectionTypeManager;
    private RouteManager routeManager;
    private TosManager tosManager;
    private UserTosAcceptanceManager userTosAcceptanceManager;

    /**
     * Stores the arguments and creates only the memory cache, through the field initializer, which
     * runs before this body. The executor, URL builder and managers wait for their getters.
     */
    public UaProviderPremiumImpl(String appKey, String appSecret, Context context, OkHttpClient okHttpClient,
                                 AuthenticationManager authenticationManager, EnumSet<Feature> enabledFeatures) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.context = context;
        this.okHttpClient = okHttpClient;
        this.authenticationManager = authenticationManager;
        // A null argument becomes an empty EnumSet, so the user manager never gets null features.
        // A non-null set is stored by reference, not copied, so later changes the caller makes to
        // it are seen here.
        this.enabledFeatures = enabledFeatures == null ? EnumSet.noneOf(Feature.class) : enabledFeatures;
    }

    /**
     * The executor all managers run their callback requests on: a few daemon threads.
     */
    public ExecutorService getExecutionService() {
        // Created once, and the same pool then runs the background work of every manager built
        // afterwards.
        if (executorService == null) {
            // At most four threads, created as tasks arrive; further tasks wait in the unbounded
            // queue of the fixed pool. The counter starts at 0, so threads are named zenvenix-1 to
            // zenvenix-4. A thread that dies is replaced and takes the next number, for example
            // zenvenix-5.
            executorService = Executors.newFixedThreadPool(4, new ThreadFactory() {
                private final AtomicInteger count = new AtomicInteger();

                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "zenvenix-" + count.incrementAndGet());
                    // Daemon threads do not keep the JVM running, so tasks still waiting in this
                    // pool do not delay the process from exiting.
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return executorService;
    }

    public TimeSource getTimeSource() {
        // Made once. It reads the wall clock, so its values jump if the device clock is changed.
        if (timeSource == null) {
            timeSource = new TimeSource() {
                @Override
                public long currentTimeMillis() {
                    return System.currentTimeMillis();
                }
            };
        }
        return timeSource;
    }

    public UrlBuilderImpl getUrlBuilder() {
        // One UrlBuilderImpl serves every service. The return type is the concrete class, so
        // subclasses and callers can reach methods of the implementation.
        if (urlBuilder == null) {
            urlBuilder = new UrlBuilderImpl();
        }
        return urlBuilder;
    }

    @Override
    public AuthenticationManager getAuthenticationManager() {
        // Not created lazily: this always returns the instance given to the constructor.
        return authenticationManager;
    }

    @Override
    public FilemobileCredentialManager getFilemobileCredentialManager() {
        // An anonymous implementation with an empty body, made once and kept, so it adds nothing
        // to what FilemobileCredentialManager itself provides.
        if (filemobileCredentialManager == null) {
            filemobileCredentialManager = new FilemobileCredentialManager() {
            };
        }
        return filemobileCredentialManager;
    }

    @Override
    public InternalTokenCredentialManager getInternalTokenCredentialManager() {
        // The same pattern as the Filemobile credential manager: an empty anonymous
        // implementation, kept after the first call.
        if (internalTokenCredentialManager == null) {
            internalTokenCredentialManager = new InternalTokenCredentialManager() {
            };
        }
        return internalTokenCredentialManager;
    }

    /**
     * Each call returns a new settings object with NETWORK_ONLY and -1 as the duration. The other
     * settings here pass milliseconds instead, for example TimeUnit.HOURS.toMillis(1) = 3,600,000.
     */
    private CacheSettings networkOnly() {
        return new CacheSettings(CachePolicy.NETWORK_ONLY, -1L);
    }

    @Override
    public UserManager getUserManager() {
        // The user manager's constructor also takes the profile photo manager.
        // getUserProfilePhotoManager creates it if it is absent, so on a new provider this call
        // builds two managers.
        if (userManager == null) {
            // The writer gets its Gson from GsonFactory.newInstance(); the parser and the list
            // parser are built without arguments.
            UserService service = new UserService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new UserJsonParser(), new UserJsonWriter(GsonFactory.newInstance()), new UserListJsonParser());
            // MODE_PRIVATE makes the file readable only by this app. The settings below use an age
            // of one hour, 3,600,000 ms, with the shared memory cache and null for the disk cache.
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            // Users are read from the network, and from the memory cache only when it fails.
            userManager = new UserManagerImpl(new CacheSettings(CachePolicy.NETWORK_ELSE_CACHE, TimeUnit.HOURS.toMillis(1)),
                    memCache, null, service, getExecutionService(), getAuthenticationManager(),
                    getUserProfilePhotoManager(), preferences, AutocompleteDatabase.getInstance(context), enabledFeatures);
        }
        return userManager;
    }

    @Override
    public UserProfilePhotoManager getUserProfilePhotoManager() {
        // CACHE_ELSE_NETWORK with an age of one hour, 3,600,000 ms. The service gets one parser
        // backed by Gson and null for both later converter slots.
        if (userProfilePhotoManager == null) {
            UserProfilePhotoService service = new UserProfilePhotoService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new UserProfilePhotoJsonParser(GsonFactory.newInstance()), null, null);
            userProfilePhotoManager = new UserProfilePhotoManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.HOURS.toMillis(1)),
                    memCache, null, service, getExecutionService());
        }
        return userProfilePhotoManager;
    }

    @Override
    public UserStatsManager getUserStatsManager() {
        if (userStatsManager == null) {
            // Only a parser is given; the other two converter slots are null.
            UserStatsService service = new UserStatsService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new UserStatsJsonParser(), null, null);
            // Stats get no caches at all: network-only settings and null for both the memory cache
            // and the disk cache.
            userStatsManager = new UserStatsManagerImpl(networkOnly(), null, null, service, getExecutionService());
        }
        return userStatsManager;
    }

    @Override
    public WorkoutManager getWorkoutManager() {
        // The workout manager is built on the check-in and user managers, so the first call can
        // create both of them, and the profile photo manager through getUserManager. Java
        // evaluates arguments left to right, so getCheckinManager() runs before getUserManager().
        // The cache age is one day, TimeUnit.DAYS.toMillis(1) = 86,400,000 ms.
        if (workoutManager == null) {
            // The writer's Gson comes from com.ua.zenvenix.premium.net.GsonFactory, a different
            // class from the imported net.json GsonFactory. That is why it is written here with
            // its full name.
            WorkoutService service = new WorkoutService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new WorkoutJsonParser(),
                    new WorkoutJsonWriter(com.ua.zenvenix.premium.net.GsonFactory.newWorkoutExtensionInstance()) {
                    },
                    new WorkoutListParser());
            // Workouts come from the network and are kept on disk for when it fails.
            workoutManager = new WorkoutManagerImpl(getCheckinManager(), getUserManager(),
                    new CacheSettings(CachePolicy.NETWORK_ELSE_CACHE, TimeUnit.DAYS.toMillis(1)),
                    memCache, WorkoutDatabase.getInstance(context), service, getExecutionService());
        }
        return workoutManager;
    }

    @Override
    public CheckinManager getCheckinManager() {
        if (checkinManager == null) {
            // Parser, writer and list parser are all given.
            CheckinService service = new CheckinService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new CheckinJsonParser(), new CheckinJsonWriter(), new CheckinListJsonParser());
            // Network-only, with no memory cache and no disk cache. If getWorkoutManager ran
            // first, this manager already exists and is returned from the field.
            checkinManager = new CheckinManagerImpl(networkOnly(), null, null, service, getExecutionService());
        }
        return checkinManager;
    }

    @Override
    public ActivityTypeManager getActivityTypeManager() {
        if (activityTypeManager == null) {
            // No writer is given; the writer slot is null.
            ActivityTypeService service = new ActivityTypeService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new ActivityTypeParser(), null, new ActivityTypeListJsonParser());
            // Activity types rarely change: the cached ones are used for a week.
            activityTypeManager = new ActivityTypeManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.DAYS.toMillis(7)),
                    memCache, null, service, getExecutionService());
        }
        return activityTypeManager;
    }

    @Override
    public AttachmentCompositionManager getAttachmentCompositionManger() {
        if (attachmentCompositionManager == null) {
            // Only a writer is given: the parser and list parser slots are null.
            AttachmentCompositionService service = new AttachmentCompositionService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    null, new AttachmentCompositionJsonWriter(), null);
            // Network-only, with no caches.
            attachmentCompositionManager = new AttachmentCompositionManagerImpl(networkOnly(), null, null, service, getExecutionService());
        }
        return attachmentCompositionManager;
    }

    @Override
    public ActigraphyManager getActigraphyManager() {
        if (actigraphyManager == null) {
            // Takes only the executor: no service, settings or caches are passed.
            actigraphyManager = new ActigraphyManagerImpl(getExecutionService());
        }
        return actigraphyManager;
    }

    @Override
    public DataSourceManager getDataSourceManager() {
        if (dataSourceManager == null) {
            // Parser, writer and list parser are all given.
            DataSourceService service = new DataSourceService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new DataSourceJsonParser(), new DataSourceJsonWriter(), new DataSourceListJsonParser());
            // Network-only, with null for both caches.
            dataSourceManager = new DataSourceManagerImpl(networkOnly(), null, null, service, getExecutionService());
        }
        return dataSourceManager;
    }

    @Override
    public DeviceManager getDeviceManager() {
        if (deviceManager == null) {
            // Parser, writer and list parser are all given.
            DeviceService service = new DeviceService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new DeviceJsonParser(), new DeviceJsonWriter(), new DeviceListJsonParser());
            // Network-only, with null for both caches.
            deviceManager = new DeviceManagerImpl(networkOnly(), null, null, service, getExecutionService());
        }
        return deviceManager;
    }

    @Override
    public FriendshipManager getFriendshipManager() {
        if (friendshipManager == null) {
            // Two services share the same client, authentication manager and URL builder: one for
            // friendships and one for suggestions. The suggestions service has no writer, and each
            // of its parsers gets its own GsonFactory.newInstance() call.
            FriendshipService service = new FriendshipService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new FriendshipJsonParser(), new FriendshipJsonWriter(GsonFactory.newInstance()), new FriendshipListJsonParser());
            SuggestedFriendsService suggestedService = new SuggestedFriendsService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new SuggestedFriendsJsonParser(GsonFactory.newInstance()), null,
                    new SuggestedFriendsListJsonParser(GsonFactory.newInstance()));
            // The one cache slot is null. Building this manager also creates the user manager
            // through getUserManager() if it is absent.
            friendshipManager = new FriendshipManagerImpl(networkOnly(), null, service, suggestedService,
                    getUserManager(), getExecutionService());
        }
        return friendshipManager;
    }

    @Override
    public GearManager getGearManager() {
        if (gearManager == null) {
            // Builds three services, for the gear catalog, gear brands and a user's gear. The
            // brand service takes only a list parser.
            GearService gearService = new GearService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new GearJsonParser(), new GearJsonWriter(), new GearListJsonParser());
            GearBrandService brandService = new GearBrandService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new GearBrandListJsonParser());
            // Here the list parser comes first, before the single-entity parser and the writer;
            // getUserGearManager builds its service in the same order.
            UserGearService userGearService = new UserGearService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new UserGearListJsonParser(), new UserGearJsonParser(), new UserGearJsonWriter());
            // The catalog is kept for a day; a user's gear is read from the network, and from
            // the disk when that fails.
            gearManager = new GearManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.DAYS.toMillis(1)),
                    memCache, null, gearService,
                    new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.DAYS.toMillis(1)), brandService,
                    new CacheSettings(CachePolicy.NETWORK_ELSE_CACHE, TimeUnit.DAYS.toMillis(1)),
                    UserGearDatabase.getInstance(context), userGearService, getExecutionService());
        }
        return gearManager;
    }

    @Override
    public UserGearManager getUserGearManager() {
        if (userGearManager == null) {
            // A new UserGearService, apart from the one built inside getGearManager, so each of
            // the two managers has its own service and parsers.
            UserGearService service = new UserGearService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new UserGearListJsonParser(), new UserGearJsonParser(), new UserGearJsonWriter());
            // Network-only, with no memory cache. The disk slot gets what
            // UserGearDatabase.getInstance(context) returns, the same call that getGearManager
            // makes.
            userGearManager = new UserGearManagerImpl(networkOnly(), null, UserGearDatabase.getInstance(context), service, getExecutionService());
        }
        return userGearManager;
    }

    @Override
    public GroupManager getGroupManager() {
        if (groupManager == null) {
            // Parser, writer and list parser are all given.
            GroupService service = new GroupService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new GroupJsonParser(), new GroupJsonWriter(), new GroupListJsonParser());
            // Network-only, with null for both caches.
            groupManager = new GroupManagerImpl(networkOnly(), null, null, service, getExecutionService());
        }
        return groupManager;
    }

    @Override
    public GroupUserManager getGroupUserManager() {
        if (groupUserManager == null) {
            // Parser, writer and list parser are all given.
            GroupUserService service = new GroupUserService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new GroupUserJsonParser(), new GroupUserJsonWriter(), new GroupUserListJsonParser());
            // Network-only, with null for both caches.
            groupUserManager = new GroupUserManagerImpl(networkOnly(), null, null, service, getExecutionService());
        }
        return groupUserManager;
    }

    @Override
    public GroupInviteManager getGroupInviteManager() {
        if (groupInviteManager == null) {
            // Parser, writer and list parser are all given.
            GroupInviteService service = new GroupInviteService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new GroupInviteJsonParser(), new GroupInviteJsonWriter(), new GroupInviteListJsonParser());
            // Network-only, with null for both caches.
            groupInviteManager = new GroupInviteManagerImpl(networkOnly(), null, null, service, getExecutionService());
        }
        return groupInviteManager;
    }

    @Override
    public GroupLeaderboardManager getGroupLeaderboardManager() {
        if (groupLeaderboardManager == null) {
            // Parser, writer and list parser are all given.
            GroupLeaderboardService service = new GroupLeaderboardService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new GroupLeaderboardJsonParser(), new GroupLeaderboardJsonWriter(), new GroupLeaderboardListJsonParser());
            // Network-only, with null for both caches.
            groupLeaderboardManager = new GroupLeaderboardManagerImpl(networkOnly(), null, null, service, getExecutionService());
        }
        return groupLeaderboardManager;
    }

    @Override
    public HeartRateZonesManager getHeartRateZonesManager() {
        if (heartRateZonesManager == null) {
            // Parser, writer and list parser are all given.
            HeartRateZonesService service = new HeartRateZonesService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new HeartRateZonesJsonParser(), new HeartRateZonesJsonWriter(), new HeartRateZonesListJsonParser());
            // Network-only, with null for both caches.
            heartRateZonesManager = new HeartRateZonesManagerImpl(networkOnly(), null, null, service, getExecutionService());
        }
        return heartRateZonesManager;
    }

    @Override
    public LiveTrackingManager getLiveTrackingManager() {
        if (liveTrackingManager == null) {
            // Parser, writer and list parser are all given.
            LiveTrackingService service = new LiveTrackingService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new LiveTrackingJsonParser(), new LiveTrackingJsonWriter(), new LiveTrackingListJsonParser());
            // Network-only, with null for both caches.
            liveTrackingManager = new LiveTrackingManagerImpl(networkOnly(), null, null, service, getExecutionService());
        }
        return liveTrackingManager;
    }

    @Override
    public ModerationManager getModerationManager() {
        if (moderationManager == null) {
            // Parser and writer are given; the list parser slot is null.
            ModerationActionService service = new ModerationActionService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new ModerationActionJsonParser(), new ModerationActionJsonWriter(), null);
            // This manager's constructor has no cache arguments at all: only settings, service and
            // executor.
            moderationManager = new ModerationManagerImpl(networkOnly(), service, getExecutionService());
        }
        return moderationManager;
    }

    @Override
    public PageManager getPageSuperManager() {
        if (pageManager == null) {
            // All three page converters come from the page package; the list parser binds
            // responses to PageList.
            PageService service = new PageService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new PageJsonParser(), new PageJsonWriter(), new PageListJsonParser());
            // Network-only settings, yet the shared memory cache is passed; the disk slot is null.
            pageManager = new PageManagerImpl(networkOnly(), memCache, null, service, getExecutionService());
        }
        return pageManager;
    }

    @Override
    public PageAssociationManager getPageAssociationManager() {
        if (pageAssociationManager == null) {
            // Needs nothing shared: follows are kept inside this manager, so they last only as
            // long as the provider holds it.
            pageAssociationManager = new PageAssociationManagerImpl();
        }
        return pageAssociationManager;
    }

    @Override
    public RemoteConnectionManager getRemoteConnectionManager() {
        if (remoteConnectionManager == null) {
            // The service gets a single list parser.
            RemoteConnectionService service = new RemoteConnectionService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new RemoteConnectionListJsonParser());
            // Network-only, with null for both caches.
            remoteConnectionManager = new RemoteConnectionManagerImpl(networkOnly(), null, null, service, getExecutionService());
        }
        return remoteConnectionManager;
    }

    @Override
    public RemoteConnectionTypeManager getRemoteConnectionTypeManager() {
        if (remoteConnectionTypeManager == null) {
            // Takes a list parser for connection types plus a parser and a request writer for
            // actigraphy settings, all built here.
            RemoteConnectionTypeService service = new RemoteConnectionTypeService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new RemoteConnectionTypeListJsonParser(), new ActigraphySettingsJsonParser(GsonFactory.newInstance()),
                    new ActigraphySettingsRequestWriter());
            // Network-only, with null for both caches.
            remoteConnectionTypeManager = new RemoteConnectionTypeManagerImpl(networkOnly(), null, null, service, getExecutionService());
        }
        return remoteConnectionTypeManager;
    }

    @Override
    public RouteManager getRouteManager() {
        if (routeManager == null) {
            // Routes and bookmarks each get their own service and converters, and each converter
            // that takes a Gson gets its own GsonFactory.newInstance() call.
            RouteService routeService = new RouteService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new RouteJsonParser(), new RouteJsonWriter(GsonFactory.newInstance()), new RouteListJsonParser());
            RouteBookmarkService bookmarkService = new RouteBookmarkService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new RouteBookmarkJsonParser(GsonFactory.newInstance()), new RouteBookmarkJsonWriter(GsonFactory.newInstance()),
                    new RouteBookmarkListJsonParser());
            // The shared memory cache is passed with network-only settings; this constructor has
            // no disk cache slot.
            routeManager = new RouteManagerImpl(networkOnly(), memCache, routeService, bookmarkService, getExecutionService());
        }
        return routeManager;
    }

    @Override
    public TosManager getTosManager() {
        if (tosManager == null) {
            // Two parsers and no writer are given.
            TosService service = new TosService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new TosJsonParser(), new TosEntityListJsonParser());
            // Network-only, with the shared memory cache and no disk cache.
            tosManager = new TosManagerImpl(networkOnly(), memCache, null, service, getExecutionService());
        }
        return tosManager;
    }

    @Override
    public UserTosAcceptanceManager getUserTosAcceptanceManager() {
        if (userTosAcceptanceManager == null) {
            // A parser and a writer are given, but no list parser.
            UserTosAcceptanceService service = new UserTosAcceptanceService(okHttpClient, getAuthenticationManager(), getUrlBuilder(),
                    new UserTosAcceptanceJsonParser(), new UserTosAcceptanceJsonWriter());
            // Network-only, with the shared memory cache and no disk cache, the same as the terms
            // manager.
            userTosAcceptanceManager = new UserTosAcceptanceManagerImpl(networkOnly(), memCache, null, service, getExecutionService());
        }
        return userTosAcceptanceManager;
    }
}
