/*
 * Dagger binding that builds a RecordEventAnalyticsManager through its no-argument constructor and
 * then fills its seven injected fields. The linker first calls attach, which looks up one binding
 * per field by its string key. getDependencies reports those bindings to the graph. get creates
 * the instance and hands it to injectMembers, which copies each binding's current value into the
 * matching package-visible field. attach has to run before get or injectMembers, because until
 * then every binding field is null.
 */
package com.velvadex.android.analytics;

import android.content.Context;

import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityTypeManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates {@code RecordEventAnalyticsManager} instances
 * and injects their annotated fields.
 */
public final class RecordEventAnalyticsManager$$InjectAdapter extends Binding<RecordEventAnalyticsManager>
{
    private Binding<Context> context;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<VoiceSettingsDao> voiceSettingsDao;
    private Binding<RecordSettingsStorage> recordSettingsStorage;
    private Binding<RecordSettingsDao> recordSettings;
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
    private Binding<ActivityTypeManager> activityTypeManager;

    public RecordEventAnalyticsManager$$InjectAdapter()
    {
        // Passes the provider key, the members-injection key, true to mark the binding as a
        // singleton (matching @Singleton on the class), and the class that requires it.
        super("com.velvadex.android.analytics.RecordEventAnalyticsManager", "members/com.velvadex.android.analytics.RecordEventAnalyticsManager", true, RecordEventAnalyticsManager.class);
    }

    @Override
    public void attach(Linker linker)
    {
        // The key starts with the ForApplication qualifier, so only the Context bound under that
        // qualifier satisfies it; an unqualified Context binding would not match. The other keys
        // below are plain class names.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", RecordEventAnalyticsManager.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", RecordEventAnalyticsManager.class, getClass().getClassLoader());
        voiceSettingsDao = (Binding<VoiceSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", RecordEventAnalyticsManager.class, getClass().getClassLoader());
        recordSettingsStorage = (Binding<RecordSettingsStorage>) linker.requestBinding("com.velvadex.android.common.RecordSettingsStorage", RecordEventAnalyticsManager.class, getClass().getClassLoader());
        recordSettings = (Binding<RecordSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.record.RecordSettingsDao", RecordEventAnalyticsManager.class, getClass().getClassLoader());
        activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RecordEventAnalyticsManager.class, getClass().getClassLoader());
        activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", RecordEventAnalyticsManager.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // Every dependency goes into the members-injection set and none into getBindings, because
        // the class is built with a plain constructor and receives all seven values through
        // fields.
        injectMembersBindings.add(context);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(voiceSettingsDao);
        injectMembersBindings.add(recordSettingsStorage);
        injectMembersBindings.add(recordSettings);
        injectMembersBindings.add(activityTypeManagerHelper);
        injectMembersBindings.add(activityTypeManager);
    }

    @Override
    public RecordEventAnalyticsManager get()
    {
        RecordEventAnalyticsManager result = new RecordEventAnalyticsManager();
        // The new instance has all fields null until this call fills them.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(RecordEventAnalyticsManager object)
    {
        object.context = context.get();
        object.analyticsManager = analyticsManager.get();
        object.voiceSettingsDao = voiceSettingsDao.get();
        object.recordSettingsStorage = recordSettingsStorage.get();
        object.recordSettings = recordSettings.get();
        object.activityTypeManagerHelper = activityTypeManagerHelper.get();
        object.activityTypeManager = activityTypeManager.get();
    }
}
