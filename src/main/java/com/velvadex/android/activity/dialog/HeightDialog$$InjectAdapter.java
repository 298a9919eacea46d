/*
 * Dagger binding that creates HeightDialog and injects its fields. attach asks the Linker for the
 * HeightFormat and UserManager bindings and for the members binding of BaseDialogFragment. get
 * builds the dialog with its no-arg constructor and hands it to injectMembers. attach must run
 * before get or injectMembers, since both read the bindings it stores.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.activity.format.HeightFormat;
import com.velvadex.android.config.BaseDialogFragment;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HeightDialog$$InjectAdapter extends Binding<HeightDialog> {
  private Binding<HeightFormat> heightFormat;
  private Binding<UserManager> userManager;
  private Binding<BaseDialogFragment> supertype;

  public HeightDialog$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so every get returns a new dialog.
    super("com.velvadex.android.activity.dialog.HeightDialog", "members/com.velvadex.android.activity.dialog.HeightDialog", false, com.velvadex.android.activity.dialog.HeightDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    heightFormat = (Binding<HeightFormat>) linker.requestBinding("com.velvadex.android.activity.format.HeightFormat", com.velvadex.android.activity.dialog.HeightDialog.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", com.velvadex.android.activity.dialog.HeightDialog.class, getClass().getClassLoader());
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", com.velvadex.android.activity.dialog.HeightDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(heightFormat);
    injectMembersBindings.add(userManager);
    // All three bindings are listed only as members-injection dependencies; the getBindings set is
    // left untouched.
    injectMembersBindings.add(supertype);
  }

  @Override
  public HeightDialog get() {
    com.velvadex.android.activity.dialog.HeightDialog result = new com.velvadex.android.activity.dialog.HeightDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvadex.android.activity.dialog.HeightDialog object) {
    // The dialog's own two fields are set before the supertype binding injects the inherited ones.
    object.heightFormat = heightFormat.get();
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }

}
