/*
 * Shows a list dialog of remote connection types, titled by a priority type, and reports the
 * tapped type to a listener. newInstance packs the priority type's ordinal and the list into the
 * arguments. onCreateDialogSafe reads them back, builds one label per type from its name, and
 * keeps the list in a field so the click handler can map the tapped index back to a type.
 * setListener has to be called before the user taps an item, because the click handler calls the
 * listener directly.
 */
package com.velvadex.android.activity.device;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ConnectionPriorityDialog extends BaseDialogFragment {

  private static final String ARG_PRIORITY_TYPE = "priorityType";
  private static final String ARG_REMOTE_CONNECTION_TYPES = "remoteConnectionTypes";

  /**
   * Callback the host implements to receive the connection type the user picked.
   */
  public interface Listener {
    void onRemoteConnectionSelected(RemoteConnectionType remoteConnectionType);
  }

  private Listener listener;

  /**
   * Filled in onCreateDialogSafe in the same order as the dialog items, so the clicked index
   * points at the matching entry.
   */
  private List<RemoteConnectionType> remoteConnectionTypes;

  @Inject
  public ConnectionPriorityDialog() {
  }

  /**
   * The enum is stored as its ordinal and rebuilt with values()[ordinal]. For example, ordinal 1
   * maps back to the second constant, so reordering PriorityType changes what a stored ordinal
   * means.
   */
  public static ConnectionPriorityDialog newInstance(ConnectionPrioritiesFragment.PriorityType priorityType, ArrayList<RemoteConnectionType> remoteConnectionTypes) {
    Bundle args = new Bundle(1);
    args.putInt(ARG_PRIORITY_TYPE, priorityType.ordinal());
    args.putParcelableArrayList(ARG_REMOTE_CONNECTION_TYPES, remoteConnectionTypes);
    ConnectionPriorityDialog connectionPriorityDialog = new ConnectionPriorityDialog();
    connectionPriorityDialog.setArguments(args);
    return connectionPriorityDialog;
  }

  @Override
  public String getAnalyticsKey() {
    return null;
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  @Override
  public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // If the key is missing, the default 0 selects the first PriorityType constant.
    ConnectionPrioritiesFragment.PriorityType priorityType = ConnectionPrioritiesFragment.PriorityType.values()[getArguments().getInt(ARG_PRIORITY_TYPE, 0)];

    // Any priority type other than these two leaves the dialog without a title.
    switch (priorityType) {
      case SLEEP_TRACKER:
        builder.setTitle(getString(R.string.device_connect_sleep_tracker));
        break;

      case ACTIVITY_TRACKER:
        builder.setTitle(getString(R.string.device_connect_fitness_tracker));
        break;
    }

    remoteConnectionTypes = getArguments().getParcelableArrayList(ARG_REMOTE_CONNECTION_TYPES);
    List<String> listItems = new ArrayList<>();
    for (RemoteConnectionType remoteConnectionType : remoteConnectionTypes) {
      listItems.add(remoteConnectionType.getName());
    }
    // The array is presized, so toArray fills this array and returns it.
    String[] items = new String[listItems.size()];
    builder.setItems(listItems.toArray(items), new MyOnDialogClickerListener());

    AlertDialog dialog = builder.create();
    // Tapping outside the dialog dismisses it without calling the listener.
    dialog.setCanceledOnTouchOutside(true);

    return dialog;
  }

  private class MyOnDialogClickerListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
      // which is the zero-based position of the tapped item.
      listener.onRemoteConnectionSelected(remoteConnectionTypes.get(which));
    }
  }
}
