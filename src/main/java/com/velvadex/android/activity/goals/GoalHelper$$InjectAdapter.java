/*
 * Supplies GoalHelper instances to a Dagger 1 object graph by field injection. attach must run
 * first: it asks the Linker for one binding per injected field, keyed by the type's full name and,
 * for the application Context, also by its qualifier. getDependencies reports those eight bindings
 * as members-injection dependencies. get builds a GoalHelper with its no-argument constructor, and
 * injectMembers copies each binding's current value into the matching field.
 */
package com.velvadex.android.activity.goals;

import android.content.Context;
import android.content.res.Resources;

import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.config.AppConfig;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} from {@link GoalHelper} to its
 * dependencies.
 */
public final class GoalHelper$$InjectAdapter extends Binding<GoalHelper> {

  private Binding<AppConfig> appConfig;
  private Binding<Resources> res;
  private Binding<Context> appContext;
  private Binding<DistanceFormat> distanceFormat;
  private Binding<DurationFormat> durationFormat;
  private Binding<PaceSpeedFormat> paceSpeedFormat;
  private Binding<CaloriesFormat> caloriesFormat;
  private Binding<UserManager> userManager;

  public GoalHelper$$InjectAdapter() {
    // The provide key and the members key both name GoalHelper. The false flag marks this binding
    // as not a singleton, so each get call yields a new instance.
    super("com.velvadex.android.activity.goals.GoalHelper", "members/com.velvadex.android.activity.goals.GoalHelper", false, GoalHelper.class);
  }

    @Override
    public void attach(Linker linker) {
        appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", GoalHelper.class, getClass().getClassLoader());
        res = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", GoalHelper.class, getClass().getClassLoader());
        // This key carries the ForApplication qualifier prefix, so only a Context bound under that
        // qualifier satisfies it, not a plain Context.
        appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", GoalHelper.class, getClass().getClassLoader());
        distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", GoalHelper.class, getClass().getClassLoader());
        durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", GoalHelper.class, getClass().getClassLoader());
        paceSpeedFormat = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", GoalHelper.class, getClass().getClassLoader());
        caloriesFormat = (Binding<CaloriesFormat>) linker.requestBinding("com.velvadex.android.activity.format.CaloriesFormat", GoalHelper.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", GoalHelper.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All eight bindings go to the members set and none to the get set, because GoalHelper
        // receives every dependency through fields rather than through constructor arguments.
        injectMembersBindings.add(appConfig);
        injectMembersBindings.add(res);
        injectMembersBindings.add(appContext);
        injectMembersBindings.add(distanceFormat);
        injectMembersBindings.add(durationFormat);
        injectMembersBindings.add(paceSpeedFormat);
        injectMembersBindings.add(caloriesFormat);
        injectMembersBindings.add(userManager);
    }

    @Override
    public GoalHelper get() {
        GoalHelper result = new GoalHelper();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GoalHelper object) {
        // Fields are assigned directly. This works only because they are package-private and this
        // adapter shares GoalHelper's package, so renaming a field or making it private breaks
        // this line.
        object.appConfig = appConfig.get();
        object.res = res.get();
        object.appContext = appContext.get();
        object.distanceFormat = distanceFormat.get();
        object.durationFormat = durationFormat.get();
        object.paceSpeedFormat = paceSpeedFormat.get();
        object.caloriesFormat = caloriesFormat.get();
        object.userManager = userManager.get();
    }

}
