/*
 * Dagger binding for ExternalDeepLinkHandler. get builds the handler through the no-argument
 * constructor, then injectMembers passes it to the BaseDeepLinkHandler members binding, since this
 * type adds no injected fields of its own. attach must run before get or injectMembers, because
 * supertype stays null until then.
 */
package com.velvadex.android.commands.deeplink;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representation of members of type "members/com.velvadex.android.commands.deeplink.ExternalDeepLinkHandler". Dagger implementations should not be referenced by application code.
 */
public final class ExternalDeepLinkHandler$$InjectAdapter extends Binding<ExternalDeepLinkHandler> {
private Binding<BaseDeepLinkHandler> supertype;



public ExternalDeepLinkHandler$$InjectAdapter() {
super("com.velvadex.android.commands.deeplink.ExternalDeepLinkHandler", "members/com.velvadex.android.commands.deeplink.ExternalDeepLinkHandler", false, ExternalDeepLinkHandler.class);
}

 @Override 
 public void attach(Linker linker) {
supertype = (Binding<BaseDeepLinkHandler>)linker.requestBinding("members/com.velvadex.android.commands.deeplink.BaseDeepLinkHandler", ExternalDeepLinkHandler.class, getClass().getClassLoader(), false, true);}

 @Override 
 public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
// Lists the parent members binding as the only dependency; none go into getBindings because the
// constructor takes no arguments.
injectMembersBindings.add(supertype);}

 @Override 
 public ExternalDeepLinkHandler get() {
ExternalDeepLinkHandler result = new ExternalDeepLinkHandler();
injectMembers(result);
return result;}

 @Override 
 public void injectMembers(ExternalDeepLinkHandler object) {
supertype.injectMembers(object);}

}
