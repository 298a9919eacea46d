/*
 * Injects the members of ConnectWebFragment. attach requests an unqualified Oauth2WebViewHelper
 * binding and the BaseFragment members binding, getDependencies reports both for member injection,
 * and injectMembers sets oauth2WebViewHelper before passing the object to the superclass binding.
 * attach must run first, since the other methods use the bindings it fills.
 */
package com.velvadex.android.activity.device;

import com.velvadex.android.auth.Oauth2WebViewHelper;
import com.velvadex.android.config.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ConnectWebFragment$$InjectAdapter extends Binding<ConnectWebFragment> {
  private Binding<Oauth2WebViewHelper> oauth2WebViewHelper;
  private Binding<BaseFragment> supertype;

  public ConnectWebFragment$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get returns a new fragment.
    super("com.velvadex.android.activity.device.ConnectWebFragment", "members/com.velvadex.android.activity.device.ConnectWebFragment", false, ConnectWebFragment.class);
  }
  
  @Override
  public void attach(Linker linker) {
    oauth2WebViewHelper = (Binding<Oauth2WebViewHelper>)linker.requestBinding("com.velvadex.android.auth.Oauth2WebViewHelper", ConnectWebFragment.class, getClass().getClassLoader());
    // mustHaveInjections is false, so BaseFragment need not have injected fields of its own.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ConnectWebFragment.class, getClass().getClassLoader(), false, true);
  }
  
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(oauth2WebViewHelper);
    injectMembersBindings.add(supertype);
  }
  
  @Override
  public ConnectWebFragment get() {
    // Built this way the fragment has no arguments Bundle, and ConnectWebFragment.onCreateSafe
    // throws without one; fragments meant for display come from newInstance.
    ConnectWebFragment result = new ConnectWebFragment();
    injectMembers(result);
    return result;
  }
  
  @Override
  public void injectMembers(ConnectWebFragment object) {
    object.oauth2WebViewHelper = oauth2WebViewHelper.get();
    supertype.injectMembers(object);
  }
}
