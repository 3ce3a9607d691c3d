/*
 * Wraps an inflated card-info layout, whose root is a ConstraintLayout, and gives typed access to
 * twelve child views: text fields, images, two barriers, a guideline and a separator. bind looks
 * up each child by resource ID in a fixed order. It calls the private constructor only after every
 * lookup has succeeded, and the first missing child aborts with a NullPointerException that names
 * its resource. getRoot returns the view that was passed to bind, so each binding is tied to
 * exactly one view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;

/**
 * Instances can only come from bind, since the constructor is private, and every field is assigned
 * once there and never changed.
 */
public final class CardInfoBinding implements ViewBinding {

    @NonNull
    public final Barrier bottomDividerBarrier;

    @NonNull
    public final TextView cardExpirationInfo;

    @NonNull
    public final ImageView cardImage;

    @NonNull
    public final TextView cardLastFourDigits;

    @NonNull
    public final TextView cardSecondaryInfo;

    @NonNull
    public final TextView cardType;

    @NonNull
    public final Barrier expirationBarrier;

    @NonNull
    public final TextView giftCardBalance;

    @NonNull
    public final ImageView graySegments;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final View separatorLine;

    @NonNull
    public final ImageView trashCanImage;

    @NonNull
    private final ConstraintLayout root;

    /**
     * Stores the arguments as given. Five parameters are TextViews, three are ImageViews and two
     * are Barriers, so a swapped argument would still compile but put a view under the wrong field
     * name; the order must match the call in bind.
     */
    private CardInfoBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Barrier barrier, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull Barrier barrier2, @NonNull TextView textView5, @NonNull ImageView imageView2, @NonNull Guideline guideline, @NonNull View view, @NonNull ImageView imageView3) {
        this.root = constraintLayout;
        this.bottomDividerBarrier = barrier;
        this.cardExpirationInfo = textView;
        this.cardImage = imageView;
        this.cardLastFourDigits = textView2;
        this.cardSecondaryInfo = textView3;
        this.cardType = textView4;
        this.expirationBarrier = barrier2;
        this.giftCardBalance = textView5;
        this.graySegments = imageView2;
        this.guideline = guideline;
        this.separatorLine = view;
        this.trashCanImage = imageView3;
    }

    @NonNull
    public static CardInfoBinding bind(@NonNull View view) {
        // i7 always holds the ID currently being looked up, so when a lookup fails and control
        // falls out of the nesting, the throw reports that ID; for example, if cardImage is
        // absent, i7 is still R.id.cardImage when the exception is built.
        int i7 = R.id.bottomDividerBarrier;
        // findChildViewById searches the descendants of view; the cast assumes the layout declares
        // this type, and a mismatch throws ClassCastException rather than the missing-view error.
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, i7);
        if (barrier != null) {
            i7 = R.id.cardExpirationInfo;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i7);
            if (textView != null) {
                i7 = R.id.cardImage;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i7);
                if (imageView != null) {
                    i7 = R.id.cardLastFourDigits;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i7);
                    if (textView2 != null) {
                        i7 = R.id.cardSecondaryInfo;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i7);
                        if (textView3 != null) {
                            i7 = R.id.cardType;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i7);
                            if (textView4 != null) {
                                i7 = R.id.expirationBarrier;
                                Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(view, i7);
                                if (barrier2 != null) {
                                    i7 = R.id.giftCardBalance;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i7);
                                    if (textView5 != null) {
                                        i7 = R.id.graySegments;
                                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i7);
                                        if (imageView2 != null) {
                                            i7 = R.id.guideline;
                                            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i7);
                                            if (guideline != null) {
                                                i7 = R.id.separatorLine;
                                                // separatorLine is kept as a plain View, so no cast
                                                // is needed.
                                                View viewFindChildViewById = ViewBindings.findChildViewById(view, i7);
                                                if (viewFindChildViewById != null) {
                                                    i7 = R.id.trashCanImage;
                                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i7);
                                                    if (imageView3 != null) {
                                                        // Reached only when all twelve lookups returned
                                                        // non-null; the root cast requires view to be a
                                                        // ConstraintLayout.
                                                        return new CardInfoBinding((ConstraintLayout) view, barrier, textView, imageView, textView2, textView3, textView4, barrier2, textView5, imageView2, guideline, viewFindChildViewById, imageView3);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message, and it runs
        // only on the failure path.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i7)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
