/*
 * Supplies the app's service managers on top of UaProviderInternalImpl. Each getter builds its
 * manager lazily on the first call and returns the same one after that. A manager is built from a
 * service (HTTP client, authentication manager, URL builder, JSON parsers and writers), some cache
 * settings and the inherited execution service. Every service takes the CustomUrlBuilder from the
 * constructor, which the getUrlBuilder override returns. The feature, terms-of-service and user
 * terms acceptance managers share one memory cache held here. The rating campaign manager gets its
 * own cache, and the badge manager gets none.
 */
package com.velvadex.android.config;

import android.content.Context;

import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.auth.ClientId;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.authentication.FilemobileCredentialManager;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.memory.MemoryCache;
import com.ua.zenvenix.internal.UaProviderInternalImpl;
import com.ua.zenvenix.internal.emailmarketing.EmailMarketingManager;
import com.ua.zenvenix.internal.emailmarketing.EmailMarketingManagerImpl;
import com.ua.zenvenix.internal.emailmarketing.EmailMarketingService;
import com.ua.zenvenix.internal.feature.FeatureListJsonParser;
import com.ua.zenvenix.internal.feature.FeatureManager;
import com.ua.zenvenix.internal.feature.FeatureManagerImpl;
import com.ua.zenvenix.internal.feature.FeatureService;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;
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
import com.ua.zenvenix.premium.net.UrlBuilderImpl;
import com.ua.zenvenix.premium.tos.TosEntityListJsonParser;
import com.ua.zenvenix.premium.tos.TosJsonParser;
import com.ua.zenvenix.premium.tos.TosManager;
import com.ua.zenvenix.premium.tos.TosManagerImpl;
import com.ua.zenvenix.premium.tos.TosService;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceJsonParser;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceJsonWriter;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManager;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManagerImpl;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class CustomUaProviderImpl extends UaProviderInternalImpl {
    /**
     * One instance passed to the feature, terms-of-service and user terms acceptance managers; the
     * rating campaign manager is given a separate MemoryCache instead.
     */
    private MemoryCache memCache = new MemoryCache();
    private FeatureManager featureManager;
    private TosManager tosManager;
    private UserTosAcceptanceManager userTosAcceptanceManager;
    private WorkoutRatingManger workoutRatingManager;
    private EmailMarketingManager emailMarketingManager;

    private EventBus eventBus;
    private CustomUrlBuilder customUrlBuilder;
    private RatingCampaignManager workoutSponsorManager;
    private RatingBadgeManager ratingBadgeManager;

    public CustomUaProviderImpl(Context context, EventBus eventBus, CustomUrlBuilder customUrlBuilder, ClientId clientId, OkHttpClient okHttpClient, AuthenticationManager authenticationManager) {
        // The client id and secret are unpacked from ClientId; the context, HTTP client and
        // authentication manager go to the superclass unchanged.
        super(clientId.getClientId(), clientId.getClientSecret(), context, okHttpClient, authenticationManager);

        this.eventBus = eventBus;
        this.customUrlBuilder = customUrlBuilder;
    }

    @Override
    public UrlBuilderImpl getUrlBuilder() {
        return customUrlBuilder;
    }

    @Override
    public FilemobileCredentialManager getFilemobileCredentialManager() {
        return super.getFilemobileCredentialManager();
    }

    public FeatureManager getFeatureManager() {
        // Null only until the first call; the manager built then is stored and returned on every
        // later call. The cache settings pair CACHE_ELSE_NETWORK with TimeUnit.DAYS.toMillis(1L),
        // which is 86,400,000 ms, and the manager also receives the user manager.
        if (featureManager == null) {
            FeatureService service = new FeatureService(
                    okHttpClient, getAuthenticationManager(), (UrlBuilderInternalImpl) getUrlBuilder(), new FeatureListJsonParser());
            featureManager = new FeatureManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.DAYS.toMillis(1L)), memCache, null, service, getExecutionService(), getUserManager());
        }
        return featureManager;
    }

    @Override
    public TosManager getTosManager() {
        if (tosManager == null) {
            TosService service = new TosService(okHttpClient, getAuthenticationManager(), getUrlBuilder(), new TosJsonParser(), new TosEntityListJsonParser());
            // NETWORK_ONLY with a zero duration, yet the shared memCache is still handed to the
            // manager.
            tosManager = new TosManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, 0L), memCache, null, service, getExecutionService());
        }
        return tosManager;
    }

    @Override
    public UserTosAcceptanceManager getUserTosAcceptanceManager() {
        if (userTosAcceptanceManager == null) {
            UserTosAcceptanceService service = new UserTosAcceptanceService(okHttpClient, getAuthenticationManager(), getUrlBuilder(), new UserTosAcceptanceJsonParser(), new UserTosAcceptanceJsonWriter());
            // Same settings as the terms-of-service manager: NETWORK_ONLY, a zero duration and the
            // shared memCache.
            userTosAcceptanceManager = new UserTosAcceptanceManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, 0L), memCache, null, service, getExecutionService());
        }
        return userTosAcceptanceManager;
    }

    public EmailMarketingManager getEmailMarketingManager() {
        if (emailMarketingManager == null) {
            EmailMarketingService service = new EmailMarketingService(
                    okHttpClient, getAuthenticationManager(), (UrlBuilderInternalImpl) getUrlBuilder());
            // The only manager here built from just settings, service and executor, with no memory
            // cache argument at all.
            emailMarketingManager = new EmailMarketingManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, 0L), service, getExecutionService());
        }
        return emailMarketingManager;
    }

    /**
     * The context is read only on the first call, to reach RatingCampaignDatabase; later calls
     * ignore it and return the stored manager.
     */
    public RatingCampaignManager getWorkoutSponsorManager(Context context) {
        if (workoutSponsorManager == null) {
            RatingCampaignService service = new RatingCampaignService(
                    okHttpClient, getAuthenticationManager(), (UrlBuilderInternalImpl) getUrlBuilder(), new RatingCampaignListJsonParser());
            // One-day CACHE_ELSE_NETWORK like the feature manager, but with a fresh MemoryCache
            // rather than memCache, plus the database and the inherited time source.
            workoutSponsorManager = new RatingCampaignManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.DAYS.toMillis(1L)), new MemoryCache(), RatingCampaignDatabase.getInstance(context), service, getExecutionService(), getTimeSource());
        }
        return workoutSponsorManager;
    }

    /**
     * As with the campaign manager, only the first call's context reaches the database.
     */
    public RatingBadgeManager getSponsorBadgeManager(Context context) {
        if (ratingBadgeManager == null) {
            RatingBadgeService service = new RatingBadgeService(
                    okHttpClient, getAuthenticationManager(), (UrlBuilderInternalImpl) getUrlBuilder(), new RatingBadgeListJsonParser());
            // Null sits where the campaign manager passes a MemoryCache, so this manager's only
            // store besides the service is RatingBadgeDatabase.
            ratingBadgeManager = new RatingBadgeManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.DAYS.toMillis(1L)), null, RatingBadgeDatabase.getInstance(context), service, getExecutionService());
        }
        return ratingBadgeManager;
    }

    @Override
    public WorkoutRatingManger getWorkoutRatingManager() {
        if (workoutRatingManager == null) {
            // Casts to the UrlBuilderInternal interface rather than UrlBuilderInternalImpl. The
            // manager takes no cache settings or memory cache.
            WorkoutRatingService service = new WorkoutRatingService(okHttpClient, getAuthenticationManager(), (UrlBuilderInternal) getUrlBuilder(), new WorkoutRatingJsonParser(), new WorkoutRatingJsonWriter());
            workoutRatingManager = new WorkoutRatingMangerImpl(service, getExecutionService());
        }
        return workoutRatingManager;
    }
}
