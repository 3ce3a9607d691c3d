/*
 * Declares the data binding contract for the empty screen layout: constructor arguments go
 * straight to ViewDataBinding, and subclasses implement setViewModel to take an
 * EmptyScreenViewModel or null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.empty.presentation.viewmodel.EmptyScreenViewModel;

public abstract class EmptyScreenBinding extends ViewDataBinding {
  protected EmptyScreenBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable EmptyScreenViewModel viewModel);
}
