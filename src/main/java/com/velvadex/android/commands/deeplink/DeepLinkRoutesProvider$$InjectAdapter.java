/*
 * Builds DeepLinkRoutesProvider instances for the Dagger 1 runtime graph and fills their
 * thirty-nine router fields. The linker first calls attach, which requests one binding per router
 * type and keeps each in a matching field of this adapter. getDependencies then reports those same
 * bindings to the graph. Only after that may get or injectMembers run: get builds a provider with
 * its no-argument constructor and hands it to injectMembers, which asks each stored binding for an
 * instance and writes it into the provider's package-private field. The stored bindings are shared
 * by every provider this adapter builds.
 */
package com.velvadex.android.commands.deeplink;

import com.velvadex.android.commands.deeplink.routers.ActivityFeedRouter;
import com.velvadex.android.commands.deeplink.routers.AtlasConnectRouter;
import com.velvadex.android.commands.deeplink.routers.AtlasDetailRouter;
import com.velvadex.android.commands.deeplink.routers.AtlasPromotionRouter;
import com.velvadex.android.commands.deeplink.routers.ChallengesRouter;
import com.velvadex.android.commands.deeplink.routers.ConnectRouter;
import com.velvadex.android.commands.deeplink.routers.ConnectTypeRouter;
import com.velvadex.android.commands.deeplink.routers.MfpRouter;
import com.velvadex.android.commands.deeplink.routers.CourseRouter;
import com.velvadex.android.commands.deeplink.routers.DeleteAccountRouter;
import com.velvadex.android.commands.deeplink.routers.FeedStoryItemRouter;
import com.velvadex.android.commands.deeplink.routers.FriendChallengeCreateRouter;
import com.velvadex.android.commands.deeplink.routers.FriendChallengeJoinRouter;
import com.velvadex.android.commands.deeplink.routers.FriendChallengeViewRouter;
import com.velvadex.android.commands.deeplink.routers.FriendChallengesMineRouter;
import com.velvadex.android.commands.deeplink.routers.FriendsRouter;
import com.velvadex.android.commands.deeplink.routers.GearRouter;
import com.velvadex.android.commands.deeplink.routers.InternalLinkRouter;
import com.velvadex.android.commands.deeplink.routers.LinkRouter;
import com.velvadex.android.commands.deeplink.routers.LiveTrackingRouter;
import com.velvadex.android.commands.deeplink.routers.MvpRouter;
import com.velvadex.android.commands.deeplink.routers.PersonalGoalsCreateRouter;
import com.velvadex.android.commands.deeplink.routers.PersonalGoalsDetailsRouter;
import com.velvadex.android.commands.deeplink.routers.PersonalGoalsRouter;
import com.velvadex.android.commands.deeplink.routers.ProfileRouter;
import com.velvadex.android.commands.deeplink.routers.PurchaseRouter;
import com.velvadex.android.commands.deeplink.routers.RecordRouter;
import com.velvadex.android.commands.deeplink.routers.RouteDetailsRouter;
import com.velvadex.android.commands.deeplink.routers.RoutesBookmarkedRouter;
import com.velvadex.android.commands.deeplink.routers.RoutesMineRouter;
import com.velvadex.android.commands.deeplink.routers.RoutesNearbyRouter;
import com.velvadex.android.commands.deeplink.routers.RoutesRouter;
import com.velvadex.android.commands.deeplink.routers.SettingsRouter;
import com.velvadex.android.commands.deeplink.routers.StoreRouter;
import com.velvadex.android.commands.deeplink.routers.TrainingSessionRouter;
import com.velvadex.android.commands.deeplink.routers.TrainingSessionsRouter;
import com.velvadex.android.commands.deeplink.routers.WorkoutCommentsRouter;
import com.velvadex.android.commands.deeplink.routers.WorkoutLogRouter;
import com.velvadex.android.commands.deeplink.routers.WorkoutsRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<DeepLinkRoutesProvider>} implementation which satisfies
 * dependency injection requests for {@code DeepLinkRoutesProvider} and its members
 * by invoking the default constructor.
 */
public final class DeepLinkRoutesProvider$$InjectAdapter extends Binding<DeepLinkRoutesProvider> {
  /**
   * One binding per router the provider needs, each typed to the router it supplies; all of them
   * stay null until attach assigns them. Field order here has no effect on which router handles a
   * link, because that order is set only by the array in getDeepLinkRouters.
   */
  private Binding<ActivityFeedRouter> activityFeedRouter;
  private Binding<AtlasConnectRouter> atlasConnectRouter;
  private Binding<ChallengesRouter> challengesRouter;
  private Binding<ConnectRouter> connectRouter;
  private Binding<ConnectTypeRouter> connectTypeRouter;
  private Binding<MfpRouter> mfpRouter;
  private Binding<FriendChallengeCreateRouter> friendChallengeCreateRouter;
  private Binding<FriendChallengeJoinRouter> friendChallengeJoinRouter;
  private Binding<FriendChallengeViewRouter> friendChallengeViewRouter;
  private Binding<FriendChallengesMineRouter> friendChallengesMineRouter;
  private Binding<FriendsRouter> friendsRouter;
  private Binding<GearRouter> gearRouter;
  private Binding<LinkRouter> linkRouter;
  private Binding<LiveTrackingRouter> liveTrackingRouter;
  private Binding<MvpRouter> mvpRouter;
  private Binding<PersonalGoalsCreateRouter> personalGoalsCreateRouter;
  private Binding<AtlasDetailRouter> atlasDetailRouter;
  private Binding<RecordRouter> recordRouter;
  private Binding<StoreRouter> storeRouter;
  private Binding<InternalLinkRouter> internalLinkRouter;
  private Binding<FeedStoryItemRouter> feedStoryItemRouter;
  private Binding<TrainingSessionRouter> trainingSessionRouter;
  private Binding<PersonalGoalsDetailsRouter> personalGoalsDetailsRouter;
  private Binding<PersonalGoalsRouter> personalGoalsRouter;
  private Binding<ProfileRouter> profileRouter;
  private Binding<RouteDetailsRouter> routeDetailsRouter;
  private Binding<RoutesBookmarkedRouter> routesBookmarkedRouter;
  private Binding<RoutesMineRouter> routesMineRouter;
  private Binding<RoutesNearbyRouter> routesNearbyRouter;
  private Binding<RoutesRouter> routesRouter;
  private Binding<SettingsRouter> settingsRouter;
  private Binding<TrainingSessionsRouter> trainingSessionsRouter;
  private Binding<WorkoutCommentsRouter> workoutCommentsRouter;
  private Binding<WorkoutLogRouter> workoutLogRouter;
  private Binding<WorkoutsRouter> workoutsRouter;
  private Binding<CourseRouter> courseRouter;
  private Binding<PurchaseRouter> purchaseRouter;
  private Binding<DeleteAccountRouter> deleteAccountRouter;
  /**
   * Last router binding. Adding a router needs four matching edits in this adapter: a field here,
   * a requestBinding call in attach, an add in getDependencies and an assignment in injectMembers.
   * Without the assignment, the new field in the provider stays null and getDeepLinkRouter throws
   * when it reaches that entry.
   */
  private Binding<AtlasPromotionRouter> atlasPromotionRouter;

  /**
   * Takes no arguments and only passes fixed keys to the base class, so the adapter holds no
   * bindings until attach is called.
   */
  public DeepLinkRoutesProvider$$InjectAdapter() {
    // The first key names the provider type for provision requests, and the members/ key names it
    // for members-only injection requests. false marks the binding as not a singleton, so each get
    // call builds a fresh provider. The class argument records DeepLinkRoutesProvider as the type
    // that needs this binding.
    super("com.velvadex.android.commands.deeplink.DeepLinkRoutesProvider", "members/com.velvadex.android.commands.deeplink.DeepLinkRoutesProvider", false, com.velvadex.android.commands.deeplink.DeepLinkRoutesProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each request is keyed by the router's fully qualified class name written as a string
    // literal, so moving or renaming a router class needs that string changed to match.
    // DeepLinkRoutesProvider.class is passed as the type requiring the binding, and this adapter's
    // class loader is passed for loading. The cast is unchecked because requestBinding returns an
    // untyped Binding; the key string and the declared field type must agree or a
    // ClassCastException appears later, when the value is assigned in injectMembers.
    activityFeedRouter = (Binding<ActivityFeedRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.ActivityFeedRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    atlasConnectRouter = (Binding<AtlasConnectRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.AtlasConnectRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    challengesRouter = (Binding<ChallengesRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.ChallengesRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    connectRouter = (Binding<ConnectRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.ConnectRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    connectTypeRouter = (Binding<ConnectTypeRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.ConnectTypeRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    mfpRouter = (Binding<MfpRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.MfpRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    friendChallengeCreateRouter = (Binding<FriendChallengeCreateRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.FriendChallengeCreateRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    friendChallengeJoinRouter = (Binding<FriendChallengeJoinRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.FriendChallengeJoinRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    friendChallengeViewRouter = (Binding<FriendChallengeViewRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.FriendChallengeViewRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    friendChallengesMineRouter = (Binding<FriendChallengesMineRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.FriendChallengesMineRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    friendsRouter = (Binding<FriendsRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.FriendsRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    gearRouter = (Binding<GearRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.GearRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    linkRouter = (Binding<LinkRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.LinkRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    liveTrackingRouter = (Binding<LiveTrackingRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.LiveTrackingRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    mvpRouter = (Binding<MvpRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.MvpRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    personalGoalsCreateRouter = (Binding<PersonalGoalsCreateRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.PersonalGoalsCreateRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    // The request order in attach follows the field declarations, not the routing order.
    // Requesting atlasDetailRouter here has no bearing on where it sits in getDeepLinkRouters.
    atlasDetailRouter = (Binding<AtlasDetailRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.AtlasDetailRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    recordRouter = (Binding<RecordRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.RecordRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    storeRouter = (Binding<StoreRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.StoreRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    internalLinkRouter = (Binding<InternalLinkRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.InternalLinkRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    feedStoryItemRouter = (Binding<FeedStoryItemRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.FeedStoryItemRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    trainingSessionRouter = (Binding<TrainingSessionRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.TrainingSessionRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    personalGoalsDetailsRouter = (Binding<PersonalGoalsDetailsRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.PersonalGoalsDetailsRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    personalGoalsRouter = (Binding<PersonalGoalsRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.PersonalGoalsRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    profileRouter = (Binding<ProfileRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.ProfileRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    routeDetailsRouter = (Binding<RouteDetailsRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.RouteDetailsRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    routesBookmarkedRouter = (Binding<RoutesBookmarkedRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.RoutesBookmarkedRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    routesMineRouter = (Binding<RoutesMineRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.RoutesMineRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    routesNearbyRouter = (Binding<RoutesNearbyRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.RoutesNearbyRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    routesRouter = (Binding<RoutesRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.RoutesRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    settingsRouter = (Binding<SettingsRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.SettingsRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    trainingSessionsRouter = (Binding<TrainingSessionsRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.TrainingSessionsRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    workoutCommentsRouter = (Binding<WorkoutCommentsRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.WorkoutCommentsRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    workoutLogRouter = (Binding<WorkoutLogRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.WorkoutLogRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    workoutsRouter = (Binding<WorkoutsRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.WorkoutsRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    courseRouter = (Binding<CourseRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.CourseRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    purchaseRouter = (Binding<PurchaseRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.PurchaseRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    deleteAccountRouter = (Binding<DeleteAccountRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.DeleteAccountRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
    // After this line every router field holds whatever the linker returned for its key. get and
    // injectMembers depend on this, so attach has to come before any provision from this adapter.
    atlasPromotionRouter = (Binding<AtlasPromotionRouter>) linker.requestBinding("com.velvadex.android.commands.deeplink.routers.AtlasPromotionRouter", DeepLinkRoutesProvider.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies for a given graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every router binding goes into injectMembersBindings and none into getBindings. The
    // provider's constructor takes no arguments, and each dependency arrives through a field. A
    // binding left out of this list would still be read in injectMembers but would not be reported
    // to the graph through this method.
    injectMembersBindings.add(activityFeedRouter);
    injectMembersBindings.add(atlasConnectRouter);
    injectMembersBindings.add(challengesRouter);
    injectMembersBindings.add(connectRouter);
    injectMembersBindings.add(connectTypeRouter);
    injectMembersBindings.add(mfpRouter);
    injectMembersBindings.add(friendChallengeCreateRouter);
    injectMembersBindings.add(friendChallengeJoinRouter);
    injectMembersBindings.add(friendChallengeViewRouter);
    injectMembersBindings.add(friendChallengesMineRouter);
    injectMembersBindings.add(friendsRouter);
    injectMembersBindings.add(gearRouter);
    injectMembersBindings.add(linkRouter);
    injectMembersBindings.add(liveTrackingRouter);
    injectMembersBindings.add(mvpRouter);
    injectMembersBindings.add(personalGoalsCreateRouter);
    injectMembersBindings.add(atlasDetailRouter);
    injectMembersBindings.add(recordRouter);
    injectMembersBindings.add(storeRouter);
    injectMembersBindings.add(internalLinkRouter);
    injectMembersBindings.add(feedStoryItemRouter);
    injectMembersBindings.add(trainingSessionRouter);
    injectMembersBindings.add(personalGoalsDetailsRouter);
    injectMembersBindings.add(personalGoalsRouter);
    injectMembersBindings.add(profileRouter);
    injectMembersBindings.add(routeDetailsRouter);
    injectMembersBindings.add(routesBookmarkedRouter);
    injectMembersBindings.add(routesMineRouter);
    injectMembersBindings.add(routesNearbyRouter);
    injectMembersBindings.add(routesRouter);
    injectMembersBindings.add(settingsRouter);
    injectMembersBindings.add(trainingSessionsRouter);
    injectMembersBindings.add(workoutCommentsRouter);
    injectMembersBindings.add(workoutLogRouter);
    injectMembersBindings.add(workoutsRouter);
    injectMembersBindings.add(courseRouter);
    injectMembersBindings.add(purchaseRouter);
    injectMembersBindings.add(deleteAccountRouter);
    // The additions mirror attach one for one, thirty-nine in total; the set ignores duplicates,
    // so a binding added twice has no extra effect.
    injectMembersBindings.add(atlasPromotionRouter);
  }

  /**
   * Returns a fully injected provider: construction and field injection both happen before the
   * reference escapes, so a caller of get never sees router fields left null. Because the binding
   * is not a singleton, two calls give two distinct providers, while the routers inside them are
   * whatever their own bindings return.
   */
  @Override
  public DeepLinkRoutesProvider get() {
    DeepLinkRoutesProvider result = new DeepLinkRoutesProvider();
    // Skipping this step would leave every router field null, and the first shouldHandleDeeplink
    // call in getDeepLinkRouter would throw NullPointerException.
    injectMembers(result);
    // The same object filled by injectMembers is returned, with no copy made.
    return result;
  }

  /**
   * Fills a provider that already exists, so it also serves members-injection requests where the
   * caller created the object. Each router binding's get may build or reuse a router according to
   * that binding. If attach has not run, the first dereference here throws NullPointerException.
   * Each assignment replaces any value already in the field, so injecting the same provider twice
   * swaps in fresh results from the bindings.
   */
  @Override
  public void injectMembers(DeepLinkRoutesProvider object) {
    // Fields are written directly because the provider declares them package-private and this
    // adapter sits in the same package. Moving either class to another package, or making the
    // fields private, would break these assignments.
    object.activityFeedRouter = activityFeedRouter.get();
    object.atlasConnectRouter = atlasConnectRouter.get();
    object.challengesRouter = challengesRouter.get();
    object.connectRouter = connectRouter.get();
    object.connectTypeRouter = connectTypeRouter.get();
    object.mfpRouter = mfpRouter.get();
    object.friendChallengeCreateRouter = friendChallengeCreateRouter.get();
    object.friendChallengeJoinRouter = friendChallengeJoinRouter.get();
    object.friendChallengeViewRouter = friendChallengeViewRouter.get();
    object.friendChallengesMineRouter = friendChallengesMineRouter.get();
    object.friendsRouter = friendsRouter.get();
    object.gearRouter = gearRouter.get();
    object.linkRouter = linkRouter.get();
    object.liveTrackingRouter = liveTrackingRouter.get();
    object.mvpRouter = mvpRouter.get();
    object.personalGoalsCreateRouter = personalGoalsCreateRouter.get();
    object.atlasDetailRouter = atlasDetailRouter.get();
    object.recordRouter = recordRouter.get();
    object.storeRouter = storeRouter.get();
    object.internalLinkRouter = internalLinkRouter.get();
    object.feedStoryItemRouter = feedStoryItemRouter.get();
    object.trainingSessionRouter = trainingSessionRouter.get();
    object.personalGoalsDetailsRouter = personalGoalsDetailsRouter.get();
    object.personalGoalsRouter = personalGoalsRouter.get();
    object.profileRouter = profileRouter.get();
    object.routeDetailsRouter = routeDetailsRouter.get();
    object.routesBookmarkedRouter = routesBookmarkedRouter.get();
    object.routesMineRouter = routesMineRouter.get();
    object.routesNearbyRouter = routesNearbyRouter.get();
    object.routesRouter = routesRouter.get();
    object.settingsRouter = settingsRouter.get();
    object.trainingSessionsRouter = trainingSessionsRouter.get();
    object.workoutCommentsRouter = workoutCommentsRouter.get();
    object.workoutLogRouter = workoutLogRouter.get();
    object.workoutsRouter = workoutsRouter.get();
    object.courseRouter = courseRouter.get();
    object.purchaseRouter = purchaseRouter.get();
    object.deleteAccountRouter = deleteAccountRouter.get();
    // Assignment order follows the adapter's field declarations and does not affect routing
    // priority, which only getDeepLinkRouters decides.
    object.atlasPromotionRouter = atlasPromotionRouter.get();
  }
}
