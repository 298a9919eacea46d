/*
 * Lists help videos by running on the generic selection list screen, supplying its layout,
 * recycler view, toolbar ids and adapter. A tap on any of five known identifiers looks up a video
 * id through VideoHelper and plays it; any other identifier is logged and ignored. A RESULT_OK
 * result for request code 9999 closes the screen, and the title appears as a custom centered view
 * in the title font.
 */
package com.ua.ralteto.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ua.dalnelia.ui.SelectionListActivity;
import com.ua.dalnelia.ui.SelectionListAdapter;
import com.ua.dalnelia.ui.SelectionListItem;
import com.ua.ralteto.ui.R;
import com.ua.ralteto.ui.VideoHelper;
import com.ua.ralteto.ui.oobe.JblCustomFonts;

public class JblVideosActivity extends SelectionListActivity
{
    
    private static final String TAG = JblVideosActivity.class.getSimpleName();

    /**
     * Request code compared in onActivityResult; a RESULT_OK result with it finishes this
     * activity.
     */
    private static final int HELP_VIDEOS_REQUEST =  9999;
    
    // Constants for setting up the heart rate monitor.
    public final static String SETTING_UP_HRM = "settingUpHRM";
    public final static String WEARING_HRM = "wearingHRM";

    // HRM usage Constants.
    public final static String USING_HRM_WITH_RECORD =  "usingHRMWithRecord";
    /**
     * The switch compares these strings case-sensitively, so each must equal the list item's
     * identifier exactly, including the lowercase "with" in the band constant.
     */
    public final static String USING_HRM_WITH_BAND = "usingHRMwithBand";
    public final static String USING_HRM_MANUALLY = "usingHRMManually";
    
    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The title is set as an inflated center view, not as plain action bar text.
        setActionBarTitle(R.string.videos_list_item);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_help_selection_list;
    }

    @Override
    protected int getRecyclerViewId()
    {
        return R.id.selection_list_recycler_view;
    }

    @Override
    protected int getToolbarLayoutId()
    {
        return R.id.connection_toolbar;
    }

    @Override
    protected SelectionListAdapter getSelectionListAdapter()
    {
        // The adapter gets this activity, whose onSelectionListItemClicked handles the row taps.
        return new JblHelpVideosSelectionListAdapter(listItems, R.layout.view_help_videos_selection_list_item, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code is left to the superclass handling above.
        if (HELP_VIDEOS_REQUEST == requestCode)
        {
            if (RESULT_OK == resultCode)
            {
                finish();
            }
        }
    }

    @Override
    public void onSelectionListItemClicked(View view, SelectionListItem listItem)
    {
        final String identifier = listItem.getIdentifier();
        
        Log.d(TAG, "Interacted with " + identifier + " item");

        // A switch on a null String throws NullPointerException, so each item needs a non-null
        // identifier.
        switch (identifier)
        {
            case SETTING_UP_HRM:
            case WEARING_HRM:
            case USING_HRM_WITH_RECORD:
            case USING_HRM_WITH_BAND:
            case USING_HRM_MANUALLY:
                // VideoHelper maps the item identifier to the id of the video to play.
                playVideo(VideoHelper.getVideoId(identifier));
                break;
            // Unknown identifiers do nothing beyond the debug log above.
            default:
                break;
        }
    }

    private void playVideo(String videoId)
    {
        VideoHelper.playVideo(JblVideosActivity.this, videoId);
    }
    
    /**
     * Method to set the title in the action bar
     *
     * @param titleId string resource of the title
     */
    private void setActionBarTitle(@StringRes final int titleId)
    {
        // Inflated with no parent, since the view is handed to the action bar below.
        final View centerActionBar = View.inflate(this, R.layout.view_jbl_action_bar_text_title, null);
        final TextView centerActionBarTextView = (TextView) centerActionBar.findViewById(R.id.settings_jbl_action_title);
        centerActionBarTextView.setText(titleId);
        // The title font comes from the shared JblCustomFonts instance.
        centerActionBarTextView.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());
        setActionBarCenterView(centerActionBar);
    }
}
