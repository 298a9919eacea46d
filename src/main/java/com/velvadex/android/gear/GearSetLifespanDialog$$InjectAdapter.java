/*
 * Supplies Dagger with the binding for GearSetLifespanDialog. attach resolves the UserManager
 * binding and a members binding for BaseDialogFragment. injectMembers sets userManager and then
 * lets the supertype binding inject the inherited fields. get builds the dialog with its
 * no-argument constructor and injects it, which requires attach to have run first.
 */
package com.velvadex.android.gear;

import com.velvadex.android.config.BaseDialogFragment;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GearSetLifespanDialog$$InjectAdapter extends Binding<GearSetLifespanDialog> {
  private Binding<UserManager> userManager;
  private Binding<BaseDialogFragment> supertype;

  public GearSetLifespanDialog$$InjectAdapter() {
    // These are the provision key and the "members/" key for the dialog; false marks it as not a
    // singleton, so each get returns a new instance.
    super("com.velvadex.android.gear.GearSetLifespanDialog", "members/com.velvadex.android.gear.GearSetLifespanDialog", false, GearSetLifespanDialog.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", GearSetLifespanDialog.class, getClass().getClassLoader());
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", GearSetLifespanDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GearSetLifespanDialog get() {
    GearSetLifespanDialog result = new GearSetLifespanDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GearSetLifespanDialog object) {
    object.userManager = userManager.get();
    // Inherited fields are injected through the supertype binding after this class's own field.
    supertype.injectMembers(object);
  }

}
