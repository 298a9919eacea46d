/*
 * Injects JalriNoConnectFragment's fields through Dagger's runtime bindings. attach asks the
 * Linker for one binding per injected field, plus the members binding of BaseFragment.
 * getDependencies reports all of them as members-injection dependencies. injectMembers pulls a
 * value from each binding and then hands the object to the supertype binding for inherited fields.
 * attach has to run before get or injectMembers, because every binding field stays null until it
 * does.
 */
package com.velvadex.android.activity.mfp;

import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link JalriNoConnectFragment}'s members.
 *
 */
public final class JalriNoConnectFragment$$InjectAdapter extends Binding<JalriNoConnectFragment> {
  /**
   * One binding per injected field of the fragment. Each is resolved by attach and read in
   * injectMembers.
   */
  private Binding<MfpApiManager> mfpApiManager;
  private Binding<RemoteConnectionTypeManager> remoteConnectionTypeManager;
  private Binding<RemoteConnectionManager> remoteConnectionManager;
  private Binding<ImageCache> imageCache;
  private Binding<FeatureChecker> featureChecker;
  /**
   * Injector for the fields the fragment inherits from BaseFragment. It is applied after the
   * fragment's own fields.
   */
  private Binding<BaseFragment> supertype;

  public JalriNoConnectFragment$$InjectAdapter() {
    // The first key registers this binding as a provider of the fragment and the "members/" key as
    // its field injector. The false flag marks it as not a singleton, so each get call builds a
    // new fragment.
    super("com.velvadex.android.activity.mfp.JalriNoConnectFragment", "members/com.velvadex.android.activity.mfp.JalriNoConnectFragment", false, JalriNoConnectFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mfpApiManager = (Binding<MfpApiManager>) linker.requestBinding("com.velvadex.android.api.MfpApiManager", JalriNoConnectFragment.class, getClass().getClassLoader());
    remoteConnectionTypeManager = (Binding<RemoteConnectionTypeManager>) linker.requestBinding("com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager", JalriNoConnectFragment.class, getClass().getClassLoader());
    remoteConnectionManager = (Binding<RemoteConnectionManager>) linker.requestBinding("com.ua.zenvenix.remoteconnection.RemoteConnectionManager", JalriNoConnectFragment.class, getClass().getClassLoader());
    // The key carries the ForActivity qualifier to match the field's @ForActivity annotation, so
    // only an ImageCache bound with that qualifier satisfies it.
    imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", JalriNoConnectFragment.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", JalriNoConnectFragment.class, getClass().getClassLoader());
    // The "members/" prefix requests BaseFragment's field injector rather than a provider of
    // BaseFragment instances.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", JalriNoConnectFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies of member bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings, because the
    // fragment is built with its no-argument constructor and takes nothing through it.
    injectMembersBindings.add(mfpApiManager);
    injectMembersBindings.add(remoteConnectionTypeManager);
    injectMembersBindings.add(remoteConnectionManager);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public JalriNoConnectFragment get() {
    JalriNoConnectFragment result = new JalriNoConnectFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields of {@code object} and any of its superclasses that have not
   * already been injected.
   */
  @Override
  public void injectMembers(JalriNoConnectFragment object) {
    // Each field takes a fresh get() from its binding. Whether that returns a shared instance
    // depends on how the target type is bound.
    object.mfpApiManager = mfpApiManager.get();
    object.remoteConnectionTypeManager = remoteConnectionTypeManager.get();
    object.remoteConnectionManager = remoteConnectionManager.get();
    object.imageCache = imageCache.get();
    object.featureChecker = featureChecker.get();
    // Inherited fields are filled last, after this class's own fields.
    supertype.injectMembers(object);
  }

}
