/*
 * Renders one tutorial page from its argument bundle. onCreateView inflates a fixed layout and,
 * for each key that is present, fills and shows the title, message, image or button; views for
 * absent keys are left as the layout defines them. When a productName key is present, the title
 * and message resource strings are passed with that name through UaProductStringsUtil before
 * display. The host activity must implement BaseConnectionFragmentListener: onActivityCreated
 * casts and stores it, and the button's onClick forwards to it. newInstance sets the bundle as the
 * fragment's arguments, which the framework keeps when it re-creates the fragment.
 */
package com.ua.ralteto.ui.oobe.tutorial;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ua.dalnelia.ui.connection.BaseConnectionFragmentListener;
import com.ua.ralteto.ui.R;
import com.ua.ralteto.ui.oobe.JblCustomFonts;
import com.ua.ralteto.ui.util.UaProductStringsUtil;

public class JblTutorialFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, captured in onActivityCreated and used only by onClick.
     */
    private BaseConnectionFragmentListener fragmentListener;

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // A host that does not implement the interface fails here, with a message naming the
            // interface, instead of on a later click.
            fragmentListener = (BaseConnectionFragmentListener) getActivity();
        } catch (final ClassCastException e) {
            throw new ClassCastException("User must Implement BaseConnectionFragmentListener");
        }
    }

    public static JblTutorialFragment newInstance(final Bundle bundle) {
        final JblTutorialFragment fragment = new JblTutorialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_jbl_tutorial, container, false);
        // Arguments must have been set through newInstance; with none, getArguments returns null
        // and the containsKey calls below throw.
        final Bundle args = getArguments();

        // A productName key switches both title and message to the formatted path; e.g. the
        // use-with-record page with a product name is formatted, while the tap-to-hear page is set
        // from its plain string.
        if (args.containsKey("titleStringId") && args.containsKey("productName")) {
            setProductHeaderTitle(view, args.getInt("titleStringId"), args.getString("productName"));
        } else if (args.containsKey("titleStringId")) {
            setupTitleView(view, args.getInt("titleStringId"));
        }

        if (args.containsKey("messageStringId") && args.containsKey("productName")) {
            setupProductMessageView(view, args.getInt("messageStringId"), args.getString("productName"));
        } else if (args.containsKey("messageStringId")) {
            setupMessageView(view, args.getInt("messageStringId"));
        }

        // Image and button are only touched when their keys exist; e.g. only a bundle carrying
        // buttonStringId gets a visible, clickable button.
        if (args.containsKey("imageSrcId")) {
            setupImageView(view, args.getInt("imageSrcId"));
        }
        if (args.containsKey("buttonStringId")) {
            setupButton(view, args.getInt("buttonStringId"));
        }
        return view;
    }

    private void setupTitleView(final View view, @StringRes final int titleStringId) {
        final TextView title = (TextView) view.findViewById(R.id.tutorial_jbl_title);
        title.setText(titleStringId);
        setTitleFont(title);
        title.setVisibility(View.VISIBLE);
    }

    private void setProductHeaderTitle(@NonNull final View headerView, @StringRes final int stringId, final String productName) {
        // Loads the raw resource text and passes it with the product name to UaProductStringsUtil,
        // whose result is what the title shows.
        final String stringWithFormatting = getResources().getString(stringId);
        final String formattedProductString = UaProductStringsUtil.getProductSpecificString(productName, stringWithFormatting);

        final TextView title = (TextView) headerView.findViewById(R.id.tutorial_jbl_title);
        title.setText(formattedProductString);
        title.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());
        title.setVisibility(View.VISIBLE);
    }

    private void setupMessageView(final View view, @StringRes final int stringId) {
        final TextView message = (TextView) view.findViewById(R.id.tutorial_jbl_msg);
        message.setText(stringId);
        setMessageFont(message);
        message.setVisibility(View.VISIBLE);
    }

    private void setupProductMessageView(final View view, @StringRes final int stringId, final String productName) {
        final String stringWithFormatting = getResources().getString(stringId);
        final String formattedProductString = UaProductStringsUtil.getProductSpecificString(productName, stringWithFormatting);

        final TextView message = (TextView) view.findViewById(R.id.tutorial_jbl_msg);
        message.setText(formattedProductString);
        setMessageFont(message);
        message.setVisibility(View.VISIBLE);
    }

    /**
     * Setup image src and visibility to be visible on the same view as the header title and the message.
     *
     * @param view     - the view that the image lives on.
     * @param imageSrc - src of the image.
     */
    private void setupImageView(final View view, final int imageSrc) {
        final ImageView image = (ImageView) view.findViewById(R.id.tutorial_jbl_image);
        image.setImageResource(imageSrc);
        image.setVisibility(View.VISIBLE);
    }

    /**
     * Customize the look of the button found on the same screen as the image, the message and the header title.
     *
     * @param view         - The view the button lives on.
     * @param buttonString - The string id for the button text.
     */
    private void setupButton(final View view, @StringRes final int buttonString) {
        final Button button = (Button) view.findViewById(R.id.tutorial_jbl_btn);
        button.setVisibility(View.VISIBLE);
        // bringToFront moves the button to the top of its parent's drawing order, so it stays
        // above the image and text where they overlap.
        button.bringToFront();
        button.setText(buttonString);
        button.setOnClickListener(this);
        setTitleFont(button);
    }

    /**
     * Protected, so a subclass can override the typeface used for titles and the button.
     */
    protected void setTitleFont(final TextView view) {
        view.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());
    }

    protected void setMessageFont(final TextView view) {
        view.setTypeface(JblCustomFonts.getInstance().getMsgTypeface());
    }

    @Override
    public void onClick(final View v) {
        // Passes this fragment so the host can tell which page's button was pressed.
        fragmentListener.onFragmentButtonSelected(this);
    }
}
