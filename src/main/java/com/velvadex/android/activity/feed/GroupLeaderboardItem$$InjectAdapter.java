/*
 * Builds `GroupLeaderboardItem` objects for dependency injection and fills their four `@Inject`
 * fields: distance, duration and calories formatters plus the activity type manager. `attach` must
 * run first, because it resolves each dependency through the linker, and the binding fields stay
 * null until then. `get` creates an item with the no-argument constructor and hands it to
 * `injectMembers`. That method assigns each field from its binding and then passes the object to
 * the `FeedItem` members binding, so inherited fields are filled as well.
 */
package com.velvadex.android.activity.feed;

import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.ua.zenvenix.activitytype.ActivityTypeManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Binding for com.velvadex.android.activity.feed.GroupLeaderboardItem
 */
public final class GroupLeaderboardItem$$InjectAdapter
extends Binding<GroupLeaderboardItem>
{
  private Binding<DistanceFormat> distanceFormat;


  private Binding<DurationFormat> durationFormat;

  private Binding<CaloriesFormat> caloriesFormat;

  private Binding<ActivityTypeManager> activityTypeManager;

  /**
   * Members binding for the superclass: it injects the fields of an existing `FeedItem` rather
   * than constructing one.
   */
  private Binding<FeedItem> supertype;

  /**
   * Creates a Binding for the
   * {@code com.velvadex.android.activity.feed.GroupLeaderboardItem} class.
   */
  public GroupLeaderboardItem$$InjectAdapter()
  {
    // The members key is the provide key with a "members/" prefix, and `false` marks the binding
    // non-singleton, so every call to `get()` yields a new item.
    super("com.velvadex.android.activity.feed.GroupLeaderboardItem",
        "members/com.velvadex.android.activity.feed.GroupLeaderboardItem", false,
        GroupLeaderboardItem.class);
  }

  /**
   * Links {@code distanceFormat}, {@code durationFormat}, {@code caloriesFormat},
   * {@code activityTypeManager} and {@code supertype} to the provided linker.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker){
      distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat",
                                                                        GroupLeaderboardItem.class, getClass().getClassLoader());
      durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat",
                                                                        GroupLeaderboardItem.class, getClass().getClassLoader());
      caloriesFormat = (Binding<CaloriesFormat>) linker.requestBinding("com.velvadex.android.activity.format.CaloriesFormat",
                                                                        GroupLeaderboardItem.class, getClass().getClassLoader());
      activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager",
                                                                        GroupLeaderboardItem.class, getClass().getClassLoader());
      // Requested by its members key, so only injection into an already built object is needed;
      // the two trailing flags relax the lookup for this superclass entry.
      supertype = (Binding<FeedItem>) linker.requestBinding("members/com.velvadex.android.activity.feed.FeedItem",
              GroupLeaderboardItem.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the dependencies of this binding to {@code getBindings} and
   * {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
      // All five bindings go to `injectMembersBindings` and none to `getBindings`, since the
      // constructor takes no arguments and everything arrives by field injection.
      injectMembersBindings.add(distanceFormat);
      injectMembersBindings.add(durationFormat);
      injectMembersBindings.add(caloriesFormat);
      injectMembersBindings.add(activityTypeManager);
      injectMembersBindings.add(supertype);
  }

  /**
   * Creates a {@code GroupLeaderboardItem} and injects its members.
   */
  @Override
  public GroupLeaderboardItem get()
  {
    GroupLeaderboardItem result = new GroupLeaderboardItem();
    injectMembers(result);
    return result;
  }

  /**
   * Injects members onto a constructed {@code GroupLeaderboardItem}.
   */
  @Override
  public void injectMembers(GroupLeaderboardItem object)
  {
      object.distanceFormat = distanceFormat.get();
      object.durationFormat = durationFormat.get();
      object.caloriesFormat = caloriesFormat.get();
      object.activityTypeManager = activityTypeManager.get();
    // Runs after this class's own fields are set, so superclass injection comes last.
    supertype.injectMembers(object);
  }
}
