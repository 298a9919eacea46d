/*
 * Dagger binding that builds CountingCaloriesDialog instances and injects their fields. attach
 * must run before the other methods, because it resolves the UserManager binding and the members
 * binding for BaseDialogFragment. getDependencies then reports those two bindings for graph
 * validation. get constructs a dialog and passes it to injectMembers, which assigns userManager
 * first and then lets the supertype binding fill the inherited fields.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.config.BaseDialogFragment;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Factory for the CountingCaloriesDialog to inject the dependencies to
 * the class as well as any superclasses. A new instance will be created
 * each time CountingCaloriesDialog is requested.
 *
 */
public final class CountingCaloriesDialog$$InjectAdapter extends Binding<CountingCaloriesDialog> {

  private Binding<UserManager> userManager;
  private Binding<BaseDialogFragment> supertype;
  
  public CountingCaloriesDialog$$InjectAdapter() {
    super("com.velvadex.android.activity.dialog.CountingCaloriesDialog", "members/com.velvadex.android.activity.dialog.CountingCaloriesDialog", false, CountingCaloriesDialog.class);
  }
  
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
      userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", CountingCaloriesDialog.class, getClass().getClassLoader());
      supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", CountingCaloriesDialog.class, getClass().getClassLoader(), false, true);
    }
 
  
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      injectMembersBindings.add(userManager);
      injectMembersBindings.add(supertype);
    }
 
  
  public CountingCaloriesDialog get() {
    CountingCaloriesDialog result = new CountingCaloriesDialog();
    injectMembers(result);
    return result;
    }

  
  public void injectMembers(CountingCaloriesDialog object) {
      // The dialog's field is package-private, so this adapter in the same package can assign it
      // directly.
      object.userManager = userManager.get();
      supertype.injectMembers(object);
    }

}
