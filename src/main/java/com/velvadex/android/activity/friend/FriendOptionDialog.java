/*
 * Shows a list-style options dialog for one friendship and reports the chosen option to a
 * caller-supplied listener. newInstance stores the friendship in the fragment arguments,
 * onCreateDialogSafe reads it back into a field and builds the list from the friend_options array,
 * and the click handler passes the choice with that friendship to the Listener. Call setListener
 * before the user can tap an item, because the click handler calls it directly.
 */
package com.velvadex.android.activity.friend;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;
import com.ua.zenvenix.friendship.Friendship;

import javax.inject.Inject;

public class FriendOptionDialog extends BaseDialogFragment
{
    /**
     * Key under which the friendship travels in the argument bundle; newInstance writes it and
     * onCreateDialogSafe reads it.
     */
    private static final String ARG_FRIENDSHIP = "Friendship";
    private Listener listener;
    /**
     * Position in the friend_options list that means delete, so it depends on the order of items
     * in that array resource.
     */
    protected static final int DELETE = 0;
    private Friendship friendship;

    /**
     * Fragment arguments are kept by the framework when the dialog is recreated, so the friendship
     * survives recreation where a plain field would not.
     */
    public static FriendOptionDialog newInstance(Friendship friendship)
    {
        FriendOptionDialog frag = new FriendOptionDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_FRIENDSHIP, friendship);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public String getAnalyticsKey()
    {
        return null;
    }

    @Inject
    public FriendOptionDialog()
    {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onResult(int selection, Friendship friendship);
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState)
    {
        // The field is filled only here, so the click handler sees the friendship once the dialog
        // has been created.
        friendship = getArguments().getParcelable(ARG_FRIENDSHIP);

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(new ContextThemeWrapper(
                getActivity(),
                R.style.MmfDialog_noTitle));

        builder.setItems(R.array.friend_options, new MyOnDialogClickListener());

        AlertDialog alertDlg = builder.create();
        // Tapping outside dismisses the dialog without calling the listener.
        alertDlg.setCanceledOnTouchOutside(true);
        return alertDlg;
    }

    private class MyOnDialogClickListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // Only the first item acts: tapping position 0 calls onResult(0, friendship); every
            // other position is ignored.
            switch (which)
            {
                case DELETE:
                    listener.onResult(DELETE, friendship);
                    break;

                default:
                    break;
            }
        }
    }
}
