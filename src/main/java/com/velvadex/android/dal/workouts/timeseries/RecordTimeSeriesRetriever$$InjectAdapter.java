package com.velvadex.android.dal.workouts.timeseries;

import android.content.Context;

import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.workouts.WorkoutDatabase;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link RecordTimeSeriesRetriever} that will work on types that were not compiled with Dagger
 */
public final class RecordTimeSeriesRetriever$$InjectAdapter extends Binding<RecordTimeSeriesRetriever> {
  private Binding<Context> appContext;
  private Binding<WorkoutDatabase> workoutDatabase;
  private Binding<Retriever> supertype;

  public RecordTimeSeriesRetriever$$InjectAdapter() {
    // The first key is the provides key and the second is the members-injection key. false makes
    // the binding non-singleton.
    super("com.velvadex.android.dal.workouts.timeseries.RecordTimeSeriesRetriever", "members/com.velvadex.android.dal.workouts.timeseries.RecordTimeSeriesRetriever", false, RecordTimeSeriesRetriever.class);
  }

  /**
   * {@inheritDoc}
   *
   * @param linker the linker that can handle the required bindings
   */
  @Override
  public void attach(Linker linker) {
    // The key must carry the ForApplication qualifier, so the application Context is bound rather
    // than some other Context.
    appContext = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", RecordTimeSeriesRetriever.class, getClass().getClassLoader());
    workoutDatabase = (Binding<WorkoutDatabase>)linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutDatabase", RecordTimeSeriesRetriever.class, getClass().getClassLoader());
    // The members/ key on the supertype lets Retriever's own injected fields be filled for this
    // object too.
    supertype = (Binding<Retriever>)linker.requestBinding("members/com.velvadex.android.dal.Retriever", RecordTimeSeriesRetriever.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Collects only the injections needed by this Binding. It doesn't collect everything we
   * depend on since that collection would lead to loops in the graph.
   *
   * @param getBindings get required bindings.
   * @param injectMembersBindings inject member bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings are field or supertype injections, none a constructor argument, so
    // getBindings stays empty.
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(workoutDatabase);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new instance of {@link RecordTimeSeriesRetriever}.
   * @return {@link RecordTimeSeriesRetriever}
   */
  @Override
  public RecordTimeSeriesRetriever get() {
    // The no-arg constructor takes no dependencies. Everything arrives through injectMembers.
    RecordTimeSeriesRetriever result = new RecordTimeSeriesRetriever();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the given object with the dependencies requested by this Binding.
   *
   * @param object the object to inject.
   */
  @Override
  public void injectMembers(RecordTimeSeriesRetriever object) {
    object.appContext = appContext.get();
    object.workoutDatabase = workoutDatabase.get();
    // Retriever's fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }
}
