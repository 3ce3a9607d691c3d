/*
 * Declares the data-binding base for a review header with seven views and a @Bindable
 * ReviewHeaderViewModel, which a concrete subclass receives through setViewModel. The protected
 * constructor sets each view field once, and nothing here inflates or binds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.reviews.presentation.ReviewHeaderViewModel;

public abstract class ReviewHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView author;

    @NonNull
    public final TextView body;

    @NonNull
    public final TextView date;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView reviewCount;

    @NonNull
    public final TextView title;

    @Bindable
    protected ReviewHeaderViewModel viewModel;

    /**
     * The four TextViews arrive in the order title, date, body, author, then reviewCount,
     * interleaved with the rating bar and avatar, so callers must follow this parameter order, not
     * the field order.
     */
    protected ReviewHeaderBinding(Object obj, View view, int i7, TextView textView, RatingBar ratingBar, TextView textView2, ImageView imageView, TextView textView3, TextView textView4, TextView textView5) {
        super(obj, view, i7);
        this.title = textView;
        this.ratingBar = ratingBar;
        this.date = textView2;
        this.avatar = imageView;
        this.body = textView3;
        this.author = textView4;
        this.reviewCount = textView5;
    }

    public abstract void setViewModel(@Nullable ReviewHeaderViewModel reviewHeaderViewModel);
}
