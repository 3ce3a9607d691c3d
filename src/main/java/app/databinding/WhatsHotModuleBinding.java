/*
 * Binding for a module with a title and a RecyclerView list, driven by a WhatsHotViewModel set
 * through the abstract setViewModel. Both inflate overloads end in inflateInternal with the
 * view_whats_hot_module layout; the shorter one fills in the default data-binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.feature.home.presentation.viewmodel.WhatsHotViewModel;
import com.weldaza.gethotyoga.R;

public abstract class WhatsHotModuleBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected WhatsHotViewModel mViewModel;

  protected WhatsHotModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.titleText = titleText;
  }

  /**
   * Deprecated overload that takes an explicit binding component; attachToRoot decides whether the
   * inflated layout is added to root.
   */
  @Deprecated
  @NonNull
  public static WhatsHotModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WhatsHotModuleBinding>inflateInternal(inflater, R.layout.view_whats_hot_module, root, attachToRoot, component);
  }

  @NonNull
  public static WhatsHotModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The component comes from DataBindingUtil.getDefaultComponent(), so callers that have none
    // get the default registered there.
    return WhatsHotModuleBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setViewModel(@Nullable WhatsHotViewModel viewModel);
}
