/*
 * Displays one troubleshooting tip whose content comes from a payload object. newInstance stores
 * the payload in the fragment's arguments, and onCreate reads it back into a field. onCreateView
 * then inflates a data-bound layout, has the payload load its fonts and binds it so the layout
 * shows the tip. Because the payload travels in the arguments bundle, the platform can restore it
 * when it recreates the fragment.
 */
package com.ua.qualevel.ui.oobe.troubleshooting;

import android.app.Fragment;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.databinding.FragmentAtlasOobeTroubleshootingErrorBinding;
import com.ua.qualevel.ui.oobe.AtlasOobePairingErrorPayload;

public class AtlasOobeTroubleshootingErrorFragment extends Fragment {

    /**
     * The key is used only within this class, so it only has to match between put and get.
     */
    private static final String ARG_PAYLOAD = "param1";

    private AtlasOobePairingErrorPayload mPayload;

    public AtlasOobeTroubleshootingErrorFragment() {
        // Required empty public constructor
    }

    /**
     * The payload must be Parcelable because it is stored with putParcelable.
     */
    public static AtlasOobeTroubleshootingErrorFragment newInstance(AtlasOobePairingErrorPayload payload) {
        AtlasOobeTroubleshootingErrorFragment fragment = new AtlasOobeTroubleshootingErrorFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PAYLOAD, payload);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are missing only when the fragment was built without newInstance, and in that
        // case the field stays unset.
        if (getArguments() != null) {
            mPayload = getArguments().getParcelable(ARG_PAYLOAD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentAtlasOobeTroubleshootingErrorBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_atlas_oobe_troubleshooting_error, container, false);
        // Assumes newInstance was used; without arguments mPayload stays null and this throws.
        // Fonts load before binding so the bound views get them.
        mPayload.loadFonts(getActivity().getApplicationContext());
        binding.setPayload(mPayload);
        // The binding's root becomes the fragment's view, and the binding object itself is not
        // kept.
        return binding.getRoot();
    }
}
