package com.velvadex.android;

import android.content.Context;

import com.velvadex.android.config.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Injector utility class dynamically generated.  DO NOT EDIT.
 */
public final class ShoeGuideWebFragment$$InjectAdapter extends Binding<ShoeGuideWebFragment> {
  private Binding<Context> context;
  private Binding<BaseFragment> supertype;

  public ShoeGuideWebFragment$$InjectAdapter() {
    super("com.velvadex.android.ShoeGuideWebFragment", "members/com.velvadex.android.ShoeGuideWebFragment", NOT_SINGLETON, ShoeGuideWebFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ShoeGuideWebFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ShoeGuideWebFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ShoeGuideWebFragment get() {
    ShoeGuideWebFragment result = new ShoeGuideWebFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShoeGuideWebFragment object) {
    object.context = context.get();
    supertype.injectMembers(object);
  }

}
