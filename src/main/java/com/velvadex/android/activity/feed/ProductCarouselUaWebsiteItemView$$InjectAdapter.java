package com.velvadex.android.activity.feed;

import android.content.Context;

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
public final class ProductCarouselUaWebsiteItemView$$InjectAdapter extends Binding<ProductCarouselUaWebsiteItemView> {
  private Binding<Context> context;
  /**
   * Injects the inherited analyticsManager field, because this class declares no injected fields
   * of its own.
   */
  private Binding<ProductCarouselShopNowItemView> supertype;
  
  public ProductCarouselUaWebsiteItemView$$InjectAdapter() {
    // Has a provide key, so it can be constructed. Not a singleton, so every get() returns a newly
    // inflated view.
    super("com.velvadex.android.activity.feed.ProductCarouselUaWebsiteItemView", "members/com.velvadex.android.activity.feed.ProductCarouselUaWebsiteItemView", false, ProductCarouselUaWebsiteItemView.class);
  }
  
  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The qualifier is part of the key. An unqualified Context binding does not satisfy it.
    context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", ProductCarouselUaWebsiteItemView.class, getClass().getClassLoader());
    supertype = (Binding<ProductCarouselShopNowItemView>)linker.requestBinding("members/com.velvadex.android.activity.feed.ProductCarouselShopNowItemView", ProductCarouselUaWebsiteItemView.class, getClass().getClassLoader(), false, true);
  }
  
  /**
   * Returns the binding for the injected member dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed under get bindings because it feeds the constructor.
    getBindings.add(context);
    injectMembersBindings.add(supertype);
  }
  
  /**
   * Returns a provider wrapper instance for the class dependendency.
   */
  @Override
  public ProductCarouselUaWebsiteItemView get() {
    // The layout is inflated and the listeners are attached here, before analyticsManager is
    // injected.
    ProductCarouselUaWebsiteItemView result = new ProductCarouselUaWebsiteItemView(context.get());
    injectMembers(result);
    return result;
  }
  
  /**
   * Injects any member/fields dependencies into the provided InjectedClass.
   */
  @Override
  public void injectMembers(ProductCarouselUaWebsiteItemView object) {
    // The supertype members binding is the only thing that sets analyticsManager.
    supertype.injectMembers(object);
  }
}
