/*
 * Shows the help menu and routes each tapped row by its identifier. FAQs and search help open the
 * web view activity with a URL and a title as extras. The HRM manual opens in an external browser.
 * Videos opens the videos activity with a bundle of five video items, but only when play services
 * are present. Any result returned with RESULT_OK closes this screen as well.
 */
package com.ua.ralteto.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ua.dalnelia.ui.SelectionListActivity;
import com.ua.dalnelia.ui.SelectionListAdapter;
import com.ua.dalnelia.ui.SelectionListBundleBuilder;
import com.ua.dalnelia.ui.SelectionListItem;
import com.ua.dalnelia.ui.SelectionListItemBuilder;
import com.ua.ralteto.ui.R;
import com.ua.ralteto.ui.VideoHelper;
import com.ua.ralteto.ui.WebViewActivity;
import com.ua.ralteto.ui.oobe.JblCustomFonts;

public class JblHelpVideosActivity extends SelectionListActivity
{
    /**
     * These identifiers are matched against SelectionListItem.getIdentifier() in the click switch,
     * so list items must use exactly these strings. Any other identifier falls into the default
     * branch and the tap does nothing.
     */
    public static final String FAQs = "faqs";

    public static final String SEARCH_HELP = "searchHelp";

    public static final String HRM_MANUAL = "hrmManual";

    public static final String VIDEOS = "videos";

    private static final String TAG = JblHelpVideosActivity.class.getSimpleName();

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.settings_help_videos_title);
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
        // listItems is inherited from the base activity. Passing this activity as the callback
        // routes row taps to onSelectionListItemClicked.
        return new JblHelpVideosSelectionListAdapter(listItems, R.layout.view_help_videos_selection_list_item, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes this help screen. Any other result code leaves it open.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onSelectionListItemClicked(View v, SelectionListItem item)
    {
        String identifier = item.getIdentifier();
        Log.d(TAG, "Interacted with " + identifier + " item");

        // All four start as null, so only branches that set activityClass launch an activity. The
        // HRM manual branch opens the browser itself, and the videos branch without play services
        // launches nothing.
        Class activityClass = null;
        String url = null;
        String webViewTitle = null;
        Bundle bundle = null;

        switch(identifier)
        {
            case FAQs:
                activityClass = getWebViewActivity();
                webViewTitle = getResources().getString(R.string.faqs_list_item);
                url = getString(R.string.jbl_faq_url);
                break;

            case HRM_MANUAL:
                openURLInBrowser(getString(R.string.jbl_hrm_manual_url));
                break;

            case SEARCH_HELP:
                activityClass = getWebViewActivity();
                url = getString(R.string.jbl_search_help_url);
                webViewTitle = getResources().getString(R.string.search_help_list_item);
                break;

            case VIDEOS:
                // Without play services, activityClass stays null and the tap is ignored.
                if (VideoHelper.hasPlayServices())
                {
                    activityClass = getVideosActivity();
                    bundle = getVideosListBundle();
                }
                break;

            default:
                // Do nothing
                break;
        }

        // Extras are added only when set. For example, FAQs produces the "url" and "title" extras,
        // while videos adds only the entries of its item bundle.
        if (activityClass != null)
        {
            Intent intent = new Intent(this, activityClass);
            if (url != null) {
                intent.putExtra("url", url);
            }
            if (webViewTitle != null) {
                intent.putExtra("title", webViewTitle);
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }

    /**
     * This is a protected hook, so a subclass can send the videos row to a different activity.
     */
    @NonNull
    protected Class<? extends Activity> getVideosActivity()
    {
        return JblVideosActivity.class;
    }

    /**
     * This is a protected hook for the activity that FAQs and search help open.
     */
    @NonNull
    protected Class<? extends Activity> getWebViewActivity()
    {
        return WebViewActivity.class;
    }

    public void openURLInBrowser(String url){
        Uri webPage = Uri.parse(url);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, webPage);
        // resolveActivity returns null when no installed app handles the view intent. Logging in
        // that case avoids calling startActivity with nothing to receive it.
        if (browserIntent.resolveActivity(getPackageManager()) != null)
        {
            startActivity(browserIntent);
        }
        else
        {
            Log.e(TAG, "Cannot load url: " + url + " in browser");
        }
    }

    private void setActionBarTitle(@StringRes int stringId) {
        // The view is inflated without a parent and then handed to the base activity as the
        // centred action bar view, with the title typeface from the shared font instance.
        View view = View.inflate(this,R.layout.view_jbl_action_bar_text_title, null);
        TextView textView = (TextView) view.findViewById(R.id.settings_jbl_action_title);
        textView.setText(stringId);
        textView.setTypeface(JblCustomFonts.getInstance().getTitleTypeface());
        setActionBarCenterView(view);
    }

    private Bundle getVideosListBundle()
    {
        // Items are added in display order. The videos activity receives them as part of the
        // intent extras.
        SelectionListBundleBuilder builder = new SelectionListBundleBuilder()
                .addSelectionItem(getSettingUpHRMlListItem())
                .addSelectionItem(getWearingHRMListItem())
                .addSelectionItem(getHRMWithRecordListItem())
                .addSelectionItem(getHRMWithBandListItem())
                .addSelectionItem(getHRMWManuallyListItem());

        return builder.build();
    }

    /**
     * Each builder pairs a title string resource with the identifier the videos activity gets for
     * that row.
     */
    private SelectionListItem getSettingUpHRMlListItem() {
        return new SelectionListItemBuilder()
                .setTitleStringId(R.string.videos_setting_up_headphones)
                .setIdentifier("settingUpHRM")
                .build();
    }

    private SelectionListItem getWearingHRMListItem() {
        return new SelectionListItemBuilder()
                .setTitleStringId(R.string.videos_wearing_your_headphones)
                .setIdentifier("wearingHRM")
                .build();
    }

    private SelectionListItem getHRMWithRecordListItem() {
        return new SelectionListItemBuilder()
                .setTitleStringId(R.string.videos_hrm_with_record)
                .setIdentifier("usingHRMWithRecord")
                .build();
    }
    private SelectionListItem getHRMWithBandListItem() {
        return new SelectionListItemBuilder()
                .setTitleStringId(R.string.videos_hrm_with_band)
                .setIdentifier("usingHRMwithBand")
                .build();
    }
    private SelectionListItem getHRMWManuallyListItem() {
        return new SelectionListItemBuilder()
                .setTitleStringId(R.string.videos_using_hrm_manually)
                .setIdentifier("usingHRMManually")
                .build();
    }
}
