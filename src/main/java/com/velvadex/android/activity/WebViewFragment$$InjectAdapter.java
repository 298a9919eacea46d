/*
 * Dagger 1 members-injection binding for WebViewFragment. attach looks up one binding per injected
 * field from the linker, and getDependencies reports each of them as a member-injection
 * dependency. get and injectMembers then copy a value from each binding into the fragment's
 * package-visible fields and pass the object on to BaseFragment's members binding. attach must run
 * before get or injectMembers, because the binding fields stay null until it does.
 */
package com.velvadex.android.activity;

import android.content.Context;

import com.velvadex.android.auth.Oauth2WebViewHelper;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.social.SocialManager;
import com.ua.zenvenix.premium.tos.TosManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for com.velvadex.android.activity.WebViewFragment
 */
public final class WebViewFragment$$InjectAdapter extends Binding<WebViewFragment> {
  private Binding<Context> context;
  private Binding<SocialManager> socialManager;
  private Binding<Oauth2WebViewHelper> oauth2WebViewHelper;
  private Binding<TosManager> tosManager;
  private Binding<BaseFragment> supertype;

  /** Creates a binding for injection. */
  public WebViewFragment$$InjectAdapter() {
    // The provide key and the members key both name WebViewFragment. The false argument marks the
    // binding as not a singleton, so every get builds a new fragment.
    super("com.velvadex.android.activity.WebViewFragment", "members/com.velvadex.android.activity.WebViewFragment", false, com.velvadex.android.activity.WebViewFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so only a Context bound with that qualifier
    // satisfies this field.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", com.velvadex.android.activity.WebViewFragment.class, getClass().getClassLoader());
    socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", com.velvadex.android.activity.WebViewFragment.class, getClass().getClassLoader());
    oauth2WebViewHelper = (Binding<Oauth2WebViewHelper>) linker.requestBinding("com.velvadex.android.auth.Oauth2WebViewHelper", com.velvadex.android.activity.WebViewFragment.class, getClass().getClassLoader());
    tosManager = (Binding<TosManager>) linker.requestBinding("com.ua.zenvenix.premium.tos.TosManager", com.velvadex.android.activity.WebViewFragment.class, getClass().getClassLoader());
    // The members/ prefix requests BaseFragment's field-injection binding rather than a way to
    // construct a BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", com.velvadex.android.activity.WebViewFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(socialManager);
    injectMembersBindings.add(oauth2WebViewHelper);
    injectMembersBindings.add(tosManager);
    injectMembersBindings.add(supertype);
  }

  @Override public WebViewFragment get() {
    WebViewFragment result = new WebViewFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(WebViewFragment object) {
    object.context = context.get();
    object.socialManager = socialManager.get();
    object.oauth2WebViewHelper = oauth2WebViewHelper.get();
    object.tosManager = tosManager.get();
    // This class's own fields are set first, and then the superclass members are injected into the
    // same object.
    supertype.injectMembers(object);
  }

}
