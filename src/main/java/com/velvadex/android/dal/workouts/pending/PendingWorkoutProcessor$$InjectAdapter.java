package com.velvadex.android.dal.workouts.pending;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A type-safe dependency injector.
 * Source code for com.velvadex.android.dal.workouts.pending.PendingWorkoutProcessor
 *         Injectable constructor:  <init> ()
 *         Injectable parameters: none
 *         Injectable fields:     appContext, socialManager, analytics, eventBus, workoutManager, workoutConverter, workoutRatingManager, userManager, activityTypeManager, workoutDatabase, trainingPlanManager, sHealthSyncManager, pendingWorkoutManager, attachmentCompositionManager
 *
 * @generated
 */
public final class PendingWorkoutProcessor$$InjectAdapter extends Binding<PendingWorkoutProcessor> {
    private Binding<Context> appContext;
    private Binding<SocialManager> socialManager;
    private Binding<AnalyticsManager> analytics;
    private Binding<EventBus> eventBus;
    private Binding<WorkoutManager> workoutManager;
    private Binding<WorkoutConverter> workoutConverter;
    private Binding<WorkoutRatingManger> workoutRatingManager;
    private Binding<UserManager> userManager;
    private Binding<ActivityTypeManager> activityTypeManager;
    private Binding<WorkoutDatabase> workoutDatabase;
    private Binding<TrainingPlanManager> trainingPlanManager;
    private Binding<SHealthSyncManager> sHealthSyncManager;
    private Binding<PendingWorkoutManager> pendingWorkoutManager;
    private Binding<AttachmentCompositionManager> attachmentCompositionManager;

    public PendingWorkoutProcessor$$InjectAdapter() {
        super("com.velvadex.android.dal.workouts.pending.PendingWorkoutProcessor", "members/com.velvadex.android.dal.workouts.pending.PendingWorkoutProcessor", false, PendingWorkoutProcessor.class);
    }

    /**
     * {@inheritDoc}
     *
     * @throws RuntimeException if a binding cannot be retrieved from the linker. This will
     *         cause the injector configuration to fail.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        appContext = (Binding<Context>) linker.requestBinding(
                "@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context",
                PendingWorkoutProcessor.class, getClass().getClassLoader());
        socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
        analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", PendingWorkoutProcessor.class, getClass().getClassLoader());
        workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
        workoutConverter = (Binding<WorkoutConverter>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", PendingWorkoutProcessor.class, getClass().getClassLoader());
        workoutRatingManager = (Binding<WorkoutRatingManger>) linker.requestBinding("com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger", PendingWorkoutProcessor.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
        activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
        workoutDatabase = (Binding<WorkoutDatabase>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutDatabase", PendingWorkoutProcessor.class, getClass().getClassLoader());
        trainingPlanManager = (Binding<TrainingPlanManager>) linker.requestBinding("com.velvadex.android.trainingplan.TrainingPlanManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
        sHealthSyncManager = (Binding<SHealthSyncManager>) linker.requestBinding("com.velvadex.android.sync.shealth.SHealthSyncManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
        pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
        attachmentCompositionManager = (Binding<AttachmentCompositionManager>) linker.requestBinding("com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
    }

    /**
     * {@inheritDoc}
     *
     * @param getBindings the collection of <strong>required</strong> (clients' injectable
     *     constructors and providers) dependencies to add to.
     * @param injectMembersBindings the collection of <strong>required</strong> (clients' injectable
     *     fields) dependencies to add to.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(appContext);
        injectMembersBindings.add(socialManager);
        injectMembersBindings.add(analytics);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(workoutManager);
        injectMembersBindings.add(workoutConverter);
        injectMembersBindings.add(workoutRatingManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(activityTypeManager);
        injectMembersBindings.add(workoutDatabase);
        injectMembersBindings.add(trainingPlanManager);
        injectMembersBindings.add(sHealthSyncManager);
        injectMembersBindings.add(pendingWorkoutManager);
        injectMembersBindings.add(attachmentCompositionManager);
    }

    /**
     * Returns the fully injected {@link PendingWorkoutProcessor} instance specified by this {@link Binding}.
     *
     * @return The fully injected {@link PendingWorkoutProcessor} instance.
     */
    @Override public PendingWorkoutProcessor get() {
        PendingWorkoutProcessor result = new PendingWorkoutProcessor();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance, satisfying its
     * dependencies.
     *
     * @param object the instance in which to inject members. Must be an instance of
     *     {@link PendingWorkoutProcessor}.
     */
    @Override public void injectMembers(PendingWorkoutProcessor object) {
        object.appContext = appContext.get();
        object.socialManager = socialManager.get();
        object.analytics = analytics.get();
        object.eventBus = eventBus.get();
        object.workoutManager = workoutManager.get();
        object.workoutConverter = workoutConverter.get();
        object.workoutRatingManager = workoutRatingManager.get();
        object.userManager = userManager.get();
        object.activityTypeManager = activityTypeManager.get();
        object.workoutDatabase = workoutDatabase.get();
        object.trainingPlanManager = trainingPlanManager.get();
        object.sHealthSyncManager = sHealthSyncManager.get();
        object.pendingWorkoutManager = pendingWorkoutManager.get();
        object.attachmentCompositionManager = attachmentCompositionManager.get();
    }
}
