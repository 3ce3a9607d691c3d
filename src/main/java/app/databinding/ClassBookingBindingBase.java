/*
 * Abstract data binding for the view_class_staff_v2 layout: it keeps the row's action button,
 * staff label, Compose staff icon, sub-icon, name and root layout, plus a bindable StaffModel.
 * Applying that model is left to a subclass through setViewModel. inflate goes through
 * ViewDataBinding.inflateInternal with the default binding component, so the object returned is
 * the concrete binding registered for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.presentation.viewmodel.StaffModel;
import com.weldaza.gethotyoga.R;

public abstract class ClassBookingBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView staffLabel;

  @NonNull
  public final ComposeView staffIcon;

  @NonNull
  public final TextView subIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @Bindable
  protected StaffModel mViewModel;

  protected ClassBookingBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionButton, TextView staffLabel, ComposeView staffIcon, TextView subIcon,
      TextView nameText, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.staffLabel = staffLabel;
    this.staffIcon = staffIcon;
    this.subIcon = subIcon;
    this.nameText = nameText;
    this.rootLayout = rootLayout;
  }

  public abstract void setViewModel(@Nullable StaffModel viewModel);

  /**
   * attachToRoot is passed through unchanged, so with false the caller must add the returned root
   * to a parent itself.
   */
  @NonNull
  public static ClassBookingBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ClassBookingBindingBase>inflateInternal(inflater,
        R.layout.view_class_staff_v2, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
