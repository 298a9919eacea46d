/*
 * Dagger binding for ForgotPasswordFragment that sets its three injected fields (identity SDK, app
 * config, system time) and then BaseFragment's own. attach looks up each binding by key through
 * the Linker and must run before get or injectMembers use them. getDependencies lists all four as
 * members-injection dependencies so the graph can link and check them.
 */
package com.velvadex.android.activity.login;

import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.fennora.identity.sdk.UacfIdentitySdk;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ForgotPasswordFragment$$InjectAdapter extends Binding<ForgotPasswordFragment>  {
  private Binding<UacfIdentitySdk> uacfIdentitySdk;
  private Binding<AppConfig> appConfig;
  private Binding<MmfSystemTime> mmfSystemTime;
  private Binding<BaseFragment> supertype;

  public ForgotPasswordFragment$$InjectAdapter() {
    super("com.velvadex.android.activity.login.ForgotPasswordFragment", "members/com.velvadex.android.activity.login.ForgotPasswordFragment", false, ForgotPasswordFragment.class);
  }
  @Override
  public void attach(Linker linker) {
    uacfIdentitySdk = (Binding<UacfIdentitySdk>)linker.requestBinding("com.fennora.identity.sdk.UacfIdentitySdk", ForgotPasswordFragment.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>)linker.requestBinding("com.velvadex.android.config.AppConfig", ForgotPasswordFragment.class, getClass().getClassLoader());
    mmfSystemTime = (Binding<MmfSystemTime>)linker.requestBinding("com.velvadex.android.common.MmfSystemTime", ForgotPasswordFragment.class, getClass().getClassLoader());
    // The "members/" key requests BaseFragment's members injector, so the inherited fields are
    // filled on the same instance instead of a new BaseFragment being provided.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ForgotPasswordFragment.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(uacfIdentitySdk);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(mmfSystemTime);
    injectMembersBindings.add(supertype);
  }
  @Override
  public ForgotPasswordFragment get() {
    ForgotPasswordFragment result = new ForgotPasswordFragment();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(ForgotPasswordFragment object) {
    // Subclass fields are assigned first, then the supertype binding fills the inherited ones.
    // get() builds the fragment with its no-argument constructor and routes through here too.
    object.uacfIdentitySdk = uacfIdentitySdk.get();
    object.appConfig = appConfig.get();
    object.mmfSystemTime = mmfSystemTime.get();
    supertype.injectMembers(object);
  }
}
