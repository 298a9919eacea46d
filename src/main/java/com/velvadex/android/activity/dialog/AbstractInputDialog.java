/*
 * Base for dialogs that edit one value of type T. Subclasses supply the text field, hint, title
 * and the conversion between text and value, and report the chosen value through
 * InputDialogListener. onCreateSafe prepares a themed context and the input method manager. show
 * waits briefly, then opens the keyboard on the input with its text selected, and dismiss hides
 * the keyboard before closing.
 */
package com.velvadex.android.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.ContextThemeWrapper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;

public abstract class AbstractInputDialog<T> extends BaseDialogFragment {
    @ForApplication
    @Inject
    protected Context appContext;

    protected InputMethodManager inputManager;
    protected Context context;
    /**
     * Built at construction with the current thread's looper, so instances must be made on a
     * thread that has one.
     */
    protected Handler handler = new Handler();
    /**
     * May stay null. The number dialog skips reporting when no listener is set.
     */
    protected InputDialogListener<T> listener;

    public void setListener(InputDialogListener<T> listener) {
        this.listener = listener;
    }

    public interface InputDialogListener<T> {
        void onResult(T result);
    }

    @Override
    public void onCreateSafe(Bundle bundle) {
        // Subclasses build their dialog from this themed context rather than from the activity
        // itself.
        context = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);
        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void show(FragmentManager fragmentManager, String name) {
            super.show(fragmentManager, name);
        // Open the keyboard after original view was created.
        // Add a little delay so the view can be completely created before opening the keyboard
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EditText input = getInput();
                // inputManager is still null if onCreateSafe has not run, and then only focus and
                // selection are applied.
                if (inputManager != null) {
                    inputManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }
                input.requestFocus();
                input.selectAll();
            }
        }, 200);
    }

    @Override
    public void dismiss() {
        if (inputManager != null) {
            // Hides the keyboard while the input's window token is still valid, before the dialog
            // closes.
            inputManager.hideSoftInputFromWindow(getInput().getWindowToken(), 1);
        }
        super.dismiss();
    }

    protected abstract EditText getInput();
    protected abstract String getHint();
    protected abstract T parseValue(String text);
    protected abstract String displayValue(T value);
    protected abstract String getTitle();
}
