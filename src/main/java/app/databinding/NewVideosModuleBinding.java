/*
 * Data binding for a new-videos module that holds a title, a video RecyclerView and a footer, with
 * one bindable view model set through the abstract setter a subclass implements. Both inflate
 * overloads end in ViewDataBinding.inflateInternal on view_new_videos_module; the shorter one only
 * supplies the default binding component.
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

import com.weldaza.fma.feature.home.presentation.viewmodel.NewVideosViewModel;
import com.weldaza.gethotyoga.R;

public abstract class NewVideosModuleBinding extends ViewDataBinding {

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView videosList;

  @NonNull
  public final TextView footer;

  @Bindable
  protected NewVideosViewModel newVideosViewModel;

  /**
   * Only stores views found by the caller and forwards the binding component, root and local field
   * count to the superclass.
   */
  protected NewVideosModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, RecyclerView videosList, TextView footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.videosList = videosList;
    this.footer = footer;
  }

  public abstract void setNewVideosViewModel(@Nullable NewVideosViewModel newVideosViewModel);

  @NonNull
  public static NewVideosModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewVideosModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns a plain ViewDataBinding. The cast holds only when that layout's
    // binding is this type or a subclass of it; otherwise it throws ClassCastException.
    return (NewVideosModuleBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.view_new_videos_module, root, attachToRoot, component);
  }
}
