/*
 * Registers ActivityModule's four provider methods with Dagger 1 under string keys and names the
 * classes an activity graph may inject. Each nested adapter wraps one provider method. The
 * unqualified ImageCache binding links to the @ForActivity one and returns it, so both keys yield
 * the same per-activity cache. The keys are plain strings that must match the qualifier and type
 * of each method exactly, or lookups fail when the graph is linked.
 */
package com.velvadex.android.config.module;

import android.content.Context;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseActivity;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@link ActivityModule}: its injectable types, its provided types and library
 * status. Written by hand in the form of the generated adapters (no annotation processor runs).
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  /** The activities injected through an activity graph (BaseActivity.initObjectGraph). */
  private static final String[] INJECTS = { "members/com.velvadex.android.activity.core.HostActivity", };
  /**
   * The module has no static injections and includes no other modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ActivityModule$$ModuleAdapter() {
    // Not complete, no overrides, library: the bindings depend on the application graph.
    super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public void getBindings(BindingsGroup map, ActivityModule module) {
    // A qualified key has the form "@qualifier()/type", so the two ImageCache bindings share a
    // type but not a key and do not collide.
    map.contributeProvidesBinding("com.velvadex.android.config.BaseActivity", new ProvideBaseActivityProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", new ProvideActivityImageCacheProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.common.ImageCache", new ProvideImageCacheProvidesAdapter(module));
  }

  /**
   * Calls {@link ActivityModule#provideBaseActivity()}
   */
  public static final class ProvideBaseActivityProvidesAdapter extends ProvidesBinding<BaseActivity> {
    private final ActivityModule module;

    public ProvideBaseActivityProvidesAdapter(ActivityModule module) {
      // The false argument marks this binding as not a singleton, yet get always returns the
      // module's one activity.
      super("com.velvadex.android.config.BaseActivity", false, "com.velvadex.android.config.module.ActivityModule", "provideBaseActivity");
      this.module = module;
      // As a library binding it is not reported as unused when the graph is validated.
      setLibrary(true);
    }

    @Override public BaseActivity get() {
      return module.provideBaseActivity();
    }
  }

  /**
   * Calls {@link ActivityModule#provideActivityContext()}
   */
  public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context> {
    private final ActivityModule module;

    public ProvideActivityContextProvidesAdapter(ActivityModule module) {
      super("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", false, "com.velvadex.android.config.module.ActivityModule", "provideActivityContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideActivityContext();
    }
  }

  /**
   * Calls {@link ActivityModule#provideActivityImageCache()}
   */
  public static final class ProvideActivityImageCacheProvidesAdapter extends ProvidesBinding<ImageCache> {
    private final ActivityModule module;

    public ProvideActivityImageCacheProvidesAdapter(ActivityModule module) {
      // Singleton within the activity graph: one cache per activity.
      super("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", true, "com.velvadex.android.config.module.ActivityModule", "provideActivityImageCache");
      this.module = module;
      setLibrary(true);
    }

    @Override public ImageCache get() {
      return module.provideActivityImageCache();
    }
  }

  /**
   * Calls {@link ActivityModule#provideImageCache(ImageCache)}
   */
  public static final class ProvideImageCacheProvidesAdapter extends ProvidesBinding<ImageCache> {
    private final ActivityModule module;
    /**
     * Null until attach runs, so calling get before linking throws NullPointerException.
     */
    private Binding<ImageCache> imageCache;

    public ProvideImageCacheProvidesAdapter(ActivityModule module) {
      super("com.velvadex.android.common.ImageCache", false, "com.velvadex.android.config.module.ActivityModule", "provideImageCache");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // ActivityModule is given as the requiring class, which Dagger names in its error if the
      // qualified binding is missing.
      imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", ActivityModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declared as a get dependency so the linker resolves the qualified cache before this
      // binding is used.
      getBindings.add(imageCache);
    }

    @Override public ImageCache get() {
      // Each call goes through the singleton binding, so it returns the same cache object every
      // time within one graph.
      return module.provideImageCache(imageCache.get());
    }
  }
}
