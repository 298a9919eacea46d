/*
 * Row holder that shows a logo drawable supplied by the caller plus connected or disconnected
 * labels. A tap on the item reports the row's adapter position through the listener captured by
 * the click handler.
 */
package com.velvadex.android.activity.device;

import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.velvadex.android.ui.widget.TextView;

public class JblDevicesViewHolder extends BaseViewHolder {

  private TextView connectedText;
  private TextView disconnectedText;
  private final ImageView logoImage;

  public interface Listener {
    void onClick(int position);
  }

  public JblDevicesViewHolder(View itemView, final Listener listener) {
    super(itemView);
    logoImage = (ImageView) itemView.findViewById(R.id.connection_imageview);
    connectedText = (TextView) itemView.findViewById(R.id.connected_text);
    disconnectedText = (TextView) itemView.findViewById(R.id.disconnected_text);

    // The anonymous handler captures the final listener parameter, so no listener field is needed.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onClick(getAdapterPosition());
      }
    });
  }

  /**
   * imageDrawable is a drawable resource id. As in the other rows, connected shows only the
   * connected label, recent alone shows only the disconnected label, and otherwise both labels are
   * hidden.
   */
  public void bind(@DrawableRes int imageDrawable, boolean isConnected, boolean isRecent) {
    logoImage.setImageResource(imageDrawable);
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
  }
}
