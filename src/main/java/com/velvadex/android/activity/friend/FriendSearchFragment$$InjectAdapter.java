package com.velvadex.android.activity.friend;

import com.velvadex.android.config.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A tool that assembles bindings, which are then used by the object graph to create
 * objects. This class was created by the injector.
 *
 * @generated
 */
public final class FriendSearchFragment$$InjectAdapter
  extends Binding<FriendSearchFragment>
{
  private Binding<BaseFragment> supertype;

  public FriendSearchFragment$$InjectAdapter()
  {
    super("com.velvadex.android.activity.friend.FriendSearchFragment", "members/com.velvadex.android.activity.friend.FriendSearchFragment", false, FriendSearchFragment.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void attach(Linker linker)
  {
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", FriendSearchFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FriendSearchFragment get()
  {
    FriendSearchFragment result = new FriendSearchFragment();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void injectMembers(FriendSearchFragment object)
  {
    supertype.injectMembers(object);
  }

}
