/*
 * Dagger binding that fills the injected fields of a PhotoUploadIntentService instance. attach
 * asks the Linker for one binding per field, keyed by the field's type name, plus the members
 * binding of BaseIntentService. getDependencies reports all four so the graph can be checked.
 * injectMembers reads each binding into its field and then lets the superclass binding inject its
 * own fields. attach must run before injectMembers, because the binding fields stay null until
 * then.
 */
package com.velvadex.android.activity;

import android.app.NotificationManager;

import com.velvadex.android.config.BaseIntentService;
import com.velvadex.android.gcm.NotificationChannelHelper;
import com.velvadex.android.media.MediaUploadManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<PhotoUploadIntentService>} implementation which satisfies Dagger's infrastructure requirements
 * including: Injecting Members.
 */
public final class PhotoUploadIntentService$$InjectAdapter extends Binding<PhotoUploadIntentService> {
  private Binding<MediaUploadManager> mediaUploadManager;
  private Binding<NotificationManager> notificationManager;
  private Binding<NotificationChannelHelper> notificationChannelHelper;
  private Binding<BaseIntentService> supertype;

  /**
   * The null provide key means this binding only injects members of an existing instance and never
   * constructs one; false marks it as not a singleton.
   */
  public PhotoUploadIntentService$$InjectAdapter() {
    super(null, "members/com.velvadex.android.activity.PhotoUploadIntentService", false, com.velvadex.android.activity.PhotoUploadIntentService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mediaUploadManager = (Binding<MediaUploadManager>)linker.requestBinding("com.velvadex.android.media.MediaUploadManager", com.velvadex.android.activity.PhotoUploadIntentService.class, getClass().getClassLoader());
    notificationManager = (Binding<NotificationManager>)linker.requestBinding("android.app.NotificationManager", com.velvadex.android.activity.PhotoUploadIntentService.class, getClass().getClassLoader());
    notificationChannelHelper = (Binding<NotificationChannelHelper>)linker.requestBinding("com.velvadex.android.gcm.NotificationChannelHelper", com.velvadex.android.activity.PhotoUploadIntentService.class, getClass().getClassLoader());
    // Unlike the field bindings, the superclass binding is requested by its members key with two
    // extra flags, so it supplies the injection of BaseIntentService's fields.
    supertype = (Binding<BaseIntentService>)linker.requestBinding("members/com.velvadex.android.config.BaseIntentService", com.velvadex.android.activity.PhotoUploadIntentService.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mediaUploadManager);
    injectMembersBindings.add(notificationManager);
    injectMembersBindings.add(notificationChannelHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(com.velvadex.android.activity.PhotoUploadIntentService object) {
    object.mediaUploadManager = mediaUploadManager.get();
    object.notificationManager = notificationManager.get();
    object.notificationChannelHelper = notificationChannelHelper.get();
    // The subclass fields are set first, and then the superclass binding fills the fields declared
    // in BaseIntentService.
    supertype.injectMembers(object);
  }

}
