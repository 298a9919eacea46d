/*
 * Builds and field-injects PremiumRetriever instances for the Dagger object graph. attach resolves
 * one binding per injected field by its string key, and the same bindings are reported to the
 * graph in getDependencies. get creates a PremiumRetriever with the no-argument constructor and
 * fills it through injectMembers. attach must run before get or injectMembers, because until then
 * the binding fields are null.
 */
package com.velvadex.android.dal.user;

import android.content.Context;

import com.velvadex.android.api.LegacyApiHelper;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.api3.EmptyRequest31;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PremiumRetriever$$InjectAdapter extends Binding<PremiumRetriever> {
  private Binding<Context> context;
  private Binding<AppConfig> appConfig;
  private Binding<LegacyApiHelper> legacyApiHelper;
  private Binding<Provider<EmptyRequest31>> emptyRequest31Provider;
  private Binding<Retriever> supertype;

  public PremiumRetriever$$InjectAdapter() {
    // The first argument is the key for providing instances and the second is the key for
    // injecting members. The false flag means the binding is not held as a singleton, and the
    // class is recorded as the requirer.
    super("com.velvadex.android.dal.user.PremiumRetriever", "members/com.velvadex.android.dal.user.PremiumRetriever", false, PremiumRetriever.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so only a Context bound with that qualifier
    // satisfies this field.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", PremiumRetriever.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", PremiumRetriever.class, getClass().getClassLoader());
    legacyApiHelper = (Binding<LegacyApiHelper>) linker.requestBinding("com.velvadex.android.api.LegacyApiHelper", PremiumRetriever.class, getClass().getClassLoader());
    emptyRequest31Provider = (Binding<Provider<EmptyRequest31>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.api3.EmptyRequest31>", PremiumRetriever.class, getClass().getClassLoader());
    // This asks for the members-injection binding of the Retriever superclass, so the fields
    // injected in the superclass are filled as well.
    supertype = (Binding<Retriever>) linker.requestBinding("members/com.velvadex.android.dal.Retriever", PremiumRetriever.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(legacyApiHelper);
    injectMembersBindings.add(emptyRequest31Provider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PremiumRetriever get() {
    PremiumRetriever result = new PremiumRetriever();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PremiumRetriever object) {
    object.context = context.get();
    object.appConfig = appConfig.get();
    object.legacyApiHelper = legacyApiHelper.get();
    object.emptyRequest31Provider = emptyRequest31Provider.get();
    // The superclass members are injected after this class's own four fields.
    supertype.injectMembers(object);
  }
}
