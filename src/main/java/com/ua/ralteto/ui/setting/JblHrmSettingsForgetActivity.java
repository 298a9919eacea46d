package com.ua.ralteto.ui.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.dalnelia.ui.FragmentSpecifier;
import com.ua.dalnelia.ui.UiProgressDialog;
import com.ua.dalnelia.ui.common.util.AlertDialogUtil;
import com.ua.dalnelia.ui.common.util.ValidationUtils;
import com.ua.dalnelia.ui.connection.ConnectionActivity;
import com.ua.dalnelia.ui.connection.ConnectionFragmentBundleBuilder;
import com.ua.ralteto.ui.R;
import com.ua.ralteto.ui.oobe.JblCustomFonts;
import com.ua.ralteto.ui.oobe.connection.JblConnectionFragment;
import com.ua.ralteto.ui.util.UaProductStringsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen that confirms and starts forgetting the paired device; subclasses supply the actual
 * forgetting in startForgettingProcess.
 */
public abstract class JblHrmSettingsForgetActivity extends ConnectionActivity {
    private static final String FORGET_DEVICE_TAG = "forgetDevice";

    private UiProgressDialog progressDialog;

    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated once and reused for every fragment header; setupHeaderView resets it before
        // filling it in.
        headerView = getLayoutInflater().inflate(R.layout.view_jbl_connection_header,
                (ViewGroup)findViewById(R.id.header_frame), false);

        setActionBarTitle();
        showActionBar(true);
        showBackButton(true);
        showButton(true);
        setButtonText(R.string.settings_forget_device_btn_text);
        setButtonTypeface(JblCustomFonts.getInstance().getTitleTypeface());
        setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgetDialog();
            }
        });

        // The map key and the fragment identifier both use FORGET_DEVICE_TAG, so the flow starts
        // on that single fragment.
        setConnectionFragmentSpecifiers(getFragmentList(), FORGET_DEVICE_TAG);
    }

    @Override
    protected View getHeaderForFragment(FragmentSpecifier specifier) {
        return setupHeaderView(headerView, specifier);
    }

    @Override
    protected void startConnectionProcess() {
        //do nothing at this point
    }

    @Override
    protected void completeProcess() {
        //not needed at this point
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting the flow on every resume redraws the forget fragment after returning to the
        // screen.
        startConnectionFlow();
    }

    /**
     * Method to initiate the forgetting process.
     */
    protected abstract void startForgettingProcess();

    /**
     * Shows the confirmation dialog for forgetting the device.
     */
    protected void showForgetDialog() {
        // Forgetting only starts after the user confirms; cancel just closes the dialog.
        DialogInterface.OnClickListener pos = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startForgettingProcess();
            }
        };
        DialogInterface.OnClickListener neg = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        String msg;
        // With a known product name the "no_product" string is used as a format pattern with the
        // name filled in; without one the plain message is used.
        String productName = UaProductStringsUtil.getProductName();
        if (productName != null) {
            String unprocessedMsg = getResources().getString(R.string.settings_dialog_forget_headphones_msg_no_product);
            msg = String.format(unprocessedMsg, productName);
        } else {
            msg = getResources().getString(R.string.settings_dialog_forget_headphones_msg);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ua_dialog_style)
                .setTitle(R.string.settings_dialog_forget_headphones_label)
                .setMessage(msg)
                .setPositiveButton(R.string.dialog_forget_btn_text, pos)
                .setNegativeButton(R.string.dialog_cancel_btn_text, neg);

        JblCustomFonts fonts = JblCustomFonts.getInstance();
        AlertDialogUtil alertDialogUtil = new AlertDialogUtil(builder);
        alertDialogUtil.setTitleTypeface(fonts.getAlertTitleTypeface())
                .setMessageTypeface(fonts.getAlertMsgTypeface())
                .setButtonColor(DialogInterface.BUTTON_POSITIVE, R.color.common_ua_text_color_red)
                .setButtonTypeface(DialogInterface.BUTTON_POSITIVE, fonts.getAlertTitleTypeface())
                .setButtonColor(DialogInterface.BUTTON_NEGATIVE, R.color.common_ua_text_color_dark)
                .setButtonTypeface(DialogInterface.BUTTON_NEGATIVE, fonts.getAlertTitleTypeface())
                .show();
    }

    /**
     * Show a modal progress dialog for forget device flow.
     */
    protected void showProgressModal() {
        // Guarded so repeated calls never stack a second progress dialog.
        if (progressDialog == null) {
            progressDialog = UiProgressDialog.show(this, getString(R.string.settings_dialog_forgetting_label), true, false);
            progressDialog.setTitleTypeface(JblCustomFonts.getInstance().getMsgTypeface());
        }
    }

    /**
     * Dismisses the modal progress dialog for forget device flow.
     */
    protected void dismissProgressModal() {
        // Clearing the field lets a later showProgressModal create a fresh dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;

        }
    }

    /**
     * Set the text of the action bar in settings
     */
    private void setActionBarTitle() {
        View view = View.inflate(this,R.layout.view_jbl_action_bar_text_title, null);
        TextView textView = (TextView) view.findViewById(R.id.settings_jbl_action_title);
        textView.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());
        textView.setText(R.string.settings_list_bt_settings_label);
        setActionBarCenterView(view);
    }

    /**
     * Get the list of fragment specifiers to display for forgetting flow.
     * @return Map of fragment specifiers that will be displayed for forgetting.
     */
    private Map<String, FragmentSpecifier> getFragmentList() {
        // Only one fragment exists in this flow, hence the capacity of 1.
        Map<String, FragmentSpecifier> fragmentList = new HashMap<>(1);
        fragmentList.put(FORGET_DEVICE_TAG, getForgetDeviceFragment());
        return fragmentList;
    }

    /**
     * Get the fragment specifier for forgetting the device.
     * @return Fragment specifier for forgetting the device.
     */
    private FragmentSpecifier getForgetDeviceFragment() {
        final Bundle bundle;
        // Same product-name rule as the dialog: the name is passed along only when known, and the
        // message id changes with it.
        String productName = UaProductStringsUtil.getProductName();
        if (productName != null) {
            bundle = new ConnectionFragmentBundleBuilder()
                    .setIdentifier(FORGET_DEVICE_TAG)
                    .setTitleStringId(R.string.settings_forget_device_label)
                    .setMessageStringId(R.string.settings_forget_device_msg_no_product)
                    .setProductName(productName)
                    .setImageDrawableId(R.drawable.forget_headphones)
                    .build();

        } else {
            bundle = new ConnectionFragmentBundleBuilder()
                    .setIdentifier(FORGET_DEVICE_TAG)
                    .setTitleStringId(R.string.settings_forget_device_label)
                    .setMessageStringId(R.string.settings_forget_device_msg)
                    .setImageDrawableId(R.drawable.forget_headphones)
                    .build();
        }

        return new FragmentSpecifier(bundle, JblConnectionFragment.class);
    }

    /**
     * Used to reset the created header view for reuse.
     * Hiding all previously shown views.
     * @param headerView View to be reused for new fragment.
     */
    private void resetHeaderView(@NonNull View headerView) {
        // Both views are blanked and hidden so fields from a previous fragment do not carry over.
        TextView titleView = (TextView) headerView.findViewById(R.id.connection_jbl_title);
        TextView messageView = (TextView) headerView.findViewById(R.id.connection_jbl_msg);

        titleView.setText(null);
        messageView.setText(null);

        titleView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
    }

    /**
     * Set the title label.
     * @param headerView the view containing all the TextView's in the header.
     * @param stringId Title String Id.
     */
    private void setTitle(@NonNull View headerView, @StringRes int stringId) {
        TextView titleView = (TextView) headerView.findViewById(R.id.connection_jbl_title);
        titleView.setText(stringId);
        titleView.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Set the title label to the message formatted with the Product Name recognized.
     * @param headerView the view containing all the TextView's in the header.
     * @param stringId String Id for the message.
     * @param productName Product Name recognized that will be displayed in the message.
     */
    private void setProductMessage(@NonNull View headerView, @StringRes int stringId, String productName) {
        // Here the product name is substituted into the message, and the result is shown in the
        // title view, not the message view.
        String message = getResources().getString(stringId);
        message = UaProductStringsUtil.getProductSpecificString(productName, message);

        TextView titleView = (TextView) headerView.findViewById(R.id.connection_jbl_title);
        titleView.setText(message);
        titleView.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Set the message label.
     * @param headerView the view containing all the TextView's in the header.
     * @param stringId String Id for the message.
     */
    private void setMessage(@NonNull View headerView, @StringRes int stringId) {
        TextView messageView = (TextView) headerView.findViewById(R.id.connection_jbl_msg);
        messageView.setText(stringId);
        messageView.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Used to create a header view according to details within the FragmentSpecifier.
     * @param headerView The header view allocated by the current activity to display the new header.
     * @param specifier Fragment Specifier that contains details for the header view.
     * @return View being used as a header.
     */
    @NonNull
    private View setupHeaderView(@NonNull View headerView, @NonNull FragmentSpecifier specifier) {
        // These keys must match those written by ConnectionFragmentBundleBuilder; a missing key
        // leaves that view hidden.
        ValidationUtils.notNull(headerView, "Header View");
        ValidationUtils.notNull(specifier, "Fragment Specifier");

        //reset the header to a default view prior to setting the values
        resetHeaderView(headerView);

        //set the title and message as needed.
        Bundle bundle = specifier.getBundle();
        if(bundle != null) {
            if(bundle.containsKey("titleStringId")) {
                setTitle(headerView, bundle.getInt("titleStringId"));
            }
            // A product name takes priority: the message then appears in the title view, replacing
            // any title set just above.
            if (bundle.containsKey("messageStringId")
                    && bundle.containsKey("productName")) {
                setProductMessage(headerView, bundle.getInt("messageStringId"),
                        bundle.getString("productName"));
            } else if(bundle.containsKey("messageStringId")) {
                setMessage(headerView, bundle.getInt("messageStringId"));
            }
        }
        return headerView;
    }
}
