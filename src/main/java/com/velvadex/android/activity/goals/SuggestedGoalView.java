/*
 * Compound view that inflates the suggested-goal layout into itself and exposes setters for its
 * title, description, start-date text and the click listener of its set-goal button. GoalsFragment
 * fills three of these from GoalModel suggestions.
 */
package com.velvadex.android.activity.goals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

public class SuggestedGoalView extends LinearLayout
{

    private View view;
    private TextView text;
    private TextView title;
    private TextView date;
    /**
     * The inner button has its own listener, set through setButtonListener, separate from any
     * listener on the whole view.
     */
    private TextView setGoal;

    public SuggestedGoalView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // With this as root the layout is attached as a child, and the returned view is this
        // layout itself, so the lookups below search its children.
        view = inflate(context, R.layout.suggested_goal_item, this);
        title = (TextView) view.findViewById(R.id.suggestedGoalTitle);
        text = (TextView) view.findViewById(R.id.suggestedGoalText);
        date = (TextView) view.findViewById(R.id.suggestedGoalStart);
        setGoal = (TextView) view.findViewById(R.id.setGoalButton);
    }

    public void setTitleText(String titleText)
    {
        title.setText(titleText);
    }

    public void setText(String text)
    {
        this.text.setText(text);
    }

    public void setDateText(String dateText)
    {
        date.setText(dateText);
    }

    public void setButtonListener(OnClickListener buttonListener)
    {
        setGoal.setOnClickListener(buttonListener);
    }

}
