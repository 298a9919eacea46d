/*
 * Dashboard tab that shows training-plan content inside one content frame, next to a progress bar.
 * The content is either a month calendar with a week's session list or an entry-point grid of plan
 * choices. The constructor inflates the frame and both content layouts once, and two inner holders
 * keep their child views. showCalendar and showEntryPoint swap which holder's view sits in the
 * frame, while showSessionPlans and showSponsorCampaign update the held views in place. Taps on
 * entry-point cells go through small listener classes to the one OnTrainingPlanClickListener kept
 * in a field, and every public method returns the tab so calls can be chained.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.Space;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.velvadex.android.R;
import com.velvadex.android.activity.trainingplan.calendar.view.DayView;
import com.velvadex.android.activity.trainingplan.calendar.view.SessionListItemView;
import com.velvadex.android.activity.trainingplan.dynamic.view.TrainingPlanFlowContainerLayout;
import com.velvadex.android.activity.trainingplan.view.TrainingPlanEntryPointCellView;
import com.velvadex.android.common.Utils;
import com.velvadex.android.sponsorship.SponsorCampaignUtil;
import com.velvadex.android.trainingplan.TrainingPlanCalendarDay;
import com.velvadex.android.trainingplan.TrainingPlanCalendarMonth;
import com.velvadex.android.trainingplan.TrainingPlanCalendarWeek;
import com.velvadex.android.trainingplan.TrainingPlanCalendarYearMonth;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaign;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanGoalType;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TrainingTabView extends TabView {

    /**
     * Both are looked up in the inflated frame; the show and hide methods below skip their work
     * when a lookup returned null.
     */
    private ProgressBar progressBar;
    private FrameLayout contentLayout;

    /**
     * The holders are created with the tab and filled in the constructor, so the same calendar and
     * entry-point views are reused each time they are shown rather than inflated again.
     */
    private final CalendarViewHolder calendarViewHolder = new CalendarViewHolder();
    private final EntryPointViewHolder entryPointViewHolder = new EntryPointViewHolder();

    /**
     * Handed to every session row built by showSessionPlans. It starts as today and changes only
     * through setSelectedDay, which affects rows built afterwards, not rows already on screen.
     */
    private LocalDate selectedDay;

    /**
     * Shared by all three click listener classes and read at tap time, so replacing it through
     * showEntryPoint redirects taps from cells that are already wired; while it is null, taps do
     * nothing.
     */
    private OnTrainingPlanClickListener listener = null;

    public TrainingTabView(Context context) {
        this(context, null);
    }

    public TrainingTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainingTabView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        // The frame holds the progress bar and the content container. It is added to this tab only
        // at the end, after both holders are ready.
        View progressAndContentFrame = LayoutInflater.from(context).inflate(R.layout.fragment_training_plan, null, false);

        progressBar = (ProgressBar) progressAndContentFrame.findViewById(R.id.progress_bar);

        contentLayout = (FrameLayout) progressAndContentFrame.findViewById(R.id.tp_content_fragment);

        // init must follow setView, because it looks up children in the held view and does nothing
        // while that view is null.
        calendarViewHolder.setView(LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_training_plan_calendar, null, false))
                .init();

        entryPointViewHolder.setView(LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_training_plan_entry_point, null, false))
                .init();

        // Today's date from the device calendar in the default time zone.
        selectedDay = LocalDate.fromCalendar(Calendar.getInstance());

        addView(progressAndContentFrame);
    }

    /**
     * Receives entry-point taps. onPlanClick gets a null campaign from an unsponsored cell and the
     * campaign from a sponsored one; onRecurringPlanClick comes from the recurring-plan container.
     */
    public interface OnTrainingPlanClickListener {
        void onPlanClick(SponsorCampaign sponsorCampaign, TrainingPlanGoalType type);
        void onRecurringPlanClick();
    }

    @Override
    protected String getTitle(Context context) {
        return context.getString(R.string.title_my_plan);
    }

    public TrainingTabView showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Hiding uses GONE, so the bar stops taking layout space; neither method touches the content
     * frame.
     */
    public TrainingTabView hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        return this;
    }


    public TrainingTabView showCalendar(boolean highlightFirstDay,
                                        TrainingPlanCalendarYearMonth calendarYearMonth,
                                        TrainingPlanCalendarMonth calendarMonth,
                                        OnClickListener prevMonthClickListener,
                                        OnClickListener nextMonthClickListener,
                                        DayView.DaySelectedListener daySelectedListener) {
        // Clearing first keeps exactly one child in the frame. Re-adding a view that still has a
        // parent would throw IllegalStateException, so this step also allows showing the same
        // calendar twice in a row.
        if (contentLayout != null) {
            contentLayout.removeAllViews();
            // Everything here runs on the held calendar view, so the arrow listeners, label and
            // grid are replaced on each call rather than rebuilt.
            contentLayout.addView(calendarViewHolder.setPreviousMonthOnClickListener(prevMonthClickListener)
                    .setNextMonthOnClickListener(nextMonthClickListener)
                    .setupCalendar(highlightFirstDay, calendarYearMonth, calendarMonth, daySelectedListener)
                    .getView());
        }
        return this;
    }

    public TrainingTabView showEntryPoint(boolean isImperial,
                                          boolean isPremiumFeaturesEnabled,
                                          OnTrainingPlanClickListener listener) {
        if (contentLayout != null) {
            // The listener is stored only when the content frame exists; otherwise the previous
            // listener stays in place.
            this.listener = listener;
            contentLayout.removeAllViews();
            // setPremiumFeaturesEnabled reassigns every cell's icon and click listener, so calling
            // this after showSponsorCampaign discards the sponsored wiring; show the entry point
            // first, then the campaign.
            contentLayout.addView(entryPointViewHolder.setImperial(isImperial)
                    .setPremiumFeaturesEnabled(isPremiumFeaturesEnabled)
                    .getView());
        }
        return this;
    }

    public TrainingTabView showSessionPlans(TrainingPlanCalendarWeek items,
                                            SessionListItemView.SessionListItemSelected listener) {
        // Updates the held calendar view even while the entry point is displayed; the list becomes
        // visible once showCalendar puts that view back in the frame.
        calendarViewHolder.showSessionPlans(items, listener);
        return this;
    }

    public TrainingTabView showSponsorCampaign(SponsorCampaign sponsorCampaign) {
        // Like showSessionPlans, this changes the held entry-point view whether or not it is
        // currently displayed.
        entryPointViewHolder.showSponsorCampaign(sponsorCampaign);
        return this;
    }

    public TrainingTabView setSelectedDay(LocalDate date) {
        this.selectedDay = date;
        return this;
    }

    /**
     * Holds the entry-point layout: a header, a sponsor banner, five distance cells and a
     * recurring-plan container, all found once by init.
     */
    private class EntryPointViewHolder {

        /**
         * Campaign type values compared with SponsorCampaign.getType() to choose the one cell a
         * campaign takes over; any other type leaves every cell unchanged.
         */
        private static final String TRAINING_PLAN_5K = "trainingplan_5k";
        private static final String TRAINING_PLAN_10K = "trainingplan_10k";
        private static final String TRAINING_PLAN_HALF_MARATHON = "trainingplan_half_marathon";
        private static final String TRAINING_PLAN_MARATHON = "trainingplan_marathon";
        private static final String TRAINING_PLAN_CUSTOM = "trainingplan_custom";

        private View view;
        private TrainingPlanFlowContainerLayout header;
        private ImageView sponsorBanner;
        private TrainingPlanEntryPointCellView tpDynamic5k;
        private TrainingPlanEntryPointCellView tpDynamic10k;
        private TrainingPlanEntryPointCellView tpDynamicHalfMarathon;
        private TrainingPlanEntryPointCellView tpDynamicMarathon;
        private TrainingPlanEntryPointCellView tpDynamicCustom;

        public View getView() {
            return view;
        }

        public EntryPointViewHolder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * The header colours are set once here, while its text is set later by
         * setPremiumFeaturesEnabled. The recurring-plan container gets its listener only here, and
         * that listener does not depend on premium state.
         */
        public EntryPointViewHolder init() {
            if (view != null) {
                header = (TrainingPlanFlowContainerLayout) view.findViewById(R.id.tp_entry_point_header_container);
                header.setHeaderTextBackground(ContextCompat.getColor(getContext(), R.color.white));
                header.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.mmfMainText));
                sponsorBanner = (ImageView) view.findViewById(R.id.tp_sponsor_banner);
                tpDynamic5k = (TrainingPlanEntryPointCellView) view.findViewById(R.id.tp_5k_container);
                tpDynamic10k = (TrainingPlanEntryPointCellView) view.findViewById(R.id.tp_10k_container);
                tpDynamicHalfMarathon = (TrainingPlanEntryPointCellView) view.findViewById(R.id.tp_21k_container);
                tpDynamicMarathon = (TrainingPlanEntryPointCellView) view.findViewById(R.id.tp_42k_container);
                tpDynamicCustom = (TrainingPlanEntryPointCellView) view.findViewById(R.id.tp_custom_container);
                view.findViewById(R.id.tp_recurring_container).setOnClickListener(new MyRecurringPlanClickListener());
            }
            return this;
        }

        /**
         * Only the half-marathon and marathon cells have unit-specific icons; nothing changes
         * unless both were found.
         */
        public EntryPointViewHolder setImperial(boolean isImperial) {
            if (tpDynamicHalfMarathon == null || tpDynamicMarathon == null) {
                return this;
            }
            tpDynamicHalfMarathon.setDistanceIcon(isImperial ? R.drawable.training_plan_21k_imperial : R.drawable.training_plan_21k);
            tpDynamicMarathon.setDistanceIcon(isImperial ? R.drawable.training_plan_42k_imperial : R.drawable.training_plan_42k);
            return this;
        }

        /**
         * Returns without change unless all seven views were found. With premium off, every cell
         * shows the MVP icon and its listener ignores taps; with premium on, the icons hide and
         * taps reach onPlanClick with a null campaign.
         */
        public EntryPointViewHolder setPremiumFeaturesEnabled(boolean isPremiumFeaturesEnabled) {
            if (header == null || tpDynamic5k == null || tpDynamic10k == null || tpDynamicHalfMarathon == null
                    || tpDynamicMarathon == null || tpDynamicCustom == null || sponsorBanner == null) {
                return this;
            }
            header.setHeaderText(isPremiumFeaturesEnabled
                    ? R.string.tp_entry_point_header_premium
                    : R.string.tp_entry_point_header);
            tpDynamic5k.setMvpIconVisible(!isPremiumFeaturesEnabled);
            tpDynamic5k.setOnClickListener(new MyTrainingPlanClickListener(isPremiumFeaturesEnabled, TrainingPlanGoalType.DISTANCE_5KM));
            tpDynamic10k.setMvpIconVisible(!isPremiumFeaturesEnabled);
            tpDynamic10k.setOnClickListener(new MyTrainingPlanClickListener(isPremiumFeaturesEnabled, TrainingPlanGoalType.DISTANCE_10KM));
            tpDynamicHalfMarathon.setMvpIconVisible(!isPremiumFeaturesEnabled);
            tpDynamicHalfMarathon.setOnClickListener(new MyTrainingPlanClickListener(isPremiumFeaturesEnabled, TrainingPlanGoalType.DISTANCE_HALF_MARATHON));
            tpDynamicMarathon.setMvpIconVisible(!isPremiumFeaturesEnabled);
            tpDynamicMarathon.setOnClickListener(new MyTrainingPlanClickListener(isPremiumFeaturesEnabled, TrainingPlanGoalType.DISTANCE_MARATHON));
            tpDynamicCustom.setMvpIconVisible(!isPremiumFeaturesEnabled);
            tpDynamicCustom.setOnClickListener(new MyTrainingPlanClickListener(isPremiumFeaturesEnabled, TrainingPlanGoalType.DISTANCE_CUSTOM));
            // Each call resets the banner to the no-sponsor image, whatever campaign was shown
            // before.
            sponsorBanner.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tp_no_sponsor_banner));
            return this;
        }

        /**
         * A null campaign is ignored. A non-null campaign whose type is null makes the String
         * switch throw NullPointerException. Unlike setPremiumFeaturesEnabled, the cells are used
         * without null checks, so this depends on init having found them.
         */
        public EntryPointViewHolder showSponsorCampaign(SponsorCampaign sponsorCampaign) {
            if (sponsorCampaign != null) {
                String type = sponsorCampaign.getType();
                String name = sponsorCampaign.getSponsorName();
                // Only the matched cell changes: its icon hides, its taps go to onPlanClick with
                // this campaign whatever the premium state, and its description shows text built
                // from the sponsor name. For example, type "trainingplan_10k" rewires just the 10k
                // cell.
                switch (type) {
                    case TRAINING_PLAN_5K:
                        tpDynamic5k.setMvpIconVisible(false);
                        tpDynamic5k.setOnClickListener(new MySponsoredTrainingPlanClickListener(sponsorCampaign, TrainingPlanGoalType.DISTANCE_5KM));
                        tpDynamic5k.setDescriptionText(SponsorCampaignUtil.getSponsorText(getContext(), name));
                        break;
                    case TRAINING_PLAN_10K:
                        tpDynamic10k.setMvpIconVisible(false);
                        tpDynamic10k.setOnClickListener(new MySponsoredTrainingPlanClickListener(sponsorCampaign, TrainingPlanGoalType.DISTANCE_10KM));
                        tpDynamic10k.setDescriptionText(SponsorCampaignUtil.getSponsorText(getContext(), name));
                        break;
                    case TRAINING_PLAN_HALF_MARATHON:
                        tpDynamicHalfMarathon.setMvpIconVisible(false);
                        tpDynamicHalfMarathon.setOnClickListener(new MySponsoredTrainingPlanClickListener(sponsorCampaign, TrainingPlanGoalType.DISTANCE_HALF_MARATHON));
                        tpDynamicHalfMarathon.setDescriptionText(SponsorCampaignUtil.getSponsorText(getContext(), name));
                        break;
                    case TRAINING_PLAN_MARATHON:
                        tpDynamicMarathon.setMvpIconVisible(false);
                        tpDynamicMarathon.setOnClickListener(new MySponsoredTrainingPlanClickListener(sponsorCampaign, TrainingPlanGoalType.DISTANCE_MARATHON));
                        tpDynamicMarathon.setDescriptionText(SponsorCampaignUtil.getSponsorText(getContext(), name));
                        break;
                    case TRAINING_PLAN_CUSTOM:
                        tpDynamicCustom.setMvpIconVisible(false);
                        tpDynamicCustom.setOnClickListener(new MySponsoredTrainingPlanClickListener(sponsorCampaign, TrainingPlanGoalType.DISTANCE_CUSTOM));
                        tpDynamicCustom.setDescriptionText(SponsorCampaignUtil.getSponsorText(getContext(), name));
                        break;
                }
            }
            return this;
        }

    }

    /**
     * Holds the calendar layout: month arrows, a month label, the calendar grid, a week-range
     * label and the frame that lists a week's sessions.
     */
    private class CalendarViewHolder {

        /**
         * The spacer height used in showSessionPlans, 88, equals FAB_HEIGHT plus twice FAB_MARGIN
         * (56 + 2 × 16).
         */
        private static final int FAB_HEIGHT = 56;
        private static final int FAB_MARGIN = 16;
        private View view;
        private View prevMonth;
        private View nextMonth;
        private TextView calendarMonthYear;
        private CalendarView calendarView;
        private TextView calendarWeekIndicator;
        private FrameLayout plansLayout;

        public View getView() {
            return view;
        }

        public CalendarViewHolder setView(View view) {
            this.view = view;
            return this;
        }

        public CalendarViewHolder init() {
            if (view != null) {
                prevMonth = view.findViewById(R.id.calendar_prev_month);
                nextMonth = view.findViewById(R.id.calendar_next_month);
                calendarMonthYear = (TextView) view.findViewById(R.id.calendar_month_year);
                NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.session_scroll_view);

                // The scroll view is configured here but not kept. It shows overscroll effects
                // only when its content is taller than the view.
                scrollView.setOverScrollMode(NestedScrollView.OVER_SCROLL_IF_CONTENT_SCROLLS);
                calendarWeekIndicator = (TextView) view.findViewById(R.id.calendar_week_indicator);
                calendarView = (CalendarView) view.findViewById(R.id.calendar_view);
                plansLayout = (FrameLayout) view.findViewById(R.id.info_fragment);
            }
            return this;
        }

        public CalendarViewHolder setPreviousMonthOnClickListener(OnClickListener listener) {
            if (prevMonth != null) {
                prevMonth.setOnClickListener(listener);
            }
            return this;
        }

        public CalendarViewHolder setNextMonthOnClickListener(OnClickListener listener) {
            if (nextMonth != null) {
                nextMonth.setOnClickListener(listener);
            }
            return this;
        }

        /**
         * The day passed to the grid is always the device's current date, not a day from
         * calendarYearMonth; the label and grid month come from the two calendar arguments. This
         * requires init to have found the label and the calendar view.
         */
        public CalendarViewHolder setupCalendar(boolean highlightFirstDay,
                                                TrainingPlanCalendarYearMonth calendarYearMonth,
                                                TrainingPlanCalendarMonth calendarMonth,
                                                DayView.DaySelectedListener daySelectedListener) {
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            // The Calendar.MONTH value goes to LocalDate exactly as read, with no adjustment.
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            calendarMonthYear.setText(calendarYearMonth.toMonthYearString(Locale.getDefault()));
            calendarView.setDaySelectedListener(daySelectedListener)
                    .setHighlightFirstDay(highlightFirstDay)
                    .setDay(new LocalDate(year, month, day))
                    .setMonth(calendarMonth)
                    .setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Requires items.days to hold at least seven entries, because entries 0 and 6 give the
         * range label; fewer entries throw IndexOutOfBoundsException.
         */
        public CalendarViewHolder showSessionPlans(TrainingPlanCalendarWeek items,
                                                   SessionListItemView.SessionListItemSelected listener) {
            // The pattern uses the default locale; a week from March 4 to March 10 reads "March 04
            // - March 10".
            SimpleDateFormat format = new SimpleDateFormat("MMMM dd");

            // Each day's month is passed to GregorianCalendar as returned, in the same convention
            // the LocalDate holds.
            GregorianCalendar fromDate = new GregorianCalendar(items.days.get(0).date.getYear(), items.days.get(0).date.getMonth(), items.days.get(0).date.getDayOfMonth());
            GregorianCalendar toDate = new GregorianCalendar(items.days.get(6).date.getYear(), items.days.get(6).date.getMonth(), items.days.get(6).date.getDayOfMonth());

            calendarWeekIndicator.setText(format.format(fromDate.getTime()) + " - " + format.format(toDate.getTime()));
            // Clearing drops the previous week's rows so that repeated calls do not stack lists.
            plansLayout.removeAllViews();

            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);

            // Counts every session in the week, skipping days whose list is null, so the loop
            // below can tell which session is the final one. For days holding 2, null and 1
            // sessions, the total is 3 and the final session is the one with currSession 2.
            int numSessions = 0;
            for(int i=0; i<items.days.size(); i++) {
                if(items.days.get(i).sessions != null) {
                    numSessions += items.days.get(i).sessions.size();
                }
            }
            int currSession = 0;

            // After a day's inner loop, this is true only when that day held the week's final
            // session.
            boolean isLastItem = false;
            for(TrainingPlanCalendarDay day : items.days) {
                // Days with a null or empty session list add nothing, not even a separator.
                if(day.sessions != null && day.sessions.size() > 0) {
                    // Only the first session of each day is built with the date-header flag set.
                    boolean addDateHeader = true;
                    for(TrainingPlanSession ts : day.sessions) {

                        if(currSession == numSessions - 1) {
                            isLastItem = true;
                        } else {
                            isLastItem = false;
                        }

                        SessionListItemView item = (addDateHeader) ? new SessionListItemView(getContext(), listener, ts, true, selectedDay) : new SessionListItemView(getContext(), listener, ts, false, selectedDay);
                        addDateHeader = false;
                        item.init();

                        // For a session whose date equals its day's date, a one-shot layout
                        // listener is attached. It unregisters itself on the first global layout
                        // so it does not run on later passes, then reads the row's on-screen
                        // position.
                        if ((ts.getDate()).equals(day.date)) {
                            final SessionListItemView view = item;
                            item.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                    int[] location = {0, 0};
                                    view.getLocationOnScreen(location);
                                }
                            });
                        }

                        container.addView(item);
                        currSession++;
                    }

                    // Compares the string forms of the day and of today lexically; the day counts
                    // as past when its string sorts before today's.
                    boolean isPast = false;
                    String dayDate = day.date.toString();
                    String nowDate = LocalDate.fromCalendar(new GregorianCalendar()).toString();

                    if(dayDate.compareTo(nowDate) < 0){
                        isPast = true;
                    }

                    // One separator follows each non-empty day's group, sized by
                    // Utils.calculateDpiPixels(1) and filled with the tpSeparator colour.
                    View separator = new View(getContext());
                    separator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.calculateDpiPixels(1)));
                    separator.setBackgroundColor(getResources().getColor(R.color.tpSeparator));
                    container.addView(separator);

                    // The spacer is added only after the day holding the week's final session, and
                    // only when that day is not past; a week whose sessions all fall before today
                    // gets no spacer.
                    if(isLastItem && !isPast) {
                        Space space = new Space(getContext());
                        space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.calculateDpiPixels(88)));
                        container.addView(space);
                    }
                }
            }

            // All rows sit in one vertical container, which becomes the only child of the plans
            // frame.
            plansLayout.addView(container);
            return this;
        }
    }

    /**
     * Tap handler for an unsponsored entry-point cell; setPremiumFeaturesEnabled creates one per
     * cell with the goal type of that cell.
     */
    private class MyTrainingPlanClickListener implements OnClickListener {

        final boolean isPremiumFeaturesEnabled;
        final TrainingPlanGoalType type;

        private MyTrainingPlanClickListener(boolean isPremiumFeaturesEnabled, TrainingPlanGoalType type) {
            this.isPremiumFeaturesEnabled = isPremiumFeaturesEnabled;
            this.type = type;
        }

        /**
         * The premium flag is fixed when the listener is created, so a later premium change takes
         * effect only through the new listeners that setPremiumFeaturesEnabled installs.
         */
        @Override
        public void onClick(View v) {
            if (listener != null && isPremiumFeaturesEnabled) {
                listener.onPlanClick(null, type);
            }
        }

    }

    /**
     * Tap handler for the recurring-plan container; it reads the shared listener at tap time, so
     * the container works once showEntryPoint has stored one.
     */
    private class MyRecurringPlanClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onRecurringPlanClick();
            }
        }

    }

    /**
     * Tap handler for a cell that a campaign took over. It forwards the campaign and goal type to
     * onPlanClick and, unlike the unsponsored handler, does not check premium state.
     */
    private class MySponsoredTrainingPlanClickListener implements OnClickListener {

        final SponsorCampaign sponsorCampaign;
        final TrainingPlanGoalType type;

        private MySponsoredTrainingPlanClickListener(SponsorCampaign sponsorCampaign, TrainingPlanGoalType type) {
            this.sponsorCampaign = sponsorCampaign;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if (listener != null && sponsorCampaign != null) {
                listener.onPlanClick(sponsorCampaign, type);
            }
        }

    }

}
