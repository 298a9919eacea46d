package com.velvadex.android.device.atlas.shoehome;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@link AtlasShoeHomeLoaderImpl}.  This {@code Binder} is scoped to {@link javax.inject.Singleton}.
 */
public final class AtlasShoeHomeLoaderImpl$$InjectAdapter extends Binding<AtlasShoeHomeLoaderImpl> {

  /**
   * The constructor dependency goes to getBindings, and the field dependency goes to
   * injectMembersBindings.
   */
  private Binding<AtlasShoeWorkoutManagerImpl> parameter_atlasShoeManager;
  private Binding<AtlasShoeManagerImpl> field_atlasShoeManager;

  /** Creates a binding for {@code com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeLoaderImpl}. */
  public AtlasShoeHomeLoaderImpl$$InjectAdapter() {
    // The true argument marks this binding as singleton-scoped, which matches @Singleton.
    super("com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeLoaderImpl", "members/com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeLoaderImpl", true, AtlasShoeHomeLoaderImpl.class);
  }

  /** Used internally to link bindings/providers together at run time according to their dependency graph. */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    parameter_atlasShoeManager = (Binding<AtlasShoeWorkoutManagerImpl>)linker.requestBinding("com.velvadex.android.device.atlas.shoehome.AtlasShoeWorkoutManagerImpl", AtlasShoeHomeLoaderImpl.class, getClass().getClassLoader());
    field_atlasShoeManager = (Binding<AtlasShoeManagerImpl>)linker.requestBinding("com.velvadex.android.device.atlas.shoehome.AtlasShoeManagerImpl", AtlasShoeHomeLoaderImpl.class, getClass().getClassLoader());
  }

  /** Used internally obtain dependency information, such as for cyclical graphs. */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(parameter_atlasShoeManager);
    injectMembersBindings.add(field_atlasShoeManager);
  }

  /** Returns the binding for the provided key. */
  @Override public AtlasShoeHomeLoaderImpl get() {
    // The constructor runs init on the workout manager before the shoe manager field is injected.
    AtlasShoeHomeLoaderImpl result = new AtlasShoeHomeLoaderImpl(parameter_atlasShoeManager.get());
    injectMembers(result);
    return result;
  }

  /** Injects any {@code @Inject} annotated fields in the given instance, satisfying its dependencies. */
  @Override public void injectMembers(AtlasShoeHomeLoaderImpl object) {
    object.atlasShoeManager = field_atlasShoeManager.get();
  }

}
