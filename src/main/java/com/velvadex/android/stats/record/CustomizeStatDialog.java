/*
 * Builds a list dialog from the flags and view that were set before it is shown, then reports the
 * picked row to the listener. Options and labels are built side by side, so the index of a clicked
 * row maps back to its option constant whichever items were left out. Every click ends by
 * dismissing the dialog.
 */
package com.velvadex.android.stats.record;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.velvadex.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Long-press menu of a record stat tile: change the stat, add one next to it, or remove it. Add
 * and remove are only offered when RecordStatsController allows them.
 */
public class CustomizeStatDialog extends DialogFragment {

    public interface CustomizeStatDialogListener {
        void onChangeClicked(RecordStatView statView);

        void onAddClicked(RecordStatView statView);

        void onRemoveClicked(int pos);
    }

    /**
     * Option ids are kept separate from row positions, because a hidden option shifts every row
     * after it.
     */
    private static final int OPTION_CHANGE = 0;
    private static final int OPTION_ADD = 1;
    private static final int OPTION_REMOVE = 2;

    private RecordStatView statView;
    /**
     * Both flags default to false, so unless showAddOption or showDeleteOption is called, the
     * dialog offers only the change item.
     */
    private boolean showAddOption;
    private boolean showDeleteOption;
    private CustomizeStatDialogListener listener;

    public void setStatView(RecordStatView statView) {
        this.statView = statView;
    }

    public void showAddOption(boolean show) {
        this.showAddOption = show;
    }

    public void showDeleteOption(boolean show) {
        this.showDeleteOption = show;
    }

    public void setListener(CustomizeStatDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The flags are read when the dialog is created, so their setters must be called before it
        // is shown.
        final List<Integer> options = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // Change is always added first, so row 0 is always OPTION_CHANGE.
        options.add(OPTION_CHANGE);
        labels.add(getString(R.string.edit));
        if (showAddOption) {
            options.add(OPTION_ADD);
            labels.add(getString(R.string.addStat));
        }
        if (showDeleteOption) {
            options.add(OPTION_REMOVE);
            labels.add(getString(R.string.delete));
        }

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.configureStats)
                .setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the listener or the view was never set, a click does nothing except
                        // close the dialog.
                        if (listener != null && statView != null) {
                            // Maps the row back through options. For example, with add hidden and
                            // delete shown, the rows are change and delete, so which 1 gives
                            // OPTION_REMOVE.
                            switch (options.get(which)) {
                                case OPTION_CHANGE:
                                    listener.onChangeClicked(statView);
                                    break;
                                case OPTION_ADD:
                                    listener.onAddClicked(statView);
                                    break;
                                case OPTION_REMOVE:
                                    // Remove hands over only the tile's position, while change and
                                    // add receive the view itself.
                                    listener.onRemoveClicked(statView.getPosition());
                                    break;
                            }
                        }
                        // Runs for every row, whether or not the click was handled.
                        dismiss();
                    }
                })
                .create();
    }
}
