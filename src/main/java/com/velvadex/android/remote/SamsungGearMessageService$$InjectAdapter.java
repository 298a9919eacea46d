package com.velvadex.android.remote;

import android.content.Context;

import com.velvadex.android.auth.AuthenticationManager;
import com.velvadex.android.auth.ClientId;
import com.ua.zenvenix.premium.user.UserManager;
import com.fennora.gear.bridge.UacfGearBridgeBase;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding of members of {@link SamsungGearMessageService}.
 */
public final class SamsungGearMessageService$$InjectAdapter extends Binding<SamsungGearMessageService> {
  private Binding<Context> context;
  private Binding<AuthenticationManager> authenticationManager;
  private Binding<UserManager> userManager;
  private Binding<ClientId> clientId;
  private Binding<UacfGearBridgeBase> supertype;

  /** Constructs a new instance. */
  public SamsungGearMessageService$$InjectAdapter() {
    // The first key is for provision and the second for members injection. false marks the binding
    // as not a singleton, so each get() builds a new service.
    super("com.velvadex.android.remote.SamsungGearMessageService", "members/com.velvadex.android.remote.SamsungGearMessageService", false, SamsungGearMessageService.class);
  }

  /**
   * Obtains type bindings for the fields in {@link SamsungGearMessageService}
   * and link them to linker to obtain the result.
   *
   * @param linker the binding linker
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The "@...ForApplication()/" prefix is the qualified key, so it must stay in step with
    // @ForApplication on the context field.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", SamsungGearMessageService.class, getClass().getClassLoader());
    authenticationManager = (Binding<AuthenticationManager>) linker.requestBinding("com.velvadex.android.auth.AuthenticationManager", SamsungGearMessageService.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", SamsungGearMessageService.class, getClass().getClassLoader());
    clientId = (Binding<ClientId>) linker.requestBinding("com.velvadex.android.auth.ClientId", SamsungGearMessageService.class, getClass().getClassLoader());
    // The "members/" key injects fields declared in the bridge base class, which this adapter does
    // not set itself.
    supertype = (Binding<UacfGearBridgeBase>) linker.requestBinding("members/com.fennora.gear.bridge.UacfGearBridgeBase", SamsungGearMessageService.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Copies the binding of each of this object's fields to {@code
   * getBindings}. This method is automatically invoked by the
   * injector in order to construct the dependency graph.
   * <p/>
   * This method is intended for use in unit tests. User code should
   * not call this method.
   *
   * @param getBindings the set of dependent bindings.
   * @param injectMembersBindings the set of bindings for members injections.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are listed; the no-argument constructor has no dependencies, so
    // getBindings stays empty.
    injectMembersBindings.add(context);
    injectMembersBindings.add(authenticationManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(clientId);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new, fully injected instance of {@link SamsungGearMessageService}.
   */
  @Override public SamsungGearMessageService get() {
    SamsungGearMessageService result = new SamsungGearMessageService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the dependencies of {@code object}'s fields.
   * <p/>
   * This method is intended for use in unit tests. User code should
   * not call this method.
   *
   * @param object Object to inject dependencies into.
   */
  @Override public void injectMembers(SamsungGearMessageService object) {
    // Subclass fields are set first, then the base class members through the supertype binding.
    object.context = context.get();
    object.authenticationManager = authenticationManager.get();
    object.userManager = userManager.get();
    object.clientId = clientId.get();
    supertype.injectMembers(object);
  }

}
