/*
 * Dagger 1 binding that can both construct EmptyRequest31 and inject its members. attach resolves
 * the ServerRequest members binding as the supertype. get creates an instance through the @Inject
 * constructor, then delegates injectMembers to that supertype binding, which fills the inherited
 * injected fields.
 */
package com.velvadex.android.dal.api3;

import com.velvadex.android.dal.ServerRequest;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EmptyRequest31$$InjectAdapter extends Binding<EmptyRequest31>
{
  private Binding<ServerRequest> supertype;

  public EmptyRequest31$$InjectAdapter()
  {
    // Unlike the ServerRequest binding, this passes a provide key, so EmptyRequest31 can be
    // requested directly.
    super("com.velvadex.android.dal.api3.EmptyRequest31", "members/com.velvadex.android.dal.api3.EmptyRequest31", false, EmptyRequest31.class);
  }

  public void attach(Linker linker)
  {
    this.supertype = ((Binding)linker.requestBinding("members/com.velvadex.android.dal.ServerRequest", EmptyRequest31.class, getClass().getClassLoader(), false, true));
  }

  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(this.supertype);
  }

  public EmptyRequest31 get()
  {
    EmptyRequest31 result = new EmptyRequest31();
    injectMembers(result);
    return result;
  }

  public void injectMembers(EmptyRequest31 object)
  {
    this.supertype.injectMembers(object);
  }
}
