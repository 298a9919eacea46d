package com.velvadex.android.dal.workouts;

import com.velvadex.android.dal.Retriever;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<WorkoutInfoByLocalIdRetriever>} implementation which satisfies
 * Dagger's infrastructure requirements:
 * <ul>
 * <li>Injects the annotated fields.
 * <li>Calls our super class' binding's inject methods.
 * </ul>
 */
public final class WorkoutInfoByLocalIdRetriever$$InjectAdapter extends Binding<WorkoutInfoByLocalIdRetriever> {
  private Binding<WorkoutDatabase> workoutDatabase;
  private Binding<Retriever> supertype;

  public WorkoutInfoByLocalIdRetriever$$InjectAdapter() {
    // The third argument is Dagger's singleton flag; false means every get() builds a new
    // retriever, so callers never share callback state.
    super("com.velvadex.android.dal.workouts.WorkoutInfoByLocalIdRetriever", "members/com.velvadex.android.dal.workouts.WorkoutInfoByLocalIdRetriever", false, WorkoutInfoByLocalIdRetriever.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    workoutDatabase = (Binding<WorkoutDatabase>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutDatabase", WorkoutInfoByLocalIdRetriever.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of Retriever, not for constructing one; the
    // trailing flags let Retriever have no injected fields.
    supertype = (Binding<Retriever>) linker.requestBinding("members/com.velvadex.android.dal.Retriever", WorkoutInfoByLocalIdRetriever.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in the members set, not getBindings, because the constructor takes no arguments and
    // everything arrives through fields.
    injectMembersBindings.add(workoutDatabase);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public WorkoutInfoByLocalIdRetriever get() {
    // Fields are still null after the constructor, so the constructor must not touch
    // workoutDatabase.
    WorkoutInfoByLocalIdRetriever result = new WorkoutInfoByLocalIdRetriever();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of {@code WorkoutInfoByLocalIdRetriever}.
   */
  @Override
  public void injectMembers(WorkoutInfoByLocalIdRetriever object) {
    object.workoutDatabase = workoutDatabase.get();
    // Runs after this class's own field so fields declared on Retriever are filled too.
    supertype.injectMembers(object);
  }

}
