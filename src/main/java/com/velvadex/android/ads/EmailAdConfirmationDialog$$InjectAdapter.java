/*
 * Dagger binding for EmailAdConfirmationDialog, which uses only field injection. attach() resolves
 * an EmailMarketingManager, the application Context and a members binding for BaseDialogFragment.
 * injectMembers() sets the two fields declared on this class and then hands the object to that
 * supertype binding, so inherited fields are injected too. The false flag passed to super matches
 * the class having no @Singleton annotation.
 */
package com.velvadex.android.ads;

import android.content.Context;

import com.velvadex.android.config.BaseDialogFragment;
import com.ua.zenvenix.internal.emailmarketing.EmailMarketingManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EmailAdConfirmationDialog$$InjectAdapter 
extends Binding<EmailAdConfirmationDialog> {
private Binding<EmailMarketingManager> emailMarketingManager;
private Binding<Context> appContext;
private Binding<BaseDialogFragment> supertype;

public EmailAdConfirmationDialog$$InjectAdapter() {
super("com.velvadex.android.ads.EmailAdConfirmationDialog", "members/com.velvadex.android.ads.EmailAdConfirmationDialog", false, EmailAdConfirmationDialog.class);
}
@Override public void attach(Linker linker) {
emailMarketingManager = (Binding<EmailMarketingManager>) linker.requestBinding("com.ua.zenvenix.internal.emailmarketing.EmailMarketingManager", EmailAdConfirmationDialog.class, getClass().getClassLoader());
appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", EmailAdConfirmationDialog.class, getClass().getClassLoader());
// The members/ key asks only for field injection of BaseDialogFragment, not for a way to construct
// it.
supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", EmailAdConfirmationDialog.class, getClass().getClassLoader(), false, true);
}
@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
injectMembersBindings.add(emailMarketingManager);
injectMembersBindings.add(appContext);
injectMembersBindings.add(supertype);
}
@Override public EmailAdConfirmationDialog get() {
EmailAdConfirmationDialog result = new EmailAdConfirmationDialog();
injectMembers(result);
return result;
}
@Override public void injectMembers(EmailAdConfirmationDialog object) {
object.emailMarketingManager = emailMarketingManager.get();
object.appContext = appContext.get();
supertype.injectMembers(object);
}
}
