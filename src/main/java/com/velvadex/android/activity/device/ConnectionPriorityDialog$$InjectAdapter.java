package com.velvadex.android.activity.device;

import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger 1 binding for ConnectionPriorityDialog. It is not a singleton, so every get() returns a
 * new dialog.
 */
public final class ConnectionPriorityDialog$$InjectAdapter extends Binding<ConnectionPriorityDialog> {
  private Binding<BaseDialogFragment> supertype;

  public ConnectionPriorityDialog$$InjectAdapter() {
    super("com.velvadex.android.activity.device.ConnectionPriorityDialog", "members/com.velvadex.android.activity.device.ConnectionPriorityDialog", false, ConnectionPriorityDialog.class);
  }

  /**
   * This method will be invoked during the link phase. Implementations
   * must create all their required bindings here with {@link Linker#requestBinding}
   * or {@link Linker#requestMembersInjection}.
   *
   * @param linker the linker used to request bindings.
   */
  @Override
  public void attach(Linker linker) {
    // The "members/" key asks only for field injection of BaseDialogFragment, not for constructing
    // one.
    supertype = (Binding<BaseDialogFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", ConnectionPriorityDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only a members dependency is listed, because construction needs no arguments.
    injectMembersBindings.add(supertype);
  }

  @Override
  public ConnectionPriorityDialog get() {
    ConnectionPriorityDialog result = new ConnectionPriorityDialog();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * Injects the injectable fields of its supertype, too. This method
   * <em>does not</em> inject constructors.
   */
  @Override
  public void injectMembers(ConnectionPriorityDialog object) {
    // This class declares no injected fields of its own, so only the supertype's fields are
    // filled.
    supertype.injectMembers(object);
  }

}
