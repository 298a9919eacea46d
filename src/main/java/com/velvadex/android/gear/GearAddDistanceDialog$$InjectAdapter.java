/*
 * Supplies GearAddDistanceDialog instances for Dagger and fills in their injected fields. attach
 * must run first, because it resolves the bindings for the time source, the user manager and the
 * date formatter, and a members binding for BaseDialogFragment. get and injectMembers then read
 * those bindings on every call, so calling either before attach would dereference null fields.
 */
package com.velvadex.android.gear;

import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.BaseDialogFragment;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the members of {@link GearAddDistanceDialog}.
 */
public final class GearAddDistanceDialog$$InjectAdapter extends Binding<GearAddDistanceDialog> {
  /**
   * Each binding field stays null until attach assigns it, and injectMembers reads all of them on
   * every injection.
   */
  private Binding<MmfSystemTime> mmfSystemTime;
  private Binding<UserManager> userManager;
  private Binding<DateTimeFormat> dateTimeFormat;
  private Binding<BaseDialogFragment> supertype;

  public GearAddDistanceDialog$$InjectAdapter() {
    // Registers both the plain key and the members/ key for the dialog. The false marks the
    // binding as not a singleton, which matches get building a fresh dialog on each call.
    super("com.velvadex.android.gear.GearAddDistanceDialog", "members/com.velvadex.android.gear.GearAddDistanceDialog", false, GearAddDistanceDialog.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mmfSystemTime = (Binding<MmfSystemTime>) linker.requestBinding(
        "com.velvadex.android.common.MmfSystemTime", GearAddDistanceDialog.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding(
        "com.ua.zenvenix.premium.user.UserManager", GearAddDistanceDialog.class, getClass().getClassLoader());
    dateTimeFormat = (Binding<DateTimeFormat>) linker.requestBinding(
        "com.velvadex.android.activity.format.DateTimeFormat", GearAddDistanceDialog.class, getClass().getClassLoader());
    // The members/ key requests a binding that injects into an existing object rather than
    // providing one. injectMembers uses it to fill the fields declared by BaseDialogFragment.
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding(
        "members/com.velvadex.android.config.BaseDialogFragment", GearAddDistanceDialog.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and getBindings stays empty, since get
    // builds the dialog with its no-arg constructor and nothing is passed to it.
    injectMembersBindings.add(mmfSystemTime);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(dateTimeFormat);
    injectMembersBindings.add(supertype);
  }

  @Override public GearAddDistanceDialog get() {
    GearAddDistanceDialog result = new GearAddDistanceDialog();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GearAddDistanceDialog object) {
    object.mmfSystemTime = mmfSystemTime.get();
    object.userManager = userManager.get();
    object.dateTimeFormat = dateTimeFormat.get();
    // Superclass fields are injected last, after this class's own three fields.
    supertype.injectMembers(object);
  }

}
