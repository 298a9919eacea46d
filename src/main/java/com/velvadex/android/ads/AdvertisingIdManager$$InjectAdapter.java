/*
 * Dagger binding that creates AdvertisingIdManager with its no-argument constructor and injects
 * the application Context into its appContext field. attach() must run before get() or
 * injectMembers(), which read the binding it resolves; the true flag passed to super matches the
 * class's @Singleton annotation.
 */
package com.velvadex.android.ads;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AdvertisingIdManager$$InjectAdapter 
extends Binding<AdvertisingIdManager> {
private Binding<Context> appContext;

public AdvertisingIdManager$$InjectAdapter() {
super("com.velvadex.android.ads.AdvertisingIdManager", "members/com.velvadex.android.ads.AdvertisingIdManager", true, AdvertisingIdManager.class);
}
@Override public void attach(Linker linker) {
appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", AdvertisingIdManager.class, getClass().getClassLoader());
}
@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
// appContext is a field, so it is a members-injection dependency rather than a constructor one.
injectMembersBindings.add(appContext);
}
@Override public AdvertisingIdManager get() {
AdvertisingIdManager result = new AdvertisingIdManager();
injectMembers(result);
return result;
}
@Override public void injectMembers(AdvertisingIdManager object) {
object.appContext = appContext.get();
}
}
