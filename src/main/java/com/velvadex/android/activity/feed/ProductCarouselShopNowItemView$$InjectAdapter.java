package com.velvadex.android.activity.feed;

import com.velvadex.android.analytics.AnalyticsManager;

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
public final class ProductCarouselShopNowItemView$$InjectAdapter extends Binding<ProductCarouselShopNowItemView> {
  /**
   * Resolved in attach(). Its value is copied into the view's field only by injectMembers().
   */
  private Binding<AnalyticsManager> analyticsManager;
  
  public ProductCarouselShopNowItemView$$InjectAdapter() {
    // The null provide key means this abstract type can never be constructed through this binding.
    // Only its fields can be injected, through the members key. Not a singleton.
    super(null, "members/com.velvadex.android.activity.feed.ProductCarouselShopNowItemView", false, ProductCarouselShopNowItemView.class);
  }
  
  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Unqualified key, so any plain AnalyticsManager binding satisfies it.
    analyticsManager = (Binding<AnalyticsManager>)linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", ProductCarouselShopNowItemView.class, getClass().getClassLoader());
  }
  
  /**
   * Returns the binding for the injected member dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed under members bindings because it fills a field, not a constructor argument.
    injectMembersBindings.add(analyticsManager);
  }
  
  /**
   * Injects any member/fields dependencies into the provided InjectedClass.
   */
  @Override
  public void injectMembers(ProductCarouselShopNowItemView object) {
    // Called by subclass adapters after construction, so the field is still unset while the
    // constructor runs.
    object.analyticsManager = analyticsManager.get();
  }
}
