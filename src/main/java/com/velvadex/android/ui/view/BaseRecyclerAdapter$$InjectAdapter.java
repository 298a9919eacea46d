/*
 * Dagger binding that builds BaseRecyclerAdapter and fills its imageCache field. attach looks up
 * the ImageCache binding qualified with ForActivity, getDependencies reports it as a members
 * dependency, and get constructs the adapter and then injects it. attach must run before get or
 * injectMembers, because imageCache stays null until then.
 */
package com.velvadex.android.ui.view;

import com.velvadex.android.common.ImageCache;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binder for RecyclerAdapter
 *
 */
public final class BaseRecyclerAdapter$$InjectAdapter extends Binding<BaseRecyclerAdapter> {

    private Binding<ImageCache> imageCache;

    public BaseRecyclerAdapter$$InjectAdapter() {
        // The last-but-one argument, false, marks the binding as not a singleton, so each get call
        // returns a new adapter.
        super("com.velvadex.android.ui.view.BaseRecyclerAdapter<T>", "members/com.velvadex.android.ui.view.BaseRecyclerAdapter", false, BaseRecyclerAdapter.class);
    }

    @Override
    public void attach(Linker linker) {
        imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", BaseRecyclerAdapter.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(imageCache);
    }

    @Override
    public BaseRecyclerAdapter get() {
        BaseRecyclerAdapter result = new BaseRecyclerAdapter();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BaseRecyclerAdapter object) {
        object.imageCache = imageCache.get();
    }
}
