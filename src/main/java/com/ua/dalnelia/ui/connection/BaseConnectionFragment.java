/*
 * onAttach requires the host context to implement BaseConnectionFragmentListener and keeps a
 * reference to it, and onDetach clears that reference. fragmentListener is therefore null outside
 * the span from attach to detach, so subclasses must check it before calling it.
 */
package com.ua.dalnelia.ui.connection;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the connection step fragments: the hosting activity, which must implement
 * {@link BaseConnectionFragmentListener}, is told when the step's button is pressed.
 */
public abstract class BaseConnectionFragment extends Fragment {

    protected BaseConnectionFragmentListener fragmentListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseConnectionFragmentListener) {
            fragmentListener = (BaseConnectionFragmentListener) context;
        } else {
            // The cast is checked when the fragment attaches, so the error appears then instead of
            // at the first button press.
            throw new ClassCastException("Activity must implement BaseConnectionFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        fragmentListener = null;
        super.onDetach();
    }

    /**
     * @return the layout the fragment shows
     */
    protected abstract int getLayoutResourceId();
}
