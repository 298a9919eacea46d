/*
 * Supplies ChallengesFragment with its four injected collaborators through the dependency
 * injection library's Binding API. The linker first calls attach, which looks up a binding for
 * each collaborator by its class-name key and one for BaseFragment's own member injection.
 * getDependencies then reports all five as members-injection dependencies so the graph can check
 * and link them. After that, get builds a fresh fragment, and injectMembers sets its fields from
 * the bindings before passing it to the BaseFragment binding. attach must therefore run before get
 * or injectMembers, or the binding fields are still null.
 */
package com.velvadex.android.activity.challenge.challengelist;

import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ChallengesFragment$$InjectAdapter extends Binding<ChallengesFragment> {
  private Binding<CustomUrlBuilder> customUrlBuilder;
  private Binding<BrandChallengeManager> brandChallengeManager;
  private Binding<UserManager> userManager;
  private Binding<FeatureChecker> featureChecker;
  private Binding<BaseFragment> supertype;

  public ChallengesFragment$$InjectAdapter() {
    // Registers both the provide key and the "members/" key for ChallengesFragment, so the
    // fragment can be created by the graph or have its fields filled in on an existing instance.
    super("com.velvadex.android.activity.challenge.challengelist.ChallengesFragment", "members/com.velvadex.android.activity.challenge.challengelist.ChallengesFragment", false, ChallengesFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the collaborator's fully qualified class name and must match the key that binds
    // it, or linking fails; ChallengesFragment is given as the requester for error reports.
    customUrlBuilder = (Binding<CustomUrlBuilder>) linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", ChallengesFragment.class, getClass().getClassLoader());
    brandChallengeManager = (Binding<BrandChallengeManager>) linker.requestBinding("com.ua.zenvenix.internal.brandchallenge.BrandChallengeManager", ChallengesFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ChallengesFragment.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", ChallengesFragment.class, getClass().getClassLoader());
    // The "members/" prefix asks for BaseFragment's field injection rather than a way to construct
    // a BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ChallengesFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes into the members set and nothing into getBindings, because these values are
    // only needed to fill fields, not to call a constructor.
    injectMembersBindings.add(customUrlBuilder);
    injectMembersBindings.add(brandChallengeManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChallengesFragment get() {
    // The no-argument constructor is used; all dependencies arrive afterwards through field
    // injection.
    ChallengesFragment result = new ChallengesFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChallengesFragment object) {
    object.customUrlBuilder = customUrlBuilder.get();
    object.brandChallengeManager = brandChallengeManager.get();
    object.userManager = userManager.get();
    object.featureChecker = featureChecker.get();
    // The superclass binding runs after this class's fields are set, so BaseFragment's injected
    // fields are filled in as well.
    supertype.injectMembers(object);
  }

}
