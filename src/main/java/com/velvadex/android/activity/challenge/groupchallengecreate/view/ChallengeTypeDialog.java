/*
 * A dialog that lists every ChallengeType value, each with its icon and localized label, and
 * reports the one tapped to the listener given through setListener. The adapter is built in
 * onCreateSafe and must exist before onCreateDialogSafe passes it to the alert builder. The
 * listener is not saved in any bundle, so it has to be set again after the dialog is recreated.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeType;
import com.velvadex.android.activity.dialog.BlackFontTitleAlertDialogBuilder;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.ui.widget.TextView;

import javax.inject.Inject;

public class ChallengeTypeDialog extends BaseDialogFragment
{
    private MyAdapter adapter;
    private Listener listener;

    @Inject
    public ChallengeTypeDialog() { }

    public static Bundle createArgs()
    {
        // The dialog takes no arguments, so an empty bundle is enough.
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey()
    {
        return "Choose Challenge Type";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState)
    {
        // The adapter gets the inflater from getActivity() when it is built, so the dialog must
        // already be attached to an activity here.
        adapter = new MyAdapter();
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState)
    {
        final Context context = getActivity();
        BlackFontTitleAlertDialogBuilder builder = new BlackFontTitleAlertDialogBuilder(context);
        builder.setTitle(getString(R.string.choose_challenge_type));
        builder.setAdapter(adapter, new MyClickListener());
        return builder.create();
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public interface Listener
    {
        void onTypeSelected(ChallengeType type);
    }

    private class MyClickListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // With no listener set, a tap selects nothing.
            if (listener != null)
            {
                // The click position indexes the adapter's values() array, so position 0 maps to
                // the first declared ChallengeType.
                ChallengeType type = (ChallengeType) adapter.getItem(which);
                listener.onTypeSelected(type);
            }
        }
    }

    private class MyAdapter extends BaseAdapter
    {
        /**
         * Declaration order of the enum decides the order of the rows.
         */
        private ChallengeType[] challengeTypes = ChallengeType.values();
        private LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount()
        {
            return challengeTypes.length;
        }

        @Override
        public Object getItem(int position)
        {
            return challengeTypes[position];
        }

        @Override
        public long getItemId(int position)
        {
            // The row id comes from the enum constant's hashCode, not from its ordinal.
            return challengeTypes[position].hashCode();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            View vi = view;

            // A recycled row is reused as it is, and a new one is inflated only when none is
            // passed in.
            if (view == null)
            {
                vi = inflator.inflate(R.layout.challenge_type_item, null);
            }

            ChallengeType challengeType = challengeTypes[position];
            ImageView image = (ImageView) vi.findViewById(R.id.challengeTypeImage);
            TextView text = (TextView) vi.findViewById(R.id.challengeTypeText);

            // Both the icon resource and the label come from the ChallengeType itself, and the
            // label is resolved against the current activity.
            image.setImageDrawable(getResources().getDrawable(challengeType.getIcon()));
            text.setText(challengeType.getString(getActivity()));

            return vi;
        }
    }
}
