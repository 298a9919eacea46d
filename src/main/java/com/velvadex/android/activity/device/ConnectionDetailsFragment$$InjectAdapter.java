/*
 * Dagger binding that builds a ConnectionDetailsFragment and fills its injected fields. attach
 * looks up one binding per field by key string, and getDependencies reports all of them as
 * members-injection dependencies. injectMembers copies each binding's value into the fragment's
 * package-private fields, then passes the object to the BaseFragment members binding. get creates
 * a new fragment and runs injectMembers on it, so attach has to run first or the binding fields
 * are still null.
 */
package com.velvadex.android.activity.device;

import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger {@link Binding} for
 * {@link ConnectionDetailsFragment}.
 */
public final class ConnectionDetailsFragment$$InjectAdapter extends Binding<ConnectionDetailsFragment> {
  private Binding<UaExceptionHandler> exceptionHandler;
  private Binding<ImageCache> imageCache;
  private Binding<MfpApiManager> mfpApiManager;
  private Binding<RemoteConnectionManager> remoteConnectionManager;
  private Binding<BaseFragment> supertype;

  public ConnectionDetailsFragment$$InjectAdapter() {
    // The arguments are the provide key, the members key (the class name with a "members/"
    // prefix), false so each get returns a new instance, and the class reported as the requester.
    super("com.velvadex.android.activity.device.ConnectionDetailsFragment", "members/com.velvadex.android.activity.device.ConnectionDetailsFragment", false, ConnectionDetailsFragment.class);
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
    remoteConnectionManager = (Binding<RemoteConnectionManager>) linker.requestBinding("com.ua.zenvenix.remoteconnection.RemoteConnectionManager", ConnectionDetailsFragment.class, getClass().getClassLoader());
    exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", ConnectionDetailsFragment.class, getClass().getClassLoader());
    // This key carries the ForActivity qualifier, matching the annotation on the fragment's
    // imageCache field, so an unqualified ImageCache binding does not satisfy it.
    imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", ConnectionDetailsFragment.class, getClass().getClassLoader());
    mfpApiManager = (Binding<MfpApiManager>) linker.requestBinding("com.velvadex.android.api.MfpApiManager", ConnectionDetailsFragment.class, getClass().getClassLoader());
    // Requested by members key, so this binding injects BaseFragment's own fields into an existing
    // object instead of creating one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ConnectionDetailsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method collects the bindings this adapter depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(remoteConnectionManager);
    injectMembersBindings.add(exceptionHandler);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(mfpApiManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ConnectionDetailsFragment get() {
    ConnectionDetailsFragment result = new ConnectionDetailsFragment();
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
  public void injectMembers(ConnectionDetailsFragment object) {
    object.remoteConnectionManager = remoteConnectionManager.get();
    object.exceptionHandler = exceptionHandler.get();
    object.imageCache = imageCache.get();
    object.mfpApiManager = mfpApiManager.get();
    // Runs after the four fields above are set, and leaves BaseFragment's fields to its own
    // adapter.
    supertype.injectMembers(object);
  }

}
