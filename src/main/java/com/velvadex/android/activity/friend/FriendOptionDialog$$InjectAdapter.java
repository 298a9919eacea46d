package com.velvadex.android.activity.friend;

import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A tool that assembles bindings, which are then used by the object graph to create
 * objects. This class was created by the injector.
 *
 * @generated
 */
public final class FriendOptionDialog$$InjectAdapter
  extends Binding<FriendOptionDialog>
{
  private Binding<BaseDialogFragment> supertype;

  public FriendOptionDialog$$InjectAdapter()
  {
    super("com.velvadex.android.activity.friend.FriendOptionDialog", "members/com.velvadex.android.activity.friend.FriendOptionDialog", false, FriendOptionDialog.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void attach(Linker linker)
  {
    supertype = (Binding<BaseDialogFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", FriendOptionDialog.class, getClass().getClassLoader(), false, true);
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
  public FriendOptionDialog get()
  {
    FriendOptionDialog result = new FriendOptionDialog();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void injectMembers(FriendOptionDialog object)
  {
    supertype.injectMembers(object);
  }

}
