package com.velvadex.android.auth;

import dagger.internal.Binding;

/**
 * A {@code Binder<ClientId>} implementation which satisfies
 * Dagger's infrastructure requirements for injectable types with <em>no</em>
 * {@code @Inject}-annotated members:<ul>
 * <li>Preserve equivalence with other instances of the same binding.
 * <li>Cooperate with other bindings for related types.
 * </ul>
 */
public final class ClientId$$InjectAdapter extends Binding<ClientId> {

  public ClientId$$InjectAdapter() {
    super("com.velvadex.android.auth.ClientId", "members/com.velvadex.android.auth.ClientId", true, com.velvadex.android.auth.ClientId.class);
  }

  @Override
  public com.velvadex.android.auth.ClientId get() {
    // ClientId has no injected members, so building it with its constructor is enough.
    com.velvadex.android.auth.ClientId result = new com.velvadex.android.auth.ClientId();
    return result;
  }

}
