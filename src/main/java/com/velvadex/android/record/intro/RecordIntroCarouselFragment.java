/*
 * Shows the "what's new" carousel. When the fragment starts, it loads the slide list in a task and
 * fills a pager with one page per slide. A dot indicator follows the position until the last page,
 * where it is replaced by a get-started button that sends the host to its default home screen.
 * Each stop posts the popup-finished and what's-new-completed events and cancels a pending load,
 * so the next start loads again. The load result writes into viewPager and indicator, which are
 * looked up in onViewCreatedSafe, before onStart in the fragment lifecycle.
 */
package com.velvadex.android.record.intro;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.type.WhatsNewCompletedEvent;
import com.velvadex.android.record.popups.PopupFinishedEvent;
import com.velvadex.android.record.popups.PopupSettings;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.CircularPageIndicator;
import com.velvadex.android.ui.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RecordIntroCarouselFragment extends BaseFragment {

    private CircularPageIndicator indicator;
    private ViewPager viewPager;
    private InitTask initTask;
    private Button getStartedButton;

    @Inject
    @ForActivity
    ImageCache imageCache;

    @Inject
    PopupSettings popupSettings;

    @Inject
    WhatsNewHelper whatsNewHelper;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "Record Workout Carousel";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.record_intro_fragment, container, false);
        getHostActivity().setContentTitle(R.string.whatsNewTitle);
        return view;
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        viewPager = (ViewPager) view.findViewById(R.id.introPager);
        // Keeps up to four pages on each side of the current one attached, so slide views are not
        // torn down and re-inflated while swiping.
        viewPager.setOffscreenPageLimit(4);

        getStartedButton = (Button) view.findViewById(R.id.getStarted);

        getStartedButton.setOnClickListener(new MyOnGetStartedClickListener());

        indicator = (CircularPageIndicator) view.findViewById(R.id.indicator);
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.whatsNewTitle);
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if(getHostActivity().getSupportActionBar() != null){
            // The close icon replaces the up indicator only when the host has an action bar.
            getHostActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.black_x_close_icon);
        }
    }

    @Override
    public void onStartSafe() {
        // initTask is non-null while a load is pending, so a repeated start does not launch a
        // second one. onFinally clears it when the task ends.
        if (initTask == null) {
            initTask = new InitTask();
            initTask.execute();
        }
    }

    @Override
    public void onStopSafe() {
        // These events are posted on every stop, whether or not the user reached the last page or
        // pressed the button.
        eventBus.post(new PopupFinishedEvent());
        eventBus.post(new WhatsNewCompletedEvent());

        if (initTask != null) {
            // Clearing the reference lets the next onStartSafe start a fresh load.
            initTask.cancel();
            initTask = null;
        }
    }

    private class InitTask extends ExecutorTask<Void, Void, WhatsNewList> {

        @Override
        protected WhatsNewList onExecute(Void... params) {
            // Reads and parses the bundled what's-new JSON through WhatsNewHelper.
            return whatsNewHelper.getWhatsNewItems();
        }

        @Override
        protected void onPostExecute(WhatsNewList whatsNewItems) {
            super.onPostExecute(whatsNewItems);

            // Each completed load builds a new adapter, filled once by setData.
            IntroPagerAdapter sliderAdapter = new IntroPagerAdapter(getContext());
            sliderAdapter.setData(createSlides(whatsNewItems));
            viewPager.setAdapter(sliderAdapter);

            // The page-change listener is only installed when an indicator exists. Without one,
            // the button keeps the visibility the layout gives it.
            if(indicator != null) {
                indicator.setUiPageViewController(viewPager,
                        R.drawable.selected_whats_new_page_dot,
                        R.drawable.unselected_whats_new_page_dot);
                // The listener takes the page count as it is now. A count of 0 or 1 hides the
                // indicator and shows the button right away.
                viewPager.setOnPageChangeListener(new IndicatorPageChangeListener(viewPager.getAdapter().getCount()));
            }
        }

        @Override
        protected void onFinally() {
            initTask = null;
        }
    }

    /**
     * Slides keep the item order. Item fields hold resource names that are resolved by name later.
     */
    private List<IntroSlide> createSlides(WhatsNewList whatsNewItems) {
        List<IntroSlide> introSlides = new ArrayList<IntroSlide>();
        for(WhatsNewList.WhatsNewItem whatsNewItem: whatsNewItems.getItems()) {
            IntroSlide slide = new IntroSlide(whatsNewItem.title_res,whatsNewItem.description_res,whatsNewItem.header_image);
            introSlides.add(slide);
        }
        return introSlides;
    }


    private class MyOnGetStartedClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            getHostActivity().showDefaultHome();
        }
    }

    private class IntroSlide {
        private String titleRes;
        private String descriptionRes;
        private int imageResId;

        public IntroSlide(String title, String description, String header_image) {
            titleRes = title;
            descriptionRes = description;
            // getIdentifier returns 0 when no drawable has that name in the app package.
            imageResId = getResources().getIdentifier(header_image, "drawable", getContext().getPackageName());
        }
    }

    private class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {

        private final int count;

        private IndicatorPageChangeListener(final int numOfPages) {

            // The count is at least 1, so the last-page index count - 1 is never negative. With 0
            // or 1 pages, the first page is already the last.
            count = numOfPages < 1 ? 1 : numOfPages;

            if (count == 1) {
                indicator.setVisibility(View.GONE);
                getStartedButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            viewPager.setCurrentItem(position);
            // With 3 slides, selecting position 2 hides the indicator and shows the button, and
            // going back to position 1 reverses that.
            if (position == count - 1) {
                indicator.setVisibility(View.GONE);
                getStartedButton.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.VISIBLE);
                getStartedButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class IntroPagerAdapter extends PagerAdapter {

        private final List<IntroSlide> slides;
        private Context context;

        private IntroPagerAdapter(Context context) {
            this.context = context;
            slides = new ArrayList<IntroSlide>();
        }

        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page is identified by its own root view, which is what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            IntroSlide slide = slides.get(position);

            // Get the layout inflater.
            LayoutInflater inflater = LayoutInflater.from(context);

            // Inflate the slide layout.
            View v = inflater.inflate(R.layout.record_intro_item, container, false);

            ImageView sliderImage = (ImageView) v.findViewById(R.id.slider_image);
            TextView titleText = (TextView) v.findViewById(R.id.slider_title);
            TextView subTitleText = (TextView) v.findViewById(R.id.slider_subTitle);
            // The image is loaded by drawable resource id through the activity-scoped image cache.
            imageCache.loadImage(sliderImage, slide.imageResId);
            titleText.setText(getStringFromName(slide.titleRes));
            subTitleText.setText(getStringFromName(slide.descriptionRes));

            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of record_intro_item to be a LinearLayout.
            container.removeView((LinearLayout) object);
        }

        public void setData(List<IntroSlide> introSlides) {
            // setData appends rather than replaces, and notifyDataSetChanged makes the pager read
            // the new count.
            slides.addAll(introSlides);
            notifyDataSetChanged();
        }
    }

    /**
     * Resolves a string resource by name. An unknown name gives id 0, getString then throws, and
     * the exception is caught and printed, so a missing name shows empty text.
     */
    private String getStringFromName(String name) {
        String strResIdText = "" ;
        try {
            int strResId = getResources().getIdentifier(name, "string", getContext().getPackageName());
            strResIdText = getString(strResId);
        } catch(Exception e) {
            e.printStackTrace();
        }

        return strResIdText;
    }


}
