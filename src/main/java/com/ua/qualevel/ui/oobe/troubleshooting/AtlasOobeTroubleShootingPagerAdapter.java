/*
 * Supplies the tip pages for the troubleshooting pager from a fixed list of four payloads, each
 * pairing a drawable with a title and a description string. The pager asks getCount for the page
 * total and getItem for each page, and getItem wraps the payload at that index in a new error
 * fragment. As a state pager adapter it may drop pages and later rebuild them, each time through
 * getItem.
 */
package com.ua.qualevel.ui.oobe.troubleshooting;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.oobe.AtlasOobePairingErrorPayload;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AtlasOobeTroubleShootingPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * This is the page total reported to the pager, and it equals the number of payloads in the
     * list below.
     */
    public static final int LENGTH = 4;

    public static final AtlasOobePairingErrorPayload SET_FLAT = new AtlasOobePairingErrorPayload(R.drawable.shoe_flat_timer, R.string.ua_devices_atlas_oobe_carousel_flat_shoe_title, R.string.ua_devices_atlas_oobe_carousel_flat_shoe_description, false);
    public static final AtlasOobePairingErrorPayload SHOE_ON_SIDE = new AtlasOobePairingErrorPayload(R.drawable.shoe_on_side, R.string.ua_devices_atlas_oobe_tip_right_side_title, R.string.ua_devices_atlas_oobe_tip_right_side_description, false);
    public static final AtlasOobePairingErrorPayload MOVE_AWAY = new AtlasOobePairingErrorPayload(R.drawable.isolate_shoe, R.string.ua_devices_atlas_oobe_tip_move_away_title, R.string.ua_devices_atlas_oobe_tip_move_away_description, false);
    public static final AtlasOobePairingErrorPayload CHECK_CONNECTION = new AtlasOobePairingErrorPayload(R.drawable.network_connection, R.string.ua_devices_atlas_oobe_tip_network_connection_title, R.string.ua_devices_atlas_oobe_tip_network_connection_description, false);

    /**
     * List order is page order, so position 0 shows SET_FLAT and position 3 shows
     * CHECK_CONNECTION.
     */
    private static final List<AtlasOobePairingErrorPayload> errorPayloads = new ArrayList<>(Arrays.asList(SET_FLAT, SHOE_ON_SIDE, MOVE_AWAY, CHECK_CONNECTION));

    public AtlasOobeTroubleShootingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // The bounds check keeps an index past the list from throwing, and such a position yields
        // null. With four entries and a count of four, it is not reached.
        if (position < errorPayloads.size()) {
            AtlasOobePairingErrorPayload errorPayload = errorPayloads.get(position);
            fragment = AtlasOobeTroubleshootingErrorFragment.newInstance(errorPayload);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return LENGTH;
    }
}
