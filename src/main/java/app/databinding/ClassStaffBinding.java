/*
 * Abstract binding that holds references to a title, subtitle and empty-state text view, a Compose
 * host view and the constraint root, plus a bindable ClassStaffViewModel. A subclass implements
 * setViewModel to store that model and refresh the views from it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ClassStaffBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView emptyText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Bindable and protected so that a subclass's setViewModel can store the model here and read
     * it back when its bindings run.
     */
    @Bindable
    protected com.weldaza.fma.feature.book.presentation.viewmodel.ClassStaffViewModel viewModel;


    /**
     * The views arrive already resolved and are only stored. The binding component, root and
     * observed-field count pass straight to ViewDataBinding.
     */
    protected ClassStaffBinding(Object _bindingComponent, View _root, int _localFieldCount,
          android.widget.TextView titleText, androidx.compose.ui.platform.ComposeView composeView, android.widget.TextView subtitleText, android.widget.TextView emptyText, androidx.constraintlayout.widget.ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.composeView = composeView;
        this.subtitleText = subtitleText;
        this.emptyText = emptyText;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(@Nullable com.weldaza.fma.feature.book.presentation.viewmodel.ClassStaffViewModel viewModel);
}
