/*
 * Holds direct references to the views of a class header layout: text views for the title, name,
 * date, time, duration, room, location, booking status and calendar prompt, plus Compose hosts for
 * the booking actions, a livestream icon and a spots chip. A concrete subclass does the view model
 * binding. Callers may use either setter, because setViewModel only forwards to the abstract
 * setClassHeaderViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.presentation.viewmodel.ClassHeaderViewModel;

public abstract class ClassHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView addToCalendarText;

  @NonNull
  public final ComposeView bookingActions;

  @NonNull
  public final TextView bookingStatusText;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ComposeView livestreamIcon;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView roomText;

  @NonNull
  public final ComposeView spotsStatusChip;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected ClassHeaderViewModel mClassHeaderViewModel;

  /**
   * The views arrive in a different order from the field declarations. For example, headerLayout
   * is the second view argument but the seventh field, so a caller must match arguments by
   * parameter position, not by field order.
   */
  protected ClassHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addToCalendarText, LinearLayout headerLayout, TextView bookingStatusText,
      TextView dateText, TextView durationText, TextView locationText,
      ComposeView bookingActions, ComposeView livestreamIcon, TextView nameText,
      TextView roomText, TextView timeText, ConstraintLayout constraintLayout4,
      ComposeView spotsStatusChip, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToCalendarText = addToCalendarText;
    this.bookingActions = bookingActions;
    this.bookingStatusText = bookingStatusText;
    this.constraintLayout4 = constraintLayout4;
    this.dateText = dateText;
    this.durationText = durationText;
    this.headerLayout = headerLayout;
    this.livestreamIcon = livestreamIcon;
    this.locationText = locationText;
    this.nameText = nameText;
    this.roomText = roomText;
    this.spotsStatusChip = spotsStatusChip;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  public abstract void setClassHeaderViewModel(@Nullable ClassHeaderViewModel classHeaderViewModel);

  public void setViewModel(@Nullable ClassHeaderViewModel viewModel) {
    setClassHeaderViewModel(viewModel);
  }
}
