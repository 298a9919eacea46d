package com.velvadex.android.activity.dialog;

import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Factory for the CourseLeaderDialog to inject the dependencies to
 * the class as well as any superclasses. A new instance will be created
 * each time CourseLeaderDialog is requested.
 *
 */
public final class CourseLeaderDialog$$InjectAdapter extends Binding<CourseLeaderDialog> {

  private Binding<BaseDialogFragment> supertype;
  
  /**
   * Non-singleton: each request creates a new CourseLeaderDialog through its no-argument
   * constructor.
   */
  public CourseLeaderDialog$$InjectAdapter() {
    super("com.velvadex.android.activity.dialog.CourseLeaderDialog", "members/com.velvadex.android.activity.dialog.CourseLeaderDialog", false, CourseLeaderDialog.class);
  }
  
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
      supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", CourseLeaderDialog.class, getClass().getClassLoader(), false, true);
    }
 
  
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      injectMembersBindings.add(supertype);
    }
 
  
  public CourseLeaderDialog get() {
    CourseLeaderDialog result = new CourseLeaderDialog();
    injectMembers(result);
    return result;
    }

  
  /**
   * The dialog declares no injected fields of its own, so only the superclass members are
   * injected.
   */
  public void injectMembers(CourseLeaderDialog object) {
      supertype.injectMembers(object);
    }

}
