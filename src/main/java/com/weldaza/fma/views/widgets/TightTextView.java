/*
 * A text view that, after a normal measure, narrows itself to its widest wrapped line once a
 * maximum width has been set through setMaxWidth or setMaxEms. Both setters raise a flag that
 * onMeasure reads, and nothing clears it, so the narrowing stays on for the life of the view.
 */
package com.weldaza.fma.views.widgets;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TightTextView extends AppCompatTextView {

    public TightTextView(final Context context) {
        this(context, null, 0);
    }

    public TightTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TightTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    // When a max width is set and the text wraps, shrink the view to the widest line instead of the max width
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // An EXACTLY width is imposed by the parent, so only AT_MOST and UNSPECIFIED widths may
        // shrink.
        if (hasMaxWidth && widthMode != MeasureSpec.EXACTLY) {
            final Layout textLayout = getLayout();
            final int lineCount = textLayout.getLineCount();

            if (lineCount > 1) {
                float maxLineWidth = 0f;
                for (int i = 0; i < lineCount; i++) {
                    maxLineWidth = Math.max(maxLineWidth, textLayout.getLineWidth(i));
                }

                // Example: with a max width of 300 and lines of 280.4 and 190 pixels, the first
                // pass may measure 300. This step yields 280, which is under 300, so the view is
                // measured again at most 280 wide.
                final int maxWidth = Math.max(Math.round(maxLineWidth), getMinimumWidth());
                if (maxWidth < getMeasuredWidth()) {
                    final int widthMeasureSpecAtMost = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
                    super.onMeasure(widthMeasureSpecAtMost, heightMeasureSpec);
                }
            }
        }
    }

    /**
     * Has no initializer, so a true value set by a setter while the superclass constructor runs is
     * kept.
     */
    private boolean hasMaxWidth;

    @Override
    public void setMaxEms(final int maxEms) {
        super.setMaxEms(maxEms);
        hasMaxWidth = true;
    }

    @Override
    public void setMaxWidth(final int maxpixels) {
        super.setMaxWidth(maxpixels);
        hasMaxWidth = true;
    }
}
