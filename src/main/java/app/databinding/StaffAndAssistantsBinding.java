/*
 * Declares the data binding contract for the class staff layout: constructor arguments go straight
 * to ViewDataBinding, and subclasses implement setViewModel for a ClassStaffViewModel or null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.presentation.viewmodel.ClassStaffViewModel;

public abstract class StaffAndAssistantsBinding extends ViewDataBinding {
  protected StaffAndAssistantsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ClassStaffViewModel viewModel);
}
