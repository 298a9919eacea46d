/*
 * Dagger 1 binding that creates WorkoutSettingsController and fills its injected fields. The
 * linker calls attach first, which looks up one binding per injected field by key, plus one for
 * the BaseController members. getDependencies reports those bindings so the graph can be checked.
 * get builds the controller with its no-argument constructor and passes it to injectMembers, which
 * copies each binding's value into the matching field and then has the superclass binding fill the
 * inherited fields. attach must run before get or injectMembers, because until then every binding
 * field is null.
 */
package com.velvadex.android.record;

import android.content.Context;

import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.voice.BaiduTextToSpeechManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WorkoutSettingsController$$InjectAdapter extends Binding<WorkoutSettingsController> {
	/**
	 * Each field holds the binding the linker returned for one injected controller field, matched
	 * by key string; all stay null until attach runs.
	 */
	private Binding<Context> context;
	private Binding<VoiceSettingsDao> voiceSettingsDao;
	private Binding<WorkoutSettingsHelper> workoutSettingsHelper;
	private Binding<PremiumManager> premiumManager;
	private Binding<RecordSettingsDao> recordSettingsDao;
	private Binding<EventBus> eventBus;
	private Binding<Provider<PremiumUpgradeDialog>> premiumUpgradeDialogProvider;
	private Binding<RecordTimer> recordTimer;
	private Binding<RecordSettingsStorage> recordSettingsStorage;
	private Binding<AnalyticsManager> analyticsManager;
	private Binding<BaiduTextToSpeechManager> textToSpeechManager;
	private Binding<BaseController> supertype;

	/**
	 * The false flag marks the binding as not a singleton, so every get call builds a fresh
	 * controller; the first string is the provide key and the second the members-injection key.
	 */
	public WorkoutSettingsController$$InjectAdapter() {
		super("com.velvadex.android.record.WorkoutSettingsController", "members/com.velvadex.android.record.WorkoutSettingsController", false, WorkoutSettingsController.class);
	}

	@Override
	public void attach(Linker linker) {
		// The key carries the ForActivity qualifier, so the controller receives the
		// activity-scoped Context; the controller's click listeners cast that Context to
		// HostActivity.
		context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", WorkoutSettingsController.class, getClass().getClassLoader());
		voiceSettingsDao = (Binding<VoiceSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", WorkoutSettingsController.class, getClass().getClassLoader());
		workoutSettingsHelper = (Binding<WorkoutSettingsHelper>) linker.requestBinding("com.velvadex.android.record.WorkoutSettingsHelper", WorkoutSettingsController.class, getClass().getClassLoader());
		premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", WorkoutSettingsController.class, getClass().getClassLoader());
		recordSettingsDao = (Binding<RecordSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.record.RecordSettingsDao", WorkoutSettingsController.class, getClass().getClassLoader());
		eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", WorkoutSettingsController.class, getClass().getClassLoader());
		// The key asks for a Provider of the dialog rather than the dialog, so the controller can
		// obtain a dialog at the moment an upsell is tapped instead of at injection time.
		premiumUpgradeDialogProvider = (Binding<Provider<PremiumUpgradeDialog>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.dialog.PremiumUpgradeDialog>", WorkoutSettingsController.class, getClass().getClassLoader());
		recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", WorkoutSettingsController.class, getClass().getClassLoader());
		recordSettingsStorage = (Binding<RecordSettingsStorage>) linker.requestBinding("com.velvadex.android.common.RecordSettingsStorage", WorkoutSettingsController.class, getClass().getClassLoader());
		analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", WorkoutSettingsController.class, getClass().getClassLoader());
		textToSpeechManager = (Binding<BaiduTextToSpeechManager>) linker.requestBinding("com.velvadex.android.voice.BaiduTextToSpeechManager", WorkoutSettingsController.class, getClass().getClassLoader());
		// The members/ key requests field injection only for BaseController; the false flag means
		// the superclass is not required to declare injectable fields.
		supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", WorkoutSettingsController.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Every binding goes into the members-injection set and none into the get set, because the
	 * constructor takes no arguments and every dependency arrives through fields.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(context);
		injectMembersBindings.add(voiceSettingsDao);
		injectMembersBindings.add(workoutSettingsHelper);
		injectMembersBindings.add(premiumManager);
		injectMembersBindings.add(recordSettingsDao);
		injectMembersBindings.add(eventBus);
		injectMembersBindings.add(premiumUpgradeDialogProvider);
		injectMembersBindings.add(recordTimer);
		injectMembersBindings.add(recordSettingsStorage);
		injectMembersBindings.add(analyticsManager);
		injectMembersBindings.add(textToSpeechManager);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Injects the new instance before returning it, so callers of get never receive a controller
	 * with unset fields.
	 */
	@Override
	public WorkoutSettingsController get() {
		WorkoutSettingsController result = new WorkoutSettingsController();
		injectMembers(result);
		return result;
	}

	/**
	 * Fills the controller's own fields first, then the inherited BaseController fields through
	 * the superclass binding; skipping that last call would leave the inherited fields null.
	 */
	@Override
	public void injectMembers(WorkoutSettingsController object) {
		object.context = context.get();
		object.voiceSettingsDao = voiceSettingsDao.get();
		object.workoutSettingsHelper = workoutSettingsHelper.get();
		object.premiumManager = premiumManager.get();
		object.recordSettingsDao = recordSettingsDao.get();
		object.eventBus = eventBus.get();
		object.premiumUpgradeDialogProvider = premiumUpgradeDialogProvider.get();
		object.recordTimer = recordTimer.get();
		object.recordSettingsStorage = recordSettingsStorage.get();
		object.analyticsManager = analyticsManager.get();
		object.textToSpeechManager = textToSpeechManager.get();
		supertype.injectMembers(object);
	}

}
