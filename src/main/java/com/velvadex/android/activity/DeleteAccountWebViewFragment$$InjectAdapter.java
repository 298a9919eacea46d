package com.velvadex.android.activity;

import android.content.Context;

import com.velvadex.android.auth.Oauth2WebViewHelper;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.user.UserSettingsHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Injector utility class dynamically generated.  DO NOT EDIT.
 */
public final class DeleteAccountWebViewFragment$$InjectAdapter extends Binding<DeleteAccountWebViewFragment> {
  private Binding<Context> context;
  private Binding<Oauth2WebViewHelper> oauth2WebViewHelper;
  private Binding<UserSettingsHelper> userSettingsHelper;
  private Binding<BaseFragment> supertype;

  public DeleteAccountWebViewFragment$$InjectAdapter() {
    super("com.velvadex.android.activity.DeleteAccountWebViewFragment", "members/com.velvadex.android.activity.DeleteAccountWebViewFragment", NOT_SINGLETON, DeleteAccountWebViewFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", DeleteAccountWebViewFragment.class, getClass().getClassLoader());
    oauth2WebViewHelper = (Binding<Oauth2WebViewHelper>) linker.requestBinding("com.velvadex.android.auth.Oauth2WebViewHelper", DeleteAccountWebViewFragment.class, getClass().getClassLoader());
    userSettingsHelper = (Binding<UserSettingsHelper>) linker.requestBinding("com.velvadex.android.user.UserSettingsHelper", DeleteAccountWebViewFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", DeleteAccountWebViewFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(oauth2WebViewHelper);
    injectMembersBindings.add(userSettingsHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DeleteAccountWebViewFragment get() {
    DeleteAccountWebViewFragment result = new DeleteAccountWebViewFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeleteAccountWebViewFragment object) {
    object.context = context.get();
    object.oauth2WebViewHelper = oauth2WebViewHelper.get();
    object.userSettingsHelper = userSettingsHelper.get();
    supertype.injectMembers(object);
  }

}
