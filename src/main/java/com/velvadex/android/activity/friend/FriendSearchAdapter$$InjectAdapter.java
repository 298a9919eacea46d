package com.velvadex.android.activity.friend;

import com.velvadex.android.ui.widget.BaseEntityListAdapter;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A tool that assembles bindings, which are then used by the object graph to create
 * objects. This class was created by the injector.
 *
 * @generated
 */
public final class FriendSearchAdapter$$InjectAdapter
  extends Binding<FriendSearchAdapter>
{
  private Binding<UserManager> userManager;
  private Binding<BaseEntityListAdapter> supertype;

  public FriendSearchAdapter$$InjectAdapter()
  {
    super("com.velvadex.android.activity.friend.FriendSearchAdapter", "members/com.velvadex.android.activity.friend.FriendSearchAdapter", false, FriendSearchAdapter.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void attach(Linker linker)
  {
    userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", FriendSearchAdapter.class, getClass().getClassLoader());
    supertype = (Binding<BaseEntityListAdapter>)linker.requestBinding("members/com.velvadex.android.ui.widget.BaseEntityListAdapter", FriendSearchAdapter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FriendSearchAdapter get()
  {
    FriendSearchAdapter result = new FriendSearchAdapter();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void injectMembers(FriendSearchAdapter object)
  {
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }

}
