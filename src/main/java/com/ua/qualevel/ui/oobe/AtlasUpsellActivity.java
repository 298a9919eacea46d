/*
 * Entry screen that offers Atlas device setup. The upsell button starts the pairing screen only
 * when BluetoothConnectivityUtil reports a connection, and otherwise shows its prompt. Each child
 * result clears the pairing cache, and only some result codes are passed up and close this screen.
 * Back returns 86, learn more returns LEARN_MORE, and cancel closes the screen without setting a
 * result.
 */
package com.ua.qualevel.ui.oobe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.oobe.scanning.AtlasOobeActivity;
import com.ua.dalnelia.ui.connection.BluetoothConnectivityUtil;

public class AtlasUpsellActivity extends AppCompatActivity
{
    public static final int LEARN_MORE = 401;
    private BluetoothConnectivityUtil bluetoothConnectivityUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlas_oobe_upsell);
        TextView title = (TextView)findViewById(R.id.title);
        AtlasFontHelper helper = AtlasFontHelper.getInstance();
        title.setTypeface(helper.getXlTypeface(this));
        TextView subtitle = (TextView)findViewById(R.id.subtitle);
        subtitle.setTypeface(helper.getRegularTypeface(this));
        Button driveTrain = (Button)findViewById(R.id.learn_more);
        driveTrain.setTypeface(helper.getXlTypeface(this));
        Button bottomButton = (Button)findViewById(R.id.bottom_button);
        bottomButton.setTypeface(helper.getXlTypeface(this));

        // Built once here and reused by onUpsellButtonPressed for both the connection check and
        // the prompt.
        bluetoothConnectivityUtil = new BluetoothConnectivityUtil.Builder(this).build();
    }

    public void onUpsellButtonPressed(View view)
    {
        if (bluetoothConnectivityUtil.isConnected(this))
        {
            AtlasAnalyticsUtil.trackActionAnalytics(this, "oobe_request", "atlas_oobe", null);
            Intent pairingIntent = new Intent(this, AtlasOobeActivity.class);
            startActivityForResult(pairingIntent, 1020);
            overridePendingTransition(com.ua.qualevel.ui.R.anim.slide_in, com.ua.qualevel.ui.R.anim.slide_out);
        }
        else
        {
            // The prompt is shown only if it is not already showing, so repeated taps do not stack
            // it.
            bluetoothConnectivityUtil.showIfNotAlreadyShown(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the result code is checked, so even a Bluetooth enable result wipes the
        // cached pairing state.
        AtlasOobePairingCache.clearAll();
        // Only a cancel from the pairing screen (request 1020) counts here. A cancel from any
        // other request does not close this screen.
        boolean isOobeError = requestCode == 1020 && resultCode == RESULT_CANCELED;

        // Closes only for a pairing cancel, 100, RESULT_OK or 1348 (the code
        // AtlasOobeCompleteActivity sets on back), and never for the Bluetooth enable request. For
        // example, code 100 from the pairing screen is passed up, while any code not in that list
        // leaves this screen open.
        if (requestCode != BluetoothConnectivityUtil.REQUEST_ENABLE_BT &&
                (isOobeError || resultCode == 100 || resultCode == RESULT_OK || resultCode == 1348)) {
            setResult(resultCode);
            finish();
            // Passing 0 for both animations turns off the exit transition.
            overridePendingTransition(0, 0);
        }
    }

    @Override public void onBackPressed()
    {
        setResult(86);
        super.onBackPressed();
    }

    public void onLearnMorePressed(View view)
    {
        setResult(LEARN_MORE);
        finish();
    }

    public void onCancelPressed(View view)
    {
        // No result is set, so the caller receives the activity default, RESULT_CANCELED.
        finish();
    }
}
