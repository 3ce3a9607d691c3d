/*
 * A LinearLayoutCompat that draws its own dividers so each divider can be inset by separate start
 * and end paddings from the DividerLinearLayout attributes. onDraw picks the vertical or
 * horizontal path. Each path asks hasDividerBeforeChildAt whether a divider goes before each
 * visible child and at the end, works out its position from the child's edge, margin and divider
 * size, and hands it to drawHorizontalDivider or drawVerticalDivider, which apply the two insets
 * along the other axis. GONE children get no divider and are skipped when finding the first and
 * last visible child.
 */
package com.weldaza.fma.views.widgets.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Px;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.ViewUtils;

import com.weldaza.gethotyoga.R;

public class MBLinearLayoutCompat extends LinearLayoutCompat {

    /**
     * Inset in pixels from the left for a horizontal divider, or from the top for a vertical one,
     * added to the layout's own padding.
     */
    @Px
    private int dividerPaddingStart;

    /**
     * Inset in pixels from the right for a horizontal divider, or from the bottom for a vertical
     * one.
     */
    @Px
    private int dividerPaddingEnd;

    public MBLinearLayoutCompat(Context context) {
        super(context);
        extractDrawablePadding(null);
    }

    public MBLinearLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractDrawablePadding(attrs);
    }

    public MBLinearLayoutCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractDrawablePadding(attrs);
    }

    /**
     * Returns true for index 0, and whenever every earlier child is GONE, so the first visible
     * child counts as the beginning.
     */
    private boolean allViewsAreGoneBefore(int childIndex) {
        for (int i = childIndex - 1; i >= 0; i--) {
            final View viewBefore = getChildAt(i);
            if (viewBefore != null && viewBefore.getVisibility() != GONE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Extract drawable padding from attributes
     */
    private void extractDrawablePadding(AttributeSet attrs) {
        // Without attributes both insets take the layout's divider padding; with attributes, an
        // inset that is not set becomes 0 rather than that padding.
        dividerPaddingStart = dividerPaddingEnd = getDividerPadding();
        if (attrs != null) {
            TypedArray a = getContext().getTheme()
                    .obtainStyledAttributes(
                            attrs,
                            R.styleable.DividerLinearLayout,
                            0, 0);
            try {
                // index 1: divider padding start, index 0: divider padding end
                dividerPaddingStart = a.getDimensionPixelSize(1, 0);
                dividerPaddingEnd = a.getDimensionPixelSize(0, 0);
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * Returns null when there are no children or all of them are GONE.
     */
    private View getLastNonGoneChild() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                return child;
            }
        }
        return null;
    }

    void drawDividersHorizontal(Canvas canvas) {
        final int count = getChildCount();
        final boolean isLayoutRtl = ViewUtils.isLayoutRtl(this);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                if (hasDividerBeforeChildAt(i)) {
                    final LinearLayout.LayoutParams lp =
                            (LinearLayoutCompat.LayoutParams) child.getLayoutParams();
                    final int position;
                    // In RTL the first child sits on the right, so its divider goes just past its
                    // right margin; in LTR it goes before the left margin, shifted by the divider
                    // width. Example: an LTR child with left 100, left margin 8 and divider width
                    // 2 gives 90, so the divider covers 90 to 92.
                    if (isLayoutRtl) {
                        position = child.getRight() + lp.rightMargin;
                    } else {
                        position = child.getLeft() - lp.leftMargin - getDividerWidth();
                    }
                    drawVerticalDivider(canvas, position);
                }
            }
        }

        // Passing the child count asks about the trailing divider, which follows the last visible
        // child, or sits at the padded far edge if none is visible.
        if (hasDividerBeforeChildAt(count)) {
            final View child = getLastNonGoneChild();
            int position;
            if (child == null) {
                if (isLayoutRtl) {
                    position = getPaddingLeft();
                } else {
                    position = getWidth() - getPaddingRight() - getDividerWidth();
                }
            } else {
                final LinearLayout.LayoutParams lp =
                        (LinearLayoutCompat.LayoutParams) child.getLayoutParams();
                if (isLayoutRtl) {
                    position = child.getLeft() - lp.leftMargin - getDividerWidth();
                } else {
                    position = child.getRight() + lp.rightMargin;
                }
            }
            drawVerticalDivider(canvas, position);
        }
    }

    void drawDividersVertical(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                if (hasDividerBeforeChildAt(i)) {
                    final LinearLayout.LayoutParams lp =
                            (LinearLayoutCompat.LayoutParams) child.getLayoutParams();
                    // Subtracting the drawable's intrinsic height makes the divider end exactly at
                    // the child's top margin edge.
                    final int position = child.getTop() - lp.topMargin
                            - getDividerDrawable().getIntrinsicHeight();
                    drawHorizontalDivider(canvas, position);
                }
            }
        }

        if (hasDividerBeforeChildAt(count)) {
            final View child = getLastNonGoneChild();
            int position;
            if (child == null) {
                position = getHeight() - getPaddingBottom()
                        - getDividerDrawable().getIntrinsicHeight();
            } else {
                final LinearLayout.LayoutParams lp =
                        (LinearLayoutCompat.LayoutParams) child.getLayoutParams();
                position = child.getBottom() + lp.bottomMargin;
            }
            drawHorizontalDivider(canvas, position);
        }
    }

    /**
     * Position the divider at the top, leaving room for dividerPaddingStart
     * and dividerPaddingEnd.
     *
     * @param canvas the canvas being drawn on
     * @param top    the vertical position to draw the divider within the canvas
     */
    void drawHorizontalDivider(Canvas canvas, int top) {
        // Example: width 400, padding 16 on each side, start inset 24 and end inset 8 give bounds
        // from 40 to 376, one intrinsic height tall from top.
        getDividerDrawable().setBounds(getPaddingLeft() + dividerPaddingStart, top,
                getWidth() - getPaddingRight() - dividerPaddingEnd,
                top + getDividerDrawable().getIntrinsicHeight());
        getDividerDrawable().draw(canvas);
    }

    /**
     * Position the divider at the left, leaving room for dividerPaddingStart
     * and dividerPaddingEnd.
     *
     * @param canvas the canvas being drawn on
     * @param left   the horizontal position to draw the divider within the canvas
     */
    void drawVerticalDivider(Canvas canvas, int left) {
        // Spans from the top padding plus the start inset down to the bottom padding plus the end
        // inset, one divider width wide from left.
        getDividerDrawable()
                .setBounds(left, getPaddingTop() + dividerPaddingStart,
                        left + getDividerWidth(),
                        getHeight() - getPaddingBottom() - dividerPaddingEnd);
        getDividerDrawable().draw(canvas);
    }

    /**
     * Determines where to position dividers between children.
     *
     * @param childIndex Index of child to check for preceding divider
     * @return true if there should be a divider before the child at childIndex
     */
    @Override
    protected boolean hasDividerBeforeChildAt(int childIndex) {
        // The end check comes first because, when all children are GONE, allViewsAreGoneBefore
        // would also report the end index as a beginning.
        if (childIndex == getChildCount()) {
            return (getShowDividers() & SHOW_DIVIDER_END) != 0;
        } else if (allViewsAreGoneBefore(childIndex)) {
            // This is the first visible child
            return (getShowDividers() & SHOW_DIVIDER_BEGINNING) != 0;
        } else {
            return (getShowDividers() & SHOW_DIVIDER_MIDDLE) != 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the only dividers drawn are the inset ones from this
        // class.
        if (getDividerDrawable() == null) {
            return;
        }
        if (getOrientation() == VERTICAL) {
            drawDividersVertical(canvas);
        } else {
            drawDividersHorizontal(canvas);
        }
    }

}
