package com.velvadex.android.dal.workouts;

import com.velvadex.android.dal.ExecutorTask;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<WorkoutManager.DeleteAllLocalWorkoutInfoTask>} implementation which satisfies
 * Dagger's infrastructure requirements:
 * <ul>
 * <li>Injects the annotated fields.
 * <li>Calls our super class' binding's inject methods.
 * </ul>
 */
public final class WorkoutManager$DeleteAllLocalWorkoutInfoTask$$InjectAdapter extends Binding<WorkoutManager.DeleteAllLocalWorkoutInfoTask> {
  private Binding<WorkoutDatabase> workoutDatabase;
  private Binding<ExecutorTask> supertype;

  public WorkoutManager$DeleteAllLocalWorkoutInfoTask$$InjectAdapter() {
    // False means not a singleton, so each deleteAllLocalWorkoutInfo call receives a separate task
    // instance.
    super("com.velvadex.android.dal.workouts.WorkoutManager$DeleteAllLocalWorkoutInfoTask", "members/com.velvadex.android.dal.workouts.WorkoutManager$DeleteAllLocalWorkoutInfoTask", false, WorkoutManager.DeleteAllLocalWorkoutInfoTask.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    workoutDatabase = (Binding<WorkoutDatabase>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutDatabase", WorkoutManager.DeleteAllLocalWorkoutInfoTask.class, getClass().getClassLoader());
    // Asks for field injection of ExecutorTask only; the flags allow that superclass to declare no
    // injected fields.
    supertype = (Binding<ExecutorTask>) linker.requestBinding("members/com.velvadex.android.dal.ExecutorTask", WorkoutManager.DeleteAllLocalWorkoutInfoTask.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as members dependencies since the task is built with its no-argument constructor and
    // filled afterward.
    injectMembersBindings.add(workoutDatabase);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public WorkoutManager.DeleteAllLocalWorkoutInfoTask get() {
    WorkoutManager.DeleteAllLocalWorkoutInfoTask result = new WorkoutManager.DeleteAllLocalWorkoutInfoTask();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of {@code WorkoutManager.DeleteAllLocalWorkoutInfoTask}.
   */
  @Override
  public void injectMembers(WorkoutManager.DeleteAllLocalWorkoutInfoTask object) {
    object.workoutDatabase = workoutDatabase.get();
    // Called after this class's own field so ExecutorTask's injected fields are also set before
    // the task is used.
    supertype.injectMembers(object);
  }

}
