/*
 * A Dagger binding that builds a PhotoOptionsBottomSheetDialog and injects its members. The dialog
 * has no injected fields of its own, so member injection is handed to the BaseDialogFragment
 * members binding, which the Linker resolves in attach. attach has to run before get or
 * injectMembers, because until then supertype is null.
 */
package com.velvadex.android.ui.widget;

import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's inject bindings.
 * This class was created by annotation processing. Do not modify.
 */
public final class PhotoOptionsBottomSheetDialog$$InjectAdapter extends Binding<PhotoOptionsBottomSheetDialog>
{

    private Binding<BaseDialogFragment> supertype;


    public PhotoOptionsBottomSheetDialog$$InjectAdapter()
    {
        // Registers under both the class-name key and the members key. The false marks this
        // binding as not a singleton.
        super("com.velvadex.android.ui.widget.PhotoOptionsBottomSheetDialog", "members/com.velvadex.android.ui.widget.PhotoOptionsBottomSheetDialog", false, com.velvadex.android.ui.widget.PhotoOptionsBottomSheetDialog.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker)
    {
        // Asks for the parent's members-only binding, without requiring the parent to have
        // injections.
        supertype = (Binding<BaseDialogFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", com.velvadex.android.ui.widget.PhotoOptionsBottomSheetDialog.class, getClass().getClassLoader(), false, true);
    }


    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // Listed only as a members-injection dependency, because it is never used to construct the
        // dialog.
        injectMembersBindings.add(supertype);
    }

    @Override
    public com.velvadex.android.ui.widget.PhotoOptionsBottomSheetDialog get()
    {
        // Builds the dialog with its no-argument constructor, then runs member injection before
        // returning it.
        com.velvadex.android.ui.widget.PhotoOptionsBottomSheetDialog result = new com.velvadex.android.ui.widget.PhotoOptionsBottomSheetDialog();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(com.velvadex.android.ui.widget.PhotoOptionsBottomSheetDialog object)
    {
        supertype.injectMembers(object);
    }

}
