/*
 * Dagger binding for ProductCarouselItemView, which receives its activity Context through the
 * constructor and its image cache and currency format through fields. attach resolves all three
 * keys. getDependencies lists the context as a get dependency, since construction needs it, and
 * the two fields as members dependencies. get builds the view with the context and then calls
 * injectMembers, so both fields are still null while the constructor runs.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;

import com.velvadex.android.activity.format.CurrencyFormat;
import com.velvadex.android.common.ImageCache;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ProductCarouselItemView$$InjectAdapter extends Binding<ProductCarouselItemView> {
  private Binding<Context> parameter_context;
  private Binding<ImageCache> field_imageCache;
  private Binding<CurrencyFormat> field_currencyFormat;

  public ProductCarouselItemView$$InjectAdapter() {
    super("com.velvadex.android.activity.feed.ProductCarouselItemView", "members/com.velvadex.android.activity.feed.ProductCarouselItemView", false, com.velvadex.android.activity.feed.ProductCarouselItemView.class);
  }
  @Override public void attach(Linker linker) {
    // Qualified with ForActivity, so the view is constructed with the context bound under that
    // qualifier.
    parameter_context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", com.velvadex.android.activity.feed.ProductCarouselItemView.class, getClass().getClassLoader());
    field_imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", com.velvadex.android.activity.feed.ProductCarouselItemView.class, getClass().getClassLoader());
    field_currencyFormat = (Binding<CurrencyFormat>) linker.requestBinding("com.velvadex.android.activity.format.CurrencyFormat", com.velvadex.android.activity.feed.ProductCarouselItemView.class, getClass().getClassLoader());
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(parameter_context);
    injectMembersBindings.add(field_imageCache);
    injectMembersBindings.add(field_currencyFormat);
  }
  @Override public ProductCarouselItemView get() {
    // Construction happens before field injection; anything the constructor does cannot use
    // imageCache or currencyFormat.
    ProductCarouselItemView result = new ProductCarouselItemView(parameter_context.get());
    injectMembers(result);
    return result;
  }
  @Override public void injectMembers(ProductCarouselItemView object) {
    object.imageCache = field_imageCache.get();
    object.currencyFormat = field_currencyFormat.get();
  }
  
}
