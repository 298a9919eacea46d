/*
 * Creates and field-injects CourseDetailsFragment for the Dagger 1 runtime. The linker first calls
 * attach, which looks up one binding per injected field plus a members binding for BaseFragment;
 * getDependencies reports them all. Only after that may get or injectMembers run, since both read
 * those bindings. get builds the fragment with its no-argument constructor and then runs
 * injectMembers, which fills this class's five fields before handing the object to the superclass
 * binding.
 */
package com.velvadex.android.activity.course;

import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.api.courseLeaderboard.GetCourseLeaderboardProcess;
import com.velvadex.android.api.courseUserHistory.GetCourseUserHistoryProcess;
import com.velvadex.android.api.locationAndElevation.CourseLocationAndElevationProcess;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.premium.PremiumManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CourseDetailsFragment$$InjectAdapter extends Binding<CourseDetailsFragment> {
    /**
     * Null until attach runs; each field holds the linked binding for one injected field of the
     * fragment.
     */
    private Binding<PremiumManager> premiumManager;
    /**
     * These bindings yield Provider objects rather than instances, so the fragment decides when to
     * call get on them.
     */
    private Binding<Provider<GetCourseLeaderboardProcess>> leaderboardRequestProvider;
    private Binding<Provider<CourseLocationAndElevationProcess>> locationAndElevationProvider;
    private Binding<Provider<GetCourseUserHistoryProcess>> userHistoryProvider;
    private Binding<Provider<PremiumUpgradeDialog>> premiumUpgradeDialogProvider;
    /**
     * Members binding for BaseFragment, used to fill the superclass's injected fields once this
     * class's own fields are set.
     */
    private Binding<BaseFragment> supertype;

    public CourseDetailsFragment$$InjectAdapter() {
        // The first key is the provide key and the second the members key with a "members/"
        // prefix; the false argument marks the binding as not a singleton.
        super("com.velvadex.android.activity.course.CourseDetailsFragment", "members/com.velvadex.android.activity.course.CourseDetailsFragment", false, CourseDetailsFragment.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attach(Linker linker) {
        // Bindings are looked up by string key, so each key must spell out the exact field type,
        // generics included, and the unchecked cast must match it.
        premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", CourseDetailsFragment.class, getClass().getClassLoader());
        leaderboardRequestProvider = (Binding<Provider<GetCourseLeaderboardProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.api.courseLeaderboard.GetCourseLeaderboardProcess>", CourseDetailsFragment.class, getClass().getClassLoader());
        locationAndElevationProvider = (Binding<Provider<CourseLocationAndElevationProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.api.locationAndElevation.CourseLocationAndElevationProcess>", CourseDetailsFragment.class, getClass().getClassLoader());
        userHistoryProvider = (Binding<Provider<GetCourseUserHistoryProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.api.courseUserHistory.GetCourseUserHistoryProcess>", CourseDetailsFragment.class, getClass().getClassLoader());
        premiumUpgradeDialogProvider = (Binding<Provider<PremiumUpgradeDialog>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.dialog.PremiumUpgradeDialog>", CourseDetailsFragment.class, getClass().getClassLoader());
        // Uses the "members/" key because only the superclass's fields are injected, never a
        // BaseFragment instance, and passes two extra flags unlike the other lookups.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", CourseDetailsFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All six go into the members-injection set and none into the get set, because the
        // constructor takes no arguments.
        injectMembersBindings.add(premiumManager);
        injectMembersBindings.add(leaderboardRequestProvider);
        injectMembersBindings.add(locationAndElevationProvider);
        injectMembersBindings.add(userHistoryProvider);
        injectMembersBindings.add(premiumUpgradeDialogProvider);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CourseDetailsFragment get() {
        CourseDetailsFragment result = new CourseDetailsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CourseDetailsFragment object) {
        // Needs attach to have run first; otherwise each binding field is still null.
        object.premiumManager = premiumManager.get();
        object.leaderboardRequestProvider = leaderboardRequestProvider.get();
        object.locationAndElevationProvider = locationAndElevationProvider.get();
        object.userHistoryProvider = userHistoryProvider.get();
        object.premiumUpgradeDialogProvider = premiumUpgradeDialogProvider.get();
        supertype.injectMembers(object);
    }

}
