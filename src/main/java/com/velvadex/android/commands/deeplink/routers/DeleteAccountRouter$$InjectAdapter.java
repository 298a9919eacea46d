/*
 * Dagger binding that builds DeleteAccountRouter with its no-argument constructor and then hands
 * it to the DeepLinkRouter member injector, so only the fields the superclass declares get filled.
 * attach must run before get or injectMembers, because the supertype binding stays null until
 * then.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DeleteAccountRouter$$InjectAdapter extends Binding<DeleteAccountRouter> {

  private Binding<DeepLinkRouter> supertype;

  public DeleteAccountRouter$$InjectAdapter() {
    super("com.velvadex.android.commands.deeplink.routers.DeleteAccountRouter", "members/com.velvadex.android.commands.deeplink.routers.DeleteAccountRouter", false, DeleteAccountRouter.class);
  }

  @Override
  public void attach(Linker linker) {
    // The "members/" key asks for the superclass's field injector rather than a provider, and it
    // is resolved through this class's own class loader.
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", DeleteAccountRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public DeleteAccountRouter get() {
    DeleteAccountRouter result = new DeleteAccountRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeleteAccountRouter object) {
    supertype.injectMembers(object);
  }

}
