/*
 * Row holder for built-in sensor devices. bind shows the same connected or disconnected labels as
 * the other device rows and picks a product picture from the sensor enum. A tap anywhere on the
 * item goes to the listener with the row's adapter position.
 */
package com.velvadex.android.activity.device;

import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.velvadex.android.ui.widget.TextView;

public class HealthboxDevicesViewHolder extends BaseViewHolder {

  private TextView connectedText;
  private TextView disconnectedText;
  private final ImageView productImage;

  public interface Listener {
    void onClick(int position);
  }

  private final Listener listener;

  public HealthboxDevicesViewHolder(View itemView, Listener listener) {
    super(itemView);
    productImage = (ImageView) itemView.findViewById(R.id.connection_imageview);
    connectedText = (TextView) itemView.findViewById(R.id.connected_text);
    disconnectedText = (TextView) itemView.findViewById(R.id.disconnected_text);
    this.listener = listener;
    // The whole item view takes clicks, unlike DevicesViewHolder, where only the card background
    // does.
    itemView.setOnClickListener(new MyItemClickListener());
  }

  /**
   * Connected wins over recent: it shows only the connected label, recent alone shows only the
   * disconnected label, and otherwise both are hidden.
   */
  public void bind(HwSensorEnum hwSensorEnum, boolean isConnected, boolean isRecent) {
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

    int image;
    // Three sensors have their own drawables, and any other HwSensorEnum value gets the generic
    // picture.
    switch (hwSensorEnum) {
      case UA_HEARTRATE:
        image = R.drawable.ua_heartrate;
        break;
      case UA_BAND:
        image = R.drawable.ua_band;
        break;
      case UA_SCALE:
        image = R.drawable.ua_scale;
        break;
      default:
        image = R.drawable.ua_healthbox;
        break;
    }

    productImage.setImageResource(image);
  }

  private class MyItemClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // The position is read when the row is tapped rather than saved during bind.
      listener.onClick(getAdapterPosition());
    }
  }

}
