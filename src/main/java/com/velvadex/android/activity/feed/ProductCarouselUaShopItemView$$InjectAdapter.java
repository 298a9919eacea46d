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
public final class ProductCarouselUaShopItemView$$InjectAdapter extends Binding<ProductCarouselUaShopItemView> {
  private Binding<Context> context;
  /**
   * Injects the inherited analyticsManager field, because this class declares no injected fields
   * of its own.
   */
  private Binding<ProductCarouselShopNowItemView> supertype;
  
  public ProductCarouselUaShopItemView$$InjectAdapter() {
    // Unlike the base adapter, this one has a provide key, so this concrete view can be created on
    // request. Not a singleton, so every get() inflates a new view.
    super("com.velvadex.android.activity.feed.ProductCarouselUaShopItemView", "members/com.velvadex.android.activity.feed.ProductCarouselUaShopItemView", false, ProductCarouselUaShopItemView.class);
  }
  
  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The qualifier is part of the key. An unqualified Context binding does not satisfy it.
    context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", ProductCarouselUaShopItemView.class, getClass().getClassLoader());
    supertype = (Binding<ProductCarouselShopNowItemView>)linker.requestBinding("members/com.velvadex.android.activity.feed.ProductCarouselShopNowItemView", ProductCarouselUaShopItemView.class, getClass().getClassLoader(), false, true);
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
  public ProductCarouselUaShopItemView get() {
    // The constructor inflates the layout and sets the listeners before any fields are injected.
    ProductCarouselUaShopItemView result = new ProductCarouselUaShopItemView(context.get());
    injectMembers(result);
    return result;
  }
  
  /**
   * Injects any member/fields dependencies into the provided InjectedClass.
   */
  @Override
  public void injectMembers(ProductCarouselUaShopItemView object) {
    // All injection is delegated to the supertype, which sets analyticsManager.
    supertype.injectMembers(object);
  }
}
