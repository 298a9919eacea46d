/*
 * Swaps LoginFragment or JoinFragment into its content frame through the child fragment manager,
 * starting with the screen named in its arguments or the join screen by default. A child moves to
 * the other screen through navigate(TourChild), and navigate() leaves the tour for the
 * personalization screen through the host activity.
 */
package com.velvadex.android.activity.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

/**
 * Hosts the join and login screens as its child. The child asks it to switch to another screen
 * (navigate(TourChild)), or to move on once the user is signed in (navigate()).
 */
public class TourFragment extends BaseFragment {

    /**
     * Bundle key under which createArgs stores the starting child as a Serializable enum.
     */
    private static final String ARG_CHILD = "tourChild";

    public static Bundle createArgs(TourChild child) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CHILD, child);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tour, container, false);
        // Only on first creation: after a restore, the child fragment manager brings back the
        // child it had, and adding a new one here would replace that child.
        if (savedInstanceState == null) {
            TourChild child = getArguments() != null ? (TourChild) getArguments().getSerializable(ARG_CHILD) : null;
            // Missing arguments or a missing child both fall back to the join screen.
            navigate(child != null ? child : TourChild.JOIN);
        }
        return view;
    }

    /**
     * Shows the given screen in place of the current child.
     */
    public void navigate(TourChild child) {
        Fragment fragment;
        // Anything other than LOGIN, including null, shows the join screen.
        if (child == TourChild.LOGIN) {
            fragment = new LoginFragment();
            fragment.setArguments(LoginFragment.createArgs());
        } else {
            fragment = new JoinFragment();
            fragment.setArguments(JoinFragment.createArgs());
        }
        // Replace rather than add, so the frame always holds exactly one child. The transaction is
        // not added to the back stack, so Back does not return to the previous child.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.tour_content_frame, fragment)
                .commit();
    }

    /**
     * The user has joined: continue with personalization, as after sign-up.
     */
    public void navigate() {
        // Null arguments are passed, so PersonalizationUserFragment gets no data from here.
        getHostActivity().show(PersonalizationUserFragment.class, null);
    }
}
