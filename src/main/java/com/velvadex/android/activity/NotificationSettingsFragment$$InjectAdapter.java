/*
 * Dagger binding that creates NotificationSettingsFragment instances and fills their injected
 * fields. attach() looks up, through the Linker, a binding for each of the five collaborators,
 * plus the members-only binding of BaseFragment. getDependencies() reports those six bindings to
 * the graph. get() and injectMembers() then read values from them, so attach() has to run first;
 * until then every binding field is null.
 */
package com.velvadex.android.activity;

import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.push.UaPushManager;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} for {@link com.velvadex.android.activity.NotificationSettingsFragment}.
 * <p/>
 * <p>
 * Note: This class was generated using the <a href="http://square.github.com/dagger/"></a>
 * Dagger compiler.  If you make changes to your {@literal @Inject} annotations, clean and rebuild
 * your project to regenerate this adapter.
 * </p>
 */
public final class NotificationSettingsFragment$$InjectAdapter extends Binding<NotificationSettingsFragment>
{
    /**
     * Filled by attach(); each binding yields the value assigned to the fragment field of the same
     * name in injectMembers().
     */
    private Binding<NotificationSubscriptionManager> notificationSubscriptionManager;
    private Binding<NotificationRegistrationManager> notificationRegistrationManager;
    private Binding<UserManager> userManager;
    private Binding<UaExceptionHandler> uaExceptionHandler;
    private Binding<UaPushManager> uaPushManager;
    /**
     * Members-only binding for BaseFragment, used to inject the fields the fragment inherits
     * rather than to construct anything.
     */
    private Binding<BaseFragment> supertype;

    public NotificationSettingsFragment$$InjectAdapter()
    {
        // Passes the provider key, the "members/" key used for field-only injection, the singleton
        // flag and the class that needs the binding; with the flag set to false, every get()
        // builds a new fragment.
        super(
                "com.velvadex.android.activity.NotificationSettingsFragment",
                "members/com.velvadex.android.activity.NotificationSettingsFragment",
                false,
                NotificationSettingsFragment.class);
    }

    @Override
    public void attach(Linker linker)
    {
        notificationSubscriptionManager = (Binding<NotificationSubscriptionManager>) linker.requestBinding(
                "com.ua.zenvenix.internal.notifications.subscription.NotificationSubscriptionManager",
                NotificationSettingsFragment.class,
                getClass().getClassLoader());
        notificationRegistrationManager = (Binding<NotificationRegistrationManager>) linker.requestBinding(
                "com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager",
                NotificationSettingsFragment.class,
                getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding(
                "com.ua.zenvenix.premium.user.UserManager",
                NotificationSettingsFragment.class,
                getClass().getClassLoader());
        uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding(
                "com.velvadex.android.common.UaExceptionHandler",
                NotificationSettingsFragment.class,
                getClass().getClassLoader());
        uaPushManager = (Binding<UaPushManager>) linker.requestBinding(
                "com.velvadex.android.push.UaPushManager",
                NotificationSettingsFragment.class,
                getClass().getClassLoader());
        // Uses the "members/" key so only BaseFragment's @Inject fields are resolved, not a
        // constructor; the trailing flags let the base class have no injections of its own.
        supertype = (Binding<BaseFragment>) linker.requestBinding(
                "members/com.velvadex.android.config.BaseFragment",
                NotificationSettingsFragment.class,
                getClass().getClassLoader(),
                false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All six bindings are registered as members-injection dependencies and none as
        // get-bindings, since the fragment is built with its no-argument constructor and only its
        // fields need values.
        injectMembersBindings.add(notificationSubscriptionManager);
        injectMembersBindings.add(notificationRegistrationManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(uaExceptionHandler);
        injectMembersBindings.add(uaPushManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public NotificationSettingsFragment get()
    {
        NotificationSettingsFragment result = new NotificationSettingsFragment();
        // A fresh fragment has only default field values, so it is injected before being handed
        // out.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(NotificationSettingsFragment object)
    {
        object.notificationSubscriptionManager = notificationSubscriptionManager.get();
        object.notificationRegistrationManager = notificationRegistrationManager.get();
        object.userManager = userManager.get();
        object.uaExceptionHandler = uaExceptionHandler.get();
        object.uaPushManager = uaPushManager.get();
        // The subclass fields are assigned first, then the BaseFragment fields through the
        // supertype binding.
        supertype.injectMembers(object);
    }

}
