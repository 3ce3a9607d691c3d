/*
 * Declares the data binding contract for the class spot reservation layout: constructor arguments
 * go straight to ViewDataBinding, and subclasses implement setViewModel to take a
 * ClassSpotReservationViewModel or null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.presentation.viewmodel.ClassSpotReservationViewModel;

public abstract class SpotReservationBinding extends ViewDataBinding {
  protected SpotReservationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ClassSpotReservationViewModel viewModel);
}
