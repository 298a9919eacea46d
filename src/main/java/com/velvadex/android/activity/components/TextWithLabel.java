/*
 * Compound row that inflates a layout holding a label view and a value view into itself. Its
 * constructors build either a labelled input with an input type, optionally watched by a text
 * watcher, or a read-only row that handles clicks. setValueText changes the value only when it
 * differs and calls the watcher's setIgnored first.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.InternationalDigitsKeyListener;
import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.ui.widget.TextView;

public class TextWithLabel  extends LinearLayout {

    private TextView value;
    private TextView label;
    private View view;
    private WorkoutEditFragment.InlineTextWatcher watcher;
    private EditTextWithLabel.OnViewTouchListener onViewTouchListener;
    private boolean isUnitTextSet = false;

    /**
     * Generate a view to display a label/hint with a value text. The label/hint can be
     * extended once with a unit text.
     */
    public TextWithLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout and returns this view, so view is the
        // row itself.
        view = inflate(context, R.layout.text_row_layout, this);
        label = (TextView) view.findViewById(R.id.label_text);
        value = (TextView) view.findViewById(R.id.value_text);
    }

    public TextWithLabel(Context context, int labelResId, int inputType) {
        this(context, null);
        label.setText(context.getText(labelResId));
        setInputType(inputType);

    }

    public TextWithLabel(Context context, int labelResId, int inputType, WorkoutEditFragment.InlineTextWatcher watcher) {
        this(context, labelResId, inputType);
        this.watcher = watcher;
        value.addTextChangedListener(watcher);
    }

    public TextWithLabel(Context context, int labelResId, View.OnClickListener click) {
        this(context, null);
        label.setText(context.getText(labelResId));
        // The value cannot take focus, and taps are handled by the click listener set on the row.
        value.setFocusable(false);
        view.setOnClickListener(click);
    }

    public void setOnViewTouchListener(EditTextWithLabel.OnViewTouchListener onViewTouchListener)
    {
        this.onViewTouchListener = onViewTouchListener;
    }

    /**
     * @return the value text view of this generated view
     */
    public TextView getValue()
    {
        return value;
    }

    public TextView getLabel(){
        return label;
    }
    public void setHint(String hint) {
        label.setHint(hint);
    }
    public void setHint(int hintResId) {
        label.setHint(getContext().getString(hintResId));
    }
    public void setInputType(int inputType) {
        value.setInputType(inputType);
        //numeric input uses a key listener that accepts international digits
        if ( inputType == InputType.TYPE_CLASS_NUMBER ) {
            value.setKeyListener(new InternationalDigitsKeyListener(false, false));
        }
        else if ( inputType == InputType.TYPE_NUMBER_FLAG_DECIMAL ) {
            value.setKeyListener(new InternationalDigitsKeyListener(false, true));
        }
    }
    public void setUnitText(String unitText) {
        if(!isUnitTextSet) {
            //Do not allow units to set twice
            label.setHint(label.getHint() + " (" + unitText + ")");
            isUnitTextSet = true;
        }
    }
    public void setValueText(String newValue) {

        // Equal text is skipped, so no text change fires; a null current text also skips the
        // update.
        if(value.getText()!=null && !value.getText().toString().equals(newValue)) {
            if(watcher!=null) {
                // setIgnored is called right before the one text change this method causes the
                // watcher to see.
                watcher.setIgnored();
            }
            value.setText(newValue);
        }
    }
    public View getView(){
        return view;
    }
    
    public interface OnViewTouchListener
    {
        void onViewTouch();
    }
    
}
