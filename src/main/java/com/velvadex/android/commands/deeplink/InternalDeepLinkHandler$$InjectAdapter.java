/*
 * Dagger binding for InternalDeepLinkHandler. get creates the handler with the no-argument
 * constructor, and injectMembers hands it to the BaseDeepLinkHandler members binding, as this type
 * declares no injected fields itself. supertype is only set in attach, so attach has to run before
 * get or injectMembers.
 */
package com.velvadex.android.commands.deeplink;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representation of members of type "members/com.velvadex.android.commands.deeplink.InternalDeepLinkHandler". Dagger implementations should not be referenced by application code.
 */
public final class InternalDeepLinkHandler$$InjectAdapter extends Binding<InternalDeepLinkHandler> {
private Binding<BaseDeepLinkHandler> supertype;



public InternalDeepLinkHandler$$InjectAdapter() {
super("com.velvadex.android.commands.deeplink.InternalDeepLinkHandler", "members/com.velvadex.android.commands.deeplink.InternalDeepLinkHandler", false, InternalDeepLinkHandler.class);
}

 @Override 
 public void attach(Linker linker) {
supertype = (Binding<BaseDeepLinkHandler>)linker.requestBinding("members/com.velvadex.android.commands.deeplink.BaseDeepLinkHandler", InternalDeepLinkHandler.class, getClass().getClassLoader(), false, true);}

 @Override 
 public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
// Only the parent members binding is declared as a dependency; none go into getBindings because
// the constructor takes no arguments.
injectMembersBindings.add(supertype);}

 @Override 
 public InternalDeepLinkHandler get() {
InternalDeepLinkHandler result = new InternalDeepLinkHandler();
injectMembers(result);
return result;}

 @Override 
 public void injectMembers(InternalDeepLinkHandler object) {
supertype.injectMembers(object);}

}
