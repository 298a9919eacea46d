package com.velvadex.android.activity.feed;

import com.velvadex.android.common.ImageCache;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<InjectedClass>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Creating new instances of InjectedClass with Dependencies injected
 * via Constructors and struct Fields.
 * <li>Calling Initializers on the InjectedClass instance with Dependencies
 * injected via Method arguments.
 * <li>Providing a Provider<InjectedClass> wrapper instance of this InjectedClass.
 * </ul>
 */
public final class StatusPostItem$$InjectAdapter extends Binding<StatusPostItem> {
  /**
   * Filled only by injectMembers(), after the no-argument constructor has run.
   */
  private Binding<ImageCache> imageCache;
  /**
   * Injects the fields inherited from FeedItem, such as userManager and analytics as used here.
   */
  private Binding<FeedItem> supertype;
  
  public StatusPostItem$$InjectAdapter() {
    // Has a provide key, so get() can construct the item. Not a singleton, so every feed entry
    // gets its own instance.
    super("com.velvadex.android.activity.feed.StatusPostItem", "members/com.velvadex.android.activity.feed.StatusPostItem", false, StatusPostItem.class);
  }
  
  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Takes the @ForActivity qualified ImageCache. An unqualified binding does not match this key.
    imageCache = (Binding<ImageCache>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", StatusPostItem.class, getClass().getClassLoader());
    supertype = (Binding<FeedItem>)linker.requestBinding("members/com.velvadex.android.activity.feed.FeedItem", StatusPostItem.class, getClass().getClassLoader(), false, true);
  }
  
  /**
   * Returns the binding for the injected member dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // A field dependency, so it belongs with the members bindings. There are no constructor
    // arguments to list.
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(supertype);
  }
  
  /**
   * Returns a provider wrapper instance for the class dependendency.
   */
  @Override
  public StatusPostItem get() {
    // Uses the no-argument @Inject constructor. Every field is set afterwards.
    StatusPostItem result = new StatusPostItem();
    injectMembers(result);
    return result;
  }
  
  /**
   * Injects any member/fields dependencies into the provided InjectedClass.
   */
  @Override
  public void injectMembers(StatusPostItem object) {
    // This class's own field is set first, then the FeedItem fields. Neither step reads the other.
    object.imageCache = imageCache.get();
    supertype.injectMembers(object);
  }
}
