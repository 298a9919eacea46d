/*
 * Renders one session row of a week's list: an optional date header, the title and a clickable
 * row. The constructor only stores the session, the header flag and the selected day; init
 * inflates the layout into this view and fills it, so nothing shows until init runs. Taps are
 * passed to the SessionListItemSelected listener.
 */
package com.velvadex.android.activity.trainingplan.calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;

import java.text.DateFormat;

/**
 * One session in the week's session list: the session's title, under a date header when it is
 * the first session of its day. The session on the selected day is highlighted. A tap hands the
 * session to the listener.
 */
public class SessionListItemView extends LinearLayout {

    public interface SessionListItemSelected {
        void onSessionListItemSelected(TrainingPlanSession session);

        ActivityTypeManager getActivityTypeManager();

        ActivityTypeManagerHelper getActivityTypeManagerHelper();

        DistanceFormat getDistanceFormat();

        DurationFormat getDurationFormat();
    }

    private final SessionListItemSelected listener;
    private final TrainingPlanSession session;
    /**
     * Set by the caller; the view itself does not know whether an earlier row shares its date.
     */
    private final boolean addDateHeader;
    private final LocalDate selectedDay;

    public SessionListItemView(Context context, SessionListItemSelected listener, TrainingPlanSession session,
                               boolean addDateHeader, LocalDate selectedDay) {
        super(context);
        this.listener = listener;
        this.session = session;
        this.addDateHeader = addDateHeader;
        this.selectedDay = selectedDay;
        setOrientation(VERTICAL);
    }

    /**
     * Inflates and fills the row; call once after construction.
     */
    public void init() {
        // With attachToRoot true, the inflated layout is added as a child of this view, so calling
        // init again would add a second copy.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_session_list_item, this, true);

        TextView dateHeader = (TextView) view.findViewById(R.id.session_date_header);
        LocalDate date = session.getDate();
        // A session without a date gets no header, even when one was requested.
        if (addDateHeader && date != null) {
            dateHeader.setVisibility(View.VISIBLE);
            dateHeader.setText(DateFormat.getDateInstance(DateFormat.FULL).format(date.toCalendar().getTime()));
        } else {
            dateHeader.setVisibility(View.GONE);
        }

        TextView title = (TextView) view.findViewById(R.id.session_title);
        title.setText(session.getTitle());

        View row = view.findViewById(R.id.session_row);
        // A null selectedDay, or a session without a date, never matches, so the row stays
        // unselected.
        row.setSelected(date != null && date.equals(selectedDay));
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSessionListItemSelected(session);
                }
            }
        });
    }
}
