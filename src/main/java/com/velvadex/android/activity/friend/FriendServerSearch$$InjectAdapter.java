/*
 * Dagger binding that builds FriendServerSearch instances and fills their injected fields. The
 * linker first calls attach, which resolves one binding per injected field plus a members-only
 * binding for BaseFragment. getDependencies then reports all of these so the graph can be linked
 * and checked. Finally get or injectMembers copies each binding's value into the fragment's fields
 * and lets the BaseFragment binding inject the inherited ones. attach must run before
 * injectMembers, because the binding fields stay null until then.
 */
package com.velvadex.android.activity.friend;

import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FriendServerSearch$$InjectAdapter extends Binding<FriendServerSearch>
    {

    private Binding<UserManager> userManager;
    private Binding<FriendshipManager> friendshipManager;
    private Binding<InputMethodManager> imm;
    private Binding<UaExceptionHandler> exceptionHandler;
    private Binding<Provider<FriendSearchAdapter>> friendSearchAdapterProvider;
    private Binding<AnalyticsManager> analyticsManager;

    /**
     * Members-injection binding for the superclass, so fields declared on BaseFragment are
     * injected as well.
     */
    private Binding<BaseFragment> supertype;

    public FriendServerSearch$$InjectAdapter()
        {
        // The first key names the provided type, the second the members-injection key, and false
        // marks the binding as not a singleton.
        super(
                "com.velvadex.android.activity.friend.FriendServerSearch",
                "members/com.velvadex.android.activity.friend.FriendServerSearch",
                false,
                FriendServerSearch.class);
        }

    @Override
    public void attach(Linker linker)
        {
        // Each key is the fully qualified type name, and the class loader lets the linker locate
        // the adapter for that type.
        userManager = (Binding<UserManager>)linker
                .requestBinding("com.ua.zenvenix.premium.user.UserManager", FriendServerSearch.class,
                        getClass().getClassLoader());
        friendshipManager = (Binding<FriendshipManager>)linker
                .requestBinding("com.ua.zenvenix.friendship.FriendshipManager", FriendServerSearch.class,
                        getClass().getClassLoader());
        imm = (Binding<InputMethodManager>)linker.requestBinding(
                "android.view.inputmethod.InputMethodManager", FriendServerSearch.class,
                getClass().getClassLoader());
        exceptionHandler = (Binding<UaExceptionHandler>)linker
                .requestBinding("com.velvadex.android.common.UaExceptionHandler",
                        FriendServerSearch.class, getClass().getClassLoader());
        // The key is the Provider type rather than the adapter itself, so the fragment receives a
        // provider it can ask for adapters on demand.
        friendSearchAdapterProvider = (Binding<Provider<FriendSearchAdapter>>)linker
                .requestBinding(
                        "javax.inject.Provider<com.velvadex.android.activity.friend.FriendSearchAdapter>",
                        FriendServerSearch.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>)linker
                .requestBinding("com.velvadex.android.analytics.AnalyticsManager",
                        FriendServerSearch.class, getClass().getClassLoader());

        // The two flags let BaseFragment be injected even though it need not declare injectable
        // members of its own.
        supertype = (Binding<BaseFragment>)linker.requestBinding(
                "members/com.velvadex.android.config.BaseFragment", FriendServerSearch.class,
                getClass().getClassLoader(), false, true);
        }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
        {
        // Every dependency goes into the members set, none into the construction set, because the
        // fragment is built with its no-argument constructor.
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(friendshipManager);
        injectMembersBindings.add(imm);
        injectMembersBindings.add(exceptionHandler);
        injectMembersBindings.add(friendSearchAdapterProvider);
        injectMembersBindings.add(analyticsManager);

        injectMembersBindings.add(supertype);
        }

    @Override
    public FriendServerSearch get()
        {
        // Plain construction followed by field injection, since the constructor takes no
        // dependencies.
        FriendServerSearch result = new FriendServerSearch();
        injectMembers(result);
        return result;
        }

    @Override
    public void injectMembers(FriendServerSearch object)
        {
        object.userManager = userManager.get();
        object.friendshipManager = friendshipManager.get();
        object.imm = imm.get();
        object.exceptionHandler = exceptionHandler.get();
        object.friendSearchAdapterProvider = friendSearchAdapterProvider.get();
        object.analyticsManager = analyticsManager.get();

        // Runs after the subclass fields are set, so the superclass's injected fields are filled
        // last.
        supertype.injectMembers(object);
        }

    }
