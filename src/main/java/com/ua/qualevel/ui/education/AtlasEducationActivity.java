/*
 * Shows the shoe onboarding education as a swipeable pager and reports to the caller how the user
 * left it. onCreate builds the ordered screen models, wraps them in AtlasEducationPagerAdapter and
 * configures the ViewPager. The Next button moves forward one page, and on the last page it
 * returns RESULT_OK. Back moves one page backward; on the first page it asks for confirmation and,
 * if the user confirms, returns result code 1348 instead. Both handlers read the binding and
 * adapter fields, so they depend on onCreate having run first.
 */
package com.ua.qualevel.ui.education;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;

import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.databinding.ActivityAtlasEducationMainBinding;
import com.ua.qualevel.ui.oobe.AtlasOobePairingCache;
import com.ua.belrefen.common.AtlasV2Device;
import com.ua.dalnelia.ui.common.util.AlertDialogUtil;

import java.util.ArrayList;

/**
 * This is the main container for the Atlas Onboarding Education module. It
 * is configured with a set of pages, and is capable of playing them.
 */
public class AtlasEducationActivity extends AppCompatActivity {

    public static int EDU_SCREENS_REQUEST_CODE = 88;
    /**
     * Assigned in onCreate and read by both handlers; it gives access to the pager, the background
     * image and the logo.
     */
    private ActivityAtlasEducationMainBinding binding;
    /**
     * Kept as a field so onNextBtnClick can compare the next index against getCount().
     */
    private PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_atlas_education_main);
        // AppCompatResources is used so the background drawable resolves on every supported
        // platform level, including vector drawables on older ones.
        binding.imgBgEducation.setImageDrawable(
                AppCompatResources.getDrawable(this, R.drawable.atlas_education_bg));
        // A boolean resource decides whether the logo shows. GONE also removes it from layout, so
        // it leaves no empty space.
        if (getResources().getBoolean(R.bool.atlas_education_display_logo)) {
            binding.uaLogo.setVisibility(View.VISIBLE);
        } else {
            binding.uaLogo.setVisibility(View.GONE);
        }

        // Screen 2 and screen 5 are optional and are added conditionally below. The other three
        // are always shown.
        ArrayList<AtlasEducationScreenModel> screens = new ArrayList<>();
        AtlasEducationScreenModel screen1 = new AtlasEducationScreenModel(
                AtlasEducationUtil.IMG_RUN_EASIER_URL,
                getString(R.string.ua_devices_atlas_education_screen_run_easier_title),
                getString(R.string.ua_devices_atlas_education_screen_run_easier_sub_title)
        );
        AtlasEducationScreenModel screen2 = new AtlasEducationScreenModel(
                AtlasEducationUtil.IMG_REDUCE_INJURY_URL,
                getString(R.string.ua_devices_atlas_education_screen_reduce_injury_title),
                getString(R.string.ua_devices_atlas_education_screen_reduce_injury_sub_title)
        );
        AtlasEducationScreenModel screen3 = new AtlasEducationScreenModel(
                AtlasEducationUtil.IMG_TRAIN_SMARTER_URL,
                getString(R.string.ua_devices_atlas_education_screen_train_smarter_title),
                getString(R.string.ua_devices_atlas_education_screen_train_smarter_sub_title)
        );
        AtlasEducationScreenModel screen4 = new AtlasEducationScreenModel(
                AtlasEducationUtil.IMG_HIT_YOUR_GOALS_URL,
                getString(R.string.ua_devices_atlas_education_screen_hit_your_goals_title),
                getString(R.string.ua_devices_atlas_education_screen_hit_your_goals_sub_title)
        );
        AtlasEducationScreenModel screen5 = new AtlasEducationScreenModel(
                AtlasEducationUtil.IMG_LACE_UP_GIVE_BACK_URL,
                getString(R.string.ua_devices_atlas_education_screen_lace_up_give_back_title),
                getString(R.string.ua_devices_atlas_education_screen_lace_up_give_back_sub_title)
        );

        // The base list is [1, 3, 4]. A V2 device gets screen2 inserted at index 1, giving [1, 2,
        // 3, 4], and screen5 may then be appended, for at most five pages. The insert must come
        // after screen1 is added, because add(1, ...) on an empty list throws.
        screens.add(screen1);
        screens.add(screen3);
        screens.add(screen4);
        // The device is read from the static pairing cache; a null or non-V2 device skips the
        // extra screen.
        if (AtlasOobePairingCache.getDevice() instanceof AtlasV2Device) {
            screens.add(1, screen2);
        }
        if (AtlasUiManager.shouldDisplayLastEducationalScreen()) {
            screens.add(screen5);
        }

        pagerAdapter =
                new AtlasEducationPagerAdapter(getSupportFragmentManager(), screens);
        binding.viewPager.setAdapter(pagerAdapter);

        // Padding both sides by the margin, with clipToPadding off, lets neighbouring pages show
        // at the edges. setPageMargin keeps the same gap between pages.
        final int margin = (int) getResources().getDimension(R.dimen.atlas_edu_pager_margin);
        binding.viewPager.setPageMargin(margin);
        binding.viewPager.setClipToPadding(false);
        binding.viewPager.setPadding(margin, 0, margin, 0);
    }

    /**
     * Called when the Next button in the UI is pressed. Control is delegated to
     * this method.
     * @param view the clicked view.
     */
    public void onNextBtnClick(View view) {
        // With 4 pages and the current item at 3, the next index is 4. That is not below
        // getCount(), so the activity finishes instead of paging.
        int nxtPgNum = binding.viewPager.getCurrentItem() + 1;

        if (nxtPgNum < pagerAdapter.getCount()) {
            binding.viewPager.setCurrentItem(nxtPgNum, true);
        } else {
            // RESULT_OK tells the caller the user went through every screen.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // Only the first page asks before leaving. super.onBackPressed is never called, so Back
        // alone never closes the activity.
        if (binding.viewPager.getCurrentItem() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage(getString(
                            R.string.ua_devices_atlas_education_exit_confirmation_msg))
                    .setPositiveButton(
                            getString(R.string.ua_devices_atlas_education_exit_confirmation_button_positive),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    // This code differs from RESULT_OK, so the caller can tell an
                                    // early exit from a completed run.
                                    setResult(1348);
                                    finish();
                                }
                            })
                    .setNegativeButton(
                            getString(R.string.ua_devices_atlas_education_exit_confirmation_button_negative),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Cancelling only closes the dialog; the user stays on the
                                    // first page.
                                    dialogInterface.dismiss();
                                }
                            });

            // The builder is handed to AlertDialogUtil, which shows the dialog.
            AlertDialogUtil confirmExitDialog = new AlertDialogUtil(builder);
            confirmExitDialog.show();

        } else {
            // On any later page, Back steps one page toward the start instead of leaving.
            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1);
        }
    }
}
