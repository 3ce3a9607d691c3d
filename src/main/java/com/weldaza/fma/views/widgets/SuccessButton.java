/*
 * Gives a button one success-colored background tint, taken from the app's successAction color,
 * and a text color chosen by ColorContrast for that background. Each constructor runs init after
 * the superclass constructor, so these values replace any tint or text color set by the style or
 * XML attributes.
 */
package com.weldaza.fma.views.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.weldaza.fma.util.ColorContrast;
import com.weldaza.gethotyoga.R;

/**
 * A simple button styled with a "success" background
 */
public class SuccessButton extends AppCompatButton {

    public SuccessButton(Context context) {
        super(context);
        init(context);
    }

    public SuccessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // ColorStateList.valueOf makes one color for every state, so pressed and disabled buttons
        // keep the same tint.
        int backgroundColor = ContextCompat.getColor(context, R.color.successAction);
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(backgroundColor));
        setTextColor(ColorContrast.textColorFor(backgroundColor));
    }

    public SuccessButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

}
