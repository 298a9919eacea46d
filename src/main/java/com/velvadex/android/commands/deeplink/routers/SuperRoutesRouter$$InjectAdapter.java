/*
 * Dagger binding that fills the three injected fields of the abstract route router and then passes
 * the same object on to DeepLinkRouter's members binding. attach must run before getDependencies
 * or injectMembers, because it is what looks up the four bindings those methods read; until then
 * they are null.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.route.RouteManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class for injecting members and creating dependencies for dagger
 */
public final class SuperRoutesRouter$$InjectAdapter extends Binding<SuperRoutesRouter> {
  private Binding<RouteManager> routeManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<UserRoutePreferenceManager> userRouteManager;
  private Binding<DeepLinkRouter> supertype;

  public SuperRoutesRouter$$InjectAdapter() {
    // The provide key is null, so this binding can only inject members into an existing instance
    // and offers no get(), which fits SuperRoutesRouter being abstract.
    super(null, "members/com.velvadex.android.commands.deeplink.routers.SuperRoutesRouter", NOT_SINGLETON, SuperRoutesRouter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the type's fully qualified name, and SuperRoutesRouter.class is passed as the
    // class that requires it.
    routeManager = (Binding<RouteManager>) linker.requestBinding("com.ua.zenvenix.route.RouteManager", SuperRoutesRouter.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", SuperRoutesRouter.class, getClass().getClassLoader());
    userRouteManager = (Binding<UserRoutePreferenceManager>) linker.requestBinding("com.velvadex.android.dal.routes.UserRoutePreferenceManager", SuperRoutesRouter.class, getClass().getClassLoader());
    // The members/ prefix asks for DeepLinkRouter's field injection rather than an instance, and
    // the false flag lets that type have no @Inject members of its own.
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", SuperRoutesRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members-injection dependencies are listed; getBindings stays empty because nothing is
    // constructed here.
    injectMembersBindings.add(routeManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(userRouteManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(SuperRoutesRouter object) {
    // Direct field writes work only because the target fields are protected or package-private and
    // this adapter shares their package; making them private would break this.
    object.routeManager = routeManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.userRouteManager = userRouteManager.get();
    // Superclass members are injected after this class's own fields.
    supertype.injectMembers(object);
  }
}
