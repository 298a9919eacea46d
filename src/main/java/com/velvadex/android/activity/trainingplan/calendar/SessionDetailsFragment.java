/*
 * Turns the arguments into a session reference, fetches the session cache-first and fills a
 * details screen with it, offering a start button when the session can be coached. onCreateSafe
 * builds the TrainingPlanSessionRef, and onViewCreatedSafe either reuses a session that is already
 * loaded or starts the fetch. The fetch callback stores the session and calls showSession. The
 * loaded session stays in a field across view recreation. Starting makes the session current in
 * TrainingPlanManager and then opens the record screen.
 */
package com.velvadex.android.activity.trainingplan.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionImpl;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionRef;
import com.ua.zenvenix.internal.trainingplan.session.status.TrainingPlanSessionStatus;
import com.ua.zenvenix.internal.trainingplan.util.TrainingPlanUtil;

import java.text.DateFormat;

import javax.inject.Inject;

/**
 * Shows one training plan session (title, date, status, description and notes) and lets the user
 * start it: the session becomes the current training plan session and the record screen opens.
 * Opened from the training calendar, the coaching setup, the record screen's "today" popup and a
 * deep link, which may carry the session id instead of its href.
 */
public class SessionDetailsFragment extends BaseFragment
{
    /**
     * Argument keys; ARG_IS_DEEPLINK decides whether a value that is not an href may be read as a
     * bare id.
     */
    private static final String ARG_SESSION_HREF = "sessionHref";
    private static final String ARG_PLAN_HREF = "planHref";
    private static final String ARG_IS_DEEPLINK = "isDeeplink";

    /**
     * Built once in onCreateSafe; it stays null when no href was given, which leaves the screen
     * empty.
     */
    private TrainingPlanSessionRef sessionRef;
    /**
     * Set only by a successful fetch; it is kept when the view is destroyed, so a rebuilt view can
     * show it without fetching again.
     */
    private TrainingPlanSession session;

    private View progress;
    private View content;
    private TextView title;
    private TextView date;
    private TextView status;
    private TextView description;
    private TextView notes;
    private Button start;

    @Inject TrainingPlanSessionManager trainingPlanSessionManager;
    @Inject TrainingPlanManager trainingPlanManager;
    @Inject UaExceptionHandler exceptionHandler;

    @Inject
    public SessionDetailsFragment()
    {
    }

    @Override
    public String getAnalyticsKey()
    {
        return "training_plan_session_details";
    }

    /**
     * @param sessionHref the session's href; from a deep link (isDeeplink true) the session id.
     */
    public static Bundle createArgs(String sessionHref, boolean isDeeplink)
    {
        Bundle bundle = new Bundle(2);
        bundle.putString(ARG_SESSION_HREF, sessionHref);
        bundle.putBoolean(ARG_IS_DEEPLINK, isDeeplink);
        return bundle;
    }

    /**
     * @param sessionHref the session's href
     * @param planHref the href of the plan the session belongs to
     */
    public static Bundle createArgs(String sessionHref, String planHref)
    {
        Bundle bundle = new Bundle(2);
        bundle.putString(ARG_SESSION_HREF, sessionHref);
        bundle.putString(ARG_PLAN_HREF, planHref);
        return bundle;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState)
    {
        String href = getArguments().getString(ARG_SESSION_HREF);
        // A null id here is what lets the deep link branch below try the raw value as an id.
        Long id = TrainingPlanUtil.parseHrefId(href);
        // A deep link carries the bare session id; the href is built from it.
        if (id == null && href != null && getArguments().getBoolean(ARG_IS_DEEPLINK))
        {
            try
            {
                // Example: a deep link value of 123 gives id 123 and an href made of the session
                // URL followed by 123/.
                id = Long.valueOf(href);
                href = TrainingPlanUtil.getTrainingPlanSessionUrl() + id + "/";
            }
            catch (NumberFormatException e)
            {
                // A non-numeric deep link value keeps its original text as the href and gets no
                // id, because Long.valueOf throws before href is reassigned.
                id = null;
            }
        }
        if (href != null)
        {
            // The ref always has an href; its id is optional and, when present, is the decimal
            // text of the parsed id.
            sessionRef = new TrainingPlanSessionRef(id == null ? null : String.valueOf(id), href);
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getHostActivity().setContentTitle(R.string.workout_details);
        View v = inflater.inflate(R.layout.fragment_session_details, container, false);

        progress = v.findViewById(R.id.session_details_progress);
        content = v.findViewById(R.id.session_details_content);
        title = (TextView) v.findViewById(R.id.session_details_title);
        date = (TextView) v.findViewById(R.id.session_details_date);
        status = (TextView) v.findViewById(R.id.session_details_status);
        description = (TextView) v.findViewById(R.id.session_details_description);
        notes = (TextView) v.findViewById(R.id.session_details_notes);
        start = (Button) v.findViewById(R.id.session_details_start);
        start.setOnClickListener(new MyStartClickListener());

        return v;
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState)
    {
        // On a rebuilt view the stored session is shown directly, skipping the fetch.
        if (session != null)
        {
            showSession();
        }
        else if (sessionRef != null)
        {
            // The spinner shows and the content stays hidden until the callback fills it.
            progress.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            trainingPlanSessionManager.fetchTrainingPlanSession(sessionRef, CachePolicy.CACHE_ELSE_NETWORK, new MyFetchSessionCallback());
        }
        else
        {
            // With no ref to fetch, both areas stay hidden and nothing is requested.
            progress.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        }
    }

    private void showSession()
    {
        progress.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);

        title.setText(session.getTitle());
        // The date is formatted in full style for the device's default locale; a session without a
        // date shows empty text.
        date.setText(session.getDate() == null ? null
                : DateFormat.getDateInstance(DateFormat.FULL).format(session.getDate().toCalendar().getTime()));
        status.setText(session.getStatus() == null ? null : session.getStatus().getValue());
        description.setText(session.getDescription());
        notes.setText(session.getNotes());
        // The notes view is taken out of the layout only when the notes are null; an empty string
        // still shows it.
        notes.setVisibility(session.getNotes() == null ? View.GONE : View.VISIBLE);

        // A completed session, or one without exercises to coach, cannot be started.
        boolean canStart = session.getStatus() != TrainingPlanSessionStatus.COMPLETED
                && session.getExercises() != null && !session.getExercises().isEmpty()
                && session instanceof TrainingPlanSessionImpl;
        // Visibility is the only gate on starting; the click listener checks nothing itself.
        start.setVisibility(canStart ? View.VISIBLE : View.GONE);
    }

    private class MyFetchSessionCallback implements FetchCallback<TrainingPlanSession>
    {
        @Override
        public void onFetched(TrainingPlanSession entity, UaException e)
        {
            // The fetch can finish after the fragment was detached; in that case the result is
            // dropped so no views or handlers of a gone screen are touched.
            if (!isAdded())
            {
                return;
            }
            if (e == null && entity != null)
            {
                session = entity;
                showSession();
            }
            else
            {
                // On failure the spinner goes away and the content stays hidden; with neither an
                // error nor an entity, nothing else is shown.
                progress.setVisibility(View.GONE);
                if (e != null)
                {
                    exceptionHandler.handleException(e);
                }
            }
        }
    }

    private class MyStartClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // The cast holds because the button is visible only for a TrainingPlanSessionImpl, and
            // session is non-null because showSession has already run.
            trainingPlanManager.setCurrentSession((TrainingPlanSessionImpl) session);
            analytics.trackGenericEvent(com.velvadex.android.analytics.AnalyticsManager.EventCategory.TRAINING_MY_PLAN,
                    "Do Now", session.getTitle());
            // setCurrentSession runs before show is called, so the session is already current when
            // the record screen is requested.
            getHostActivity().show(RecordFragment.class, RecordFragment.createArgs(), true);
        }
    }
}
