/*
 * Supplies Dagger with a binding for SettingsFragment that builds the fragment with its
 * no-argument constructor and fills its injected fields. attach must run before anything else: it
 * asks the Linker for one binding per injected field, plus a members-only binding for
 * BaseFragment, and stores them in this adapter's fields. getDependencies reports all of those
 * bindings as field dependencies. injectMembers then pulls a value from each binding into the
 * fragment's package-private fields and hands the same object to the BaseFragment binding, so the
 * superclass fields are filled as well.
 */
package com.velvadex.android.activity.settings;

import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.settings.fit.FitSettingsDao;
import com.velvadex.android.dal.settings.poi.PoiSettingsDao;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.push.UaPushManager;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.user.UserSettingsHelper;
import com.velvadex.android.voice.BaiduTextToSpeechManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<SettingsFragment>} implementation which:
 * <ul>
 * <li>Injects the fields of SettingsFragment</li>
 * <li>Reports its dependencies via getDependencies()</li>
 * </ul>
 */
public final class SettingsFragment$$InjectAdapter extends Binding<SettingsFragment> {
  /**
   * Each field holds the binding resolved in attach for the fragment field of the same type; all
   * of them stay null until attach has run, so calling get or injectMembers earlier would throw a
   * NullPointerException.
   */
  private Binding<MmfSystemTime> mmfSystemTime;
  private Binding<UserManager> userManager;
  private Binding<VoiceSettingsDao> voiceSettingsDao;
  private Binding<RecordSettingsDao> recordSettingsDao;
  private Binding<FitSettingsDao> fitSettingsDao;
  private Binding<PoiSettingsDao> poiSettingsDao;
  private Binding<FeatureChecker> featureChecker;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<WorkoutDatabase> workoutDatabase;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<UserSettingsHelper> userSettingsHelper;
  private Binding<PremiumManager> premiumManager;
  private Binding<RecordTimer> recordTimer;
  /**
   * Binds the Provider itself rather than a dialog, so the fragment receives a factory and asks it
   * for a dialog only when one is needed, not at injection time.
   */
  private Binding<Provider<PremiumUpgradeDialog>> premiumUpgradeDialogProvider;
  private Binding<RolloutManager> rolloutManager;
  private Binding<RecordSettingsStorage> recordSettingsStorage;
  private Binding<BaiduTextToSpeechManager> textToSpeechManager;
  private Binding<UaPushManager> uaPushManager;
  /**
   * Members-only binding for the superclass; it fills BaseFragment's fields on an existing object
   * and never constructs a BaseFragment.
   */
  private Binding<BaseFragment> supertype;

  public SettingsFragment$$InjectAdapter() {
    // The first key is the provide key (the class name) and the second is the members-injection
    // key with the "members/" prefix; false marks the binding as not a singleton, and
    // SettingsFragment.class is recorded as the class that requires it.
    super("com.velvadex.android.activity.settings.SettingsFragment", "members/com.velvadex.android.activity.settings.SettingsFragment", false, SettingsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Every request names SettingsFragment as the requester and passes this adapter's class
    // loader, which the linker uses to load the class behind each key.
    mmfSystemTime = (Binding<MmfSystemTime>) linker.requestBinding("com.velvadex.android.common.MmfSystemTime", SettingsFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", SettingsFragment.class, getClass().getClassLoader());
    voiceSettingsDao = (Binding<VoiceSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.voice.VoiceSettingsDao", SettingsFragment.class, getClass().getClassLoader());
    recordSettingsDao = (Binding<RecordSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.record.RecordSettingsDao", SettingsFragment.class, getClass().getClassLoader());
    fitSettingsDao = (Binding<FitSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.fit.FitSettingsDao", SettingsFragment.class, getClass().getClassLoader());
    poiSettingsDao = (Binding<PoiSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.poi.PoiSettingsDao", SettingsFragment.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", SettingsFragment.class, getClass().getClassLoader());
    uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", SettingsFragment.class, getClass().getClassLoader());
    workoutDatabase = (Binding<WorkoutDatabase>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutDatabase", SettingsFragment.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", SettingsFragment.class, getClass().getClassLoader());
    userSettingsHelper = (Binding<UserSettingsHelper>) linker.requestBinding("com.velvadex.android.user.UserSettingsHelper", SettingsFragment.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", SettingsFragment.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", SettingsFragment.class, getClass().getClassLoader());
    // The key spells out the generic Provider type, so the linker returns a binding that yields
    // providers of the dialog rather than dialogs.
    premiumUpgradeDialogProvider = (Binding<Provider<PremiumUpgradeDialog>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.dialog.PremiumUpgradeDialog>", SettingsFragment.class, getClass().getClassLoader());
    rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", SettingsFragment.class, getClass().getClassLoader());
    recordSettingsStorage = (Binding<RecordSettingsStorage>) linker.requestBinding("com.velvadex.android.common.RecordSettingsStorage", SettingsFragment.class, getClass().getClassLoader());
    textToSpeechManager = (Binding<BaiduTextToSpeechManager>) linker.requestBinding("com.velvadex.android.voice.BaiduTextToSpeechManager", SettingsFragment.class, getClass().getClassLoader());
    uaPushManager = (Binding<UaPushManager>) linker.requestBinding("com.velvadex.android.push.UaPushManager", SettingsFragment.class, getClass().getClassLoader());
    // The two extra arguments relax the checks for this request: BaseFragment is not required to
    // have injectable members of its own, and the binding is flagged as a library binding.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", SettingsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Nothing goes into getBindings because construction takes no injected arguments; every
   * dependency, the superclass binding included, is a field dependency, and reporting them lets
   * the graph be checked before use.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mmfSystemTime);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(voiceSettingsDao);
    injectMembersBindings.add(recordSettingsDao);
    injectMembersBindings.add(fitSettingsDao);
    injectMembersBindings.add(poiSettingsDao);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(workoutDatabase);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(userSettingsHelper);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(premiumUpgradeDialogProvider);
    injectMembersBindings.add(rolloutManager);
    injectMembersBindings.add(recordSettingsStorage);
    injectMembersBindings.add(textToSpeechManager);
    injectMembersBindings.add(uaPushManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Builds a new fragment on each call, since the binding is not a singleton, and fills every
   * field before returning it.
   */
  @Override
  public SettingsFragment get() {
    SettingsFragment result = new SettingsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Assigns the fields in declaration order and injects the superclass last; each get() creates or
   * reuses an object according to that binding's own scope.
   */
  @Override
  public void injectMembers(SettingsFragment object) {
    object.mmfSystemTime = mmfSystemTime.get();
    object.userManager = userManager.get();
    object.voiceSettingsDao = voiceSettingsDao.get();
    object.recordSettingsDao = recordSettingsDao.get();
    object.fitSettingsDao = fitSettingsDao.get();
    object.poiSettingsDao = poiSettingsDao.get();
    object.featureChecker = featureChecker.get();
    object.uaExceptionHandler = uaExceptionHandler.get();
    object.workoutDatabase = workoutDatabase.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.userSettingsHelper = userSettingsHelper.get();
    object.premiumManager = premiumManager.get();
    object.recordTimer = recordTimer.get();
    object.premiumUpgradeDialogProvider = premiumUpgradeDialogProvider.get();
    object.rolloutManager = rolloutManager.get();
    object.recordSettingsStorage = recordSettingsStorage.get();
    object.textToSpeechManager = textToSpeechManager.get();
    object.uaPushManager = uaPushManager.get();
    // Without this call the fields declared in BaseFragment would stay unset on the fragment.
    supertype.injectMembers(object);
  }

}
