/*
 * Dagger binding that creates a GearZapposAdFragment and fills in its injected members. It adds no
 * fields of its own, so get() builds the fragment with its no-arg constructor and hands member
 * injection to the BaseFragment members binding. attach must run before get or injectMembers,
 * because supertype stays null until then.
 */
package com.velvadex.android.gear;

import com.velvadex.android.config.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link GearZapposAdFragment}.
 */
public final class GearZapposAdFragment$$InjectAdapter extends Binding<GearZapposAdFragment>
  {

  private Binding<BaseFragment> supertype;

  public GearZapposAdFragment$$InjectAdapter()
  {
    // The false flag marks the binding as not a singleton, so each get() returns a new fragment.
    super("com.velvadex.android.gear.GearZapposAdFragment", "members/com.velvadex.android.gear.GearZapposAdFragment", false, GearZapposAdFragment.class);
  }

  @Override
  public void attach(Linker linker)
  {
    // The members-only key covers just BaseFragment's field injection, which is all this subclass
    // needs.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", GearZapposAdFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(supertype);
  }

  @Override
  public GearZapposAdFragment get()
  {
    GearZapposAdFragment result = new GearZapposAdFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GearZapposAdFragment object)
  {
    supertype.injectMembers(object);
  }

}
