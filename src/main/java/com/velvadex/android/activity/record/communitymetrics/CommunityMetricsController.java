/*
 * Shows an animated banner with the community's total distance and reports that it is done by
 * posting PopupFinishedEvent. When the rollout allows it, showCommunityMetrics estimates the
 * current total from the stored aggregate, rate and request time. It then starts a chain of view
 * animations in which each listener starts the next stage: container fade-in, bounce widening with
 * a running counter, text fade-in, and after a pause a fade-out and shrink. The four views must be
 * set through the setters, and register called, before showing, because the listeners and the
 * event handler use those fields directly. A RecordStartedEvent stops the chain and hides the
 * banner.
 */
package com.velvadex.android.activity.record.communitymetrics;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.CommunityMetricsChecker;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.CommunityMetricStorage;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.RecordStartedEvent;
import com.velvadex.android.record.popups.PopupFinishedEvent;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

public class CommunityMetricsController extends BaseController
{
    /**
     * Thresholds for choosing the banner width; they are compared against the converted distance
     * in km or miles, not against meters.
     */
    private final Double COMMUNITY_METRICS_LOWER_BOUND = 1e6;
    private final Double COMMUNITY_METRICS_MIDDLE_BOUND = 1e8;

    /**
     * Delay in milliseconds before the text fade-out and the shrink begin.
     */
    private final int ANIMATION_DURATION = 5000;
    /**
     * Starting width in dp from which the banner widens.
     */
    private final int BEGINNING_METRICS_WIDTH = 50;
    private final int METERS_IN_KILOMETER = 1000;
    private final int NUM_MILLISECS_IN_SECOND = 1000;
    /**
     * Meters per international mile, the divisor used when the user displays imperial units.
     */
    private final double METERS_IN_MILE = 1609.344;

    @Inject @ForActivity
    Context context;

    @Inject
    CommunityMetricStorage communityMetricStorage;

    @Inject
    CommunityMetricsChecker communityMetricsChecker;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    RolloutManager rolloutManager;

    @Inject
    UserManager userManager;

    @Inject
    EventBus eventBus;

    /**
     * Not injected; set through the setters below and read by every animation listener.
     */
    private RelativeLayout communityMetrics;
    private TextView numberView;
    private TextView unitView;
    private TextView communityLabel;

    /**
     * Registering lets onRecordStartedEvent receive events; unregister must pair with it to stop
     * delivery.
     */
    @Override
    public BaseController register()
    {
        eventBus.register(this);

        return this;
    }

    @Override
    public BaseController unregister()
    {
        eventBus.unregister(this);

        return this;
    }

    public CommunityMetricsController setCommunityMetricsContainer(RelativeLayout container)
    {
        communityMetrics = container;
        return this;
    }

    public CommunityMetricsController setCommunityMetricsNumberView(TextView numberView)
    {
        this.numberView = numberView;
        return this;
    }

    public CommunityMetricsController setCommunityMetricsUnitsView(TextView unitView)
    {
        this.unitView = unitView;
        return this;
    }

    public CommunityMetricsController setCommunityMetricsLabel(TextView communityLabel)
    {
        this.communityLabel = communityLabel;
        return this;
    }

    public boolean isCommunityMetricsDataEmpty()
    {
        // A stored request time of 0 is read as no community data fetched yet.
        return (communityMetricStorage.getLastCommunityMetricsRequest() == 0);
    }

    /**
     * Returns nothing; it only calls the checker's forced check.
     */
    public void getCommunityMetricsData()
    {
        communityMetricsChecker.forceCheck();
    }

    public void showCommunityMetrics()
    {
        // When the rollout hides the feature, PopupFinishedEvent is posted at once, the same
        // completion signal the animated path sends at its end.
        if(rolloutManager.shouldShowCommunityMetrics())
        {
            sendViewedMetricsAnalyticsEvent();

            // The same flag picks both the divisor for the distance and the unit label, so the
            // number and the unit agree.
            boolean usesImperialMeasurements = (userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL);
            Double totalCommunityDistance = getTotalCommunityDistance(usesImperialMeasurements);
            // The container fades in over 1000 ms after a 1000 ms delay; its listener starts the
            // rest of the chain with the distance computed here.
            Animation fadeInCommunity = new AlphaAnimation(0, 1);
            fadeInCommunity.setDuration(1000);
            fadeInCommunity.setStartOffset(1000);
            fadeInCommunity.setAnimationListener(new MyCommunityMetricsFadeInAnimation(totalCommunityDistance));
            communityMetrics.setVisibility(View.VISIBLE);
            // The format string receives the current calendar year.
            communityLabel.setText(String.format(context.getResources().getString(R.string.community_metrics_details_label),
                    Calendar.getInstance().get(Calendar.YEAR)));
            unitView.setText((usesImperialMeasurements) ? context.getString(R.string.mile).toUpperCase() : context.getString(R.string.km).toUpperCase());
            communityMetrics.startAnimation(fadeInCommunity);
            communityMetrics.setOnClickListener(new MyCommunityMetricsOnClickListener());
        }
        else
        {
            eventBus.post(new PopupFinishedEvent());
        }
    }

    public ResizeWidthAnimation createNewResizeWidthAnimation(Double totalCommunityDistance)
    {
        Resources resources = context.getResources();

        // Values in dp are converted to pixels for the current display before the int cast, e.g.
        // 50 dp at density 2.0 gives 100 px.
        float originalWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BEGINNING_METRICS_WIDTH,
                resources.getDisplayMetrics());

        float finalWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                getCommunityMetricsWidth(totalCommunityDistance), resources.getDisplayMetrics());

        ResizeWidthAnimation resizeMetricsAnimation = new ResizeWidthAnimation(communityMetrics, (int) originalWidth,
                (int) finalWidth);
        // The bounce interpolator makes the width bounce as it reaches its final size, over 1000
        // ms.
        resizeMetricsAnimation.setInterpolator(new BounceInterpolator());
        resizeMetricsAnimation.setDuration(1000);

        return resizeMetricsAnimation;
    }

    public ValueAnimator createValueAnimator(Double totalCommunityDistance)
    {
        ValueAnimator metricsCounter = new ValueAnimator();
        // The counter runs from the integer part of the distance up by 1500 over 5000 ms, e.g.
        // 2000.6 counts from 2000 to 3500; intValue truncates the fraction.
        metricsCounter.setObjectValues(totalCommunityDistance.intValue(), totalCommunityDistance.intValue() + 1500);
        metricsCounter.addUpdateListener(new UserCounterValueAnimator());
        metricsCounter.setDuration(5000);

        return metricsCounter;
    }

    private void sendViewedMetricsAnalyticsEvent()
    {
        analyticsManager.trackGenericEvent(
                "screen_viewed",
                AnalyticsManager.mapOf(
                        "screen_name",
                        "community_metric_displayed"));
    }

    /**
     * Extrapolates from the last fetch: the aggregate plus the rate times the whole seconds
     * elapsed, divided by the unit size. E.g. aggregate 2,000,000 m, rate 10, 60 s elapsed gives
     * 2,000,600 m, which is 2000.6 km or about 1243.1 miles.
     */
    public Double getTotalCommunityDistance(boolean usesImperialMeasurements)
    {
        Double baseNumber = communityMetricStorage.getAggregate();
        // Integer division drops partial seconds.
        long numSeconds =
                (Calendar.getInstance().getTimeInMillis() - communityMetricStorage.getLastCommunityMetricsRequest()) /
                        NUM_MILLISECS_IN_SECOND;

        Double rateOfChange = communityMetricStorage.getRateOfChange();
        Double totalMeters = baseNumber + (rateOfChange * numSeconds);

        return (totalMeters / ((usesImperialMeasurements) ? METERS_IN_MILE : METERS_IN_KILOMETER));
    }

    private int getCommunityMetricsWidth(Double totalCommunityDistance)
    {
        final int lowerBoundWidth = 170;
        final int middleBoundWidth = 180;
        final int higherBoundWidth = 190;

        // Below 1e6 gives 170 dp, below 1e8 gives 180 dp, otherwise 190 dp; 2000.6 km falls in the
        // first band.
        return (totalCommunityDistance < COMMUNITY_METRICS_LOWER_BOUND) ?
                lowerBoundWidth : (totalCommunityDistance < COMMUNITY_METRICS_MIDDLE_BOUND) ?
                middleBoundWidth : higherBoundWidth;
    }

    /**
     * Clears every running stage, hides the banner and posts PopupFinishedEvent, the same
     * completion signal as the normal end.
     */
    @Subscribe
    public void onRecordStartedEvent(RecordStartedEvent event)
    {
        communityMetrics.clearAnimation();
        numberView.clearAnimation();
        unitView.clearAnimation();
        communityLabel.clearAnimation();
        communityMetrics.setVisibility(View.GONE);
        eventBus.post(new PopupFinishedEvent());
    }

    /**
     * Last stage: starts a 500 ms fade on the container, hides it and posts PopupFinishedEvent.
     */
    private class EndCommunityMetricsAnimationListener implements Animation.AnimationListener
    {
        @Override
        public void onAnimationStart(Animation animation)
        {
            // Do nothing for this animation
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            AlphaAnimation endMetricsAnimation = new AlphaAnimation(1, 0);
            endMetricsAnimation.setDuration(500);
            communityMetrics.startAnimation(endMetricsAnimation);
            communityMetrics.setVisibility(View.GONE);

            eventBus.post(new PopupFinishedEvent());
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
            // Do nothing for this animation
        }
    }

    /**
     * Fourth stage, run when the text has faded in; it keeps the distance so it can recompute the
     * wide width it shrinks from.
     */
    private class MyTextFadeInAnimationListener implements Animation.AnimationListener
    {
        Double totalCommunityDistance;

        MyTextFadeInAnimationListener(Double totalCommunity)
        {
            totalCommunityDistance = totalCommunity;
        }

        @Override
        public void onAnimationStart(Animation animation)
        {
            // Do nothing for this animation
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            AnimationSet set = new AnimationSet(false);
            AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
            int animationDuration = 1000;
            // The fade-out and the shrink share the 5000 ms delay and the 1000 ms duration, so
            // they run together.
            fadeOutAnimation.setStartOffset(ANIMATION_DURATION);
            fadeOutAnimation.setDuration(animationDuration);

            Resources resources = context.getResources();

            // Shrinks from the same width the widening ended at (e.g. 170 dp) down to 45 dp; the
            // anticipate interpolator first moves slightly the opposite way.
            float originalWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    getCommunityMetricsWidth(totalCommunityDistance), resources.getDisplayMetrics());

            float finalWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, resources.getDisplayMetrics());

            ResizeWidthAnimation resizeMetricsAnimation = new ResizeWidthAnimation(communityMetrics, (int) originalWidth,
                    (int) finalWidth);
            resizeMetricsAnimation.setInterpolator(new AnticipateInterpolator());
            // When this shrink ends, the final stage starts.
            resizeMetricsAnimation.setAnimationListener(new EndCommunityMetricsAnimationListener());
            resizeMetricsAnimation.setStartOffset(ANIMATION_DURATION);
            resizeMetricsAnimation.setDuration(animationDuration);

            numberView.startAnimation(fadeOutAnimation);
            unitView.startAnimation(fadeOutAnimation);
            communityLabel.startAnimation(fadeOutAnimation);
            set.addAnimation(resizeMetricsAnimation);

            communityMetrics.startAnimation(set);
            // The text views are set to GONE right after their fade-outs are started.
            numberView.setVisibility(View.GONE);
            unitView.setVisibility(View.GONE);
            communityLabel.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
            // Do nothing for this animation
        }
    }

    /**
     * Formats each counter value with the default locale's grouping, e.g. 2000 becomes "2,000" in
     * an English locale.
     */
    private class UserCounterValueAnimator implements ValueAnimator.AnimatorUpdateListener
    {
        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
            String value = String.format(Locale.getDefault(), "%,d", (Integer) animation.getAnimatedValue());
            numberView.setText(value);
        }
    }

    /**
     * Third stage: when the widening ends, makes the text visible and starts the shared fade-in on
     * all three text views.
     */
    private class MyResizeWidthAnimationListener implements Animation.AnimationListener
    {
        Animation fadeInAnimation;

        MyResizeWidthAnimationListener(Animation animation)
        {
            fadeInAnimation = animation;
        }

        @Override
        public void onAnimationStart(Animation animation)
        {
            // Do nothing for this animation
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            numberView.setVisibility(View.VISIBLE);
            unitView.setVisibility(View.VISIBLE);
            communityLabel.setVisibility(View.VISIBLE);
            numberView.startAnimation(fadeInAnimation);
            unitView.startAnimation(fadeInAnimation);
            communityLabel.startAnimation(fadeInAnimation);
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
            // Do nothing for this animation
        }
    }

    /**
     * Second stage, run after the container has faded in; it carries the distance computed in
     * showCommunityMetrics.
     */
    private class MyCommunityMetricsFadeInAnimation implements Animation.AnimationListener
    {
        Double communityDistance;

        MyCommunityMetricsFadeInAnimation(Double communityMeasurement)
        {
            communityDistance = communityMeasurement;
        }

        @Override
        public void onAnimationStart(Animation animation)
        {
            // Do nothing for this animation
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            // The fade-in's listener is attached here, so the shrink stage starts once the text
            // has faded in.
            ResizeWidthAnimation resizeMetricsAnimation = createNewResizeWidthAnimation(communityDistance);
            Animation localFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);

            resizeMetricsAnimation.setAnimationListener(new MyResizeWidthAnimationListener(localFadeInAnimation));
            localFadeInAnimation.setAnimationListener(new MyTextFadeInAnimationListener(communityDistance));

            // The counter starts now, alongside the widening, and runs for 5000 ms apart from the
            // view animations.
            ValueAnimator metricsCounter = createValueAnimator(communityDistance);
            metricsCounter.start();

            communityMetrics.startAnimation(resizeMetricsAnimation);
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
            // Do nothing for this animation
        }
    }

    /**
     * A tap only records an analytics event.
     */
    private class MyCommunityMetricsOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Track when user taps on community metric field
            analyticsManager.trackGenericEvent(
                    "community_metric_tapped",
                    AnalyticsManager.mapOf(
                            "screen_name",
                            "community_metric_view"));

        }
    }
}
