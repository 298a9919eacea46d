/*
 * Shows a four-page carousel of troubleshooting tips with a page indicator and a bottom button
 * that steps through it. Each tap advances the pager by one page, and on the last page the tap
 * hands control to the hosting activity through Callback, if the activity implements it. The pager
 * and button are kept in fields so the click listener can read the current page.
 */
package com.ua.qualevel.ui.oobe.troubleshooting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.content.res.AppCompatResources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.R;
import com.ua.dalnelia.ui.UiCircularPageIndicator;

public class AtlasOobeTroubleShootingFragment extends Fragment {

    public static final String TAG = "TroubleShooting";

    private Button bottomButton;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_atlas_oobe_trouble_shooting, container, false);
        view.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.splash_vector_bg));

        viewPager = view.findViewById(R.id.error_pager);
        // The adapter builds platform fragments, so it is given the activity's platform fragment
        // manager, and the tip pages are added to that manager.
        AtlasOobeTroubleShootingPagerAdapter troubleShootingPagerAdapter = new AtlasOobeTroubleShootingPagerAdapter(getActivity().getFragmentManager());
        viewPager.setAdapter(troubleShootingPagerAdapter);

        UiCircularPageIndicator pageIndicator = view.findViewById(R.id.view_pager_indicator);
        // The indicator is tied to this pager and gets separate drawables for the selected and
        // unselected pages.
        pageIndicator.setUiPageViewController(viewPager, R.drawable.selected_oobe_page_indicator, R.drawable.unselected_oobe_page_indicator);

        AtlasFontHelper fontHelper = AtlasFontHelper.getInstance();
        TextView txtScanning = view.findViewById(R.id.searching);
        txtScanning.setTypeface(fontHelper.getRegularTypeface(getContext()));

        bottomButton = view.findViewById(R.id.bottom_button);
        bottomButton.setTypeface(fontHelper.getXlTypeface(getContext()));

        // The host is checked once, when the view is built, so if the activity does not implement
        // Callback, taps on the last page do nothing.
        final Callback callback = (getActivity() instanceof Callback) ? (Callback) getActivity() : null;
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedIndex = viewPager.getCurrentItem();
                // Index 3 is the last of the adapter's four pages, so a tap on page 0, 1 or 2
                // moves to page 1, 2 or 3, while a tap on page 3 asks for the final
                // troubleshooting step instead.
                if (selectedIndex < 3) {
                    viewPager.setCurrentItem(++selectedIndex);
                } else if (callback != null) {
                    callback.onStartFinalTroubleShooting();
                }
            }
        });

        return view;
    }

    /**
     * Implemented by the hosting activity to move on once the last tip has been shown.
     */
    public interface Callback {
        void onStartFinalTroubleShooting();
    }
}
