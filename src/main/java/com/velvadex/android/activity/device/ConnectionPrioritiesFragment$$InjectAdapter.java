/*
 * Dagger binding that builds a ConnectionPrioritiesFragment and injects its two manager fields.
 * attach resolves the RemoteConnectionTypeManager, UaExceptionHandler and BaseFragment members
 * bindings, and getDependencies reports all three. injectMembers assigns the two fields before
 * delegating to the BaseFragment binding. get creates a fresh fragment through the no-argument
 * constructor and injects it, which requires attach to have run.
 */
package com.velvadex.android.activity.device;

import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger {@link Binding} for
 * {@link ConnectionPrioritiesFragment}.
 */
public final class ConnectionPrioritiesFragment$$InjectAdapter extends Binding<ConnectionPrioritiesFragment> {
  private Binding<UaExceptionHandler> exceptionHandler;
  private Binding<RemoteConnectionTypeManager> remoteConnectionTypeManager;
  private Binding<BaseFragment> supertype;

  public ConnectionPrioritiesFragment$$InjectAdapter() {
    // Not a singleton (the false flag), so each get returns a new fragment; the members key is the
    // class name prefixed with "members/".
    super("com.velvadex.android.activity.device.ConnectionPrioritiesFragment", "members/com.velvadex.android.activity.device.ConnectionPrioritiesFragment", false, ConnectionPrioritiesFragment.class);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked to initialize the fields declared in
   * this adapter, and any of its supertypes.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    remoteConnectionTypeManager = (Binding<RemoteConnectionTypeManager>) linker.requestBinding("com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager", ConnectionPrioritiesFragment.class, getClass().getClassLoader());
    exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", ConnectionPrioritiesFragment.class, getClass().getClassLoader());
    // Looked up under the members key, so it injects BaseFragment's fields into this object rather
    // than providing a new one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ConnectionPrioritiesFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method collects the bindings this adapter depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(remoteConnectionTypeManager);
    injectMembersBindings.add(exceptionHandler);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ConnectionPrioritiesFragment get() {
    ConnectionPrioritiesFragment result = new ConnectionPrioritiesFragment();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method injects all the dependencies into the supplied
   * argument.
   */
  @Override
  public void injectMembers(ConnectionPrioritiesFragment object) {
    object.remoteConnectionTypeManager = remoteConnectionTypeManager.get();
    object.exceptionHandler = exceptionHandler.get();
    // This class's own fields are set first, then BaseFragment's through its adapter; calling this
    // on an already created fragment fills the same fields without constructing one.
    supertype.injectMembers(object);
  }

}
