/*
 * A spinner that reports a selection to its item-selected listener even when the requested
 * position is already selected, and then requests a relayout and redraw; the constructors only
 * forward to the base spinner.
 */
package com.weldaza.fma.views.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

public class SpinnerOptions extends AppCompatSpinner {

    public SpinnerOptions(Context context) {
        super(context);
    }

    public SpinnerOptions(Context context, int mode) {
        super(context, mode);
    }

    public SpinnerOptions(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerOptions(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SpinnerOptions(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    public SpinnerOptions(Context context, AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, mode, popupTheme);
    }

    // Notifies the listener even when the same position is selected again
    @Override
    public void setSelection(int position) {
        // Read before calling super, because afterwards the selected position always equals the
        // requested one and a repeat could no longer be detected.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        AdapterView.OnItemSelectedListener listener = getOnItemSelectedListener();
        // A changed position is left to the base spinner's own notification, so the listener is
        // not called twice: with position 2 selected, setSelection(2) calls it here,
        // setSelection(3) does not.
        if (sameSelected && listener != null) {
            long id = getItemIdAtPosition(position);
            listener.onItemSelected(this, getSelectedView(), position, id);
        }
        requestLayout();
        invalidate();
    }
}
