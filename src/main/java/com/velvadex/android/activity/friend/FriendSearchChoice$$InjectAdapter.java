package com.velvadex.android.activity.friend;

import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.social.SocialManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A tool that assembles bindings, which are then used by the object graph to create
 * objects. This class was created by the injector.
 *
 * @generated
 */
public final class FriendSearchChoice$$InjectAdapter
  extends Binding<FriendSearchChoice>
{
  private Binding<InputMethodManager> inputMethodManager;
  private Binding<SocialManager> socialManager;
  private Binding<AppConfig> appConfig;
  private Binding<BaseFragment> supertype;

  public FriendSearchChoice$$InjectAdapter()
  {
    super("com.velvadex.android.activity.friend.FriendSearchChoice", "members/com.velvadex.android.activity.friend.FriendSearchChoice", false, FriendSearchChoice.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void attach(Linker linker)
  {
    inputMethodManager = (Binding<InputMethodManager>)linker.requestBinding("android.view.inputmethod.InputMethodManager", FriendSearchChoice.class, getClass().getClassLoader());
    socialManager = (Binding<SocialManager>)linker.requestBinding("com.velvadex.android.social.SocialManager", FriendSearchChoice.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>)linker.requestBinding("com.velvadex.android.config.AppConfig", FriendSearchChoice.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", FriendSearchChoice.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(inputMethodManager);
    injectMembersBindings.add(socialManager);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FriendSearchChoice get()
  {
    FriendSearchChoice result = new FriendSearchChoice();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void injectMembers(FriendSearchChoice object)
  {
    object.inputMethodManager = inputMethodManager.get();
    object.socialManager = socialManager.get();
    object.appConfig = appConfig.get();
    supertype.injectMembers(object);
  }

}
