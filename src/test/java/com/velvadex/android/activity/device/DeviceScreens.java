package com.velvadex.android.activity.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;

/**
 * The devices area's test helpers: the rows of the connections hub.
 */
public final class DeviceScreens {

    private DeviceScreens() {
    }

    /** Opens the connections hub from the drawer and taps the row that shows the name. */
    public static void openConnectionRow(StartedApp app, String name) {
        app.openFromDrawer(R.string.connect_apps);
        app.waitForFragment(ConnectionFragment.class);
        RecyclerView list = app.view(R.id.connections);
        app.waitUntil("the list", () -> list.getVisibility() == View.VISIBLE);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                if (StartedApp.findText(row, name) != null || name.contentEquals(String.valueOf(row.getContentDescription()))) {
                    View details = row.findViewById(R.id.card_view_selector);
                    app.clickOn(details != null ? details : row);
                    return;
                }
            }
        }
        throw new AssertionError("no row " + name);
    }
}
