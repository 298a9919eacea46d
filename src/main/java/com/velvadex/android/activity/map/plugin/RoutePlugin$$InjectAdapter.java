package com.velvadex.android.activity.map.plugin;

import dagger.internal.Binding;

/**
 * A {@code Binding<RoutePlugin>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Using the annotated constructor to construct instances.
 * </ul>
 * <p>
 * This class is public for use by generated code. It should be
 * otherwise be treated as a private API.
 */
public final class RoutePlugin$$InjectAdapter extends Binding<RoutePlugin> {

  /**
   * Not a singleton; no member bindings are needed.
   */
  public RoutePlugin$$InjectAdapter() {
    super("com.velvadex.android.activity.map.plugin.RoutePlugin", "members/com.velvadex.android.activity.map.plugin.RoutePlugin", false, RoutePlugin.class);
  }

  /**
   * Returns a fully-injected instance of {@code RoutePlugin}.
   */
  @Override public RoutePlugin get() {
    // RoutePlugin has no injected fields, so the constructor alone completes it.
    RoutePlugin result = new RoutePlugin();
    return result;
  }

}
