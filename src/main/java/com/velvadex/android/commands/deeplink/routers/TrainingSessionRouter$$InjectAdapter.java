/*
 * Dagger binding that builds TrainingSessionRouter through its no-argument constructor, sets its
 * TrainingPlanManager field, then runs DeepLinkRouter's members injection on it. attach must run
 * first to resolve both bindings, and since the binding is NOT_SINGLETON each get() returns a
 * fresh router.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.trainingplan.TrainingPlanManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class for injecting members and creating dependencies for dagger
 */
public final class TrainingSessionRouter$$InjectAdapter extends Binding<TrainingSessionRouter> {
  private Binding<TrainingPlanManager> trainingPlanManager;
  private Binding<DeepLinkRouter> supertype;

  public TrainingSessionRouter$$InjectAdapter() {
    // Giving both a provide key and a members key lets this binding create instances as well as
    // inject existing ones.
    super("com.velvadex.android.commands.deeplink.routers.TrainingSessionRouter", "members/com.velvadex.android.commands.deeplink.routers.TrainingSessionRouter", NOT_SINGLETON, TrainingSessionRouter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    trainingPlanManager = (Binding<TrainingPlanManager>) linker.requestBinding("com.velvadex.android.trainingplan.TrainingPlanManager", TrainingSessionRouter.class, getClass().getClassLoader());
    // Requested with injections optional, so DeepLinkRouter need not declare @Inject members
    // itself.
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", TrainingSessionRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(trainingPlanManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TrainingSessionRouter get() {
    TrainingSessionRouter result = new TrainingSessionRouter();
    // Construction and injection are kept apart so injectMembers can also fill a router created
    // elsewhere.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TrainingSessionRouter object) {
    // Own field first, then the superclass members, the same order as the other router adapters.
    object.trainingPlanManager = trainingPlanManager.get();
    supertype.injectMembers(object);
  }
}
