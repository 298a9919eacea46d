/*
 * Lets Dagger build CreatePostFragment and inject its fields. attach looks up one binding for each
 * injected field, plus the BaseFragment members binding. getDependencies reports those bindings to
 * the graph. injectMembers copies each binding's value into the fragment and then hands the object
 * to the superclass binding. attach must run before get or injectMembers, because the binding
 * fields stay null until then.
 */
package com.velvadex.android.activity.feed;

import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.settings.feed.FeedSettingsDao;
import com.velvadex.android.social.SocialManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger Adapter for com.velvadex.android.activity.feed.CreatePostFragment.
 * Injects instances of CreatePostFragment with dependencies.
 */
public final class CreatePostFragment$$InjectAdapter extends Binding<CreatePostFragment> {
    private Binding<InputMethodManager> inputMethodManager;
    private Binding<FeedSettingsDao> feedSettingsDao;
    private Binding<SocialManager> socialManager;
    private Binding<PermissionsManager> permissionsManager;
    private Binding<ImageCache> imageCache;
    private Binding<BaseFragment> supertype;

    /**
     * Creates a binding for Dagger.
     */
    public CreatePostFragment$$InjectAdapter() {
        // The provide key is the class name and the members key adds the members/ prefix. The
        // false flag marks the binding as not a singleton, so each get builds a new fragment.
        super("com.velvadex.android.activity.feed.CreatePostFragment", "members/com.velvadex.android.activity.feed.CreatePostFragment", false, CreatePostFragment.class);
    }

    /**
     * Used internally to link bindings/providers together.
     */
    @SuppressWarnings("unchecked")
    @Override 
    public void attach(Linker linker) {
        inputMethodManager = (Binding<InputMethodManager>)linker.requestBinding("android.view.inputmethod.InputMethodManager", CreatePostFragment.class, getClass().getClassLoader());
        feedSettingsDao = (Binding<FeedSettingsDao>)linker.requestBinding("com.velvadex.android.dal.settings.feed.FeedSettingsDao", CreatePostFragment.class, getClass().getClassLoader());
        socialManager = (Binding<SocialManager>)linker.requestBinding("com.velvadex.android.social.SocialManager", CreatePostFragment.class, getClass().getClassLoader());
        permissionsManager = (Binding<PermissionsManager>)linker.requestBinding("com.velvadex.android.common.PermissionsManager", CreatePostFragment.class, getClass().getClassLoader());
        // The key carries the ForActivity qualifier to match the qualified imageCache field, so
        // only an ImageCache bound under that qualifier satisfies it.
        imageCache = (Binding<ImageCache>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", CreatePostFragment.class, getClass().getClassLoader());
        // Requests the BaseFragment members binding so inherited fields get injected too. The
        // flags do not require the superclass to have injections, and they allow a library
        // binding.
        supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", CreatePostFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Visits the fields and associated objects which are subject to dependency
     * injection.
     */
    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All six bindings go into the members-injection set and none into the get set. The
        // fragment is made with its no-argument constructor and only its fields are injected.
        injectMembersBindings.add(inputMethodManager);
        injectMembersBindings.add(feedSettingsDao);
        injectMembersBindings.add(socialManager);
        injectMembersBindings.add(permissionsManager);
        injectMembersBindings.add(imageCache);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully injected instance.
     */
    @Override 
    public CreatePostFragment get() {
        CreatePostFragment result = new CreatePostFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects dependencies into the fields and associated objects for {@code object}.
     */
    @Override 
    public void injectMembers(CreatePostFragment object) {
        object.inputMethodManager = inputMethodManager.get();
        object.feedSettingsDao = feedSettingsDao.get();
        object.socialManager = socialManager.get();
        object.permissionsManager = permissionsManager.get();
        object.imageCache = imageCache.get();
        // The superclass binding runs after this class's own fields are set, so BaseFragment's
        // injected fields are filled last.
        supertype.injectMembers(object);
    }
}
