/*
 * Dagger 1 binding that builds a CoachingTrainingPlanIntervalSetupFragment and fills its three
 * @Inject fields. attach must run before get or injectMembers, because it resolves the bindings
 * those methods read. Until then the fields are null. getDependencies reports all four bindings as
 * members-injection dependencies. injectMembers sets this class's fields first and then hands the
 * same object to the BaseFragment members binding, so inherited injections run too.
 */
package com.velvadex.android.activity.coaching;

import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.voice.VoiceFeedbackManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CoachingTrainingPlanIntervalSetupFragment$$InjectAdapter extends Binding<CoachingTrainingPlanIntervalSetupFragment> {
    private Binding<VoiceSettingsDao> voiceSettingsDao;
    private Binding<DurationFormat> durationFormat;
    private Binding<VoiceFeedbackManager> voiceFeedbackManager;
    private Binding<BaseFragment> supertype;

    public CoachingTrainingPlanIntervalSetupFragment$$InjectAdapter() {
        // The arguments are the provide key, the members key, a false singleton flag and the class
        // that requires it. Because the flag is false, each get() builds a new fragment.
        super("com.velvadex.android.activity.coaching.CoachingTrainingPlanIntervalSetupFragment", "members/com.velvadex.android.activity.coaching.CoachingTrainingPlanIntervalSetupFragment", false, CoachingTrainingPlanIntervalSetupFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        voiceSettingsDao = (Binding<VoiceSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", CoachingTrainingPlanIntervalSetupFragment.class, getClass().getClassLoader());
        durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", CoachingTrainingPlanIntervalSetupFragment.class, getClass().getClassLoader());
        voiceFeedbackManager = (Binding<VoiceFeedbackManager>) linker.requestBinding("com.velvadex.android.voice.VoiceFeedbackManager", CoachingTrainingPlanIntervalSetupFragment.class, getClass().getClassLoader());
        // The "members/" key asks for BaseFragment's field injector rather than a provider of
        // BaseFragment instances, so the superclass fields are injected into this same object.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", CoachingTrainingPlanIntervalSetupFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // None of the bindings is passed to get-bindings, because construction uses only the
        // no-arg constructor and every dependency arrives through field injection.
        injectMembersBindings.add(voiceSettingsDao);
        injectMembersBindings.add(durationFormat);
        injectMembersBindings.add(voiceFeedbackManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CoachingTrainingPlanIntervalSetupFragment get() {
        CoachingTrainingPlanIntervalSetupFragment result = new CoachingTrainingPlanIntervalSetupFragment();
        // A new fragment is usable only after this call, since its injected fields stay null until
        // then.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CoachingTrainingPlanIntervalSetupFragment object) {
        object.voiceSettingsDao = voiceSettingsDao.get();
        object.durationFormat = durationFormat.get();
        object.voiceFeedbackManager = voiceFeedbackManager.get();
        // The superclass binding runs after this class's own fields are set, so BaseFragment's
        // injections land on the same object.
        supertype.injectMembers(object);
    }

}
