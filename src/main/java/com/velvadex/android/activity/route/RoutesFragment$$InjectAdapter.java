/*
 * Dagger binding that creates RoutesFragment and fills its five injected fields, then hands the
 * same object to the BaseFragment members binding. The Linker must call attach first. It looks up
 * each dependency by its type name and stores the binding in a field. get and injectMembers read
 * those fields, so they are null until attach has run. getDependencies reports the same six
 * bindings, so the graph can link and check them before any fragment is built.
 */
package com.velvadex.android.activity.route;

import com.velvadex.android.activity.dialog.RouteLengthDialog;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing injectable members.
 */
public final class RoutesFragment$$InjectAdapter extends Binding<RoutesFragment> {
    /**
     * One binding per injected field of RoutesFragment, plus supertype for the fields declared in
     * BaseFragment.
     */
    private Binding<ActivityTypeManager> activityTypeManager;
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
    private Binding<RouteLengthDialog.RouteLengthDialogFactory> routeLengthDialogFactory;
    private Binding<UserManager> userManager;
    private Binding<FeatureChecker> featureChecker;
    private Binding<BaseFragment> supertype;

    public RoutesFragment$$InjectAdapter() {
        // The first key serves get() and the "members/" key serves injectMembers(). false marks
        // the binding as non-singleton, so each get() builds a new fragment.
        super("com.velvadex.android.activity.route.RoutesFragment", "members/com.velvadex.android.activity.route.RoutesFragment", false, RoutesFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", RoutesFragment.class, getClass().getClassLoader());
        activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RoutesFragment.class, getClass().getClassLoader());
        routeLengthDialogFactory = (Binding<RouteLengthDialog.RouteLengthDialogFactory>) linker.requestBinding("com.velvadex.android.activity.dialog.RouteLengthDialog$RouteLengthDialogFactory", RoutesFragment.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RoutesFragment.class, getClass().getClassLoader());
        featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", RoutesFragment.class, getClass().getClassLoader());
        // The "members/" key asks for the binding that injects BaseFragment's fields, not one that
        // constructs a BaseFragment.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", RoutesFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to retrieve the transitive dependencies of bindings
     * like {@code @Inject} annotated constructors.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into injectMembersBindings and none into getBindings, because the
        // fragment is built with its no-argument constructor and only its fields are injected.
        injectMembersBindings.add(activityTypeManager);
        injectMembersBindings.add(activityTypeManagerHelper);
        injectMembersBindings.add(routeLengthDialogFactory);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(featureChecker);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully-injected instance of this binding.
     */
    @Override
    public RoutesFragment get() {
        // No constructor arguments are needed, so every dependency arrives through injectMembers.
        RoutesFragment result = new RoutesFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * as well as any supertype's fields.
     */
    @Override
    public void injectMembers(RoutesFragment object) {
        object.activityTypeManager = activityTypeManager.get();
        object.activityTypeManagerHelper = activityTypeManagerHelper.get();
        object.routeLengthDialogFactory = routeLengthDialogFactory.get();
        object.userManager = userManager.get();
        object.featureChecker = featureChecker.get();
        // The subclass fields are set first, then the BaseFragment fields are filled on the same
        // object.
        supertype.injectMembers(object);
    }
}
