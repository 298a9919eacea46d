package com.ua.zenvenix.internal;

import com.ua.zenvenix.internal.activitystory.ActivityStoryManager;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager;
import com.ua.zenvenix.internal.client.FingerprintManager;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareManager;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager;
import com.ua.zenvenix.internal.promotional.PromotionalManager;
import com.ua.zenvenix.internal.provision.ProvisionManager;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsManager;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;
import com.ua.zenvenix.internal.userlink.UserLinkManager;
import com.ua.zenvenix.internal.workout.template.activity.ActivityTemplateManager;
import com.ua.zenvenix.internal.workout.template.session.SessionTemplateManager;
import com.ua.zenvenix.internal.workoutrating.RatingBadgeManager;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignManager;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger;
import com.ua.zenvenix.premium.UaProviderPremium;

/**
 * Extends the premium provider with accessors for internal managers. Callers that only need public
 * or premium features can depend on UaProviderPremium instead, so code typed against this
 * interface is tied to every internal manager listed here.
 */
public interface UaProviderInternal extends UaProviderPremium {

    /**
     * Gets the {@link ActivityStoryManager} for this {@link UaProviderInternal}.
     */
    ActivityStoryManager getActivityStoryManager();

    /** Retrieves the {@link TrainingPlanRecurringManager} for this {@link UaProviderInternal} */
    TrainingPlanRecurringManager getTrainingPlanRecurringManager();

    /** Retrieves the {@link TrainingPlanSessionManager} for this {@link UaProviderInternal} */
    TrainingPlanSessionManager getTrainingPlanSessionManager();

    /** Retrieves the {@link TrainingPlanDynamicManager} for this {@link UaProviderInternal} */
    TrainingPlanDynamicManager getTrainingPlanDynamicManager();

    /** Retrieves the {@link TrainingPlanProgramManager} for this {@link UaProviderInternal} */
    TrainingPlanProgramManager getTrainingPlanTrainingPlanProgramManager();

    /** Retrieves the {@link TrainingPlanWorkoutStatsManager} for this {@link UaProviderInternal} */
    TrainingPlanWorkoutStatsManager getTrainingPlanTrainingPlanWorkoutStatsManager();

    /** Retrieves the {@link FingerprintManager} for this {@link UaProviderInternal} */
    FingerprintManager getFingerprintManager();

    /**
     * Gets the {@link DeviceFirmwareManager} for this {@link UaProviderInternal}.
     */
    DeviceFirmwareManager getDeviceFirmwareManager();

    /**
     * Gets the {@link ActivityTemplateManager} instance.
     */
    ActivityTemplateManager getActivityTemplateManager();

    /**
     * Gets the {@link SessionTemplateManager} instance.
     */
    SessionTemplateManager getSessionTemplateManager();

    /** Retrieves the {@link WorkoutRatingManger} for this {@link UaProviderInternal} */
    WorkoutRatingManger getWorkoutRatingManager();

    /** Retrieves the {@link RatingCampaignManager} for this {@link UaProviderInternal} */
    RatingCampaignManager getRatingCampaignManager();

    /** Retrieves the {@link RatingBadgeManager} for this {@link UaProviderInternal} */
    RatingBadgeManager getRatingBadgeManager();

    /** Retrieves the {@link UserLinkManager} for this {@link UaProviderInternal} */
    UserLinkManager getUserLinkManager();

    /**
     * Gets the {@link PromotionalManager} for this {@link UaProviderInternal}.
     */
    PromotionalManager getPromotionalManager();

    /**
     * Returns the ProvisionManager for this provider. Like the other accessors here, it declares
     * no checked exceptions, so a failure to supply the manager can only surface as a runtime
     * exception or a null return.
     */
    ProvisionManager getProvisionManager();

    /**
     * Returns the UserGoalManager. Goal progress has its own manager below, so goal definitions
     * and progress are obtained separately.
     */
    UserGoalManager getUserGoalManager();

    /**
     * Returns the UserGoalProgressManager, kept apart from the UserGoalManager above.
     */
    UserGoalProgressManager getUserGoalProgressManager();

    /**
     * Returns the BrandChallengeManager for this provider.
     */
    BrandChallengeManager getBrandChallengeManager();

    /**
     * Returns the NotificationSubscriptionManager. Subscriptions and registrations come from two
     * separate managers.
     */
    NotificationSubscriptionManager getNotificationSubscriptionManager();

    /**
     * Returns the NotificationRegistrationManager, kept apart from subscriptions.
     */
    NotificationRegistrationManager getNotificationRegistrationManager();

    /**
     * Returns the internal RemoteConnectionInternalManager for this provider.
     */
    RemoteConnectionInternalManager getRemoteConnectionInternalManager();
}
