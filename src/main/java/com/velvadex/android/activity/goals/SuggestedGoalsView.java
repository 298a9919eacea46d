/*
 * Inflates the suggested-goals layout into this LinearLayout and keeps references to its three
 * SuggestedGoalView slots and its ad container, so callers fill each suggestion through the
 * getters.
 */
package com.velvadex.android.activity.goals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvadex.android.R;

public class SuggestedGoalsView extends LinearLayout {

    private View view;
    private SuggestedGoalView firstSuggestion;
    private SuggestedGoalView secondSuggestion;
    private SuggestedGoalView thirdSuggestion;
    private FrameLayout adContainer;


    public SuggestedGoalsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this view as the root, inflate attaches the layout as children and returns this
        // view, so the lookups below search the newly added children.
        view = inflate(context, R.layout.suggested_goals_view, this);
        // The casts assume the layout declares these ids as SuggestedGoalView; a missing id gives
        // null and a different class throws ClassCastException.
        firstSuggestion = (SuggestedGoalView) view.findViewById(R.id.firstSuggestion);
        secondSuggestion = (SuggestedGoalView) view.findViewById(R.id.secondSuggestion);
        thirdSuggestion = (SuggestedGoalView) view.findViewById(R.id.thirdSuggestion);
        adContainer = (FrameLayout) view.findViewById(R.id.adView);
    }

    public SuggestedGoalView getFirstSuggestion() {
        return firstSuggestion;
    }

    public SuggestedGoalView getSecondSuggestion() {
        return secondSuggestion;
    }

    public SuggestedGoalView getThirdSuggestion() {
        return thirdSuggestion;
    }

}
