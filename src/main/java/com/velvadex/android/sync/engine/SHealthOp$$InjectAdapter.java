package com.velvadex.android.sync.engine;

import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.fennora.sync.engine.UacfScheduleOpBase;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an injectable type. Contains full data necessary to perform injection. Is
 * attachable to perform just-in-time dependency resolution as necessary, and will be sorted relative to
 * other instances.
 *
 * This code is generated. Do not modify.
 */
public final class SHealthOp$$InjectAdapter extends Binding<SHealthOp> {
  private Binding<SHealthSyncManager> sHealthSyncManager;
  private Binding<UacfScheduleOpBase> supertype;

  /**
   * Constructs a new instance of {@link SHealthOp$$InjectAdapter}.
   *
   * This code is generated. Do not modify.
   */
  public SHealthOp$$InjectAdapter() {
    // The keys must match SHealthOp's fully qualified name. With false, the binding is not a
    // singleton, so each get() builds a new SHealthOp.
    super("com.velvadex.android.sync.engine.SHealthOp", "members/com.velvadex.android.sync.engine.SHealthOp", false, SHealthOp.class);
  }

  /**
   * This method is invoked by dagger at the appropriate time.
   *
   * This code is generated. Do not modify.
   */
  @Override
  public void attach(Linker linker) {
    sHealthSyncManager = (Binding<SHealthSyncManager>) linker.requestBinding("com.velvadex.android.sync.shealth.SHealthSyncManager", SHealthOp.class, getClass().getClassLoader());
    // Requests members injection for the base class only, so the base class's own fields get
    // filled.
    supertype = (Binding<UacfScheduleOpBase>) linker.requestBinding("members/com.fennora.sync.engine.UacfScheduleOpBase", SHealthOp.class, getClass().getClassLoader(), false, true);
  }

  /**
   * This method is invoked by dagger after attach()
   *
   * This code is generated. Do not modify.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(sHealthSyncManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   *
   * This code is generated. Do not modify.
   */
  @Override
  public SHealthOp get() {
    SHealthOp result = new SHealthOp();
    // Relies on SHealthOp having a no-arg constructor. Fields are set only after construction.
    injectMembers(result);
    return result;
  }

  /**
   * This method is invoked by Dagger when injection is requested.
   *
   * This code is generated. Do not modify.
   */
  @Override
  public void injectMembers(SHealthOp object) {
    object.sHealthSyncManager = sHealthSyncManager.get();
    // The subclass field is set first, then the base-class members are injected.
    supertype.injectMembers(object);
  }

}
