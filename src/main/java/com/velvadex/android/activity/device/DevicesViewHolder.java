/*
 * Row holder for a list of connections. It shows a title and at most one of two status labels, and
 * forwards taps on the card background to a listener with the row's adapter position.
 */
package com.velvadex.android.activity.device;

import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.velvadex.android.ui.widget.TextView;

public class DevicesViewHolder extends BaseViewHolder {

  private TextView connectedText;
  private TextView disconnectedText;
  private final TextView text;

  private final Listener listener;

  public interface Listener {
    void onClick(int position);
  }

  public DevicesViewHolder(View itemView, Listener listener) {
    super(itemView);

    text = (TextView) itemView.findViewById(R.id.connection_text);
    connectedText = (TextView) itemView.findViewById(R.id.connected_text);
    disconnectedText = (TextView) itemView.findViewById(R.id.disconnected_text);

    View backgroundView = itemView.findViewById(R.id.card_view_selector);
    // Only the card_view_selector view takes clicks, not the whole item.
    backgroundView.setOnClickListener(new MyItemClickListener());

    this.listener = listener;
  }

  /**
   * Connected takes priority: a connected row shows only the connected label, a recent but
   * unconnected row shows only the disconnected label, and any other row hides both. The title
   * also becomes the row's content description.
   */
  public void bind(String title, boolean isConnected, boolean isRecent) {
    // Only the title view is null-checked; the layout must contain both status labels or the
    // visibility calls fail.
    if (text != null) {
      text.setText(title);
    }

    if (isConnected) {
      connectedText.setVisibility(View.VISIBLE);
      disconnectedText.setVisibility(View.GONE);
    } else if(isRecent) {
      connectedText.setVisibility(View.GONE);
      disconnectedText.setVisibility(View.VISIBLE);
    } else {
      connectedText.setVisibility(View.GONE);
      disconnectedText.setVisibility(View.GONE);
    }

    itemView.setContentDescription(title);
  }

  private class MyItemClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // The position is read at tap time, not stored during bind.
      listener.onClick(getAdapterPosition());
    }
  }
}
