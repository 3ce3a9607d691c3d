/*
 * Holds direct references to a confirmation dialog's two buttons and message text, plus two
 * bindable view-model slots for a subclass to fill. The constructor hands the binding component,
 * root view and local field count to ViewDataBinding before storing the views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.presentation.viewmodel.BookingConfirmedDialogViewModel;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;

public abstract class BookingConfirmedDialogBinding extends ViewDataBinding {

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button cancelButton;

  @Bindable
  protected BookingConfirmedDialogViewModel mBookingConfirmedViewModel;

  @Bindable
  protected UserViewModel mUserViewModel;

  /**
   * The views arrive already located by the caller, so this constructor does no lookup and does
   * not check them for null.
   */
  protected BookingConfirmedDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button confirmButton, TextView message, Button cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.message = message;
    this.cancelButton = cancelButton;
  }
}
