/*
 * Abstract binding for the review detail dialog layout. It holds that layout's views, a nested
 * ReviewHeaderBinding for an included layout, and a bindable ReviewDetailsViewModel. The
 * constructor receives every view already resolved and stores each in a final field. A subclass
 * implements setViewModel to record the model and refresh the views. Both inflate overloads create
 * the layout through ViewDataBinding.inflateInternal without attaching it to any parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.gethotyoga.R;

public abstract class ReviewDetailBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.button.MaterialButton submitButton;
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final android.widget.ImageView closeIcon;
    @NonNull
    public final android.widget.ProgressBar loadingIndicator;
    /**
     * Protected and bindable so the subclass's setViewModel can store the model here for its
     * binding pass to read.
     */
    @Bindable
    protected com.weldaza.fma.feature.reviews.presentation.ReviewDetailsViewModel viewModel;


    /**
     * Arguments are assigned by position, in an order that differs from the field declarations. A
     * subclass must pass its views in exactly this sequence; for example, the eleventh argument
     * becomes includedBinding.
     */
    protected ReviewDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
          com.google.android.material.button.MaterialButton submitButton, android.widget.ImageView avatarImage, android.widget.ImageView closeIcon, android.widget.ProgressBar loadingIndicator, android.widget.TextView titleText, android.widget.TextView dateText, android.widget.TextView ratingText, android.widget.TextView reviewText, android.widget.TextView authorText, android.widget.LinearLayout ratingContainer, ReviewHeaderBinding includedBinding, android.widget.TextView emptyText, android.widget.RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.avatarImage = avatarImage;
        this.closeIcon = closeIcon;
        this.loadingIndicator = loadingIndicator;
        this.titleText = titleText;
        this.dateText = dateText;
        this.ratingText = ratingText;
        this.reviewText = reviewText;
        this.authorText = authorText;
        this.ratingContainer = ratingContainer;
        this.includedBinding = includedBinding;
        this.emptyText = emptyText;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView ratingText;
    @NonNull
    public final android.widget.TextView reviewText;
    @NonNull
    public final android.widget.TextView authorText;
    @NonNull
    public final android.widget.LinearLayout ratingContainer;
    /**
     * A binding of its own rather than a view, giving typed access to the views of the included
     * header layout.
     */
    @NonNull
    public final ReviewHeaderBinding includedBinding;
    @NonNull
    public final android.widget.TextView emptyText;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    /**
     * Accepts null. What the views show for a null model is left to the implementing subclass.
     */
    public abstract void setViewModel(@Nullable com.weldaza.fma.feature.reviews.presentation.ReviewDetailsViewModel viewModel);

    @NonNull
    public static ReviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // getDefaultComponent returns whatever component was set on DataBindingUtil, which may be
        // null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ReviewDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Parent is null and attach is false, so the caller receives a detached root and must
        // place it itself.
        return ViewDataBinding.inflateInternal(inflater,
                R.layout.dialog_review_detail,
                null,
                false,
                component);
    }
}
