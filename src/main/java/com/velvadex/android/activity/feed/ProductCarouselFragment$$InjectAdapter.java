/*
 * Dagger binding that builds a ProductCarouselFragment and fills its injected fields. attach asks
 * the linker for one binding per injected field, plus the BaseFragment members binding.
 * getDependencies reports all five as members-injection dependencies. get creates the fragment
 * with the no-arg constructor and then calls injectMembers, which sets the four fields and hands
 * the object to the superclass binding so BaseFragment's own fields are filled too. attach has to
 * run before get or injectMembers, because every binding field stays null until it does.
 */
package com.velvadex.android.activity.feed;

import com.velvadex.android.activity.format.CurrencyFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.PackageFeatures;
import com.velvadex.android.config.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ProductCarouselFragment$$InjectAdapter extends Binding<ProductCarouselFragment> {
  private Binding<ImageCache> imageCache;
  private Binding<CurrencyFormat> currencyFormat;
  private Binding<PackageFeatures> packageFeatures;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<BaseFragment> supertype;

  public ProductCarouselFragment$$InjectAdapter() {
    // The first key names the type for provision and the "members/"-prefixed key names it for
    // members injection; false marks the binding as not a singleton, so each get returns a new
    // fragment.
    super("com.velvadex.android.activity.feed.ProductCarouselFragment", "members/com.velvadex.android.activity.feed.ProductCarouselFragment", false, com.velvadex.android.activity.feed.ProductCarouselFragment.class);
  }
  @Override public void attach(Linker linker) {
    // The key carries the ForActivity qualifier, so only an ImageCache bound under that qualifier
    // satisfies this field.
    imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", com.velvadex.android.activity.feed.ProductCarouselFragment.class, getClass().getClassLoader());
    currencyFormat = (Binding<CurrencyFormat>) linker.requestBinding("com.velvadex.android.activity.format.CurrencyFormat", com.velvadex.android.activity.feed.ProductCarouselFragment.class, getClass().getClassLoader());
    packageFeatures = (Binding<PackageFeatures>) linker.requestBinding("com.velvadex.android.common.PackageFeatures", com.velvadex.android.activity.feed.ProductCarouselFragment.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", com.velvadex.android.activity.feed.ProductCarouselFragment.class, getClass().getClassLoader());
    // Requests the superclass members binding rather than a provision binding, so inherited
    // BaseFragment fields are injected through their own adapter.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", com.velvadex.android.activity.feed.ProductCarouselFragment.class, getClass().getClassLoader(), false, true);
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(currencyFormat);
    injectMembersBindings.add(packageFeatures);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }
  @Override public ProductCarouselFragment get() {
    ProductCarouselFragment result = new ProductCarouselFragment();
    injectMembers(result);
    return result;
  }
  @Override public void injectMembers(ProductCarouselFragment object) {
    object.imageCache = imageCache.get();
    object.currencyFormat = currencyFormat.get();
    object.packageFeatures = packageFeatures.get();
    object.analyticsManager = analyticsManager.get();
    // Superclass injection runs last, after this class's four fields are assigned.
    supertype.injectMembers(object);
  }
  
}
