/*
 * Builds StrideLengthFormat instances for Dagger. attach looks up a binding for UserManager and
 * one for the members of BaseFormat, and getDependencies reports both as member-injection
 * dependencies. get creates an object with the no-argument constructor and fills it through
 * injectMembers. attach must run before get or injectMembers, since both read the fields it sets.
 */
package com.velvadex.android.activity.format;

import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger InjectAdapter for com.velvadex.android.activity.format.StrideLengthFormat
 */
public final class StrideLengthFormat$$InjectAdapter
        extends Binding<StrideLengthFormat> {

    /**
     * Set in attach; its get() supplies the value written into the instance's userManager field.
     */
    private Binding<UserManager> userManager;
    /**
     * Member binding for BaseFormat, used to fill the inherited fields of the same object.
     */
    private Binding<BaseFormat> supertype;

    public StrideLengthFormat$$InjectAdapter() {
        // Registers the plain key and the members/ key for StrideLengthFormat, with the third
        // argument false so the binding is not marked as a singleton.
        super("com.velvadex.android.activity.format.StrideLengthFormat",
                "members/com.velvadex.android.activity.format.StrideLengthFormat",
                false, StrideLengthFormat.class);
    }

    @Override
    public void attach(Linker linker) {
        this.userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager",
                StrideLengthFormat.class, getClass().getClassLoader());
        this.supertype = (Binding<BaseFormat>) linker
                .requestBinding("members/com.velvadex.android.activity.format.BaseFormat",
                        StrideLengthFormat.class, getClass().getClassLoader(),
                        false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings,
                                Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.userManager);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public StrideLengthFormat get() {
        StrideLengthFormat result = new StrideLengthFormat();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(StrideLengthFormat object) {
        object.userManager = this.userManager.get();
        // The superclass members are injected after this class's own field, on the same object
        // that get returns.
        this.supertype.injectMembers(object);
    }

}
