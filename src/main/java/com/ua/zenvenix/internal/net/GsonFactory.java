/*
 * Builds Gson instances for the internal endpoints. Each method starts from newBuilder, inherited
 * from the premium GsonFactory, registers a TypeAdapter for every entity interface its endpoint's
 * JSON contains, and finishes with create. Gson cannot construct an interface type by itself, so
 * every interface a response nests, not just the top entity, needs its adapter in the same
 * instance. The methods share no state, and each call starts a fresh builder, so adding an adapter
 * to one method leaves the others unchanged.
 */
package com.ua.zenvenix.internal.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ua.zenvenix.internal.brandchallenge.BrandChallenge;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeAdapter;
import com.ua.zenvenix.internal.client.Campaign;
import com.ua.zenvenix.internal.client.CampaignAdapter;
import com.ua.zenvenix.internal.client.Fingerprint;
import com.ua.zenvenix.internal.client.FingerprintAdapter;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareVersionList;
import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareVersionListAdapter;
import com.ua.zenvenix.internal.promotional.Promotional;
import com.ua.zenvenix.internal.promotional.PromotionalAdapter;
import com.ua.zenvenix.internal.provision.Provision;
import com.ua.zenvenix.internal.provision.ProvisionAdapter;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternal;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalAdapter;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaign;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignAdapter;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamic;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicAdapter;
import com.ua.zenvenix.internal.trainingplan.dynamic.fitness.TrainingPlanFitness;
import com.ua.zenvenix.internal.trainingplan.dynamic.fitness.TrainingPlanFitnessAdapter;
import com.ua.zenvenix.internal.trainingplan.dynamic.goal.TrainingPlanGoal;
import com.ua.zenvenix.internal.trainingplan.dynamic.goal.TrainingPlanGoalAdapter;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgram;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramAdapter;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStats;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.TrainingPlanWorkoutStatsAdapter;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.fitnessworkout.TrainingPlanFitnessWorkout;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.fitnessworkout.TrainingPlanFitnessWorkoutAdapter;
import com.ua.zenvenix.internal.trainingplan.exercise.TrainingPlanExercise;
import com.ua.zenvenix.internal.trainingplan.exercise.TrainingPlanExerciseAdapter;
import com.ua.zenvenix.internal.trainingplan.repetition.TrainingPlanRepetition;
import com.ua.zenvenix.internal.trainingplan.repetition.TrainingPlanRepetitionAdapter;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionAdapter;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoal.UserGoalAdapter;
import com.ua.zenvenix.internal.usergoal.UserGoalCriteria;
import com.ua.zenvenix.internal.usergoal.UserGoalCriteriaAdapter;
import com.ua.zenvenix.internal.userlink.UserLink;
import com.ua.zenvenix.internal.userlink.UserLinkAdapter;
import com.ua.zenvenix.internal.weather.Weather;
import com.ua.zenvenix.internal.weather.WeatherAdapter;
import com.ua.zenvenix.internal.weather.WeatherLocation;
import com.ua.zenvenix.internal.weather.WeatherLocationAdapter;
import com.ua.zenvenix.internal.weather.association.WeatherAssociation;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationAdapter;
import com.ua.zenvenix.internal.workout.template.session.SessionTemplate;
import com.ua.zenvenix.internal.workout.template.session.SessionTemplateAdapter;
import com.ua.zenvenix.premium.workout.template.Option;
import com.ua.zenvenix.premium.workout.template.OptionAdapter;
import com.ua.zenvenix.premium.workout.template.Parameter;
import com.ua.zenvenix.premium.workout.template.ParameterAdapter;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.privacy.PrivacyAdapter;

/**
 * Factory for the Gson instances of the internal endpoints; each registers the adapters of the
 * entity interfaces it reads.
 */
public class GsonFactory extends com.ua.zenvenix.premium.net.GsonFactory {

    public static Gson newBrandChallengeInstance() {
        GsonBuilder builder = newBuilder();
        // registerTypeAdapter matches this exact type only, so a request for an implementing class
        // by name would bypass BrandChallengeAdapter.
        builder.registerTypeAdapter(BrandChallenge.class, new BrandChallengeAdapter());
        return create(builder);
    }

    public static Gson newDeviceFirmwareVersionListInstance() {
        GsonBuilder builder = newBuilder();
        // The adapter is registered for the list type itself, not for its elements, so a whole
        // page of versions goes through DeviceFirmwareVersionListAdapter.
        builder.registerTypeAdapter(DeviceFirmwareVersionList.class, new DeviceFirmwareVersionListAdapter());
        return create(builder);
    }

    public static Gson newFeatureInstance() {
        // Registers nothing beyond what newBuilder sets up, so Feature and FeatureSet JSON is read
        // with those settings alone; any interface type read through this instance needs an
        // adapter added here.
        return create(newBuilder());
    }

    public static Gson newFingerprintInstance() {
        GsonBuilder builder = newBuilder();
        builder.registerTypeAdapter(Fingerprint.class, new FingerprintAdapter());
        // Campaign is registered next to Fingerprint because Fingerprint.getCampaign returns that
        // interface, which Gson could not build while reading a fingerprint.
        builder.registerTypeAdapter(Campaign.class, new CampaignAdapter());
        return create(builder);
    }

    public static Gson newPromotionalInstance() {
        GsonBuilder builder = newBuilder();
        // Registers PromotionalAdapter for the Promotional interface only.
        builder.registerTypeAdapter(Promotional.class, new PromotionalAdapter());
        return create(builder);
    }

    public static Gson newProvisionInstance() {
        GsonBuilder builder = newBuilder();
        builder.registerTypeAdapter(Provision.class, new ProvisionAdapter());
        return create(builder);
    }

    public static Gson newRemoteConnectionInternalInstance() {
        GsonBuilder builder = newBuilder();
        // Registered under the internal RemoteConnectionInternal type, so this adapter reads only
        // that type and no other remote connection type.
        builder.registerTypeAdapter(RemoteConnectionInternal.class, new RemoteConnectionInternalAdapter());
        return create(builder);
    }

    /**
     * Rating campaigns, their badges and workout ratings.
     */
    public static Gson newRatingInstance() {
        // Like the feature instance, it adds no adapters, so rating campaigns, badges and workout
        // ratings are read with the base builder's settings only.
        return create(newBuilder());
    }

    public static Gson newSponsorCampaignInstance() {
        GsonBuilder builder = newBuilder();
        builder.registerTypeAdapter(SponsorCampaign.class, new SponsorCampaignAdapter());
        return create(builder);
    }

    /**
     * Covers every part of a training plan: dynamic plans, their fitness, goal and program,
     * sessions with their exercises and repetitions, and workout stats.
     */
    public static Gson newTrainingPlanInstance() {
        GsonBuilder builder = newBuilder();
        // Nine adapters cover each plan interface, from the dynamic plan down to its fitness
        // workouts. Registration order does not matter, because each adapter is for a different
        // type.
        builder.registerTypeAdapter(TrainingPlanDynamic.class, new TrainingPlanDynamicAdapter());
        builder.registerTypeAdapter(TrainingPlanFitness.class, new TrainingPlanFitnessAdapter());
        builder.registerTypeAdapter(TrainingPlanGoal.class, new TrainingPlanGoalAdapter());
        builder.registerTypeAdapter(TrainingPlanProgram.class, new TrainingPlanProgramAdapter());
        builder.registerTypeAdapter(TrainingPlanSession.class, new TrainingPlanSessionAdapter());
        builder.registerTypeAdapter(TrainingPlanExercise.class, new TrainingPlanExerciseAdapter());
        builder.registerTypeAdapter(TrainingPlanRepetition.class, new TrainingPlanRepetitionAdapter());
        builder.registerTypeAdapter(TrainingPlanWorkoutStats.class, new TrainingPlanWorkoutStatsAdapter());
        builder.registerTypeAdapter(TrainingPlanFitnessWorkout.class, new TrainingPlanFitnessWorkoutAdapter());
        return create(builder);
    }

    public static Gson newUserGoalInstance() {
        GsonBuilder builder = newBuilder();
        builder.registerTypeAdapter(UserGoal.class, new UserGoalAdapter());
        // The instance reads UserGoal, UserGoalCriteria and Privacy values. PrivacyAdapter comes
        // from the public privacy package, so a change there affects goal parsing too.
        builder.registerTypeAdapter(UserGoalCriteria.class, new UserGoalCriteriaAdapter());
        builder.registerTypeAdapter(Privacy.class, new PrivacyAdapter());
        return create(builder);
    }

    public static Gson newUserLinkInstance() {
        GsonBuilder builder = newBuilder();
        // UserLink is the only registered type; all other settings come from newBuilder.
        builder.registerTypeAdapter(UserLink.class, new UserLinkAdapter());
        return create(builder);
    }

    public static Gson newWeatherInstance() {
        GsonBuilder builder = newBuilder();
        // Weather, its location and its association each get their own adapter, so any of the
        // three can be read through this instance.
        builder.registerTypeAdapter(Weather.class, new WeatherAdapter());
        builder.registerTypeAdapter(WeatherLocation.class, new WeatherLocationAdapter());
        builder.registerTypeAdapter(WeatherAssociation.class, new WeatherAssociationAdapter());
        return create(builder);
    }

    public static Gson newWorkoutTemplateInstance() {
        GsonBuilder builder = newBuilder();
        // The Option and Parameter adapters come from the premium workout template package and are
        // registered next to SessionTemplate, the internal type, so one instance reads all three.
        builder.registerTypeAdapter(SessionTemplate.class, new SessionTemplateAdapter());
        builder.registerTypeAdapter(Option.class, new OptionAdapter());
        builder.registerTypeAdapter(Parameter.class, new ParameterAdapter());
        return create(builder);
    }
}
