/*
 * Lets the injector build and fill TransferManager. attach looks up the application-qualified
 * Context binding, get constructs an instance, and injectMembers copies that Context into its
 * field. attach must run before get or injectMembers, since until then context is null.
 */
package com.velvadex.android.storage;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<TransferManager>} implementation which creates
 * {@link com.velvadex.android.storage.TransferManager} instances and
 * injects their {@code @Inject} fields.
 */
public final class TransferManager$$InjectAdapter extends Binding<TransferManager> {
  private Binding<Context> context;

  public TransferManager$$InjectAdapter() {
	// The provide and members keys both name the class, and the true flag marks the binding as a
	// singleton, matching @Singleton on TransferManager.
	super("com.velvadex.android.storage.TransferManager", "members/com.velvadex.android.storage.TransferManager", true, TransferManager.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", TransferManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context is listed only as a members-injection dependency, because it is set on a field
    // rather than passed to the constructor.
    injectMembersBindings.add(context);
  }

  @Override
  public TransferManager get() {
    TransferManager result = new TransferManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TransferManager object) {
    object.context = context.get();
  }

}
