/*
 * Dagger binding that builds AdDebugSettingManager through its no-argument constructor and then
 * sets its application Context field. attach() must run first, because get() and injectMembers()
 * read the context binding it resolves; the true flag passed to super matches the class's
 * @Singleton annotation.
 */
package com.velvadex.android.ads;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AdDebugSettingManager$$InjectAdapter 
extends Binding<AdDebugSettingManager> {
private Binding<Context> context;

public AdDebugSettingManager$$InjectAdapter() {
super("com.velvadex.android.ads.AdDebugSettingManager", "members/com.velvadex.android.ads.AdDebugSettingManager", true, AdDebugSettingManager.class);
}
@Override public void attach(Linker linker) {
context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", AdDebugSettingManager.class, getClass().getClassLoader());
}
@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
// The context is a field, not a constructor argument, so it is listed only among the
// members-injection dependencies.
injectMembersBindings.add(context);
}
@Override public AdDebugSettingManager get() {
AdDebugSettingManager result = new AdDebugSettingManager();
injectMembers(result);
return result;
}
@Override public void injectMembers(AdDebugSettingManager object) {
object.context = context.get();
}
}
