/*
 * Supplies RecordFragmentPopupCoordinator instances to the Dagger object graph and fills their
 * fields. attach() looks up one binding per injected field from the Linker. getDependencies()
 * reports them all as members-injection dependencies so the graph links them first. get() builds
 * the coordinator with its no-argument constructor and then runs injectMembers(), which copies one
 * value from each binding into the matching package-private field. attach() must run before get()
 * or injectMembers(), since until then every binding field is null.
 */
package com.velvadex.android.record.popups;

import android.content.Context;

import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.ShoeConnectionDrawerController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link RecordFragmentPopupCoordinator} that injects its @Inject
 * fields.
 */
public final class RecordFragmentPopupCoordinator$$InjectAdapter extends Binding<RecordFragmentPopupCoordinator> {
	public RecordFragmentPopupCoordinator$$InjectAdapter() {
		// The third argument, true, marks this binding as a singleton, matching the @Singleton
		// annotation on the coordinator, so the graph shares one instance instead of building a
		// new one on every request.
		super("com.velvadex.android.record.popups.RecordFragmentPopupCoordinator", "members/com.velvadex.android.record.popups.RecordFragmentPopupCoordinator", true, RecordFragmentPopupCoordinator.class);
	}

	// Field bindings
	private Binding<Context> context;
	/**
	 * Each field here holds the binding for the coordinator field of the same name; attach() sets
	 * them all and injectMembers() reads them.
	 */
	private Binding<EventBus> eventBus;
	private Binding<PopupSettings> popupSettings;
	private Binding<PermissionsManager> permissionsManager;
	private Binding<ShoeConnectionDrawerController> shoeConnectionDrawerController;
	private Binding<DeviceManagerWrapper> deviceManagerWrapper;
	private Binding<RecordTimer> recordTimer;
	private Binding<LocationPermissionsPopup> locationPermissionsPopup;
	private Binding<RecordIntroCarouselPopup> recordIntroCarouselPopup;
	private Binding<TrainingPlanTodayPopup> trainingPlanTodayPopup;
	private Binding<ShoeConnectionDrawerPopup> shoeConnectionDrawerPopup;
	private Binding<MvpNagPopup> mvpNagPopup;
	private Binding<AtlasAutoDetectPopup> atlasAutoDetectPopup;
	private Binding<PlusAppDeprecationPopup> plusAppDeprecationPopup;
	private Binding<CommunityMetricsPopup> communityMetricsPopup;

	@Override
	public void attach(Linker linker) {
		// The key carries the ForActivity qualifier prefix, matching the @ForActivity annotation
		// on the field, so it resolves to the activity Context binding and not to an unqualified
		// Context.
		context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", RecordFragmentPopupCoordinator.class, getClass().getClassLoader());
		// The remaining keys are plain class names. The popup types are requested like any other
		// dependency, and those shown here are built by their own adapters, which also inject
		// their fields.
		eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RecordFragmentPopupCoordinator.class, getClass().getClassLoader());
		popupSettings = (Binding<PopupSettings>) linker.requestBinding("com.velvadex.android.record.popups.PopupSettings", RecordFragmentPopupCoordinator.class, getClass().getClassLoader());
		permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", RecordFragmentPopupCoordinator.class, getClass().getClassLoader());
		shoeConnectionDrawerController = (Binding<ShoeConnectionDrawerController>) linker.requestBinding("com.velvadex.android.record.ShoeConnectionDrawerController", RecordFragmentPopupCoordinator.class, getClass().getClassLoader());
		deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", RecordFragmentPopupCoordinator.class, getClass().getClassLoader());
		recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", RecordFragmentPopupCoordinator.class, getClass().getClassLoader());
		locationPermissionsPopup = (Binding<LocationPermissionsPopup>) linker.requestBinding("com.velvadex.android.record.popups.LocationPermissionsPopup", RecordFragmentPopupCoordinator.class, getClass().getClassLoader());
		recordIntroCarouselPopup = (Binding<RecordIntroCarouselPopup>) linker.requestBinding("com.velvadex.android.record.popups.RecordIntroCarouselPopup", RecordFragmentPopupCoordinator.class, getClass().getClassLoader());
		trainingPlanTodayPopup = (Binding<TrainingPlanTodayPopup>) linker.requestBinding("com.velvadex.android.record.popups.TrainingPlanTodayPopup", RecordFragmentPopupCoordinator.class, getClass().getClassLoader());
		shoeConnectionDrawerPopup = (Binding<ShoeConnectionDrawerPopup>) linker.requestBinding("com.velvadex.android.record.popups.ShoeConnectionDrawerPopup", RecordFragmentPopupCoordinator.class, getClass().getClassLoader());
		mvpNagPopup = (Binding<MvpNagPopup>) linker.requestBinding("com.velvadex.android.record.popups.MvpNagPopup", RecordFragmentPopupCoordinator.class, getClass().getClassLoader());
		atlasAutoDetectPopup = (Binding<AtlasAutoDetectPopup>) linker.requestBinding("com.velvadex.android.record.popups.AtlasAutoDetectPopup", RecordFragmentPopupCoordinator.class, getClass().getClassLoader());
		plusAppDeprecationPopup = (Binding<PlusAppDeprecationPopup>) linker.requestBinding("com.velvadex.android.record.popups.PlusAppDeprecationPopup", RecordFragmentPopupCoordinator.class, getClass().getClassLoader());
		communityMetricsPopup = (Binding<CommunityMetricsPopup>) linker.requestBinding("com.velvadex.android.record.popups.CommunityMetricsPopup", RecordFragmentPopupCoordinator.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Every dependency goes into injectMembersBindings and none into getBindings, because the
		// coordinator takes nothing through its constructor and all fifteen are field injections.
		injectMembersBindings.add(context);
		injectMembersBindings.add(eventBus);
		injectMembersBindings.add(popupSettings);
		injectMembersBindings.add(permissionsManager);
		injectMembersBindings.add(shoeConnectionDrawerController);
		injectMembersBindings.add(deviceManagerWrapper);
		injectMembersBindings.add(recordTimer);
		injectMembersBindings.add(locationPermissionsPopup);
		injectMembersBindings.add(recordIntroCarouselPopup);
		injectMembersBindings.add(trainingPlanTodayPopup);
		injectMembersBindings.add(shoeConnectionDrawerPopup);
		injectMembersBindings.add(mvpNagPopup);
		injectMembersBindings.add(atlasAutoDetectPopup);
		injectMembersBindings.add(plusAppDeprecationPopup);
		injectMembersBindings.add(communityMetricsPopup);
	}

	@Override
	public RecordFragmentPopupCoordinator get() {
		// Construction and injection are separate steps. The instance has every field null until
		// injectMembers() returns, so nothing may call register() in between.
		RecordFragmentPopupCoordinator result = new RecordFragmentPopupCoordinator();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(RecordFragmentPopupCoordinator object) {
		// Each get() returns whatever the dependency's own binding provides. Assignment order does
		// not matter, because the coordinator's empty constructor reads none of these fields.
		object.context = context.get();
		object.eventBus = eventBus.get();
		object.popupSettings = popupSettings.get();
		object.permissionsManager = permissionsManager.get();
		object.shoeConnectionDrawerController = shoeConnectionDrawerController.get();
		object.deviceManagerWrapper = deviceManagerWrapper.get();
		object.recordTimer = recordTimer.get();
		object.locationPermissionsPopup = locationPermissionsPopup.get();
		object.recordIntroCarouselPopup = recordIntroCarouselPopup.get();
		object.trainingPlanTodayPopup = trainingPlanTodayPopup.get();
		object.shoeConnectionDrawerPopup = shoeConnectionDrawerPopup.get();
		object.mvpNagPopup = mvpNagPopup.get();
		object.atlasAutoDetectPopup = atlasAutoDetectPopup.get();
		object.plusAppDeprecationPopup = plusAppDeprecationPopup.get();
		// After this line every field that the coordinator's register(), showPopups() and event
		// handlers read is set; register() still has to be called separately.
		object.communityMetricsPopup = communityMetricsPopup.get();
	}

}
