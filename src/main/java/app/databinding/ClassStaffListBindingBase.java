/*
 * Abstract binding on top of StaffAndAssistantsBinding that adds the staff RecyclerView and a
 * bindable ClassStaffViewModel. Constructor arguments go straight to the parent before the list is
 * stored.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.feature.book.presentation.viewmodel.ClassStaffViewModel;

public abstract class ClassStaffListBindingBase extends StaffAndAssistantsBinding {
  @NonNull
  public final RecyclerView staffList;

  @Bindable
  protected ClassStaffViewModel viewModel;

  protected ClassStaffListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView staffList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.staffList = staffList;
  }
}
