package com.velvadex.android.activity.feed;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link dagger.internal.Binding} for {@link FeedPreferencesStore}.
 */
public final class FeedPreferencesStore$$InjectAdapter extends Binding<FeedPreferencesStore> {
    /**
     * Binding for the application-qualified Context injected into the store's field.
     */
    private Binding<Context> context;

    public FeedPreferencesStore$$InjectAdapter() {
        // The third argument, false, marks the binding as not a singleton, so each get() builds a
        // new store. Every store reads the same preferences file, so they all share state.
        super("com.velvadex.android.activity.feed.FeedPreferencesStore", "members/com.velvadex.android.activity.feed.FeedPreferencesStore", false, FeedPreferencesStore.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     *
     * @param linker Used to obtain instances of the objects in our object graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // The key carries the @ForApplication qualifier, so only an application Context binding
        // satisfies it.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", FeedPreferencesStore.class, FeedPreferencesStore$$InjectAdapter.class.getClassLoader());
    }

    /**
     * Gets the "set" of all known injectable dependencies for this type.
     *
     * @param getBindings         the currently known "get" dependencies.
     * @param injectMembersBindings the currently known "set" dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Context is a field injection, not a constructor argument, so it is listed among the
        // members dependencies.
        injectMembersBindings.add(context);
    }

    /**
     * Creates a new instance and injects its {@code @Inject} annotated fields.
     */
    @Override
    public FeedPreferencesStore get() {
        // The no-arg constructor leaves context null; injectMembers must run before any
        // preferences access.
        FeedPreferencesStore result = new FeedPreferencesStore();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FeedPreferencesStore object) {
        object.context = context.get();
    }

}
