/*
 * Dagger binding that creates a ProductCarouselItem and fills its injected fields. attach asks the
 * linker for Provider bindings of the three carousel child view types, the PackageFeatures binding
 * and the FeedItem members binding. getDependencies lists all five as members-injection
 * dependencies. get uses the no-arg constructor and then injectMembers, which stores the Provider
 * objects themselves rather than view instances, so the item can ask for a view whenever it needs
 * one; the FeedItem binding then injects the inherited fields. attach must run first, since every
 * binding field is null until then.
 */
package com.velvadex.android.activity.feed;

import com.velvadex.android.common.PackageFeatures;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ProductCarouselItem$$InjectAdapter extends Binding<ProductCarouselItem> {
  private Binding<Provider<ProductCarouselItemView>> productCarouselItemViewProvider;
  private Binding<Provider<ProductCarouselUaShopItemView>> productCarouselShopItemViewProvider;
  private Binding<Provider<ProductCarouselUaWebsiteItemView>> productCarouselUaWebsiteItemViewProvider;
  private Binding<PackageFeatures> packageFeatures;
  private Binding<FeedItem> supertype;

  public ProductCarouselItem$$InjectAdapter() {
    // Not a singleton binding, so every get creates a separate feed item.
    super("com.velvadex.android.activity.feed.ProductCarouselItem", "members/com.velvadex.android.activity.feed.ProductCarouselItem", false, com.velvadex.android.activity.feed.ProductCarouselItem.class);
  }
  @Override public void attach(Linker linker) {
    // The keys name Provider-wrapped types, so the linker supplies a Provider and not a single
    // view; the item calls get on it each time it needs a view.
    productCarouselItemViewProvider = (Binding<Provider<ProductCarouselItemView>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.ProductCarouselItemView>", com.velvadex.android.activity.feed.ProductCarouselItem.class, getClass().getClassLoader());
    productCarouselShopItemViewProvider = (Binding<Provider<ProductCarouselUaShopItemView>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.ProductCarouselUaShopItemView>", com.velvadex.android.activity.feed.ProductCarouselItem.class, getClass().getClassLoader());
    productCarouselUaWebsiteItemViewProvider = (Binding<Provider<ProductCarouselUaWebsiteItemView>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.feed.ProductCarouselUaWebsiteItemView>", com.velvadex.android.activity.feed.ProductCarouselItem.class, getClass().getClassLoader());
    packageFeatures = (Binding<PackageFeatures>) linker.requestBinding("com.velvadex.android.common.PackageFeatures", com.velvadex.android.activity.feed.ProductCarouselItem.class, getClass().getClassLoader());
    // Members binding for the FeedItem superclass, used at the end of injectMembers.
    supertype = (Binding<FeedItem>) linker.requestBinding("members/com.velvadex.android.activity.feed.FeedItem", com.velvadex.android.activity.feed.ProductCarouselItem.class, getClass().getClassLoader(), false, true);
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(productCarouselItemViewProvider);
    injectMembersBindings.add(productCarouselShopItemViewProvider);
    injectMembersBindings.add(productCarouselUaWebsiteItemViewProvider);
    injectMembersBindings.add(packageFeatures);
    injectMembersBindings.add(supertype);
  }
  @Override public ProductCarouselItem get() {
    ProductCarouselItem result = new ProductCarouselItem();
    injectMembers(result);
    return result;
  }
  @Override public void injectMembers(ProductCarouselItem object) {
    object.productCarouselItemViewProvider = productCarouselItemViewProvider.get();
    object.productCarouselShopItemViewProvider = productCarouselShopItemViewProvider.get();
    object.productCarouselUaWebsiteItemViewProvider = productCarouselUaWebsiteItemViewProvider.get();
    object.packageFeatures = packageFeatures.get();
    // Runs after this class's four fields are set, so inherited FeedItem fields are filled last.
    supertype.injectMembers(object);
  }
  
}
